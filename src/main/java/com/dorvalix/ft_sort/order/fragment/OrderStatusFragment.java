/*
 * Shows the orders in one status as a paged list on one pager page. It loads more on pull-up and
 * reloads on pull-down or on a RefreshBean aimed at its pager position. getData asks
 * RequestCenter.getOrderList for page pageNum and appends the reply to mSortDatas; the adapter is
 * built on that list once and is only notified after that. pageNum and isRefresh are shared by the
 * loading listener, the event handler and the reply callbacks. getmSortDatas exposes the list and
 * notifyRemoveData shrinks it, and both work on the same list the adapter shows.
 */
package com.dorvalix.ft_sort.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.dorvalix.ft_sort.adapter.order.OrderStatusAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends Fragment {
    private String orderStatus;
    /**
     * Pager slot of this fragment. It filters RefreshBean events and is passed to the adapter and
     * to the detail screen.
     */
    private int viewPagePosition;
    private Context mContext;
    View empty_view;
    private XRecyclerView mRecyclerView;
    private XRecyclerView mRecyclerViewLeft;
    /**
     * Rows the adapter shows, changed in place. After an empty first page it holds a single
     * placeholder row.
     */
    private ArrayList<OrderListBean.DataBean.ListBean> mSortDatas = new ArrayList<>();
    private OrderStatusAdapter orderStatusAdapter;
    private int pageNum = 1;
    private boolean isRefresh;
    private StateView mStateView;
    private TextView tv_des;
    TextView tv_nodata;

    /**
     * Returns the live list itself, so a change made through it alters the adapter's data, but
     * nothing notifies the adapter of that change.
     */
    public ArrayList<OrderListBean.DataBean.ListBean> getmSortDatas() {
        return mSortDatas;
    }

    /**
     * Builds a fragment for one order status and pager slot, which onCreate reads back from the
     * arguments.
     */
    public static OrderStatusFragment newInstance(String orderStatus, int viewPagePosition) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        // Both are kept in the arguments bundle, so a fragment recreated by the system has them
        // again.
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        bundle.putInt("viewPagePosition", viewPagePosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        orderStatus = getArguments().getString("orderStatus");
        // If no position was stored, getInt returns its default of 0.
        viewPagePosition = getArguments().getInt("viewPagePosition");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_sale_layout, null);
        initView(view);
        mStateView = StateView.inject(mRecyclerView);
        empty_view = View.inflate(mContext, R.layout.common_base_empty, null);
        // Registered here and unregistered in onDestroy, so events still arrive while the fragment
        // is not started.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBean refreshBean) {
        // Only the page whose viewPagePosition equals the event's position reloads. For example,
        // an event for position 2 leaves the fragments at positions 0 and 1 untouched.
        if (refreshBean != null && viewPagePosition == refreshBean.getReFreshPosition()) {
            // A non-empty list means a reply has already arrived, and each callback that adds rows
            // also creates the adapter, so the adapter exists here.
            if (mSortDatas != null && mSortDatas.size() > 0) {
                mSortDatas.clear();
                orderStatusAdapter.notifyDataSetChanged();
            }
            pageNum = 1;
            getData();
        }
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
            // Pull-down starts over from page 1 with an empty list, and isRefresh lets the reply
            // stop the spinner.
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                mSortDatas.clear();
                // the adapter is only created once the first page has arrived
                if (orderStatusAdapter != null) {
                    orderStatusAdapter.notifyDataSetChanged();
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before asking; onFailure lowers it again if this load fails.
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
     * Each call shows the loading state and asks for page pageNum of this status. The callbacks
     * append rows, handle the placeholder and end whichever spinner is running.
     */
    private void getData() {
        mStateView.showLoading();
        RequestCenter.getOrderList(orderStatus, pageNum, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                List<OrderListBean.DataBean.ListBean> data = ((OrderListBean) responseObj).getData().getList();
                mSortDatas.addAll(data);
                mStateView.showContent();
                // Worked case: page 1 comes back with 0 rows, so the list is still empty after
                // addAll, and one ORDER_NODATA_TYPE row is added so the adapter has a row to show.
                if (pageNum == 1 && data.size() == 0) {
                    OrderListBean.DataBean.ListBean listBean = new OrderListBean.DataBean.ListBean();
                    listBean.setType(OrderStatusAdapter.ORDER_NODATA_TYPE);
                    mSortDatas.add(listBean);
                }
                if (orderStatusAdapter == null) {
                    // The adapter is created only once, on the first reply, over the same list,
                    // and later replies just notify it.
                    orderStatusAdapter = new OrderStatusAdapter(mContext, mSortDatas, viewPagePosition);
                    mRecyclerView.setAdapter(orderStatusAdapter);
                }
                // A short page is read as the last one. For example, 4 rows turns load-more off,
                // while 10 leaves it on.
                if (data.size() < 10) {
                    mRecyclerView.setNoMore(true);
                }
                orderStatusAdapter.notifyDataSetChanged();
                mRecyclerView.loadMoreComplete();
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                    isRefresh = false;
                }

                orderStatusAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        // position - 1 maps the click position back to the list index. A tap on
                        // the placeholder row returns before the detail screen is started.
                        OrderListBean.DataBean.ListBean listBean = mSortDatas.get(position - 1);
                        if (listBean.getType() == OrderStatusAdapter.ORDER_NODATA_TYPE) {
                            return;
                        }
                        intent.putExtra("orderId", listBean.getId());
                        intent.putExtra("position", viewPagePosition);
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
                // Only when nothing is on screen yet does a failure add a placeholder, and that
                // placeholder carries the error text.
                if (pageNum == 1 && mSortDatas.size() == 0) {
                    OrderListBean.DataBean.ListBean listBean = new OrderListBean.DataBean.ListBean();
                    listBean.setType(OrderStatusAdapter.ORDER_NODATA_TYPE);
                    listBean.setErrorMsg(reasonObj.getEmsg());
                    mSortDatas.add(listBean);
                    if (orderStatusAdapter == null) {
                        orderStatusAdapter = new OrderStatusAdapter(mContext, mSortDatas, viewPagePosition);
                        mRecyclerView.setAdapter(orderStatusAdapter);
                    }
                    orderStatusAdapter.notifyDataSetChanged();
                }
                // The spinner stops, and a failed page is asked for again by the next load-more.
                mRecyclerView.loadMoreComplete();
                // A failed refresh only stops its spinner, since pageNum is already 1.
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the row at this list index and animates its removal. The index must lie within
     * mSortDatas, and a reply must already have created the adapter.
     */
    public void notifyRemoveData(int position) {
        mSortDatas.remove(position);
        orderStatusAdapter.notifyItemRemoved(position);
    }
}
