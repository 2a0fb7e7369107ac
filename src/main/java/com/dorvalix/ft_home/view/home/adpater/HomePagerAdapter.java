/*
 * Supplies the home screen's pager with four fragments taken from service singletons, and chooses
 * the fragment for each page from the value of the channel at that position. The constructor fills
 * the fragment list once, in a fixed order. getItem maps channel values 1 to 4 onto list indexes 0
 * to 3, so the channel array decides both how many pages there are and their order.
 */
package com.dorvalix.ft_home.view.home.adpater;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallador.lib_base.service.impl.CartImpl;
import com.vallador.lib_base.service.impl.IndexImpl;
import com.vallador.lib_base.service.impl.MyImpl;
import com.vallador.lib_base.service.impl.SortImpl;
import com.dorvalix.ft_home.model.CHANNEL;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private CHANNEL[] mList;
    ArrayList<Fragment> list = new ArrayList<>();

    public ArrayList<Fragment> getList() {
        return list;
    }

    public HomePagerAdapter(FragmentManager fm, CHANNEL[] mList) {
        super(fm);
        this.mList = mList;
        list.add(IndexImpl.getInstance().getIndexFragment());
        list.add(SortImpl.getInstance().getSortFragment());
        list.add(CartImpl.getInstance().getCartFragment());
        list.add(MyImpl.getInstance().getMyFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Example: if the entry at position 0 has value 3, page 0 shows the fragment at index 2.
        // Any value outside 1..4 takes the default branch.
        int channel_id = mList[position].getValue();
        switch (channel_id) {
            case 1:
                return list.get(0);
            case 2:
                return list.get(1);
            case 3:
                return list.get(2);
            case 4:
                return list.get(3);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // A null channel array gives an empty pager instead of failing.
        return mList == null ? 0 : mList.length;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
