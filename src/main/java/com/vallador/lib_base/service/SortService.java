package com.vallador.lib_base.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vallador.lib_base.bean.ShoppingCartsBean;

import java.util.ArrayList;

/**
 * Provider for the sort page fragment and navigation into search, orders, refunds, order
 * confirmation and product detail; product detail has overloads with and without a start time.
 */
public interface SortService extends IProvider {
    Fragment getSortFragment();

    void gotoProductSearch(Context context);

    void gotoMyOrder(Context context, int orderStatus);

    void gotoRefundList(Context context);

    void gotoMakeSureOrder(Context context, ArrayList<ShoppingCartsBean.DataBean> datas, String totalMoney, boolean isFromCart);
    void gotoProductSearchLog(Context context) ;
    void gotoProductDetail(Context context, String productId, String startTime);

    void gotoProductDetail(Context context, String productId);
}
