/*
 * Popup that shows a product or store poster with a QR code of the share link, and offers three
 * actions on it: save to the gallery, send to a WeChat chat, or post to Moments. showPopupWindow
 * binds the grid of action items, lays out the poster for the chosen type, and then requests the
 * share template whose URLs become the QR code. The type string picks both which poster layout is
 * visible and which template is used. On an item click, the visible poster layout is captured as a
 * bitmap and routed to the matching action by its grid position.
 */
package com.vallador.lib_commin_ui.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShareTemplet;
import com.vallador.lib_base.service.audio.AppGlobals;
import com.vallador.lib_base.utils.LayoutToBitmapUtil;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.utils.ZXingUtils;
import com.vallador.lib_commin_ui.R;
import com.vallador.lib_commin_ui.api.RequestCenter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.share.adapter.ShareAdapter;
import com.vallador.lib_commin_ui.share.bean.DialogShareBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PosterShareWindow extends BasePopupWindow {
    /**
     * Action items shown in the grid; their order must match the position switch in the click
     * listener.
     */
    private List<DialogShareBean> beans = new ArrayList<>();
    private ShareAdapter adapter;
    private RecyclerView share_xrecycleview;
    private ProductDetailBean.DataBean bean;
    private DefaultShop defaultShop;
    private String sharding_product_h5_url, sharding_store_h5_url;
    private String shareurl;
    /**
     * "0" means a product poster (rl_detail, product template); any other value means a store
     * poster (rl_index, store template).
     */
    private String type;

    public PosterShareWindow(Context context, ProductDetailBean.DataBean bean, String type) {
        super(context);
        this.bean = bean;
        this.type = type;
    }

    public PosterShareWindow(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_poster_share);
    }

    @Override
    public void showPopupWindow() {
        setBackgroundColor(R.color.black);
        View iv_close = findViewById(R.id.iv_close);
        share_xrecycleview = (RecyclerView) findViewById(R.id.poster_xrecycleview);
        // Three columns, so the three actions sit in one row.
        share_xrecycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShareAdapter(getContext(), beans);
        share_xrecycleview.setAdapter(adapter);
        initView();
        initData();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The poster is captured at click time, so the bitmap only includes the QR code if
                // the template request has already filled it in.
                View shareview = "0".equals(type) ? findViewById(R.id.rl_detail) : findViewById(R.id.rl_index);
                Bitmap viewBitmap = LayoutToBitmapUtil.getViewBitmap(shareview);
                // Position 0 saves, 1 sends to a chat (scene 0), and 2 posts to Moments (scene 1),
                // following the order in which initData adds the beans.
                switch (position) {
                    case 0:
                        LayoutToBitmapUtil.saveImageToGallery(getContext(), "poster", viewBitmap);
                        Utils.showToast("图片已保存到相册");
                        break;
                    case 1:
                        wxshar_img(viewBitmap, 0);
                        break;
                    case 2:
                        wxshar_img(viewBitmap, 1);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.showPopupWindow();
    }

    private void initView() {
        RelativeLayout rl_index = (RelativeLayout) findViewById(R.id.rl_index);
        RelativeLayout rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
        // Both layouts are hidden first so that only the one chosen by type ends up visible.
        rl_index.setVisibility(View.GONE);
        rl_detail.setVisibility(View.GONE);
        TextView tv_poster_user = (TextView) findViewById(R.id.tv_poster_user);
        // Falls back to an empty string when no nickname is stored, leaving nothing between the
        // prefix and suffix.
        String nickName = SharedPreferencesHelper.getSharedPreferences().getString("nickName", "");
        tv_poster_user.setText("来自" + nickName + "的分享");
        ImageView iv_poster_content = (ImageView) findViewById(R.id.iv_poster_content);
        TextView tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        if ("0".equals(type)) {
            // Without a product, the detail layout is still shown but keeps its default image,
            // price and name.
            if (bean != null) {
                Glide.with(getContext()).load(bean.getImage()).into(iv_poster_content);
                TextView tv = (TextView) findViewById(R.id.tv_price);
                // Concatenating with an empty string turns the price and name into text, and
                // writes "null" if a getter returns null.
                tv.setText(bean.getPrice() + "");
                tv_product_name.setText(bean.getName() + "");
            }
            rl_detail.setVisibility(View.VISIBLE);
        } else {
            rl_index.setVisibility(View.VISIBLE);
            // The store poster shows the name of the locally stored default shop.
            DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
            TextView tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
            tv_shop_name.setText(defaultShop.getName());
        }
    }

    private void initData() {
        defaultShop = DatabaseHelp.getmDefaultShop();
        // Cleared first so that repeated showings do not append the three items again.
        beans.clear();
        beans.add(new DialogShareBean(R.drawable.ico_save_pic, "保存此图片", R.color.white));
        beans.add(new DialogShareBean(R.drawable.poster_wx, "微信好友", R.color.white));
        beans.add(new DialogShareBean(R.drawable.poster_circle, "朋友圈", R.color.white));
        // Notifies the adapter created in showPopupWindow, which holds this same list.
        adapter.notifyDataSetChanged();
        RequestCenter.getTemplet(new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                ShareTemplet shareTemplet = (ShareTemplet) reasonObj;
                sharding_product_h5_url = shareTemplet.getData().getSharding_product_h5_url();
                sharding_store_h5_url = shareTemplet.getData().getSharding_store_h5_url();
                ImageView iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
                ImageView iv_qr_code1 = (ImageView) findViewById(R.id.iv_qr_code1);
                if ("0".equals(type)) {
                    // Example: ".../p/{PRODUCTCODE}?s={STORECODE}" with product code A1 and store
                    // code S9 becomes ".../p/A1?s=S9".
                    String replace = sharding_product_h5_url.replace("{PRODUCTCODE}", bean.getCode());
                    shareurl = replace.replace("{STORECODE}", defaultShop.getCode());

                } else {
                    shareurl = sharding_store_h5_url.replace("{STORECODE}", defaultShop.getCode());
                }
                // A 60 by 60 QR bitmap of the built link is loaded into both poster layouts, so
                // whichever one is visible carries it.
                Bitmap bitmap = ZXingUtils.createQRImage(shareurl, 60, 60);
                Glide.with(getContext()).load(bitmap).into(iv_qr_code);
                Glide.with(getContext()).load(bitmap).into(iv_qr_code1);
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                // On failure no QR code is drawn, and shareurl stays unset.
                Utils.showToast(reasonObj.getEmsg());
            }
        });

    }

    /**
     * Returns after a toast when WeChat is not installed; otherwise it sends the bitmap as an
     * image message to the scene picked below.
     */
    private void wxshar_img(Bitmap bitmap, int scene) {
        IWXAPI wx_api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "YOUR_WX_APP_ID");
        boolean wxAppInstalled = wx_api.isWXAppInstalled();
        if (!wxAppInstalled) {
            Utils.showToast("您还没有安装微信");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // Scene 0 goes to a chat session and 1 to the Moments timeline.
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
