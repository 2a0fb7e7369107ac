/*
 * Shows a product's reviews as a paged list. The product id comes from the launching intent, and
 * pages of ten are requested through RequestCenter. Each response is appended to one shared list
 * that the adapter displays. Reaching the end raises pageNum and asks for the next page, and a
 * short page turns load-more off. Pull-to-refresh is disabled, so the list only grows.
 */
package com.dorvalix.ft_sort.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.CommentAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    private XRecyclerView rv_comment;
    private StateView mStateView;
    private CommentAdapter commentAdapter;
    /**
     * Collects every page received. The adapter is built on this same list, so appending and
     * notifying is enough to show new rows.
     */
    List<CommentBean.DataBean.ListBean> comments;

    private String productId;
    /**
     * The page to request, starting at 1. onLoadMore raises it before each request, and a failed
     * request lowers it again.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_comment_detail);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        comments = new ArrayList<>();
        initView();
        // The state view is attached after initView has found the list, and before initData, whose
        // first request calls showLoading on it.
        mStateView = StateView.inject(rv_comment);
        initData();
    }

    private void initData() {
        productId = getIntent().getStringExtra("productId");
        getCommentList();
    }

    private void getCommentList() {
        mStateView.showLoading();
        RequestCenter.getProductComment(productId,pageNum,10, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CommentBean commentBean = (CommentBean) responseObj;
                List<CommentBean.DataBean.ListBean> list = commentBean.getData().getList();
                CommentDetailActivity.this.comments.addAll(list);
                // The layout manager and adapter are set once on the first response; later pages
                // only notify the change, so the list keeps its scroll position.
                if (commentAdapter == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    rv_comment.setLayoutManager(layoutManager);
                    commentAdapter = new CommentAdapter(mContext, CommentDetailActivity.this.comments);
                    rv_comment.setAdapter(commentAdapter);
                }
                commentAdapter.notifyDataSetChanged();
                // Fewer than ten rows marks the last page. A full page of exactly ten leaves
                // load-more on, so one more request may still return an empty page.
                if (list.size() < 10) rv_comment.setNoMore(true);
                rv_comment.loadMoreComplete();
                // Content is shown after every successful page, replacing the loading view that
                // each request starts with.
                mStateView.showContent();
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                // A failed request leaves the loading state, ends the load-more and steps the page
                // number back, so the next load-more asks for the same page again.
                mStateView.showContent();
                rv_comment.loadMoreComplete();
                pageNum--;
            }
        });
    }

    private void initView() {
        setBackClick();
        setTitleText("商品评价");
        tv_title_right = findViewById(R.id.tv_title_right);
        // Only an icon is set on the title's right view here; this class attaches no click handler
        // to it.
        tv_title_right.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ico_comment_share,0);
        rv_comment = findViewById(R.id.rv_comment);
        rv_comment.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Pull-to-refresh is off and onRefresh is empty, so load-more is the only thing that
        // drives paging.
        rv_comment.setPullRefreshEnabled(false);
        rv_comment.setLoadingMoreEnabled(true);
        rv_comment.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so that the next page is fetched; the failure handler
                // undoes this step.
                pageNum++;
                getCommentList();
            }
        });
    }
}
