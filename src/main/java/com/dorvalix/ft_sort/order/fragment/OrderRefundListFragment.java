/*
 * Shows one type of refund records as a paged list that grows on pull-up and reloads on pull-down
 * or when a RefreshBean event arrives. Every load goes through getData, which asks
 * RequestCenter.refundList for page pageNum and appends the reply to mSortDatas. The adapter is
 * built on that list once and is only notified about changes after that. pageNum and isRefresh are
 * shared by the loading listener, the event handler and the reply callbacks, so a reload resets
 * the page and clears the list before it asks again. Tapping a row opens the refund detail screen.
 */
package com.dorvalix.ft_sort.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.order.OrderRefundListAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.refund.RefundPostSaleListBean;
import com.dorvalix.ft_sort.refund.RefundDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRefundListFragment extends Fragment {
    private String type;
    private Context mContext;
    View empty_view;
    private XRecyclerView mRecyclerView;
    private XRecyclerView mRecyclerViewLeft;
    /**
     * Rows the adapter shows. The adapter holds this same list, so it is cleared and appended in
     * place rather than replaced. After an empty first page it holds a single placeholder row.
     */
    private ArrayList<RefundPostSaleListBean.DataBean.ListBean> mSortDatas=new ArrayList<>();
    private OrderRefundListAdapter orderRefundListAdapter;
    /**
     * Page to ask for next. It is 1 after a refresh or an event, rises on load-more, and drops
     * back when that load fails.
     */
    private int pageNum = 1;
    /**
     * Set on pull-down so that the reply, good or failed, knows to stop the refresh spinner; the
     * reply clears it again.
     */
    private boolean isRefresh;
    private StateView mStateView;
    /**
     * Builds a fragment for one refund type, which onCreate reads back from the arguments.
     */
    public static Fragment newInstance(String type, int position) {
        OrderRefundListFragment fragment = new OrderRefundListFragment();
        // The type is kept in the arguments bundle, so a fragment recreated by the system has it
        // again.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments() is null unless arguments were set, as newInstance does, and without them
        // this line throws.
        type = getArguments().getString("type");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_refund_list_layout, null);
        initView(view);
        // StateView is attached to the list so that getData can switch between a loading indicator
        // and the list content.
        mStateView = StateView.inject(mRecyclerView);
        empty_view = View.inflate(mContext, R.layout.common_base_empty, null);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setEmptyView(empty_view);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                mSortDatas.clear();
                // the adapter is only created once the first page has arrived
                if (orderRefundListAdapter != null) {
                    orderRefundListAdapter.notifyDataSetChanged();
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request and is rolled back if the request
                // fails.
                pageNum++;
                getData();
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    /**
     * Each call shows the loading state and asks for page pageNum of this type. The reply lands in
     * one of the two callbacks below, which append rows, handle the placeholder and end whichever
     * spinner is running.
     */
    private void getData() {
        mStateView.showLoading();
        RequestCenter.refundList(pageNum,type,new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                List<RefundPostSaleListBean.DataBean.ListBean> data=((RefundPostSaleListBean)responseObj).getData().getList();
                mSortDatas.addAll(data);
                mStateView.showContent();
                // Worked case: page 1 comes back with 0 rows, so the list is still empty after
                // addAll, and one row of type ORDER_NODATA_TYPE is added for the adapter to show
                // as the empty state.
                if (pageNum==1&&data.size()==0){
                    RefundPostSaleListBean.DataBean.ListBean listBean=new RefundPostSaleListBean.DataBean.ListBean();
                    listBean.setType(OrderRefundListAdapter.ORDER_NODATA_TYPE);
                    mSortDatas.add(listBean);
                }
                if (orderRefundListAdapter==null){
                    orderRefundListAdapter = new OrderRefundListAdapter(mContext, mSortDatas);
                    mRecyclerView.setAdapter(orderRefundListAdapter);
                }
                // A short page is read as the last one. For example, 7 rows turns load-more off,
                // while exactly 10 keeps it on and the next pull-up asks for the following page.
                if (data.size()<10){
                    mRecyclerView.setNoMore(true);
                }
                orderRefundListAdapter.notifyDataSetChanged();
                mRecyclerView.loadMoreComplete();
                // The refresh spinner is stopped once a refresh has its reply, as on failure.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                    isRefresh = false;
                }

                // The listener is set again on every reply, and each new one replaces the last.
                orderRefundListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Intent intent=new Intent(mContext, RefundDetailActivity.class);
                        // The click position is taken as one more than the list index, so position
                        // 1 reads the first row.
                        intent.putExtra("orderId",mSortDatas.get(position-1).getId());
                        intent.putExtra("sn",mSortDatas.get(position-1).getOrderSn());
                        intent.putExtra("detailType","applyId");
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
                mStateView.showContent();
                // An error placeholder is shown only when nothing is on screen yet. A failed later
                // page leaves the rows already loaded in place.
                if (pageNum==1&&mSortDatas.size()==0){
                    RefundPostSaleListBean.DataBean.ListBean listBean=new RefundPostSaleListBean.DataBean.ListBean();
                    listBean.setType(OrderRefundListAdapter.ORDER_NODATA_TYPE);
                    listBean.setErrorMsg(reasonObj.getEmsg());
                    mSortDatas.add(listBean);
                    if (orderRefundListAdapter==null){
                        orderRefundListAdapter = new OrderRefundListAdapter(mContext, mSortDatas);
                        mRecyclerView.setAdapter(orderRefundListAdapter);
                    }
                    orderRefundListAdapter.notifyDataSetChanged();
                }
                mRecyclerView.loadMoreComplete();
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                    isRefresh = false;
                } else if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so RefreshBean events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null RefreshBean reloads from page 1, on the main thread because it touches the
     * adapter. The list is cleared first so the reply is not appended after old rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBean refreshBean) {
        if (refreshBean != null) {
            // A non-empty list means a reply has already arrived, and every callback that adds
            // rows also creates the adapter, so the adapter is not null here.
            if (mSortDatas!=null&&mSortDatas.size()>0){
                mSortDatas.clear();
                orderRefundListAdapter.notifyDataSetChanged();
            }
            pageNum = 1;
            getData();
        }
    }
}
