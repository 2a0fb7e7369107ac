/*
 * Pages refund orders in a ViewPager, with one tab per ORDERLISTCHANNEL entry titled by the
 * entry's key. Unlike the order pager, it keeps no fragment list and creates an
 * OrderRefundListFragment inside getItem.
 */
package com.dorvalix.ft_sort.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.model.ORDERLISTCHANNEL;
import com.dorvalix.ft_sort.order.fragment.OrderRefundListFragment;

public class MyRefundOrderListPagerAdapter extends FragmentPagerAdapter {

    private ORDERLISTCHANNEL mList[];
    public MyRefundOrderListPagerAdapter(FragmentManager fm,ORDERLISTCHANNEL mList[]) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Value 1 builds the DOINF list with index 0, and value 2 builds the LOG list with index
        // 1. Any other value returns null.
        switch (mList[position].getValue()) {
            case 1:
                fragment = OrderRefundListFragment.newInstance(OrderConstant.OrderRefundListStatus.DOINF, 0);
                break;
            case 2:
                fragment = OrderRefundListFragment.newInstance(OrderConstant.OrderRefundListStatus.LOG, 1);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList[position].getKey();
    }
}
