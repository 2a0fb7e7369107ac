/*
 * Shows a bottom share sheet whose entries depend on type: "0" shares the product held in bean,
 * and any other value shares the default shop read from the local database. Opening the popup
 * binds the views and fills the grid, then starts a request for share-link templates. When that
 * request succeeds it fills shareurl from the templates. A tap on an entry does nothing but show a
 * failure toast until shareurl has been filled. The poster and material entries close this popup
 * and open their own popups with the same bean and type.
 */
package com.vallador.lib_commin_ui.share.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShareTemplet;
import com.vallador.lib_base.utils.ClipeBoardUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.utils.WxShareUtil;
import com.vallador.lib_commin_ui.R;
import com.vallador.lib_commin_ui.api.RequestCenter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.share.adapter.ShareAdapter;
import com.vallador.lib_commin_ui.share.bean.DialogShareBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享弹出框
 */
public class ShareWindow extends BasePopupWindow {
    private RecyclerView share_xrecycleview;
    private List<DialogShareBean> beans;
    private ShareAdapter adapter;
    private PosterShareWindow posterShareWindow;
    private MetrialDownloadWindow metrialDownloadWindow;
    /**
     * Product being shared, set only by the three-argument constructor; it is read whenever type
     * is "0", so product sharing needs that constructor.
     */
    private ProductDetailBean.DataBean bean;
    /**
     * "0" selects product sharing, with five entries and both placeholders substituted; any other
     * value selects shop sharing, with four entries.
     */
    private String type;
    /**
     * Final link built in the template callback; it stays null until the request succeeds, and
     * every entry is refused while it is empty.
     */
    private String shareurl;
    private DefaultShop defaultShop;
    /**
     * Raw link templates from the server, still holding {PRODUCTCODE} and {STORECODE}
     * placeholders.
     */
    private String sharding_product_h5_url;
    private String sharding_store_h5_url;

    public ShareWindow(Context context, ProductDetailBean.DataBean bean, String type) {
        super(context);
        beans = new ArrayList<>();
        this.bean = bean;
        this.type = type;
    }

    /**
     * Leaves bean null, so callers should use it only with a type other than "0".
     */
    public ShareWindow(Context context, String type) {
        super(context);
        beans = new ArrayList<>();
        this.type = type;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_share);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        ImageView iv_share = findViewById(R.id.iv_share);
        if ("0".equals(type)) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
        View tv_cancel = findViewById(R.id.tv_cancel);
        share_xrecycleview = findViewById(R.id.share_xrecycleview);
        // Four columns, so the fifth product-only entry wraps onto a second row.
        share_xrecycleview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter must exist before initData runs, because initData calls notifyDataSetChanged
        // on it.
        adapter = new ShareAdapter(getContext(), beans);
        share_xrecycleview.setAdapter(adapter);

        initData();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!TextUtils.isEmpty(shareurl)) {
                    // Position is the index into beans in the order initData adds them; position 4
                    // exists only when type is "0".
                    switch (position) {
                        case 0:
                            //微信好友分享
                            if ("0".equals(type)) {//商品分享

                                WxShareUtil.shareWeb(getContext(), 0, shareurl, bean.getName(), "我在悦禾好物发现了一个不错的商品，赶快来看看吧。", bean.getImage());
                            } else {//店铺分享
                                WxShareUtil.shareWeb(getContext(), 0, shareurl, defaultShop.getName(), "女性私护保养一站式服务平台", R.drawable.index_share);
                            }

                            break;

                        case 1:
                            //朋友圈分享
                            if ("0".equals(type)) {//商品分享
                                WxShareUtil.shareWeb(getContext(), 1, shareurl, bean.getName(), "我在悦禾好物发现了一个不错的商品，赶快来看看吧。", bean.getImage());
                            } else {//店铺分享
                                WxShareUtil.shareWeb(getContext(), 1, shareurl, defaultShop.getName(), "女性私护保养一站式服务平台", R.drawable.index_share);
                            }
                            break;

                        case 2:
                            //复制链接
                            ClipeBoardUtil.setClipeBoardContent(getContext(), shareurl);
                            Utils.showToast("复制链接成功！");
                            break;

                        case 3:
                            //生成海报
                            dismiss();
                            // Poster and material windows get the same bean and type;
                            // onCreateContentView is called explicitly before showPopupWindow.
                            posterShareWindow = new PosterShareWindow(getContext(), bean, type);
                            posterShareWindow.onCreateContentView();
                            posterShareWindow.showPopupWindow();
                            break;

                        case 4:
                            //素材下载
                            dismiss();
                            metrialDownloadWindow = new MetrialDownloadWindow(getContext(), bean, type);
                            metrialDownloadWindow.onCreateContentView();
                            metrialDownloadWindow.showPopupWindow();
                            break;
                    }
                } else {
                    Utils.showToast("分享失败，请稍后重试");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initData() {
        // Read before the request so the callback can substitute the shop code.
        defaultShop = DatabaseHelp.getmDefaultShop();
        // Cleared so that showing the popup again does not duplicate entries.
        beans.clear();
        beans.add(new DialogShareBean(R.drawable.wx_friend, "微信好友", R.color.black_80));
        beans.add(new DialogShareBean(R.drawable.wx_circle, "朋友圈", R.color.black_80));
        beans.add(new DialogShareBean(R.drawable.copy_link, "复制链接", R.color.black_80));
        beans.add(new DialogShareBean(R.drawable.generat_poster, "生成海报", R.color.black_80));
        if ("0".equals(type)) {//商品分享
            beans.add(new DialogShareBean(R.drawable.down_load_pic, "素材下载", R.color.black_80));
        }
        adapter.notifyDataSetChanged();


        // Asynchronous, so shareurl may still be null when the user first taps an entry.
        RequestCenter.getTemplet(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareTemplet templet = (ShareTemplet) responseObj;
                sharding_product_h5_url = templet.getData().getSharding_product_h5_url();
                sharding_store_h5_url = templet.getData().getSharding_store_h5_url();

                if ("0".equals(type)) {
                    // Example: template "...?p={PRODUCTCODE}&s={STORECODE}" with product code A1
                    // and shop code S9 gives "...?p=A1&s=S9".
                    shareurl = sharding_product_h5_url.replace("{PRODUCTCODE}", bean.getCode());
                    shareurl = shareurl.replace("{STORECODE}", defaultShop.getCode());
                } else {
                    shareurl = sharding_store_h5_url.replace("{STORECODE}", defaultShop.getCode());
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                // shareurl keeps its previous value, which is null on a first failure, so later
                // taps show the failure toast.
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }
}
