/*
 * Shows one product's detail page. A start overload launches it with a product id and an optional
 * gift flag or start time, and onCreate builds the views before initData fetches the product and
 * then its first comments. The two answers become product, comment and detail rows in that order,
 * and the tab bar maps those rows to positions 0–2 in both directions. Scrolling fades a header
 * and swaps two back bars. cantorlCanBuy enables or greys the buy buttons, and addToCart and
 * gotoPay both wait until the adapter exists and a spec is chosen.
 */
package com.dorvalix.ft_sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.BuyActivityBean;
import com.vallador.lib_base.bean.PreBuyGoogBean;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.service.impl.CustomerserviceImpl;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dorvalix.ft_sort.adapter.ProductDetailAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.CommentBean;
import com.dorvalix.ft_sort.model.ProductDetailBeanWrap;
import com.dorvalix.ft_sort.order.MakeSureOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by the tab listener and the scroll listeners; getScollYHeight fetches the same manager
     * back from the RecyclerView.
     */
    LinearLayoutManager linearLayoutManager;
    Toolbar mToolbar;
    RelativeLayout rl_head, rl_back;
    LinearLayout ll_head, ll_back, ll_back2;
    ImageView iv_back, iv_back2;
    private int mDistanceY;
    private RecyclerView mRecyclerView;
    private TextView tv_add_to_cart, tv_goto_pay, tv_index, tv_cart, tv_kf;
    private ProductDetailAdapter productDetailAdapter;
    /**
     * activityId chooses which buy activity gotoPay moves to the front; productId comes from the
     * launch intent in initData.
     */
    private String productId, selectActivityId, activityId, totalMoney,giftSkuIds;
    private int quality;
    private StateView mStateView;
    /**
     * Set by the product response before cantorlCanBuy and the comment request run; addToCart and
     * gotoPay read it only after finding the adapter, which is built after this is set.
     */
    ProductDetailBean productDetailBean;
    private int selectCount;
    /**
     * Read from the isGift extra in initData; a gift product keeps both buy buttons disabled in
     * cantorlCanBuy.
     */
    private boolean isGift;
    public String getProductId() {
        return productId;
    }

    public ProductDetailAdapter getProductDetailAdapter() {
        return productDetailAdapter;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getSelectActivityId() {
        return selectActivityId;
    }

    public void setSelectActivityId(String selectActivityId) {
        this.selectActivityId = selectActivityId;
    }

    public void setGiftSkuIds(String giftSkuIds) {
        this.giftSkuIds = giftSkuIds;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Holds the pre-sale start as a millisecond string while the sale has not begun, otherwise
     * empty; getStringExtra in initData gives null when the extra is absent.
     */
    private String startTime = "";

    /**
     * Each overload sets only the extras it takes; initData falls back to false for isGift when
     * that extra is missing.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }
    public static void start(Context context, String productId, boolean isGift) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("isGift", isGift);
        context.startActivity(intent);
    }


    public static void start(Context context, String productId, String startTime) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("startTime", startTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_product_detail);
        rl_head = findViewById(R.id.rl_head);
        ll_head = findViewById(R.id.ll_head);
        rl_back = findViewById(R.id.rl_back);
        ll_back = findViewById(R.id.ll_back);
        ll_back2 = findViewById(R.id.ll_back2);
        //设置paddingTop值
        StatusBarUtil.setContentLayoutParamsOfTopWithRootView(this, rl_head);
        // StateView wraps rl_root; initData switches it to loading, and only the comment callback
        // switches it to content.
        mStateView = StateView.inject((RelativeLayout) findViewById(R.id.rl_root));
        mStateView.setEmptyResource(R.layout.base_empty);
        // initView must run first because it finds the buttons that initEvent wires and that
        // cantorlCanBuy restyles from the network callback.
        initView();
        initData();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created only once the comment request answers, so it can still be null if
        // the page closes earlier.
        if (productDetailAdapter != null) {
            productDetailAdapter.cancelCountDown();
        }
    }

    /**
     * Extras are read here, after initView has already run; initView reads isGift from the intent
     * itself.
     */
    private void initData() {
        productId = getIntent().getStringExtra("productId");
        startTime = getIntent().getStringExtra("startTime");
        isGift = getIntent().getBooleanExtra("isGift",false);
        mStateView.showLoading();
        RequestCenter.getProductDetail(productId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                productDetailBean = (ProductDetailBean) responseObj;
                // Only products with a sale-limit map change startTime; the others keep the value
                // from the intent.
                if (productDetailBean.getData().getSaleLimitMap() != null) {
                    PreBuyGoogBean preBuyGoogBean = productDetailBean.getData().getSaleLimitMap();
                    // The server start time is in seconds, and appending "000" turns it into
                    // milliseconds before now is subtracted: for example, "1500" becomes 1500000.
                    long preTime = Long.valueOf(preBuyGoogBean.getStartTime() + "000") - System.currentTimeMillis();
                    // A future start stores the millisecond string, so cantorlCanBuy disables
                    // buying; a past one clears it, so buying is allowed.
                    if (preTime > 0) {
                        startTime = preBuyGoogBean.getStartTime() + "000";
                    } else {
                        startTime = "";
                    }
                }
                // Runs before the comment request, so the buttons reflect the product even if the
                // comments fail.
                cantorlCanBuy();
                // Loads page 1 with 2 comments; the list is built once this request has answered.
                RequestCenter.getProductComment(productId, 1, 2, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        mStateView.showContent();
                        CommentBean datas = (CommentBean) responseObj;
                        // The row order must match the tab tags 0, 1 and 2, because choosing a tab
                        // scrolls to its index and scrolling highlights the tab of the first
                        // visible row.
                        ProductDetailBeanWrap productDetailBeanWrap1 = new ProductDetailBeanWrap();
                        productDetailBeanWrap1.setType(ProductDetailAdapter.PRODUCT_TYPE);
                        productDetailBeanWrap1.setProductDetailBean(productDetailBean);
                        ProductDetailBeanWrap productDetailBeanWrap2 = new ProductDetailBeanWrap();
                        productDetailBeanWrap2.setType(ProductDetailAdapter.COMMENT_TYPE);
                        productDetailBeanWrap2.setCommentBean(datas);
                        ProductDetailBeanWrap productDetailBeanWrap3 = new ProductDetailBeanWrap();
                        productDetailBeanWrap3.setType(ProductDetailAdapter.DETAIL_TYPE);
                        productDetailBeanWrap3.setProductDetailBean(productDetailBean);
                        ArrayList<ProductDetailBeanWrap> productDetailBeanWrapList = new ArrayList<>();
                        productDetailBeanWrapList.add(productDetailBeanWrap1);
                        productDetailBeanWrapList.add(productDetailBeanWrap2);
                        productDetailBeanWrapList.add(productDetailBeanWrap3);
                        // This is the only place the adapter is created, so addToCart, gotoPay and
                        // onDestroy treat a null adapter as not yet loaded.
                        productDetailAdapter = new ProductDetailAdapter(mContext, productDetailBeanWrapList);
                        mRecyclerView.setAdapter(productDetailAdapter);
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast(failuer.getEmsg());
                        // The product is still shown, with a reviews section that has none.
                        onSuccess(new Gson().fromJson("{\"data\":{\"list\":[]}}", CommentBean.class));
                    }
                });
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // The state view stays in loading and the buttons keep their layout defaults,
                // since cantorlCanBuy does not run on this path.
                Utils.showToast(failuer.getEmsg());
            }
        });

    }

    private void initView() {
        // Kept local because it is set only once, from the isGift extra at the end of this method.
        TextView tv_gift_notify = findViewById(R.id.tv_gift_notify);
        iv_back = findViewById(R.id.iv_back);
        iv_back2 = findViewById(R.id.iv_back2);
        mToolbar = findViewById(R.id.tb);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab's index equals the row position it scrolls to: product 0, comments 1, details
        // 2.
        tabLayout.addTab(tabLayout.newTab().setText("商品").setTag(0));
        tabLayout.addTab(tabLayout.newTab().setText("评价").setTag(1));
        tabLayout.addTab(tabLayout.newTab().setText("详情").setTag(2));
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Moves the tab indicator to the first visible row's position, so rows 0–2
                // highlight the matching tab.
                tabLayout.setScrollPosition(linearLayoutManager.findFirstVisibleItemPosition(), 0, true);
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header and both back bars fade against an 80dp span with a 40dp midpoint.
                int height = getScollYHeight(false, 0);
                float alpha2;
                int dpoffset = Utils.dip2px(mContext, 80);
                Log.d("滑动距离", "onScrolled: " + height);
                // Worked cases: at 60dp, alpha2 is 0.75, so ll_back2 shows at 0.75 and ll_back is
                // hidden; at 20dp, alpha2 is 0.25, so ll_back2 is hidden and ll_back is 0.25; from
                // 80dp on, ll_back2 and the header are opaque.
                if (height >= dpoffset) {
                    ll_back2.setAlpha(1);
                    ll_back.setAlpha(0);
                    alpha2 = 1;
                } else {
                    alpha2 = (height * 1.0f) / (dpoffset * 1.0f);
                    if (height >= Utils.dip2px(mContext, 40)) {
                        Log.d("滑动距离", "backalpha: " + height);
                        ll_back2.setAlpha(alpha2);
                    } else {
                        ll_back2.setAlpha(0);
                    }
                    if (height < Utils.dip2px(mContext, 40)) {
                        ll_back.setAlpha(alpha2);
                    } else {
                        ll_back.setAlpha(0);
                    }
                    // At the very top, ll_back is forced back to full opacity, overriding the 0
                    // that alpha2 gives.
                    if (height == 0) {
                        ll_back.setAlpha(1);
                    }
                }
                ll_head.setAlpha(alpha2);
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // post中的内容是在view初始化完成后执行
        ll_head.post(new Runnable() {
            @Override
            public void run() {
                // Sets the starting state the scroll listener expects: the header transparent, the
                // first back bar opaque and the second hidden.
                ll_head.setVisibility(View.VISIBLE);
                ll_head.setAlpha(0);
                ll_back.setVisibility(View.VISIBLE);
                ll_back.setAlpha(1);
                ll_back2.setVisibility(View.VISIBLE);
                ll_back2.setAlpha(0);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // scrollToPositionWithOffset with offset 0 puts the chosen row's top at the top of
                // the list.
                linearLayoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tv_add_to_cart = findViewById(R.id.tv_add_to_cart);
        tv_goto_pay = findViewById(R.id.tv_goto_pay);
        tv_index = findViewById(R.id.tv_index);
        tv_cart = findViewById(R.id.tv_cart);
        tv_kf = findViewById(R.id.tv_kf);
        // Reads the extra directly because initData, which sets isGift, runs after this method.
        if (getIntent().getBooleanExtra("isGift",false)){
            tv_gift_notify.setVisibility(View.VISIBLE);
        }else {
            tv_gift_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Needs productDetailBean and the buttons, so it is called only from the product response.
     */
    public void cantorlCanBuy(){
        // Both buttons are enabled only when there is no pending pre-sale start and the product is
        // not a gift; any other case greys out and disables both.
        if (StringHelper.isNull(startTime)&&!isGift){
            tv_goto_pay.setBackgroundResource(R.drawable.bg_95_right_22dp);
            tv_add_to_cart.setBackgroundResource(R.drawable.stroke_95_left_22dp);
            tv_add_to_cart.setTextColor(getResources().getColor(R.color.violet95));
            tv_goto_pay.setEnabled(true);
            tv_add_to_cart.setEnabled(true);
        }else {
            tv_goto_pay.setBackgroundResource(R.drawable.bg_cc_right_22dp);
            tv_add_to_cart.setBackgroundResource(R.drawable.stroke_cc_left_22dp);
            tv_add_to_cart.setTextColor(getResources().getColor(R.color.black_40));
            tv_goto_pay.setEnabled(false);
            tv_add_to_cart.setEnabled(false);
        }
        // A positive purchase limit then disables add-to-cart alone and leaves the pay button as
        // set above, so limited products can only go through gotoPay.
        if (productDetailBean.getData().getProductLimitQty()>0){
            tv_add_to_cart.setBackgroundResource(R.drawable.stroke_cc_left_22dp);
            tv_add_to_cart.setTextColor(getResources().getColor(R.color.black_40));
            tv_add_to_cart.setEnabled(false);
        }
    }

    /**
     * Estimates the scrolled distance as rows above times the first visible row's height, minus
     * that row's top; for example, row 0 with its top at -120px gives 120px. Here it is called
     * only with rightoffset false.
     */
    private int getScollYHeight(boolean rightoffset, int offset) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        if (rightoffset) {
            return offset + position * itemHeight - firstVisiableChildView.getTop();
        } else {
            return (position) * itemHeight - firstVisiableChildView.getTop();
        }
    }

    private void initEvent() {
        tv_add_to_cart.setOnClickListener(this);
        tv_goto_pay.setOnClickListener(this);
        tv_index.setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_add_to_cart) {
            addToCart(false);
        } else if (i == R.id.tv_goto_pay) {
            gotoPay(false);
        } else if (i == R.id.tv_index) {
            // Switches the home host to page 0 and closes this screen; the cart button does the
            // same with page 2.
            HomeImpl.getInstance().switchPage(0);
            finish();
        } else if (i == R.id.tv_cart) {
            HomeImpl.getInstance().switchPage(2);
            finish();
        } else if (i == R.id.tv_kf) {
            CustomerserviceImpl.getInstance().actionStart(mContext,"12233",false,"","");

        } else if (i == R.id.rl_back) {
            finish();

        }
    }

    /**
     * needBuyNow decides how a missing spec is reported: true shows a toast, while false opens the
     * adapter's spec picker so the user can choose.
     */
    public void addToCart(boolean needBuyNow) {
        if (!Utils.checkIsLogin(mContext)) return;
        // Nothing to add until the product and its reviews have answered and the list is built.
        if (productDetailAdapter == null) return;
        // Products with a sale-limit map or a positive purchase limit are refused here; both cases
        // show the same toast.
        if (productDetailBean.getData().getSaleLimitMap() != null) {
            Utils.showToast("限购商品只能单独购买");
            return;
        }
        if (productDetailBean.getData().getProductLimitQty() > 0) {
            Utils.showToast("限购商品只能单独购买");
            return;
        }
        if (StringHelper.isNull(productDetailAdapter.getSelectSpecNames())) {
            if (needBuyNow) {
                Utils.showToast("请先选择规格");
            } else {
                productDetailAdapter.showPop();
            }
            return;
        }

        // Sends the selected sku's id and the adapter's count as the adapter gives them.
        RequestCenter.addToCart(productDetailAdapter.getSelectSkusBean().getId(), productDetailAdapter.getCount(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A sticky EventBus post is kept, so subscribers that register later still receive
                // the "notLoad" string.
                EventBus.getDefault().postSticky("notLoad");
                Utils.showToast("加入购物车成功");
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
            }
        });

    }

    /**
     * Unlike addToCart, there is no sale-limit check here; pre-sale and gift products are held
     * back only by the pay button's enabled state from cantorlCanBuy.
     */
    public void gotoPay(boolean needBuyNow) {
        if (!Utils.checkIsLogin(mContext)) return;
        if (productDetailAdapter == null) return;
        if (StringHelper.isNull(productDetailAdapter.getSelectSpecNames())) {
            if (needBuyNow) {
                Utils.showToast("请先选择规格");
            } else {
                productDetailAdapter.showPop();
            }
            return;
        }

        // Wraps the product as a one-product, one-supplier cart entry and passes it to
        // MakeSureOrderActivity under the datas extra.
        ShoppingCartsBean.DataBean dataBean = new ShoppingCartsBean.DataBean();
        Intent intent = new Intent(mContext, MakeSureOrderActivity.class);
        ProductDetailBean.DataBean intentBean = productDetailBean.getData();
        Gson gson = new Gson();
        // Round-tripping through Gson makes a deep copy, so the spec, quantity and list reordering
        // below leave productDetailBean, still shown by the adapter, unchanged.
        String json = gson.toJson(intentBean);
        intentBean = gson.fromJson(json, ProductDetailBean.DataBean.class);
        intentBean.setSpecValueNames(productDetailAdapter.getSelectSpecNames());
        // getCount returns a string, which is parsed here to the int quantity.
        intentBean.setQuantity(Integer.parseInt(productDetailAdapter.getCount()));
        ProductDetailBean.DataBean.SkusBean selectSkusBean = productDetailAdapter.getSelectSkusBean();
        List<ProductDetailBean.DataBean.SkusBean> skus = intentBean.getSkus();
        // Moves the selected sku to the front of the copied list; remove drops whichever entry
        // equals() matches with the adapter's object.
        skus.remove(selectSkusBean);
        skus.add(0, selectSkusBean);
        List<BuyActivityBean> buyActivitys = intentBean.getBuyActivitys();
        if (buyActivitys != null) {
            BuyActivityBean selectActivityBean = null;
            // If several activities share activityId, the last match wins; a null activityId
            // matches none, because equals(null) is false.
            for (int i = 0; i < buyActivitys.size(); i++) {
                BuyActivityBean buyActivityBean = buyActivitys.get(i);
                if (buyActivityBean.getId().equals(activityId)) {
                    selectActivityBean = buyActivityBean;
                }
            }
            if (selectActivityBean != null) {
                buyActivitys.remove(selectActivityBean);
                List<ProductDetailBean.DataBean> tagList = new ArrayList<>();
                List<ProductDetailBean.DataBean> giftProducts = selectActivityBean.getGiftProducts();
                // Moves the tagged gifts ahead of the untagged ones, keeping their order within
                // each group, and the chosen activity is then put first.
                for (int i = 0; i < giftProducts.size(); i++) {
                    ProductDetailBean.DataBean dataBean1 = giftProducts.get(i);
                    if (dataBean1.getTag()) {
                        tagList.add(giftProducts.get(i));
                    }
                }
                giftProducts.removeAll(tagList);
                giftProducts.addAll(0, tagList);
                buyActivitys.add(0, selectActivityBean);
            }
        }

        List<ProductDetailBean.DataBean> dataBeans = new ArrayList<>();
        dataBeans.add(intentBean);
        dataBean.setProducts(dataBeans);
        dataBean.setSupplierId(intentBean.getSupplierId());
        dataBean.setSupplierName(intentBean.getSupplierName());
        List<ShoppingCartsBean.DataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(dataBean);
        // The raw ArrayList cast selects putExtra's Serializable overload.
        intent.putExtra("datas", (ArrayList) dataBeanList);
        // The total is taken from the adapter, not computed from the copied bean.
        intent.putExtra("totalMoney", productDetailAdapter.getTotlePrice());
        startActivity(intent);
    }
}
