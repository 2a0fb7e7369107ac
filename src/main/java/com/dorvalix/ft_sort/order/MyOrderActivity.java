/*
 * Order list screen: a tab bar tied to a ViewPager whose adapter builds one page per order
 * channel. The page that opens first comes from a static field that start sets. A sticky int event
 * removes a row from the page shown at that moment. The back arrow and the back key go to the home
 * screen or just close, depending on an intent flag.
 */
package com.dorvalix.ft_sort.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.MyOrderPagerAdapter;
import com.dorvalix.ft_sort.model.ORDERCHANNEL;
import com.dorvalix.ft_sort.order.fragment.OrderStatusFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity {

    /**
     * The adapter builds its pages from this array in this order: all, pending payment, pending
     * receipt and completed.
     */
    private static final ORDERCHANNEL[] CHANNELS = new ORDERCHANNEL[]{ORDERCHANNEL.ALL, ORDERCHANNEL.PICK, ORDERCHANNEL.TAKE, ORDERCHANNEL.COMPLETE};
    private int pageNum = 1;
    MyOrderPagerAdapter mAdapter;
    // tab切换
    TabLayout tab_layout;
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Static, so start can set it before the activity exists. It keeps its last value for later
     * openings.
     */
    private static int currentItem;
    private boolean isReturnHome;
    private int selectPosition;

    public static void start(Context context, int currentItem) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        MyOrderActivity.currentItem = currentItem;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_my_order);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // start sets no such extra, so screens opened through start close on back instead of going
        // home.
        isReturnHome = getIntent().getBooleanExtra("isReturnHome", false);
    }

    /**
     * A sticky int event is delivered on registration as well as when posted. It removes that row
     * from the page shown now, which is taken to be an OrderStatusFragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(int position) {
        int currentItem = mViewPager.getCurrentItem();
        ((OrderStatusFragment) mAdapter.getFragments().get(currentItem)).notifyRemoveData(position);
    }

    private void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.addTab(tab_layout.newTab().setText("全部").setTag(0));
        tab_layout.addTab(tab_layout.newTab().setText("待付款").setTag(1));
        tab_layout.addTab(tab_layout.newTab().setText("待收货").setTag(2));
        tab_layout.addTab(tab_layout.newTab().setText("已完成").setTag(3));
        tab_layout.setScrollPosition(selectPosition, 0, true);
        mAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), CHANNELS);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);
        // Page 0 is the ViewPager's default, so only other indexes need to be set.
        if (currentItem != 0) {
            mViewPager.setCurrentItem(currentItem);
        }
        // The limit is higher than the four pages, so every page stays built when switching tabs.
        mViewPager.setOffscreenPageLimit(5);
        // The title's back arrow behaves the same as onBackPressed.
        findViewById(com.vallador.lib_base.R.id.ll_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReturnHome) {
                    HomeImpl.getInstance().startHomActivity1(mContext);
                } else {
                    finish();
                }
            }
        });
        setTitleText("我的订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (isReturnHome) {
            HomeImpl.getInstance().startHomActivity1(mContext);
        } else {
            finish();
        }
    }
}
