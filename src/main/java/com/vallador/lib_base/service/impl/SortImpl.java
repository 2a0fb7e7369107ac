package com.vallador.lib_base.service.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.service.SortService;

import java.util.ArrayList;

/**
 * Facade that forwards goods, order, refund and search calls to the sort module's SortService.
 */
public class SortImpl {
    private static SortImpl mSortImpl;
    @Autowired()
    protected SortService mSortService;

    /**
     * Double-checked lazy creation; the second null check inside the lock stops a racing thread
     * from building a second instance.
     */
    public static SortImpl getInstance(){
        if (mSortImpl == null) {//第一次判断
            //双重锁定----------------双重检查锁定
            synchronized (SortImpl.class) {//锁定代码块
                if (mSortImpl == null) {//第二次判断
                    mSortImpl = new SortImpl();
                }
            }
        }
        return mSortImpl;
    }

    private SortImpl() {
        // Injection happens once, in the private constructor, so every forwarding method depends
        // on it having found the service.
        ARouter.getInstance().inject(this);     //初始化
    }

    /**
     * 商品在售区域
     * @return
     */
    public Fragment getSortFragment() {
        return mSortService.getSortFragment();
    }

    /**
     * 我的订单
     * @param context
     * @param position
     */
    public void gotoMyOrder(Context context, int position){
        mSortService.gotoMyOrder(context , position);
    }
    /**
     * 订单确认
     */
    public void gotoMakeSureOrder(Context context , ArrayList<ShoppingCartsBean.DataBean> items, String totalMoney,boolean isFromCart){
        // The items list and totalMoney pass through unchanged; this class does no checks on them.
        mSortService.gotoMakeSureOrder(context,items,totalMoney,isFromCart);
    }

    /**
     * 商品详情
     * @param context
     * @param goods_id 商品编号
     */
    public void gotoProductDetail(Context context, String goods_id) {
        mSortService.gotoProductDetail(context,goods_id);
    }

    /**
     * 退货退款
     */
    public void gotoRefundList(Context context){
        mSortService.gotoRefundList(context);
    }
    /**
     * 搜索商品
     * @param context
     */
    public void gotoProductSearch(Context context) {
        mSortService.gotoProductSearch(context);
    }

    /**
     * 搜索记录
     * @param context
     */
    public void gotoProductSearchLog(Context context) {
        mSortService.gotoProductSearchLog(context);
    }

    /**
     * Overload taking a product id and a start time; it is told apart from the two-argument
     * form only by parameter count.
     */
    public void gotoProductDetail(Context context, String productId, String startTime) {
        mSortService.gotoProductDetail(context,productId,startTime);
    }
}
