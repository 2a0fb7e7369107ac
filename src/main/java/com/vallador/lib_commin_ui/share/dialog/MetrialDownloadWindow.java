/*
 * Popup that copies a product or store share link to the clipboard and saves product images to the
 * gallery, then switches to a success panel that offers a share to WeChat Moments. Each
 * showPopupWindow call resets the saved-URI list, binds views, requests the share template and
 * wires click handlers before showing the popup. The link is built asynchronously in initdata from
 * template URLs containing {PRODUCTCODE} and {STORECODE} placeholders, so the download button does
 * nothing useful until shareurl is filled. Saved images are counted in imageUris, and the last
 * bitmap to arrive is kept for the Moments share.
 */
package com.vallador.lib_commin_ui.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShareTemplet;
import com.vallador.lib_base.service.audio.AppGlobals;
import com.vallador.lib_base.utils.ClipeBoardUtil;
import com.vallador.lib_base.utils.LayoutToBitmapUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.R;
import com.vallador.lib_commin_ui.api.RequestCenter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MetrialDownloadWindow extends BasePopupWindow {
    /**
     * Product whose code fills {PRODUCTCODE} and whose images are downloaded; only the
     * three-argument constructor sets it.
     */
    private ProductDetailBean.DataBean bean;
    private TextView tv_cancel,tv_download,tv_cancel1, tv_share;
    private CheckBox cb_product_link, cb_product_pic;
    private DefaultShop defaultShop;
    private String sharding_product_h5_url, sharding_store_h5_url;
    /**
     * Stays null until the template request succeeds, which the download click handler checks
     * before acting.
     */
    private String shareurl;
    /**
     * "0" selects the product link template; any other value, including null, selects the store
     * template.
     */
    private String type;
    private View ll_meterial_download;
    private LinearLayout ll_success;

    public MetrialDownloadWindow(Context context, ProductDetailBean.DataBean bean, String type) {
        super(context);
        this.bean = bean;
        this.type = type;
    }

    public MetrialDownloadWindow(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * Gallery URIs saved during the current showing; when its size reaches the image count, the
     * success panel is shown.
     */
    private ArrayList<Uri> imageUris;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_metrial_down_load);
    }


    @Override
    public void showPopupWindow() {
        // Recreated on each show so that URIs counted in an earlier showing cannot satisfy the
        // completion check.
        imageUris = new ArrayList<>();
        initview();
        initdata();
        initevent();
        super.showPopupWindow();
    }


    private void initevent() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the click from acting before the template request has returned, or after
                // it has failed.
                if (TextUtils.isEmpty(shareurl)) {
                    Utils.showToast("分享链接生成失败");
                    return;
                }
                // Both boxes copy the link, then save the images, and the panel switches once
                // every image is saved. Link only copies and switches at once because nothing has
                // to load. Pictures only just saves.
                if (cb_product_link.isChecked() && cb_product_pic.isChecked()) {
                    ClipeBoardUtil.setClipeBoardContent(getContext(), shareurl);
                    downloadPic();
                } else if (!cb_product_link.isChecked() && cb_product_pic.isChecked()) {
                    downloadPic();
                } else if (cb_product_link.isChecked() && !cb_product_pic.isChecked()) {
                    ClipeBoardUtil.setClipeBoardContent(getContext(), shareurl);
                    changeView();
                } else {
                    Utils.showToast("请先选择需要下载的内容");
                }

            }

        });
        tv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到朋友圈
                shareToCircle();
            }
        });
    }
    /**
     * Last bitmap delivered by downloadPic; images finish in any order, so it is whichever loaded
     * last.
     */
    private Bitmap bitmapTest;
    private void shareToCircle() {
        // Scene 1 maps to the Moments timeline in wxshar_img.
        wxshar_img(bitmapTest, 1);
    }

    private void downloadPic() {
        // Every image is requested at once, and Glide delivers the results on the main thread, so
        // imageUris.size() counts completed saves. Example: with 3 images, the third
        // onResourceReady call sees a size of 3 and shows the success panel.
        final List<ProductDetailBean.DataBean.ImagesBean> images = bean.getImages();
        for (int i = 0; i < images.size(); i++) {
            Glide.with(AppGlobals.getApplication())
                    .asBitmap()
                    .load(images.get(i).getMedium()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmapTest=resource;
                    Uri uri = LayoutToBitmapUtil.saveImageToGalleryNotice(getContext(), "material", resource);
                    imageUris.add(uri);
                    if (imageUris.size() == images.size()) {
                        changeView();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image adds no URI, so the success panel is not shown for this
                    // attempt.
                    super.onLoadFailed(errorDrawable);
                    Utils.showToast("图片下载失败");

                }
            });
        }

    }

    private void changeView() {
        ll_meterial_download.setVisibility(View.GONE);
        ll_success.setVisibility(View.VISIBLE);
    }

    private void initdata() {
        // The store code comes from the locally stored default shop and is read before the request
        // so the callback can use it.
        defaultShop = DatabaseHelp.getmDefaultShop();
        RequestCenter.getTemplet(new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                ShareTemplet shareTemplet = (ShareTemplet) reasonObj;
                sharding_product_h5_url = shareTemplet.getData().getSharding_product_h5_url();
                sharding_store_h5_url = shareTemplet.getData().getSharding_store_h5_url();
                // Example: the template ".../p/{PRODUCTCODE}?s={STORECODE}" with product code A1
                // and store code S9 becomes ".../p/A1?s=S9".
                if ("0".equals(type)) {
                    String replace = sharding_product_h5_url.replace("{PRODUCTCODE}", bean.getCode());
                    shareurl = replace.replace("{STORECODE}", defaultShop.getCode());

                } else {
                    // The store template only needs the store code, so this path does not touch
                    // bean.
                    shareurl = sharding_store_h5_url.replace("{STORECODE}", defaultShop.getCode());
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }

    private void initview() {
        ll_meterial_download = findViewById(R.id.ll_meterial_download);
        cb_product_link = (CheckBox) findViewById(R.id.cb_product_link);
        cb_product_pic = (CheckBox) findViewById(R.id.cb_product_pic);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_download = (TextView) findViewById(R.id.tv_download);
        ll_success = (LinearLayout) findViewById(R.id.ll_success);
        tv_cancel1 = (TextView) findViewById(R.id.tv_cancel1);
        tv_share = (TextView) findViewById(R.id.tv_share);

        // Resets to the download panel, because an earlier showing may have left the success panel
        // visible.
        ll_meterial_download.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.GONE);
    }

    private void wxshar_img(Bitmap bitmap, int scene) {
        // Each share creates a fresh IWXAPI client bound to the application context.
        IWXAPI wx_api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "YOUR_WX_APP_ID");
        boolean wxAppInstalled = wx_api.isWXAppInstalled();
        if (!wxAppInstalled) {
            Utils.showToast("您还没有安装微信");
            return;
        }
        // The bitmap is wrapped as an image message with no title or thumbnail set.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // 0 sends to a chat and 1 posts to the Moments timeline; this class only passes 1.
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        wx_api.sendReq(req);

    }
}
