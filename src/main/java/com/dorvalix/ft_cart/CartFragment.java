/*
 * Shows the user's shopping cart as a list of stores, each holding products, with a bottom bar for
 * select-all, the total, checkout and delete. Selection lives on the beans in datas: each store
 * has a header flag and each product a tag. The adapter callbacks, the select-all box and EventBus
 * messages all change those flags and then call calcPrice and refresh the list. The first load
 * waits until the view exists and the fragment becomes visible; later loads come from
 * pull-to-refresh, messages and a successful delete, and each replaces datas and builds a new
 * adapter. Checkout copies the selected products per store, and delete sends their cart item ids
 * to the server.
 */
package com.dorvalix.ft_cart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.pop.CancelNotifyPop;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.utils.SpManager;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.wrapper.LoadMoreWrapper;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.dorvalix.ft_cart.adapter.CartProductsWrapAdapter;
import com.dorvalix.ft_cart.api.RequestCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its own click handling serves tv_go_to_pay and tv_delete, both wired in initEvent;
 * pull-to-refresh uses a separate anonymous listener.
 */
public class CartFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreWrapper.OnLoadMoreListener, View
        .OnClickListener {
    private StateView mStateView;
    private Context mContext;
    private SwipeRefreshLayout srl;
    private RecyclerView rv_cart_store_products;
    /**
     * Replaced by the list in each successful response, so the flags kept on these beans are what
     * the adapter, calcPrice, checkout and delete all read.
     */
    ArrayList<ShoppingCartsBean.DataBean> datas = new ArrayList<>();
    // 封装的用户选择的数据 返回到订单信息的页面
    ArrayList<ShoppingCartsBean.DataBean> selectDatas = new ArrayList<>();
    ArrayList<ShoppingCartsBean.DataBean> DeleteDatas = new ArrayList<>();
    CartProductsWrapAdapter cartProductsAdapter;
    LinearLayoutManager linearLayoutManager;
    /// 底部总结算
    View ll_bottom;
    CheckBox checkbox_all;
    TextView tv_total_money;
    TextView tv_go_to_pay;
    TextView tv_delete;
    TextView tv_des;
    TextView tv_click;
    LinearLayout ll_nodata;
    /**
     * Holds the select-all box's state from its last click; initView also uses it to set the box's
     * starting state, which is false before any click.
     */
    private boolean isSelectAll;
    /**
     * The total as formatted by calcPrice, for example "28.00".
     */
    private String totalMoney;
    List<ProductDetailBean.DataBean> deleteProducts = new ArrayList<>();
    private String deletProducts;
    /**
     * Count of tagged products, recomputed from zero on each calcPrice call and shown on the pay
     * button.
     */
    private int selectProductCount;


    public static Fragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The fragment is registered here and unregistered in onDestroy, so messages can arrive
        // while there is no view; receiveMessage checks isInit for that case.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_layout, null);
        // StateView wraps ll_content; requestData shows its loading state and switches back to
        // content when the response arrives.
        mStateView = StateView.inject(view.findViewById(R.id.ll_content));
        // initView must run first, because initNodataView and initEvent use views it looks up,
        // such as tv_go_to_pay, tv_delete and srl.
        initView(view);
        initNodataView(view);
        initEvent();
        // Set only after all views are wired, since receiveMessage and setUserVisibleHint both
        // check it before touching views or loading.
        isInit = true;
        // A view made again after the first load, for example by a pager, fetches the cart for
        // its new list.
        if (isLoad) {
            requestData();
        }
        return view;
    }

    /**
     * Sets the empty-cart panel's default text; setEmptyView later replaces the text with a login
     * prompt when the login has expired.
     */
    private void initNodataView(View view) {
        ImageView iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);

        tv_click = (TextView) view.findViewById(R.id.tv_click);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_des.setText("哎哟, 一个商品都没有, 赶紧去逛逛~");
        tv_click.setText("去逛逛");

        tv_click.setVisibility(View.VISIBLE);
        iv_no_data.setImageResource(R.drawable.ico_cart_no_data);
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves two cases: a logged-out user is sent to login, and a logged-in
                // user is switched to page 0 of the home screen.
                if (!Utils.checkIsLogin(mContext)) {
                    LoginImpl.getInstance().login(mContext);
                } else {
                    // 点击主页 切换到主页面
                    HomeImpl.getInstance().switchPage(0);
                }
            }
        });
    }

    private void initEvent() {
        tv_go_to_pay.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Pull-to-refresh reloads the whole cart; both the success and failure callbacks of
        // requestData stop the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });// 设置下拉刷新的监听
    }

    private boolean isLoad;
    private boolean isLogin;
    private boolean isInit;

    /**
     * Sticky subscriber on the main thread, so a string posted before this fragment registered is
     * still delivered once. The handlers touch views, so a message that arrives before
     * onCreateView has run is dropped; the first load comes from setUserVisibleHint.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(String msg) {
        if (!isInit) {
            return;
        }

        /// 计算价格
        if (!TextUtils.isEmpty(msg) && msg.equals("calcPrice")) {
            tv_total_money.setText("￥" + Utils.getDeciFormat("0.00").format(calcPrice()));
        }
        /// 隐藏底部
        if (!TextUtils.isEmpty(msg) && msg.equals("hidebottom")) {
            ll_bottom.setVisibility(View.GONE);
        }

        // Also resets the select-all box from the product tags, for when a change elsewhere may
        // have completed or broken a full selection.
        if (!TextUtils.isEmpty(msg) && msg.equals("calcPriceAndSelectAll")) {
            tv_total_money.setText("￥" + Utils.getDeciFormat("0.00").format(calcPrice()));
            setSelectAll();
        }

        // Clearing isLoad makes the next setUserVisibleHint(true) load the cart again, for example
        // after a logout.
        if (!TextUtils.isEmpty(msg) && (msg.equals("notLoad") || msg.equals("logout"))) {
            isLoad = false;
        }

        // Reloads at once, whether or not the fragment is visible.
        if (!TextUtils.isEmpty(msg) && (msg.equals("refreshData") || msg.equals("loginSuccess"))) {
            requestData();

        }

    }

    /// 判断所有商品是否都已选中 并设置全选框
    private void setSelectAll() {
        // Returns false at the first untagged product, so the box is checked only when at least
        // one product exists and every product is tagged. Stores with no products don't change the
        // result, and an empty list leaves the box unchecked.
        boolean isSelectAll = false;
        for (int i = 0; i < datas.size(); i++) {
            List<ProductDetailBean.DataBean> products = datas.get(i).getProducts();
            for (int j = 0; j < products.size(); j++) {
                if (!products.get(j).getTag()) {
                    isSelectAll = false;
                    checkbox_all.setChecked(isSelectAll);
                    return;
                }
                isSelectAll = true;
            }
        }
        checkbox_all.setChecked(isSelectAll);
    }

    private void initView(View view) {
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);

        ll_bottom = view.findViewById(R.id.ll_bottom);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_go_to_pay = (TextView) view.findViewById(R.id.tv_go_to_pay);
        tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
        rv_cart_store_products = (RecyclerView) view.findViewById(R.id.rv_cart_store_products);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rv_cart_store_products.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        rv_cart_store_products.setFocusableInTouchMode(false);


        checkbox_all = (CheckBox) view.findViewById(R.id.checkbox_all);
        // CheckBox toggles its own state before the click listener runs, so isChecked below
        // already gives the state the user just chose.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartProductsAdapter != null && datas != null) {
                    CheckBox checkBox1 = (CheckBox) view;
                    /// 得到全选的状态
                    isSelectAll = checkbox_all.isChecked();
                    // Checking the box marks every store header and every product as selected.
                    if (isSelectAll) {
                        //  数据重新封装  总数据
                        for (int i = 0; i < datas.size(); i++) {
                            /// 设置每个店铺的选中状态
                            if (!datas.get(i).isHeadChecked()) {
                                datas.get(i).setHeadChecked(true);
                            }
                            // 设置店铺入驻的商品的选中状态
                            for (int k = 0; k < datas.get(i).getProducts().size(); k++) {
                                if (!datas.get(i).getProducts().get(k).getTag()) {
                                    datas.get(i).getProducts().get(k).setTag(true);
                                }
                            }
                        }
                    } else {
                        // Unchecking clears the flags only when every store header is checked.
                        // Example: with 3 stores of which 2 headers are checked, allSelect()
                        // returns 2, not 3, so the tags stay as they are and only the total is
                        // recalculated.
                        if (allSelect() == datas.size()) {
                            //  数据重新封装  总数据
                            for (int i = 0; i < datas.size(); i++) {
                                /// 设置每个店铺的选中状态
                                if (datas.get(i).isHeadChecked()) {
                                    datas.get(i).setHeadChecked(false);
                                }
                                // 设置店铺入驻的商品的选中状态
                                for (int k = 0; k < datas.get(i).getProducts().size(); k++) {
                                    if (datas.get(i).getProducts().get(k).getTag()) {
                                        datas.get(i).getProducts().get(k).setTag(false);
                                    }
                                }
                            }
                        }
                    }
                    // calcPrice also updates the pay button count; the adapter is then refreshed
                    // so the rows show the new flags.
                    tv_total_money.setText("￥" + Utils.getDeciFormat("0.00").format(calcPrice()));
                    UpdateRecyclerView();
                }
            }
        };
        checkbox_all.setChecked(isSelectAll);
        checkbox_all.setOnClickListener(listener);


    }

    ///得到选中的店铺的数目
    private int allSelect() {
        int selectCount = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isHeadChecked()) {
                selectCount++;
            }
        }

        System.out.println(selectCount);
        return selectCount;
    }

    ///得到当前店铺选中的个数
    private int allChildSelect(int grouPosition) {
        int selectCount = 0;
        /// 遍历出店铺下商品是否选中
        for (int k = 0; k < datas.get(grouPosition).getProducts().size(); k++) {
            if (datas.get(grouPosition).getProducts().get(k).getTag()) {
                selectCount++;
                System.out.println(grouPosition + ":" + k + ":" + datas.get(grouPosition).getProducts().get(k).getTag());
            }
        }
        return selectCount;
    }

    /**
     * Sums the first SKU's price times quantity over tagged products and writes both the total and
     * the pay count into the bottom bar. Example: tagged items at 12.5×2 and 3.0×1 give 28.0,
     * shown as "￥28.00" and "去结算(2)".
     */
    public double calcPrice() {
        double totalPrice = 0.0;
        selectProductCount = 0;
        for (int i = 0; i < datas.size(); i++) {
            List<ProductDetailBean.DataBean> products = datas.get(i).getProducts();
            // 可能后台传递的集合原因空指针
            if (products != null) {
                for (int j = 0; j < products.size(); j++) {
                    ProductDetailBean.DataBean productsBean = products.get(j);
                    if (productsBean.getTag()) {
                        // Only the first SKU's price is used, whatever else the product holds.
                        double price = productsBean.getSkus().get(0).getPrice();
                        int k = productsBean.getQuantity();
                        totalPrice += price * k;
                        selectProductCount++;
                    }
                }
            }

        }
        totalMoney = Utils.getDeciFormat("0.00").format(totalPrice);
        tv_go_to_pay.setText("去结算" + "(" + selectProductCount + ")");
        tv_total_money.setText("￥" + totalMoney);

        return totalPrice;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
    }

    private void requestData() {
        mStateView.showLoading();
        RequestCenter.getShoppingCarts(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                mStateView.showContent();
                srl.setRefreshing(false);
                // The bottom bar restarts unchecked at ￥0.00; totals for the new list are computed
                // at the next check event or calcPrice message, not here.
                initBottomcalc();
                ll_bottom.setVisibility(View.VISIBLE);
                ShoppingCartsBean shoppingCartsBean = (ShoppingCartsBean) responseObj;
                datas = (ArrayList<ShoppingCartsBean.DataBean>) shoppingCartsBean.getData();
                // A new adapter is built on every load, so the callbacks below always work on the
                // list that was just received.
                cartProductsAdapter = new CartProductsWrapAdapter(mContext, datas);
                rv_cart_store_products.setAdapter(cartProductsAdapter);
                tv_delete.setEnabled(true);
                // Shows the empty-cart panel and hides the bottom bar when the new list has no
                // stores.
                setEmptyView(false);

                cartProductsAdapter.setCallBack(new CartProductsWrapAdapter.allCheck() {
                    @Override
                    /// 点击店铺信息的处理
                    public void OnCheckListener(boolean isCheck, int previousPosition) {
                        // Store header click: the select-all box follows whether every header is
                        // now checked, then the store's products follow the header.
                        datas.get(previousPosition).setHeadChecked(isCheck);
                        /// 店铺的个数和选中的个数相同 就选中
                        if (allSelect() == datas.size()) {
                            checkbox_all.setChecked(true);
                        } else {
                            checkbox_all.setChecked(false);
                        }
                        // 所有的子条目都会随着父类选中而选中
                        if (isCheck) {
                            for (int i = 0; i < datas.get(previousPosition).getProducts().size(); i++) {
                                if (!datas.get(previousPosition).getProducts().get(i).getTag()) {
                                    datas.get(previousPosition).getProducts().get(i).setTag(true);
                                }
                            }
                        } else {
                            // Unchecking a header clears its products only when all of them were
                            // tagged. Example: a store with 2 of 3 products tagged keeps those 2
                            // tags; with all 3 tagged, all are cleared.
                            if (allChildSelect(previousPosition) == datas.get(previousPosition).getProducts().size()) {
                                for (int i = 0; i < datas.get(previousPosition).getProducts().size(); i++) {
                                    if (datas.get(previousPosition).getProducts().get(i).getTag()) {
                                        datas.get(previousPosition).getProducts().get(i).setTag(false);
                                    }
                                }
                            }
                        }
                        calcPrice();
                        UpdateRecyclerView();
                    }

                    @Override
                    /// 点击子条目的处理
                    public void OnItemCheckListener(boolean isCheck, int previousPosition, int childPosition) {
                        // Product click: the store header is checked only if all of its products
                        // are now tagged, and the select-all box only if all headers are checked.
                        datas.get(previousPosition).getProducts().get(childPosition).setTag(isCheck);
                        if (allChildSelect(previousPosition) == datas.get(previousPosition).getProducts().size()) {
                            datas.get(previousPosition).setHeadChecked(true);
                        } else {
                            datas.get(previousPosition).setHeadChecked(false);
                        }
                        if (allSelect() == datas.size()) {
                            checkbox_all.setChecked(true);
                        } else {
                            checkbox_all.setChecked(false);
                        }
                        calcPrice();
                        UpdateRecyclerView();
                    }
                });


            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On any failure the loading state ends and delete is disabled. Only a message
                // equal to the expired-login text clears the list and turns the empty panel into a
                // login prompt.
                Utils.showToast(failuer.getEmsg());
                mStateView.showContent();
                tv_delete.setEnabled(false);
                srl.setRefreshing(false);
                if (failuer.getEmsg().equals("登录信息过期")) {
                    tv_delete.setEnabled(true);
                    if (datas.size() > 0) {
                        datas.clear();
                        if (cartProductsAdapter != null) {
                            cartProductsAdapter.notifyDataSetChanged();
                        }
                    }
                    setEmptyView(true);
                }
            }
        });
    }

    /**
     * Resets what the bottom bar shows only; the flags on the beans are not changed.
     */
    private void initBottomcalc() {
        checkbox_all.setChecked(false);
        tv_total_money.setText("￥0.00");
        tv_go_to_pay.setText("去结算");
    }

    @Override
    /// 注销监听
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void UpdateRecyclerView() {
        // Posts the refresh to the main looper, so it runs after the current click callback has
        // returned instead of inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                cartProductsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {

        //去订单界面
        if (view.getId() == R.id.tv_go_to_pay) {
            // 封装的用户选择的数据

            double totalPrice = 0.0;
            // Rebuilt on every tap: each store with at least one tagged product becomes a new bean
            // holding only those products plus the store's supplier id and name. Stores with
            // nothing tagged are left out.
            selectDatas.clear();
            for (int i = 0; i < datas.size(); i++) {
                ShoppingCartsBean.DataBean data = datas.get(i);
                List<ProductDetailBean.DataBean> datasList = data.getProducts();
                List<ProductDetailBean.DataBean> productsBeans = new ArrayList<>();
                for (int j = 0; j < datasList.size(); j++) {
                    if (datasList.get(j).getTag()) {
                        productsBeans.add(datasList.get(j));
                        // Priced as calcPrice() shows it, by the first SKU's price, so the order
                        // page gets the total shown in the cart.
                        totalPrice += datasList.get(j).getSkus().get(0).getPrice() * datasList.get(j).getQuantity();
                    }
                }
                /// 按照店铺分类 将选中的数据进行分离
                if (productsBeans.size() > 0) {
                    ShoppingCartsBean.DataBean dataBean = new ShoppingCartsBean.DataBean();
                    dataBean.setProducts(productsBeans);
                    dataBean.setSupplierId(data.getSupplierId());
                    dataBean.setSupplierName(data.getSupplierName());
                    selectDatas.add(dataBean);
                }
            }
            if (selectDatas.size() == 0) {
                Utils.showToast("请先选择商品");
                return;
            }
            // The total is passed as the plain string form of the double, not formatted; for
            // example 12.5×2 + 3.0×1 gives "28.0".
            SortImpl.getInstance().gotoMakeSureOrder(mContext, selectDatas, "" + totalPrice, true);

        } else if (view.getId() == R.id.tv_delete) {
            // 未登录的状态
            if (SpManager.getIsLogin() == false) {
                LoginImpl.getInstance().login(mContext);
                return;
            }
            // This checks only that stores are loaded; whether anything is selected is checked
            // inside deleteProduct.
            if (datas == null || datas.size() == 0) {
                Utils.showToast("请先选择商品");
                return;
            }
            if (datas != null && datas.size() != 0) {
                CancelNotifyPop pop = new CancelNotifyPop(mContext);
                pop.bindView("确认删除选中的商品吗?", "取消", "确认").setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
                    @Override
                    public void confirm() {
                        // calcPrice runs on the current list right after the request is sent; the
                        // list is rebuilt only when the removal succeeds and requestData runs.
                        deleteProduct();
                        calcPrice();
                    }
                }).showPopupWindow();

            }
        }

    }

    // 删除商品
    public void deleteProduct() {
        // Collects the cart item id of each tagged product, walking stores and products from last
        // to first, each id followed by a comma.
        deletProducts = "";
        for (int i = datas.size() - 1; i >= 0; i--) {
            List<ProductDetailBean.DataBean> products = datas.get(i).getProducts();
            for (int j = products.size() - 1; j >= 0; j--) {
                ProductDetailBean.DataBean dataBean = products.get(j);
                if (dataBean.getTag()) {
                    deletProducts += dataBean.getCartItemId() + ",";
                }
            }
        }
        if (StringHelper.isNull(deletProducts)) {
            Utils.showToast("请选择删除的商品");
            return;
        }
        // substring drops the trailing comma. Example: tagged ids 7 then 9, walked in reverse,
        // give "9,7," and send "9,7".
        RequestCenter.shoppingCartsRemoveCartItem(deletProducts.substring(0, deletProducts.length() - 1), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A successful removal reloads the cart from the server instead of removing rows
                // locally.
                requestData();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
            }
        });
    }
///// 空购物车 的逻辑
    private void setEmptyView(boolean isLoginOverTime) {
        // With no stores, the bottom bar is hidden, delete is disabled and the empty panel is
        // shown. Its text depends on whether the empty list comes from an expired login.
        if (datas.size() == 0) {
            ll_bottom.setVisibility(View.GONE);
            tv_delete.setEnabled(false);
            ll_nodata.setVisibility(View.VISIBLE);
            if (!isLoginOverTime) {
                tv_des.setText("哎哟, 一个商品都没有, 赶紧去逛逛~");
                tv_click.setText("去逛逛");
                return;
            }
            tv_des.setText("登录信息过期");
            tv_click.setText("立即登录");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }
/// 数据的懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果要展示的fragment界面并且是初始化完成的状态  而且之前访问 没有加载
        if (isVisibleToUser && isInit && !isLoad) {
            isLoad = true;
            requestData();
        }
    }
}
