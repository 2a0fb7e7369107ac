/*
 * Categories tab with lazy loading: the category list is fetched the first time the tab is both
 * visible and built. Picking a category resets paging and fetches its products page by page into
 * an XRecyclerView. Shared state ties this together: sorts and products back the two adapters,
 * categoryCode says which category replies belong to, and pageNum holds the page to ask for next.
 * A category code from elsewhere arrives as a sticky String over EventBus and is either applied at
 * once or kept in pendingCode until the categories are loaded.
 */
package com.dorvalix.ft_sort;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseRecyclerViewAdapter;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_sort.adapter.SortAdapter;
import com.dorvalix.ft_sort.adapter.SortLeftItemAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.SortBean;
import com.dorvalix.ft_sort.model.SortProductListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories tab: the category tree on the left, the chosen category's products on the right,
 * page by page. The home tab picks a category by posting its code as a sticky string.
 */
public class SortFragment extends Fragment {
    private Context mContext;
    private RecyclerView rv_left;
    private XRecyclerView rv_right;
    private SortLeftItemAdapter sortLeftItemAdapter;
    private SortAdapter sortAdapter;
    /**
     * These two lists are the very objects handed to the adapters, so they are cleared and
     * refilled, never replaced.
     */
    private final List<SortBean.DataBean> sorts = new ArrayList<>();
    private final List<ProductDetailBean.DataBean> products = new ArrayList<>();
    /**
     * Code of the chosen category; product replies made for another code are dropped.
     */
    private String categoryCode;
    /**
     * A code posted before the categories have arrived; it is looked for once they have.
     */
    private String pendingCode;
    /**
     * Next product page to request, starting at 1; selectCategory resets it and load-more raises
     * it.
     */
    private int pageNum = 1;
    /**
     * isInit marks that the views exist, isLoad that the category request is out or done; together
     * they make the categories load once.
     */
    private boolean isInit;
    private boolean isLoad;

    public static Fragment newInstance() {
        return new SortFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered here, before the views exist, so a sticky code is delivered at once; sorts is
        // still empty then, so it lands in pendingCode.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        StatusBarUtil.setContentLayoutParamsOfTopWithRootView(getActivity(), view.findViewById(R.id.tv_sort_title));
        rv_left = view.findViewById(R.id.rv_left);
        rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        sortLeftItemAdapter = new SortLeftItemAdapter(mContext, sorts);
        sortLeftItemAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCategory(position);
            }
        });
        rv_left.setAdapter(sortLeftItemAdapter);

        rv_right = view.findViewById(R.id.rv_right);
        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        // Only load-more is used; pull-to-refresh is off, so onRefresh stays empty.
        rv_right.setPullRefreshEnabled(false);
        rv_right.setLoadingMoreEnabled(true);
        rv_right.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before asking; the reply is appended to products.
                pageNum++;
                requestProducts();
            }
        });
        sortAdapter = new SortAdapter(mContext, products);
        sortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position counts the XRecyclerView header
                ProductDetailBean.DataBean product = products.get(position - 1);
                // The empty-list placeholder has no product behind it, so taps on it are ignored.
                if (product.getItemType() != SortAdapter.NODATA_TYPE) {
                    SortImpl.getInstance().gotoProductDetail(mContext, product.getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_right.setAdapter(sortAdapter);
        // setUserVisibleHint may have fired earlier while isInit was still false, so the visible
        // case is replayed here once the views exist.
        isInit = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the category request only when the views exist, the tab is visible and no request
        // has started; a hint before onCreateView does nothing, and the replay at its end then
        // loads.
        if (isVisibleToUser && isInit && !isLoad) {
            isLoad = true;
            requestSorts();
        }
    }

    private void requestSorts() {
        RequestCenter.getSort(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                sorts.clear();
                sorts.addAll(((SortBean) responseObj).getData());
                // indexOf gives -1 for a null or unknown pending code, which Math.max turns into
                // 0, the first category.
                int position = Math.max(indexOf(pendingCode), 0);
                pendingCode = null;
                // selectCategory also redraws the left list; with no categories there is nothing
                // to select, so only the list is redrawn.
                if (sorts.size() > 0) {
                    selectCategory(position);
                } else {
                    sortLeftItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Cleared so the request is tried again the next time the tab becomes visible.
                isLoad = false;
                Utils.showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * The home tab's category code. Other sticky strings share this event, so a string that is no
     * category's code is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoryCode(String code) {
        // Categories not loaded yet: the code waits in pendingCode, and a later code replaces an
        // earlier one.
        if (sorts.isEmpty()) {
            pendingCode = code;
            return;
        }
        int position = indexOf(code);
        if (position >= 0) {
            // Removed only once it matched a category, so it is not delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(code);
            selectCategory(position);
        }
    }

    private int indexOf(String code) {
        for (int i = 0; i < sorts.size(); i++) {
            // TextUtils.equals accepts null on either side, so a category without a code does not
            // throw.
            if (TextUtils.equals(sorts.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    private void selectCategory(int position) {
        // The highlight moves first, then the product list is emptied and redrawn before the new
        // request, so old products are not left under the new category.
        sortLeftItemAdapter.setmPosition(position);
        sortLeftItemAdapter.notifyDataSetChanged();
        categoryCode = sorts.get(position).getCode();
        pageNum = 1;
        products.clear();
        sortAdapter.notifyDataSetChanged();
        // Re-enables load-more, which an earlier category's short last page may have switched off.
        rv_right.setNoMore(false);
        requestProducts();
    }

    private void requestProducts() {
        // Captures the code at request time so the reply can be checked against the category
        // chosen when it arrives.
        final String code = categoryCode;
        RequestCenter.getProductList(code, "", pageNum, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // a reply for a category that is no longer chosen is dropped
                if (!TextUtils.equals(code, categoryCode)) {
                    return;
                }
                List<ProductDetailBean.DataBean> list = ((SortProductListBean) responseObj).getData().getList();
                products.addAll(list);
                // An empty first page adds one NODATA_TYPE placeholder item; an empty later page
                // adds nothing.
                if (pageNum == 1 && list.isEmpty()) {
                    ProductDetailBean.DataBean noData = new ProductDetailBean.DataBean();
                    noData.setItemType(SortAdapter.NODATA_TYPE);
                    products.add(noData);
                }
                sortAdapter.notifyDataSetChanged();
                // A page shorter than 10 is taken as the last one: with 23 products the pages
                // bring 10, 10 and 3, and the 3 stops load-more; with exactly 20, page 3 comes
                // back empty and stops it.
                if (list.size() < 10) {
                    rv_right.setNoMore(true);
                }
                // Releases the load-more footer after each reply for the current category.
                rv_right.loadMoreComplete();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Releases the footer so the user can scroll for more again after the error toast.
                rv_right.loadMoreComplete();
                Utils.showToast(failuer.getEmsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
