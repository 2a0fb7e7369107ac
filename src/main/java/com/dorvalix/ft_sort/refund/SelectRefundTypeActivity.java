/*
 * onCreate fixes which after-sale kinds are offered, from the order status and lock flag in the
 * intent. Each onResume fetches the order's items again, keeps those with units left to return,
 * and rebuilds mNums to match. The check state lives in each SelectRefundReasonBean (isEnable),
 * while the chosen quantities live in mNums by row index. gotoRefund joins the two when a kind is
 * tapped.
 */
package com.dorvalix.ft_sort.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.RefundProductsAdapter;
import com.dorvalix.ft_sort.adapter.SelectRefundTypeAdapter;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;

import java.util.ArrayList;

/**
 * 选择售后类型: the order's items that still have something to return, each with a check box and
 * the quantity to return, and the kinds of after-sale; a kind goes on to RefundActivity with the
 * checked items. An order not yet shipped ("30" and not locked in delivery) can only be refunded
 * without a return. The items are loaded again each time the screen shows.
 */
public class SelectRefundTypeActivity extends BaseActivity implements RefundProductsAdapter.OnNumChangeListener {

    private String orderId;
    /**
     * Order sn from the last successful load; it is null until then and is passed on unchanged.
     */
    private String sn;
    /**
     * Order status from the intent, compared with NO_SEND and copied onto each row.
     */
    private String type;
    private final ArrayList<SelectRefundReasonBean> mProducts = new ArrayList<>();
    private final ArrayList<String> mRefundTypes = new ArrayList<>();
    /**
     * The quantity to return of each row, as its stepper shows it.
     */
    private int[] mNums = new int[0];
    private RefundProductsAdapter productsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_select_refund_type);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        // "10" is added first, so it is always offered and always listed first.
        mRefundTypes.add("10");
        // For example, a status equal to NO_SEND with isLock false gives only "10"; any other
        // status, or isLock true, adds "20".
        if (!OrderConstant.OrderStatus.NO_SEND.equals(type) || getIntent().getBooleanExtra("isLock", false)) {
            mRefundTypes.add("20");
        }
        initView();
    }

    private void initView() {
        setBackClick();
        setTitleText("申请售后");
        productsAdapter = new RefundProductsAdapter(mContext, mProducts);
        productsAdapter.setOnNumChangeListener(this);
        RecyclerView rv_refund_products = findViewById(R.id.rv_refund_products);
        rv_refund_products.setLayoutManager(new LinearLayoutManager(mContext));
        rv_refund_products.setAdapter(productsAdapter);

        SelectRefundTypeAdapter typeAdapter = new SelectRefundTypeAdapter(mContext, mRefundTypes);
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mRefundTypes, the same list the type adapter shows.
                gotoRefund(mRefundTypes.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerView rv_refund_type = findViewById(R.id.rv_refund_type);
        rv_refund_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_refund_type.setAdapter(typeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from RefundActivity reloads the rows, and any
        // quantities picked earlier are reset.
        RequestCenter.orderListByOrderId(orderId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                RefundListBean.DataBean data = ((RefundListBean) responseObj).getData();
                sn = data.getSn();
                // Cleared in place because the adapter holds this list.
                mProducts.clear();
                for (RefundListBean.DataBean.OrderItemListBean item : data.getOrderItemList()) {
                    // For example, quantity 3 with returnQuantity 1 gives a row whose num is 2,
                    // while quantity 2 with returnQuantity 2 gives no row.
                    if (item.getQuantity() > item.getReturnQuantity()) {
                        SelectRefundReasonBean bean = new SelectRefundReasonBean();
                        bean.setTag(item);
                        bean.setOrderStatus(type);
                        bean.setNum(item.getQuantity() - item.getReturnQuantity());
                        mProducts.add(bean);
                    }
                }
                // Resized to the new row count so its indexes line up with mProducts.
                mNums = new int[mProducts.size()];
                // Called only to fill mNums from each row's num; the arguments are not used.
                onCheckChange(0, false);
                productsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(OkHttpException e) {
                Utils.showToast(e.getEmsg());
            }
        });
    }

    /**
     * A check makes the adapter bind every row again, each stepper showing the quantity chosen for
     * its item, which starts as all that is left of it.
     */
    @Override
    public void onCheckChange(int position, boolean isChecked) {
        // Every row goes back to its maximum, not only the row whose check changed.
        for (int i = 0; i < mNums.length; i++) {
            mNums[i] = mProducts.get(i).getNum();
        }
    }

    @Override
    public void onNumChange(int position, int num) {
        // position must index mProducts as last loaded, since mNums is rebuilt only on a reload.
        mNums[position] = num;
    }

    /**
     * RefundActivity asks to return the quantity that each checked item carries.
     */
    private void gotoRefund(String refundType) {
        ArrayList<SelectRefundReasonBean> refundList = new ArrayList<>();
        for (int i = 0; i < mProducts.size(); i++) {
            // Only rows whose isEnable is true are sent on.
            if (mProducts.get(i).isEnable()) {
                // Overwrites the item's quantity field with the chosen count, for example 2 out of
                // 3 left. The changed value stays until the next reload rebuilds the rows.
                mProducts.get(i).getTag().setQuantity(mNums[i]);
                refundList.add(mProducts.get(i));
            }
        }
        // With no row checked, shows a toast and stays on this screen.
        if (refundList.isEmpty()) {
            Utils.showToast("请选择要退款的商品");
            return;
        }
        Intent intent = new Intent(mContext, RefundActivity.class);
        intent.putParcelableArrayListExtra("refundList", refundList);
        intent.putExtra("sn", sn);
        intent.putExtra("refundtype", refundType);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
