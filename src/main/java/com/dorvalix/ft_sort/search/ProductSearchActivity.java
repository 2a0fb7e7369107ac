/*
 * Shows paged product search results in a two-column grid for the keyword in the search box. A
 * keyword passed in the "keyWords" extra starts page 1 at once. Pressing Enter restarts from page
 * 1 with the box's current text, and scrolling to the end asks for the next page. Each page's
 * items are appended to mSearchDatas, which the adapter reads, while a StateView over the list
 * switches between loading, empty and content. pageNum is shared by these three entry points and
 * by the failure handler, which rolls it back.
 */
package com.dorvalix.ft_sort.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.utils.RecyclerViewItemLeftDecorator;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.search.SearchProductAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.SortProductListBean;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_search;
    /**
     * Accumulated results of every loaded page, in order; the adapter is built on this same list,
     * so it is cleared and appended in place.
     */
    private List<ProductDetailBean.DataBean> mSearchDatas = new ArrayList<>();
    private SearchProductAdapter searchProductAdapter;
    /**
     * Page number of the request in flight or last made, counted from 1.
     */
    private int pageNum;
    private StateView mStateView;

    public static void start(Context context) {
        Intent starter = new Intent(context, ProductSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_product_search_layout);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        initView();
        initEvent();
        // The state view wraps mRecyclerView, so it is injected only after initView has found the
        // list.
        mStateView = StateView.inject(mRecyclerView);
        mStateView.setEmptyResource(R.layout.common_base_empty);
        initData();
    }

    private void initData() {
        String keyWords = getIntent().getStringExtra("keyWords");
        // If StringHelper.isNull rejects the extra, nothing is requested and the screen waits for
        // Enter.
        if (!StringHelper.isNull(keyWords)) {
            et_search.setText(keyWords);
            pageNum = 1;
            requestData();
        }
    }

    private void requestData() {
        mStateView.showLoading();
        // The keyword is read from the box at request time rather than taken from the extra, so
        // later pages follow whatever text was searched.
        RequestCenter.getProductList("", et_search.getText().toString(), pageNum, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SortProductListBean sortProductListBean = (SortProductListBean) responseObj;
                List<ProductDetailBean.DataBean> list = sortProductListBean.getData().getList();
                // Items are appended before the state is chosen, so an empty later page keeps the
                // earlier items on screen.
                mSearchDatas.addAll(list);
                // The empty view appears only when the first page itself returns nothing; for
                // example, an empty page 3 still shows content.
                if (pageNum == 1 && list.size() == 0) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }
                // The adapter and its click listener are created once, on the first successful
                // response, and reused for every later page and new search.
                if (searchProductAdapter == null) {
                    searchProductAdapter = new SearchProductAdapter(mContext, mSearchDatas);
                    mRecyclerView.setAdapter(searchProductAdapter);
                    searchProductAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // position is offset by the XRecyclerView header
                            ProductDetailActivity.start(mContext, mSearchDatas.get(position - 1).getId());
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }
                searchProductAdapter.notifyDataSetChanged();
                // A page with fewer than ten items is taken as the last one; for example, 4 items
                // on page 3 turn load-more off.
                if (list.size() < 10) {
                    mRecyclerView.setNoMore(true);
                }
                // Called on both success and failure so the load-more footer stops spinning.
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(OkHttpException failuerEvent) {
                // The page that failed is asked for again by the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Content is shown even when the first page fails, leaving the list as it was.
                mStateView.showContent();
                mRecyclerView.loadMoreComplete();
                Utils.showToast(failuerEvent.getEmsg());
            }
        });

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Repeats the vertical orientation already given in the constructor.
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewItemLeftDecorator(Utils.dip2px(mContext, 5.0F)));
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Only load-more is used; onRefresh is left empty because pull to refresh is off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailure undoes this step, so page 2
                // failing returns pageNum to 1.
                pageNum++;
                requestData();
            }
        });
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both Enter events are consumed; only the up event starts a new search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                pageNum = 1;
                // A non-empty list implies the adapter exists, since results are only added in the
                // same success callback that creates it.
                if (mSearchDatas.size() > 0) {
                    mSearchDatas.clear();
                    searchProductAdapter.notifyDataSetChanged();
                }
                // Re-enables load-more, which a short last page of the previous search may have
                // turned off.
                mRecyclerView.setNoMore(false);
                requestData();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
