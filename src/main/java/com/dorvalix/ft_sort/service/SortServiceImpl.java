/*
 * Exposes this module's screens to other modules through the SortService interface, registered
 * with ARouter at the "/sort/sort_service" route. Each method only forwards its arguments to the
 * target screen's static start method or to the fragment's newInstance factory. This lets a caller
 * reach these screens while holding only the interface.
 */
package com.dorvalix.ft_sort.service;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.service.SortService;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.SortFragment;
import com.dorvalix.ft_sort.order.MakeSureOrderActivity;
import com.dorvalix.ft_sort.order.MyOrderActivity;
import com.dorvalix.ft_sort.refund.RefundListActivity;
import com.dorvalix.ft_sort.search.ProductSeacherLogActivity;
import com.dorvalix.ft_sort.search.ProductSearchActivity;

import java.util.ArrayList;

@Route(path = "/sort/sort_service")
public class SortServiceImpl implements SortService {
    @Override
    public void init(Context context) {
        // init only logs; it prepares no state for the other calls.
        Log.i(SortServiceImpl.class.getSimpleName(),"init()");
    }

    @Override
    public Fragment getSortFragment() {
        return SortFragment.newInstance();
    }

    @Override
    public void gotoMyOrder(Context context, int type) {
        MyOrderActivity.start(context,type);
    }

    @Override
    public void gotoMakeSureOrder(Context context, ArrayList<ShoppingCartsBean.DataBean> list, String totalMoney, boolean isShopCart) {
        MakeSureOrderActivity.start(context,list,totalMoney,isShopCart);
    }

    @Override
    public void gotoProductDetail(Context context, String productId) {
        ProductDetailActivity.start(context,productId);
    }

    @Override
    public void gotoRefundList(Context context) {
        RefundListActivity.start(context);
    }

    /**
     * Starts the results screen without a "keyWords" extra.
     */
    @Override
    public void gotoProductSearch(Context context) {
        ProductSearchActivity.start(context);
    }

    /**
     * Opens the history screen, from which searches reach the results screen with a keyword.
     */
    @Override
    public void gotoProductSearchLog(Context context) {
        ProductSeacherLogActivity.start(context);
    }

    /**
     * Overload that also forwards a start time to the detail screen.
     */
    @Override
    public void gotoProductDetail(Context context, String productId, String startTime) {
        ProductDetailActivity.start(context,productId,startTime);
    }
}
