/*
 * Shares web pages, images, text and mini-program cards to WeChat through its OpenSDK, loading any
 * image with Glide first. For web and image shares a progress dialog is shown, and the
 * asynchronous load callback, on success or failure, closes it and sends a SendMessageToWX.Req
 * whose scene comes from pos. Those paths and shareText create a fresh IWXAPI per call and stop
 * with a toast when WeChat is missing. toWXMiniProgram sends through the static wxapi instead, so
 * regToWx has to run before it. Web and mini-program thumbnails pass through compressImage first.
 */
package com.vallador.lib_base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.vallador.lib_base.service.audio.AppGlobals;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * @description 微信分享工具类
 */

public class WxShareUtil {


    private Context context;


    /**
     * Set only by regToWx and read only in toWXMiniProgram's callbacks, so it stays null until
     * regToWx runs.
     */
    public static IWXAPI wxapi;

    /**
     * The dialog shown last; each share keeps its own so that its load closes it even when a second
     * share has started meanwhile.
     */
    public static ProgressDialog mProgressDialog;

    /**
     * The only pos values the share switches handle. Any other value leaves req.scene unassigned
     * by this code.
     */
    public static final int FRIEND_MESSAGE = 0x00;
    public static final int FRIEND_CIRCLE = 0x01;

    /**
     * Creates the shared API with signature checking off and registers the app id with WeChat.
     */
    public static void regToWx() {
        wxapi = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WX_APP_ID, false);
        // 将应用的appId注册到微信
        wxapi.registerApp(WX_APP_ID);
    }

    /**
     * 分享网页
     *
     * @param context
     * @param pos       0,分享好友  1,分享朋友圈
     * @param url       要分享的URL
     * @param title     分享的标题
     * @param desc      分享的描述
     * @param imgSource 网路图片 或本地图片
     */
    public static void shareWeb(Context context, int pos, final String url, final String title,
                                final String desc, Object imgSource) {
        // The context must be able to show a dialog, such as an Activity. Glide is bound to the
        // application rather than that context, so the load and its callback still complete after
        // the calling screen has gone.
        createProgressDialog(context);
        final ProgressDialog dialog = mProgressDialog;
        Glide.with(AppGlobals.getApplication())
                .asBitmap()
                .load(imgSource)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
                        // Only this thumbnail is compressed. On a failed load the share still goes
                        // out with a null thumbnail instead of being dropped.
                        Bitmap img = compressImage(obj);
                        dialog.dismiss();
                        wxshar_web(img, url, title, desc, pos);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dialog.dismiss();
                        wxshar_web(null, url, title, desc, pos);
                    }
                });
    }

    /**
     * Builds its own IWXAPI for both the install check and the send, independent of the static
     * wxapi.
     */
    private static void wxshar_web(Bitmap bmp, String url, String title, String desc, int pos) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Utils.showToast("您还没有安装微信");
            return;
        }

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bmp);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // FRIEND_MESSAGE sends to a chat session and FRIEND_CIRCLE to the Moments timeline.
        switch (pos) {
            case FRIEND_MESSAGE://微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case FRIEND_CIRCLE://微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        api.sendReq(req);
    }


    //适当地压缩
    public static Bitmap compressImage(Bitmap image) {
        // The first encode is at quality 100, so an image already within the limit keeps full
        // quality. image must not be null.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);//质量压缩方法，把压缩后的数据保存到baos中

        // The check uses integer division, so a JPEG of up to 33,791 bytes (33 × 1024 − 1) already
        // counts as 32 KB and ends the loop.
        int options = 90;
        // Quality drops 10 per pass from 90 until the JPEG is 32 KB or less, e.g. 100, 90, 80 and
        // so on, down to quality 0 at most.
        while (bos.toByteArray().length / 1024 > 32 && options >= 0) {
            bos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, bos); //每次都减少10
            options -= 10;
        }

        // The JPEG bytes are decoded into a new Bitmap, so any transparency is lost and the
        // compression artifacts remain.
        ByteArrayInputStream isBm = new ByteArrayInputStream(bos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    //进度条
    public static void createProgressDialog(Context context) {
        // Each call creates and shows a new dialog and overwrites mProgressDialog. Since it can be
        // neither cancelled nor closed by an outside touch, it stays up until code calls dismiss.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");// 设置对话框标题
        mProgressDialog.setMessage("登录中，请稍后");// 设置对话框显示内容
        mProgressDialog.show();
    }

    /**
     * 分享图片
     *
     * @param context
     * @param pos     微信好友，朋友圈
     * @param obj     网路图片 或本地图片
     */
    public static void shareImg(Context context, final int pos, Object obj) {
        // Unlike shareWeb, the loaded bitmap is sent uncompressed. On a failed load a
        // WXImageObject is still built, from null.
        createProgressDialog(context);
        final ProgressDialog dialog = mProgressDialog;
        Glide.with(AppGlobals.getApplication())
                .asBitmap()
                .load(obj)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
                        dialog.dismiss();
                        wxshar_img(obj, pos);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dialog.dismiss();
                        wxshar_img(null, pos);
                    }
                });

    }

    private static void wxshar_img(Bitmap bmp, int pos) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Utils.showToast("您还没有安装微信");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        switch (pos) {
            case FRIEND_MESSAGE://微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case FRIEND_CIRCLE://微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        api.sendReq(req);
    }

    /**
     * 分享文字
     *
     * @param pos
     * @param text
     */
    public static void shareText(int pos, String text) {
        // Has no dialog and no image load: it checks for WeChat and sends straight away. The same
        // text fills both the text object and the message description.
        IWXAPI api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Utils.showToast("您还没有安装微信");
            return;
        }

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text";
        req.message = msg;

        switch (pos) {
            case FRIEND_MESSAGE://微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case FRIEND_CIRCLE://微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        api.sendReq(req);
    }


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 分享小程序到微信会话
     */
    public static void toWXMiniProgram(String webPageUrl, String originId, String path,
                                       final String title, final String desc, String thumbImg) {
        // Always targets the release build and the chat scene. The Req is fully built before the
        // thumbnail loads so that either callback can send it.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = originId;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc
        // Sent once the thumbnail below has loaded, or without it when the load fails.
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";       //唯一标识
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        //webView获取分享的 缩略图url
        Glide.with(AppGlobals.getApplication())
                .asBitmap()
                .load(thumbImg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                        Bitmap img = compressImage(bmp);
                        // The caller may have shown the dialog with createProgressDialog; closed if so.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // The thumbnail is attached only inside this callback. The dismiss above
                        // reads the static mProgressDialog when the callback runs, so it closes
                        // the dialog shown last rather than one captured for this share.
                        msg.setThumbImage(img);
                        wxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        wxapi.sendReq(req);
                    }
                });
    }


}
