/*
 * Confirm-order screen: it takes grouped products and a goods total from the intent built by
 * start, shows the locally stored default store and address, and asks the server for the freight
 * of the chosen area. A pay click first needs a store id, a receiver id and an area id. If the
 * freight is already known the order is submitted at once; otherwise isGotoPay is set and the
 * freight success callback submits the order. A successful submission opens PayActivity, and
 * onResume asks for the pay result when isPaying is set. An address picked on the address screen
 * arrives as a sticky EventBus event and replaces the default address.
 */
package com.dorvalix.ft_sort.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.service.impl.AddressImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.github.nukc.stateview.StateView;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.order.OrderMakeSureWrapProductsAdapter;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.FrieghtBean;
import com.dorvalix.ft_sort.model.PayResultBean;
import com.dorvalix.ft_sort.model.ResultFrieghtBean;
import com.dorvalix.ft_sort.model.order.CartBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener, UnifyPayListener {
    private TextView tv_frieght;
    private LinearLayout ll_seckill;
    private TextView tv_sum_money;
    private TextView tv_product_count;
    private TextView tv_total_money;
    private TextView tv_store_name;
    private TextView tv_store_addr;
    private TextView tv_store_phone;
    private View addr_info;
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_is_default;
    private TextView tv_addr;
    private TextView tv_goto_pay;
    private RelativeLayout rl_no_addr;
    private StateView mStateView;
    /**
     * Each entry holds a list of products; calcFreight, initView and submitData all walk this
     * two-level list, and they read the first SKU of a product.
     */
    private ArrayList<ShoppingCartsBean.DataBean> datas;
    /**
     * Kept as text and parsed with Double.valueOf whenever freight is added to it.
     */
    private String totalMoney;
    boolean isFromCart;
    private String receiveId;
    private String orderId;
    /**
     * Set when pay is clicked before the freight is known, so the freight callback submits the
     * order.
     */
    private boolean isGotoPay;
    private String storeId;
    private String areaID;
    /**
     * True only after a freight request succeeds; a failed request clears it, so the next pay
     * click asks for the freight again.
     */
    private boolean hasCalcFreight;
    /**
     * 是否在支付中，回到页面时查询支付结果
     */
    private boolean isPaying;
    private String alipayData;

    /**
     * The list travels as a Serializable extra and is read back in initData under the same key.
     */
    public static void start(Context context, ArrayList<ShoppingCartsBean.DataBean> datas, String totalMoney, boolean isFromCart) {
        Intent intent = new Intent(context, MakeSureOrderActivity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("isFromCart", isFromCart);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_make_sure_order);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        View rootView = findViewById(R.id.rl_root);
        mStateView = StateView.inject((RelativeLayout) rootView);
        // initData must run before initView, because the product adapter and the product count
        // read datas.
        initData();
        initView();
        initEvent();
        // Registering last matters: a sticky address event is delivered during register, and
        // showAddrValue writes to views that initView has only just looked up. Because it runs
        // after the default address, the picked address wins.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky and on the main thread: an address picked on the address screen is delivered here,
     * even if it was posted before this screen registered, and then replaces the default address.
     * It is taken off the bus, so a later order starts from the default address again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(ReceiveAddressBean.DataBean bean) {
        if (null != bean) {
            EventBus.getDefault().removeStickyEvent(bean);
            showAddrValue(bean);
        }
    }

    /**
     * Accepts either a picked address or the locally stored default address. The two field copies
     * must stay in step. The default badge shows only for the default address. Any non-empty
     * receiveId triggers a freight request for the new area.
     */
    private void showAddrValue(Object object) {
        if (object instanceof ReceiveAddressBean.DataBean) {
            ReceiveAddressBean.DataBean bean = (ReceiveAddressBean.DataBean) object;
            receiveId = bean.getId();
            areaID = bean.getAreaId();
            tv_phone.setText(bean.getPhone());
            tv_name.setText(bean.getConsignee());
            tv_is_default.setVisibility(bean.isDefault() ? View.VISIBLE : View.GONE);
            tv_addr.setText(bean.getAreaName() + bean.getAddress());
        } else if (object instanceof DefaultAddress) {
            DefaultAddress defaultAddress = (DefaultAddress) object;
            receiveId = defaultAddress.getId();
            areaID = defaultAddress.getAreaId();
            tv_phone.setText(defaultAddress.getPhone());
            tv_name.setText(defaultAddress.getConsignee());
            tv_is_default.setVisibility(defaultAddress.getIsDefault() ? View.VISIBLE : View.GONE);
            tv_addr.setText(defaultAddress.getAreaName() + defaultAddress.getAddress());
        }
        // Either address source hides the no-address prompt and shows the address block. An object
        // of any other type leaves receiveId and areaID as they were.
        rl_no_addr.setVisibility(View.GONE);
        addr_info.setVisibility(View.VISIBLE);
        if (!StringHelper.isNull(receiveId)) {
            calcFreight();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        datas = (ArrayList<ShoppingCartsBean.DataBean>) intent.getSerializableExtra("datas");
        totalMoney = intent.getStringExtra("totalMoney");
        isFromCart = intent.getBooleanExtra("isFromCart", false);
        DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
        storeId = defaultShop == null ? null : defaultShop.getId();
        if (StringHelper.isNull(areaID)) {
            return;
        }
        calcFreight();
    }

    /**
     * 计算运费
     */
    private void calcFreight() {
        // One request item is made per product across all groups. For example, groups holding 3
        // and 1 products give 4 items. Price and quantity are sent as text, and the SKU id is
        // taken from the first SKU, so each product needs a non-empty SKU list.
        FrieghtBean frieghtBean = new FrieghtBean();
        ArrayList<FrieghtBean.FrieghtProductBean> frieghtProductBeans = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            List<ProductDetailBean.DataBean> productsBeans = datas.get(i).getProducts();
            for (int j = 0; j < productsBeans.size(); j++) {
                FrieghtBean.FrieghtProductBean frieghtProductBean = new FrieghtBean.FrieghtProductBean();
                ProductDetailBean.DataBean goodsBean = productsBeans.get(j);
                frieghtProductBean.setPrice(goodsBean.getPrice() + "");
                frieghtProductBean.setQuantity(goodsBean.getQuantity() + "");
                List<ProductDetailBean.DataBean.SkusBean> skusBeans = goodsBean.getSkus();
                frieghtProductBean.setSkuId(skusBeans.get(0).getId());
                frieghtProductBeans.add(frieghtProductBean);
            }
        }
        frieghtBean.setOrderItems(frieghtProductBeans);
        frieghtBean.setShippingMethod(OrderConstant.ShippingMethod.DELIVER_SEND);
        // The freight depends on the delivery area, so a new address means a new request through
        // showAddrValue.
        frieghtBean.setAreaId(areaID);
        RequestCenter.calculateFreightv2(frieghtBean, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ResultFrieghtBean bean = (ResultFrieghtBean) responseObj;
                hasCalcFreight = true;
                tv_frieght.setText("￥" + bean.getData());
                String multipleTemp = bean.getData() + "";
                if (!StringHelper.isNull(multipleTemp)) {
                    // Both values are parsed as doubles and added before being turned back into
                    // text. A total of "20.5" and a freight of 6 shows "26.5".
                    tv_sum_money.setText(Double.valueOf(totalMoney) + Double.valueOf(multipleTemp) + "");
                }
                // Set by a pay click that arrived before freight was known, so the order is
                // submitted automatically once freight returns, once.
                if (isGotoPay) {
                    isGotoPay = false;
                    submitData();
                }
            }

            @Override
            public void onFailure(OkHttpException event) {
                // Both flags are cleared, so a failed freight request never leads to a later
                // automatic submission.
                hasCalcFreight = false;
                isGotoPay = false;
                Utils.showToast(event.getEmsg());
            }
        });
    }

    private void initEvent() {
        rl_no_addr.setOnClickListener(this);
        tv_goto_pay.setOnClickListener(this);
        addr_info.setOnClickListener(this);
        // Results from the pay plugin come back to this activity through onResult.
        UnifyPayPlugin.getInstance(this).setListener(this);
    }

    private void initView() {
        setBackClick();
        setTitleText("确认订单");
        tv_frieght = findViewById(R.id.tv_frieght);
        ll_seckill = findViewById(R.id.ll_seckill);
        tv_sum_money = findViewById(R.id.tv_sum_money);
        tv_product_count = findViewById(R.id.tv_product_count);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_store_addr = findViewById(R.id.tv_store_addr);
        tv_store_phone = findViewById(R.id.tv_store_phone);
        addr_info = findViewById(R.id.addr_info);
        tv_phone = findViewById(R.id.tv_phone);
        tv_name = findViewById(R.id.tv_name);
        tv_is_default = findViewById(R.id.tv_is_default);
        tv_addr = findViewById(R.id.tv_addr);
        tv_goto_pay = findViewById(R.id.tv_goto_pay);
        rl_no_addr = findViewById(R.id.rl_no_addr);

        OrderMakeSureWrapProductsAdapter orderMakeSureGoodsAdapter = new OrderMakeSureWrapProductsAdapter(mContext, datas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        RecyclerView rv_products = findViewById(R.id.rv_products);
        rv_products.setLayoutManager(linearLayoutManager);
        rv_products.setAdapter(orderMakeSureGoodsAdapter);
        rv_products.setNestedScrollingEnabled(false);
        // 默认地址：从本地数据库取地址数据并显示
        DefaultAddress defaultAddress = DatabaseHelp.getDefaultAddress();
        if (null != defaultAddress) {
            // Showing the stored default address can already start a freight request, because it
            // sets receiveId and areaID.
            showAddrValue(defaultAddress);
        }
        DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
        if (null != defaultShop) {
            tv_store_name.setText(defaultShop.getName());
            tv_store_addr.setText(defaultShop.getAddress());
            tv_store_phone.setText(defaultShop.getPhone());
        } else {
            // With no stored store, storeId stays null from initData, so every pay click stops at
            // the store check.
            Utils.showToast("获取默认门店数据失败");
        }
        // 商品数量统计
        int productCount = 0;
        for (int i = 0; i < datas.size(); i++) {
            List<ProductDetailBean.DataBean> wrapProductCollection = datas.get(i).getProducts();
            for (int j = 0; j < wrapProductCollection.size(); j++) {
                ProductDetailBean.DataBean productCollection = datas.get(i).getProducts().get(j);
                productCount += productCollection.getQuantity();
            }
        }
        tv_product_count.setText("共计 " + productCount + " 件商品");
        // Shows the goods total before any freight is added.
        tv_total_money.setText("" + totalMoney);
        // The freight label is read at this point; only non-empty text is parsed and added into
        // totalMoney.
        String freightTemp = tv_frieght.getText().toString();
        if (!StringHelper.isNull(freightTemp)) {
            totalMoney = Double.valueOf(totalMoney) + Double.valueOf(freightTemp) + "";
        }
        tv_sum_money.setText("" + totalMoney);
        ll_seckill.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both the empty prompt and the filled address block open the address picker. A chosen
        // ReceiveAddressBean.DataBean posted as a sticky event reaches receiveMessage.
        if (v.getId() == R.id.rl_no_addr || v.getId() == R.id.addr_info) {
            AddressImpl.getInstance().startAddressActivity(mContext);
        } else if (v.getId() == R.id.tv_goto_pay) {
            // The checks run in this order, and the first one that fails shows its toast and ends
            // the click.
            if (StringHelper.isNull(storeId)) {
                Utils.showToast("获取门店数据错误");
                return;
            }
            if (StringHelper.isNull(receiveId)) {
                Utils.showToast("获取地址数据错误");
                return;
            }
            if (StringHelper.isNull(areaID)) {
                Utils.showToast("请先选择收货地址");
                return;
            }
            // When no freight is known yet, the click is remembered and the freight is requested.
            // The freight callback then calls submitData.
            if (hasCalcFreight) {
                submitData();
            } else {
                isGotoPay = true;
                calcFreight();
            }
        }
    }

    /**
     * 生成订单
     */
    private void submitData() {
        // The request takes one of two forms. A direct purchase sends a single order item. A cart
        // purchase sends a list of cart items.
        CartBean cartBean = new CartBean();
        if (!isFromCart) {
            CartBean.OrderBean orderBean = new CartBean.OrderBean();
            // A direct purchase uses only the first product of the first group and the price of
            // its first SKU.
            ProductDetailBean.DataBean goodsBean = datas.get(0).getProducts().get(0);
            List<ProductDetailBean.DataBean.SkusBean> skusBeans = goodsBean.getSkus();
            ProductDetailBean.DataBean.SkusBean skusBean = skusBeans.get(0);
            orderBean.setPrice(skusBean.getPrice());
            orderBean.setQuantity(goodsBean.getQuantity());
            orderBean.setSkuId(skusBean.getId());
            cartBean.setOrderItem(orderBean);
        } else {
            ArrayList<CartBean.OrderBean> cartItems = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                List<ProductDetailBean.DataBean> wrapProductCollection = datas.get(i).getProducts();
                for (int j = 0; j < wrapProductCollection.size(); j++) {
                    CartBean.OrderBean orderBean = new CartBean.OrderBean();
                    ProductDetailBean.DataBean productCollection = wrapProductCollection.get(j);
                    // A single product with a sale-limit map stops the whole submission with a
                    // toast. No request is sent and the loading view is never shown.
                    if (null != productCollection.getSaleLimitMap()) {
                        Utils.showToast("限购商品只能单独购买");
                        return;
                    } else {
                        List<ProductDetailBean.DataBean.SkusBean> skusBeans = productCollection.getSkus();
                        ProductDetailBean.DataBean.SkusBean skusBean = skusBeans.get(0);
                        orderBean.setPrice(skusBean.getPrice());
                        orderBean.setQuantity(productCollection.getQuantity());
                        orderBean.setSkuId(skusBean.getId());
                        orderBean.setCartItemId(productCollection.getCartItemId());
                    }
                    cartItems.add(orderBean);
                }
            }
            cartBean.setCartItems(cartItems);
        }
        SharedPreferences sharedPreferences = SharedPreferencesHelper.getSharedPreferences();
        // The member id comes from shared preferences and is an empty string when none is stored.
        String memberId = sharedPreferences.getString("memberId", "");

        cartBean.setStoreId(storeId);
        cartBean.setMemberId(memberId);
        cartBean.setShippingMethod(OrderConstant.ShippingMethod.DELIVER_SEND);
        cartBean.setReceiverId(receiveId);

        // The loading view stays up until one of the two callbacks puts the content back.
        mStateView.showLoading();
        RequestCenter.postGenerateOrder(cartBean, "10", new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A sticky String event, so a String subscriber that registers later still
                // receives it.
                EventBus.getDefault().postSticky("notLoad");
                OrderResultBean orderResultBean = (OrderResultBean) responseObj;
                OrderResultBean.DataBean bean = orderResultBean.getData();
                // orderId is kept so that onResume can ask for the pay result of this order.
                orderId = bean.getOrderId();
                mStateView.showContent();
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("isFromCart", isFromCart);
                startActivity(intent);
            }

            @Override
            public void onFailure(OkHttpException event) {
                mStateView.showContent();
                Utils.showToast(event.getEmsg());
                // Clears any pending automatic pay, so a failed order is not submitted again
                // without a new click.
                isGotoPay = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");
        // A returning activity that sets no result intent is ignored.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String pay_result = bundle.getString("pay_result");
        String resultInfo = "";
        // The result word is compared without regard to case. Any word other than success, fail or
        // cancel leaves the message empty.
        if (pay_result.equalsIgnoreCase("success")) {
            resultInfo = "云闪付支付成功";
        } else if (pay_result.equalsIgnoreCase("fail")) {
            resultInfo = "云闪付支付失败！";
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            resultInfo = "用户取消了云闪付支付";
        }

        Toast.makeText(this, resultInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        // Called by the pay plugin set up in initEvent. The code and info are joined with no
        // separator in the toast.
        Log.d("MakeSureOrderActivity", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
        Utils.showToast(resultCode + resultInfo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one return to the screen triggers one query.
        if (isPaying) {
            isPaying = false;
            mStateView.showLoading();
            RequestCenter.getSeeOrderPayResult(orderId, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    mStateView.showContent();
                    PayResultBean templateBean = (PayResultBean) responseObj;
                    PayResultBean.DataBean data = templateBean.getData();
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    // The pay result and alipayData are both handed to the result screen.
                    intent.putExtra("data",data);
                    intent.putExtra("alipayData",alipayData);
                    startActivity(intent);
                }

                @Override
                public void onFailure(OkHttpException event) {
                    Utils.showToast(event.getEmsg());
                    mStateView.showContent();
                }
            });
        }
    }
    /**
     * Opens the route-based web screen, passing the address in the "url" extra.
     */
    private void gotoWebView(final String url) {
        ARouter.getInstance().build("/webview/web_activity")
                .withString("url",url).navigation();
    }
}
