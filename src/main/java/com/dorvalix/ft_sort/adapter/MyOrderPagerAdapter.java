/*
 * Pages order lists by status in a ViewPager, with one tab per ORDERCHANNEL entry and the tab
 * titles taken from each entry's key. The constructor creates all four OrderStatusFragments up
 * front, each with a status code and an index. getFragments exposes that list so callers can reach
 * the same instances the pager shows. getItem picks a fragment by the channel's value, not by the
 * tab position, so tab order follows the array.
 */
package com.dorvalix.ft_sort.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorvalix.ft_sort.model.ORDERCHANNEL;
import com.dorvalix.ft_sort.order.fragment.OrderStatusFragment;

import java.util.ArrayList;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    private ORDERCHANNEL mList[];
    private ArrayList<OrderStatusFragment> fragments = new ArrayList<>();

    public ArrayList<OrderStatusFragment> getFragments() {
        return fragments;
    }

    public MyOrderPagerAdapter(FragmentManager fm, ORDERCHANNEL mList[]) {
        super(fm);
        this.mList = mList;
        // Fragments are created eagerly in a fixed order, and getItem relies on that order: index
        // 0 is ALL, 1 PICK, 2 TAKE and 3 COMPLETE.
        fragments.add(OrderStatusFragment.newInstance("10", 0));
        fragments.add(OrderStatusFragment.newInstance("15", 1));
        fragments.add(OrderStatusFragment.newInstance("12", 2));
        fragments.add(OrderStatusFragment.newInstance("13", 3));
    }

    @Override
    public int getCount() {
        // A null channel array gives zero pages, not a crash.
        return mList == null ? 0 : mList.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A channel value matching none of the four IDs leaves the fragment null.
        switch (mList[position].getValue()) {
            case ORDERCHANNEL.ALL_ID:
                fragment = fragments.get(0);
                break;
            case ORDERCHANNEL.PICK_ID:
                fragment = fragments.get(1);
                break;
            case ORDERCHANNEL.TAKE_ID:
                fragment = fragments.get(2);
                break;
            case ORDERCHANNEL.COMPLETE_ID:
                fragment = fragments.get(3);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList[position].getKey();
    }
}
