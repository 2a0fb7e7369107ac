/*
 * Builds a product detail screen as a RecyclerView list with several row kinds: each
 * ProductDetailBeanWrap's getType() picks one of three delegates. One delegate draws the product
 * header (image banner, prices, gift row, pre-sale countdown, spec and share buttons), one the
 * comment summary, and one the HTML description in a WebView. The context is cast to
 * ProductDetailActivity throughout. The adapter reads and writes state on it (start time, gift
 * selection, activity id) and calls it to pay, add to cart or enable buying. showPop relies on the
 * product row having been bound first, since that bind sets data and tv_spec.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.bean.BuyActivityBean;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.DateTimeHelper;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_commin_ui.share.dialog.ShareWindow;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.ShowMultiPictureActivity;
import com.dorvalix.ft_sort.banner.ImageAdapter;
import com.dorvalix.ft_sort.banner.NumIndicator;
import com.dorvalix.ft_sort.comment.CommentDetailActivity;
import com.dorvalix.ft_sort.customview.GiftsPop;
import com.dorvalix.ft_sort.customview.ProductSpecPop;
import com.dorvalix.ft_sort.model.CommentBean;
import com.dorvalix.ft_sort.model.ProductDetailBeanWrap;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends MultiItemTypeAdapter<ProductDetailBeanWrap> {

    /**
     * View-type keys registered in the constructor; each delegate's isForViewType compares the
     * wrap's getType() with one of these, so wraps in the list carry 1, 2 or 3.
     */
    public static final int PRODUCT_TYPE = 1;
    public static final int COMMENT_TYPE = 2;
    public static final int DETAIL_TYPE = 3;

    /**
     * Set only by the spec popup's confirm, cancel and dismiss callbacks in showPop; null until
     * the popup has reported once.
     */
    private String selectSpecNames;

    public String getSelectSpecNames() {
        return selectSpecNames;
    }

    /**
     * Total price string exactly as handed over by the spec popup; nothing here computes it.
     */
    private String totlePrice;

    public String getTotlePrice() {
        return totlePrice;
    }

    /**
     * Chosen quantity as a string from the spec popup, read by the activity through getCount().
     */
    private String count;

    public String getCount() {
        return count;
    }

    /**
     * "Now" for the countdown, taken when the adapter is built and again at each bind of a pending
     * pre-sale. The first countdown text and the timer length are both measured from it.
     */
    long currentMillis;

    /**
     * Registers each delegate under its type key, then takes the first "now" for the countdown.
     */
    public ProductDetailAdapter(Context context, List<ProductDetailBeanWrap> dataList) {
        super(context, dataList);
        addItemViewDelegate(PRODUCT_TYPE, new ProductItemDelegate());
        addItemViewDelegate(COMMENT_TYPE, new CommentItemDelegate());
        addItemViewDelegate(DETAIL_TYPE, new DetailItemDelegate());
        currentMillis = System.currentTimeMillis();
    }

    /**
     * Row for the comment summary: either the comment list or an empty-state panel, plus links to
     * the full comment screen.
     */
    private class CommentItemDelegate implements ItemViewDelegate<ProductDetailBeanWrap> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment_layout;
        }

        @Override
        public boolean isForViewType(ProductDetailBeanWrap item, int position) {
            return item.getType() == COMMENT_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailBeanWrap productDetailBeanWrap, int postion) {
            LinearLayout ll_no_data = (LinearLayout) holder.getView(R.id.ll_no_data);
            LinearLayout ll_has_data = (LinearLayout) holder.getView(R.id.ll_has_data);
            // The comment bean, its data and its list are dereferenced without checks, so all
            // three must be non-null; an empty list shows the no-data panel instead.
            CommentBean commentBean = productDetailBeanWrap.getCommentBean();
            List<CommentBean.DataBean.ListBean> list = commentBean.getData().getList();
            if (list.size() > 0) {
                ll_has_data.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
            } else {
                ll_has_data.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
            RecyclerView rv_comment = (RecyclerView) holder.getView(R.id.rv_comment);
            // A fresh CommentAdapter and layout manager are made on every bind, so a recycled row
            // always shows the list of the wrap now bound.
            CommentAdapter commentAdapter = new CommentAdapter(mContext, list);
            rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
            rv_comment.setAdapter(commentAdapter);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    // One listener serves both links; either id opens the same comment screen.
                    if (id == R.id.tv_see_all_comment || id == R.id.tv_goto_comment) {
                        Intent intent = new Intent(mContext, CommentDetailActivity.class);
                        // The product id comes from the hosting ProductDetailActivity, not from
                        // the wrap, so the context must be that activity.
                        intent.putExtra("productId",((ProductDetailActivity)mContext).getProductId());
                        mContext.startActivity(intent);
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_see_all_comment, listener);
            holder.setOnClickListener(R.id.tv_goto_comment, listener);
        }
    }

    /**
     * Row that renders the product's HTML introduction inside a WebView.
     */
    private class DetailItemDelegate implements ItemViewDelegate<ProductDetailBeanWrap> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_product_detail_layout;
        }

        @Override
        public boolean isForViewType(ProductDetailBeanWrap item, int position) {
            return item.getType() == DETAIL_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailBeanWrap productDetailBeanWrap, int postion) {
            ProductDetailBean.DataBean data = productDetailBeanWrap.getProductDetailBean().getData();
            String description = data.getIntroduction();
            WebView webView = (WebView) holder.getView(R.id.web_view);
            // WRAP_CONTENT height lets the WebView grow to its page height inside the list instead
            // of scrolling on its own.
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setBuiltInZoomControls(true);
            // Together with the wide viewport and overview mode set below, the smallest initial
            // scale lets the page zoom out to fit the screen width.
            webView.setInitialScale(1);
            settings.setDomStorageEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Sent as base64, so a '#' or '%' in the HTML is not read as URL syntax.
            webView.loadData(Base64.encodeToString(getHtmlData(description).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        }
    }

    /**
     * Wraps an HTML body fragment in a full page whose viewport tag pins the width to the device
     * and whose style stretches every img to 100% width with auto height. For example "<p>x</p>"
     * becomes the head string, then "<p>x</p>", then "</body></html>". A null body is concatenated
     * as the text "null".
     */
    public static final String getHtmlData(String bodyHTML) {
        String head = "<html><head> <meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}" +
                "</style> </head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Row for the product header: gifts, pre-sale countdown, image banner, name, prices, spec
     * picker and share.
     */
    private class ProductItemDelegate implements ItemViewDelegate<ProductDetailBeanWrap> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_product_layout;
        }

        @Override
        public boolean isForViewType(ProductDetailBeanWrap item, int position) {
            return item.getType() == PRODUCT_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailBeanWrap productDetailBeanWrap, int postion) {
            ProductDetailBean.DataBean data = productDetailBeanWrap.getProductDetailBean().getData();
            LinearLayout ll_gift = (LinearLayout) holder.getView(R.id.ll_gift);
            List<BuyActivityBean> buyActivitys = data.getBuyActivitys();
            // The gift row appears only for a non-null, non-empty activity list; otherwise it is
            // hidden.
            if(buyActivitys!=null&&buyActivitys.size()>0){
                TextView tv_gift_spec = (TextView) holder.getView(R.id.tv_gift_spec);
                TextView tv_gift_count = (TextView) holder.getView(R.id.tv_gift_count);
                ll_gift.setVisibility(View.VISIBLE);
                // Only the first gift of the first activity is shown in the row; the pop lists
                // them all. A first activity without gifts leaves the row's gift text empty.
                if (buyActivitys.get(0).getGiftProducts().size() > 0) {
                    ProductDetailBean.DataBean giftProductData = buyActivitys.get(0).getGiftProducts().get(0);
                    tv_gift_spec.setText(giftProductData.getName());
                    tv_gift_count.setText("X"+giftProductData.getGiftNum());
                }
                ll_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before the popup opens, every gift in every activity is unmarked and the
                        // activity's gift count, selected activity id and gift SKU ids are reset,
                        // so the popup always starts with nothing chosen.
                        for (int k = 0; k < buyActivitys.size(); k++) {
                            for (int m = 0; m < buyActivitys.get(k).getGiftProducts().size(); m++) {
                                buyActivitys.get(k).getGiftProducts().get(m).setTag(false);
                            }
                        }
                        ((ProductDetailActivity) mContext).setSelectCount(0);
                        ((ProductDetailActivity) mContext).setSelectActivityId("");
                        ((ProductDetailActivity) mContext).setGiftSkuIds("");
                        new GiftsPop(mContext)
                                .bindView(buyActivitys)
                                .setmConfirmInterface(new GiftsPop.ConfirmInterface() {
                                    // Stores the popup's chosen activity id and comma-free joined
                                    // gift SKU ids on the activity exactly as the popup passes
                                    // them.
                                    @Override
                                    public void confirm(String activityId, String giftSKuIds) {
                                        ((ProductDetailActivity) mContext).setActivityId(activityId);
                                        ((ProductDetailActivity) mContext).setGiftSkuIds(giftSKuIds);
                                        Utils.showToast(activityId + "~~~~~~~~~~~~" + giftSKuIds);
                                    }
                                })
                                .setmDismissInterface(new GiftsPop.DismissInterface() {
                                    @Override
                                    public void dismiss() {
                                    }
                                })
                                .showPopupWindow();
                    }
                });
            }else {
                ll_gift.setVisibility(View.GONE);
            }
            LinearLayout ll_pre_buy = (LinearLayout) holder.getView(R.id.ll_pre_buy);
            // The start time is a string of epoch milliseconds; an empty value means no pre-sale,
            // and a non-numeric one makes Long.valueOf throw NumberFormatException.
            String startTimeText = ((ProductDetailActivity)mContext).getStartTime();
            if(!StringHelper.isNull(startTimeText)){
                ll_pre_buy.setVisibility(View.VISIBLE);
                TextView tv_day = (TextView) holder.getView(R.id.tv_day);
                TextView tv_hour = (TextView) holder.getView(R.id.tv_hour);
                TextView tv_min = (TextView) holder.getView(R.id.tv_min);
                TextView tv_sec = (TextView) holder.getView(R.id.tv_sec);
                currentMillis = System.currentTimeMillis();
                // The first display is filled from dayDiff between now and the start; a result
                // whose first element is "-1" leaves the four labels unchanged until the first
                // tick.
                String[] timeDifference = DateTimeHelper.dayDiff(currentMillis, Long.valueOf(startTimeText));
                if (!timeDifference[0].equals("-1")) {
                    tv_day.setText("" + timeDifference[0]);
                    tv_hour.setText("" + timeDifference[1]);
                    tv_min.setText("" + timeDifference[2]);
                    tv_sec.setText("" + timeDifference[3]);
                }
                // Counts down to the pre-sale start, then enables buying; a rebind replaces the
                // running countdown.
                cancelCountDown();
                // Timer length is start minus the same currentMillis used for the first display,
                // ticking each second. For example, a start 90,000 ms ahead gives a 90 s
                // countdown. A start already past gives a length of zero or less, which
                // CountDownTimer ends at once by calling onFinish.
                countDownTimer = new CountDownTimer(Long.valueOf(startTimeText) - currentMillis, 1000) {
                    @Override
                    public void onTick(long millis) {
                        // onTick receives the remaining milliseconds, so measuring from 0 splits
                        // that remainder into the same day, hour, minute and second parts.
                        String[] timeDifference = DateTimeHelper.dayDiff(0, millis);
                        if (!timeDifference[0].equals("-1")) {
                            tv_day.setText("" + timeDifference[0]);
                            tv_hour.setText("" + timeDifference[1]);
                            tv_min.setText("" + timeDifference[2]);
                            tv_sec.setText("" + timeDifference[3]);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the panel and clears the activity's start time, so a later rebind
                        // takes the no-pre-sale branch, then lets the activity update whether
                        // buying is allowed.
                        ll_pre_buy.setVisibility(View.GONE);
                        ((ProductDetailActivity)mContext).setStartTime("");
                        ((ProductDetailActivity)mContext).cantorlCanBuy();
                        cancel();
                    }
                }.start();
            }else {
                ll_pre_buy.setVisibility(View.GONE);
            }
            Banner banner = (Banner) holder.getView(R.id.banner);
            // Sets the adapter-wide data that showPop hands to the spec popup; calling showPop
            // before any product row bind would pass null.
            ProductDetailAdapter.this.data = productDetailBeanWrap.getProductDetailBean().getData();
            List<ProductDetailBean.DataBean.ImagesBean> images = ProductDetailAdapter.this.data.getImages();
            // Image sources are gathered in banner order, so the picture viewer can open at the
            // tapped position.
            ArrayList<String> urls = new ArrayList();
            for (int i = 0; i < images.size(); i++) {
                urls.add(images.get(i).getSource());
            }
            banner.setAdapter(new ImageAdapter(images))
                    .setIndicator(new NumIndicator(mContext))
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                    .addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    })
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            Intent intent = new Intent(mContext, ShowMultiPictureActivity.class);
                            intent.putExtra("urls", urls);
                            intent.putExtra("firstPosition", position);
                            mContext.startActivity(intent);
                        }
                    });
            // Kept on the adapter so the spec popup's dismiss callback can write the chosen spec
            // names into this row.
            tv_spec = (TextView) holder.getView(R.id.tv_spec);

            TextView tv_real_price = (TextView) holder.getView(R.id.tv_real_price);
            TextView tv_des = (TextView) holder.getView(R.id.tv_des);
            TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
            TextView tv_original_price = (TextView) holder.getView(R.id.tv_original_price);
            // Strikes through the market price shown next to the real price.
            Utils.drawTextCenterLine(tv_original_price);
            tv_product_name.setText(ProductDetailAdapter.this.data.getName());
            tv_des.setText(ProductDetailAdapter.this.data.getSubTitle());
            // Prices are shown by plain string concatenation, with no currency or decimal
            // formatting.
            tv_original_price.setText(ProductDetailAdapter.this.data.getMarketPrice() + "");
            tv_real_price.setText(ProductDetailAdapter.this.data.getPrice() + "");
            holder.setOnClickListener(R.id.ll_spec, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPop();
                }
            });
            holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailBean productDetailBean = productDetailBeanWrap.getProductDetailBean();
                    // A new share window is built on each tap from the product data and replaces
                    // the previous one in the field.
                    shareWindow = new ShareWindow(mContext, productDetailBean.getData(), "0");
                    shareWindow.onCreateContentView();
                    shareWindow.showPopupWindow();
                }
            });
        }
    }

    /**
     * Label bound in the product row; showPop's dismiss callback writes the chosen spec names into
     * it.
     */
    TextView tv_spec;
    /**
     * SKU last reported by the spec popup; null until the popup has reported once.
     */
    ProductDetailBean.DataBean.SkusBean selectSkusBean;
    private ShareWindow shareWindow;
    /**
     * Only one countdown exists per adapter; each pending pre-sale bind cancels the old timer
     * before starting a new one.
     */
    private CountDownTimer countDownTimer;

    public ProductDetailBean.DataBean.SkusBean getSelectSkusBean() {
        return selectSkusBean;
    }

    /** Stops the product row's pre-sale countdown; the screen calls this when it is destroyed. */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Product data from the most recent product row bind; bound into the spec popup by showPop.
     */
    ProductDetailBean.DataBean data;

    /**
     * Opens the spec popup for data. All three callbacks store the same four values: spec names,
     * SKU, count and total price. Confirm then asks the activity to pay, cancel asks it to add to
     * cart, and dismiss only writes the spec names into tv_spec.
     */
    public void showPop() {
        new ProductSpecPop(mContext)
                .setmConfirmInterface(new ProductSpecPop.ConfirmInterface() {
                    @Override
                    public void confirm(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String count, String totalPrice) {
                        totlePrice = totalPrice;
                        selectSpecNames = specNames;
                        ProductDetailAdapter.this.selectSkusBean = skusBean;
                        ProductDetailAdapter.this.count = count;
                        ((ProductDetailActivity) mContext).gotoPay(true);
                    }
                })
                .setmCancelInterface(new ProductSpecPop.CancelInterface() {
                    @Override
                    public void cancel(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String count, String totalPrice) {
                        totlePrice = totalPrice;
                        selectSpecNames = specNames;
                        ProductDetailAdapter.this.selectSkusBean = skusBean;
                        ProductDetailAdapter.this.count = count;
                        ((ProductDetailActivity) mContext).addToCart(true);
                    }
                })
                .setmDismissInterface(new ProductSpecPop.DismissInterface() {
                    @Override
                    public void dismiss(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String count, String totalPrice) {
                        totlePrice = totalPrice;
                        selectSpecNames = specNames;
                        ProductDetailAdapter.this.selectSkusBean = skusBean;
                        ProductDetailAdapter.this.count = count;
                        tv_spec.setText(specNames);
                    }
                })
                .bindView(data)
                .showPopupWindow();
    }
}
