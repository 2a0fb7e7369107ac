/*
 * Shows the user's refunds in two tabbed pages, in progress and application records, under the
 * title "Refunds/After-sales". onCreate sets a white status bar and the layout, then initView
 * links the tabs to a ViewPager whose pages the pager adapter builds from CHANNELS.
 */
package com.dorvalix.ft_sort.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.MyRefundOrderListPagerAdapter;
import com.dorvalix.ft_sort.model.ORDERLISTCHANNEL;

public class RefundListActivity extends BaseActivity {


    /**
     * Page order for the pager adapter: DOING first, then APPLYLOG, matching the order of the two
     * tabs added in initView.
     */
    private static final ORDERLISTCHANNEL[] CHANNELS = new ORDERLISTCHANNEL[]{
            ORDERLISTCHANNEL.DOING, ORDERLISTCHANNEL.APPLYLOG
    };
    TabLayout tab_layout;
    private ViewPager mViewPager;

    /**
     * Opens this screen with no extras.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, RefundListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_refund_list);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initView();
    }

    private void initView() {
        setBackClick();
        setTitleText("退款/售后");
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        TabLayout.Tab tab1 = tab_layout.newTab().setText("处理中").setTag(0);
        tab_layout.addTab(tab1);
        TabLayout.Tab tab2 = tab_layout.newTab().setText("申请记录").setTag(1);
        tab_layout.addTab(tab2);
        MyRefundOrderListPagerAdapter adapter = new MyRefundOrderListPagerAdapter(getSupportFragmentManager(), CHANNELS);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager refills the tab strip from the adapter's pages and keeps tab taps and
        // page swipes in step.
        tab_layout.setupWithViewPager(mViewPager);
    }
}
