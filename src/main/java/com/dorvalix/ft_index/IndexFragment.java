/*
 * Builds the store's front page: the store name, navigation icons, a product grid, a time-limited
 * sale list and two animated banners. onCreateView binds the views, loads the data and then
 * attaches the listeners. initData shows the default shop's name from the local database and then
 * starts two independent network requests; each callback fills its own lists and stops the refresh
 * spinner. Pull-to-refresh reruns initData, and the scroll listener allows pulling only while the
 * scroll view is at its top. Between onStart and onStop the fragment is registered on EventBus and
 * receives sticky String events that reload the store name.
 */
package com.dorvalix.ft_index;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.base.constant.Constant;
import com.vallador.lib_base.service.impl.CustomerserviceImpl;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.share.dialog.ShareWindow;
import com.vallador.lib_commin_ui.utils.GridSpaceItemDecoration;
import com.vallador.lib_commin_ui.utils.RecyclerViewItemDecoratorright;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvalix.ft_index.adapter.IndexImgAdapter;
import com.dorvalix.ft_index.adapter.IndexImgAndTextAdapter;
import com.dorvalix.ft_index.adapter.IndexProductAdapter;
import com.dorvalix.ft_index.adapter.IndexSecKillProductWrapAdapter;
import com.dorvalix.ft_index.api.RequestCenter;
import com.dorvalix.ft_index.bean.IndexBean;
import com.dorvalix.ft_index.bean.NavBean;
import com.dorvalix.ft_index.bean.SecKillProductBean;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate from the host activity. Every adapter, layout manager and service call below
     * uses it, so these calls assume the fragment is attached.
     */
    private Context mContext;
    private TextView tv_kf;
    private TextView tv_store_name;
    private TextView tv_sort;
    private TextView tv_search;
    private ImageView iv_ad1;
    private ImageView iv_ad2;
    private ImageView iv_hot_product;
    private RecyclerView rv_item;
    private RecyclerView rv_img;
    private RecyclerView rv_product;
    private RecyclerView rv_sec_kill_product;
    private View tv_share;
    /**
     * Replaced with a new instance on each successful index load; the field holds only the latest
     * one.
     */
    private IndexImgAndTextAdapter indexImgAndTextAdapter;
    private SwipeRefreshLayout srl;
    private ScrollView sv;
    /**
     * Built once in initView, and its content view is created right away, so a tap on the share
     * button can show it directly.
     */
    private ShareWindow shareWindow;

    public static Fragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view.
        View root = inflater.inflate(R.layout.fragment_index_layout, null);
        View iv_store = root.findViewById(R.id.iv_store);
        StatusBarUtil.setContentLayoutParamsOfTopWithRootView(getActivity(), iv_store);
        // initView must run before initData and initEvent because both use the views it binds. Any
        // other order would dereference null fields.
        initView(root);
        initData();
        initEvent();
        return root;
    }

    private void initEvent() {
        iv_ad1.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
        // Each pull repeats the whole load: the database read, both requests and the banner
        // images. Either request's callback clears the spinner, so it stops when the first answer
        // arrives.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Refresh is enabled only at scrollY 0 or below. Example: after scrolling 120 px
                // down, a downward drag scrolls the content instead of starting a refresh.
                if (scrollY <= 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });
    }

    /**
     * A sticky subscriber, so registering in onStart also delivers the last String posted sticky.
     * Any non-empty string triggers the reload, not one particular value. The label keeps its old
     * text when there is no stored shop or its name is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMessage(String updatedefaultShop) {
        if (!TextUtils.isEmpty(updatedefaultShop)) {
            DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
            if (defaultShop != null) {
                String name = defaultShop.getName();
                if (!TextUtils.isEmpty(name)) {
                    tv_store_name.setText(name);
                }
            }
        }
    }

    private void initData() {
        // Shows the stored store name at once, before either network result arrives.
        DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
        if (defaultShop != null) {
            String name = defaultShop.getName();
            if (!TextUtils.isEmpty(name)) {
                tv_store_name.setText(name);
            }
        }
        // The store id comes from shared preferences and is an empty string when none was saved.
        RequestCenter.getIndexPlate2(SharedPreferencesHelper.getSharedPreferences().getString("storeId", ""), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                srl.setRefreshing(false);
                iv_hot_product.setVisibility(View.VISIBLE);
                // The cast assumes this request delivers an IndexBean.
                IndexBean indexBean = (IndexBean) responseObj;
                // Declared final because the click listener reads it. A click at position 2 opens
                // the product details for element 2's id.
                final List<ProductDetailBean.DataBean> qiaoFeiList = indexBean.getData().getQiaoFeiList();
                IndexProductAdapter indexProductAdapter = new IndexProductAdapter(mContext, qiaoFeiList);
                rv_product.setAdapter(indexProductAdapter);
                indexProductAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        SortImpl.getInstance().gotoProductDetail(mContext, qiaoFeiList.get(position).getId());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                NavBean data = indexBean.getData().getNav();
                if (data != null) {
                    rv_item.setVisibility(View.VISIBLE);
                    String androidVersion = data.getAndroidVersion();
                    if (!Constant.VALLADOR_STORE_SYSTEM_VERSION.equals(androidVersion)) {
                        // Server reports a different app version, so look for an upgrade
                        Beta.checkUpgrade();
                    }
                    // Final for the same reason: the click position indexes this list directly.
                    final List<NavBean.HomeNavBean.ListBean> list = data.getHomeNav().getList();
                    indexImgAndTextAdapter = new IndexImgAndTextAdapter(mContext, list);
                    rv_item.setAdapter(indexImgAndTextAdapter);
                    indexImgAndTextAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The switch to page 1 happens before the sticky post, and a
                            // subscriber that registers after the post still receives the code.
                            // The code is posted as a String, so this fragment's own String
                            // subscribers also receive it while they are registered.
                            HomeImpl.getInstance().switchPage(1);
                            EventBus.getDefault().postSticky(list.get(position).getCode());
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                } else {
                    rv_item.setVisibility(View.GONE);
                }
                // Only the size of the sell-well list is checked. The image adapter always gets a
                // single empty-string entry, so it shows one item whatever the count.
                if (indexBean.getData().getSellWellList().size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("");
                    IndexImgAdapter indexImgAdapter = new IndexImgAdapter(mContext, list);
                    rv_img.setAdapter(indexImgAdapter);
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                // On failure the server message is shown and the spinner stops. Adapters set by an
                // earlier successful load stay in place.
                Utils.showToast(reasonObj.getEmsg());
                srl.setRefreshing(false);
            }
        });
        // Runs alongside the index request, and the two callbacks can arrive in either order. This
        // one replaces the sale list's adapter on each success.
        RequestCenter.getSaleLimit(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                srl.setRefreshing(false);
                SecKillProductBean secKillProductBean = (SecKillProductBean) responseObj;
                List<SecKillProductBean.DataBean> data = secKillProductBean.getData();
                IndexSecKillProductWrapAdapter adapter = new IndexSecKillProductWrapAdapter(mContext, data);
                rv_sec_kill_product.setAdapter(adapter);
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
                srl.setRefreshing(false);
            }
        });
        // Runs on every refresh as well as on the first load.
        loadGif();
    }

    private void initView(View root) {
        sv = root.findViewById(R.id.sv);
        srl = root.findViewById(R.id.srl);
        tv_kf = root.findViewById(R.id.tv_kf);
        tv_search = root.findViewById(R.id.tv_search);
        tv_store_name = root.findViewById(R.id.tv_store_name);
        tv_sort = root.findViewById(R.id.tv_sort);
        iv_ad1 = root.findViewById(R.id.iv_ad1);
        iv_ad2 = root.findViewById(R.id.iv_ad2);
        iv_hot_product = root.findViewById(R.id.iv_hot_product);
        rv_item = root.findViewById(R.id.rv_item);
        LinearLayoutManager item_manager = new LinearLayoutManager(mContext);
        item_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A spacing of 17 is passed through Utils.dip2px before it is used as the gap between the
        // horizontal icons.
        RecyclerViewItemDecoratorright recyclerViewItemDecoratorright = new RecyclerViewItemDecoratorright(Utils.dip2px(mContext, 17));
        rv_item.addItemDecoration(recyclerViewItemDecoratorright);
        rv_item.setLayoutManager(item_manager);

        rv_img = root.findViewById(R.id.rv_img);
        LinearLayoutManager img_manager = new LinearLayoutManager(mContext);
        rv_img.setLayoutManager(img_manager);
        // Nested scrolling is turned off so the list moves with the outer ScrollView instead of
        // scrolling on its own. The same is done for the product and sale lists below.
        rv_img.setNestedScrollingEnabled(false);

        rv_product = root.findViewById(R.id.rv_product);
        GridLayoutManager product_mananger = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        // Position 0 spans both columns and every other item takes one. Items 0..4 therefore lay
        // out as item 0 alone, then 1 and 2, then 3 and 4.
        product_mananger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_product.setLayoutManager(product_mananger);
        rv_product.addItemDecoration(new GridSpaceItemDecoration(mContext, Utils.dip2px(mContext, 5), 2, Utils.dip2px(mContext, 0)));
        rv_product.setNestedScrollingEnabled(false);

        rv_sec_kill_product = root.findViewById(R.id.rv_sec_kill_product);
        LinearLayoutManager sec_kill_product_manager = new LinearLayoutManager(mContext);
        rv_sec_kill_product.setLayoutManager(sec_kill_product_manager);
        rv_sec_kill_product.setNestedScrollingEnabled(false);
        tv_share = root.findViewById(R.id.tv_share);
        shareWindow = new ShareWindow(getActivity(), "1");
        shareWindow.onCreateContentView();
    }


    private void loadGif() {
        // Both banners skip the memory and disk caches, so every load, including each refresh,
        // fetches them over the network again.
        Glide.with(mContext).load("http://store-assets.example/miniapp/index/ad/ad1.gif").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_ad1);
        Glide.with(mContext).load("http://store-assets.example/miniapp/index/ad/ad2.gif").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_ad2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Two separate if-chains are checked for each click, but any given view id matches at most
        // one branch across both.
        if (v.getId() == R.id.tv_sort) {
            HomeImpl.getInstance().switchPage(1);
        } else if (v.getId() == R.id.tv_search) {
            SortImpl.getInstance().gotoProductSearchLog(mContext);
        }
        if (v.getId() == R.id.tv_share) {
            shareWindow.showPopupWindow();
        } else if (v.getId() == R.id.tv_kf) {
            // A user who is not logged in stops here, and customer service is not opened.
            if (!Utils.checkIsLogin(mContext)) {
                return;
            }
            CustomerserviceImpl.getInstance().actionStart(mContext, "31273", false, "", "");
        } else if (v.getId() == R.id.iv_ad1) {
            // Posting defers the scroll until pending layout is done, so fullScroll sees the final
            // content height. Tapping the first banner jumps to the bottom of the page.
            sv.post(new Runnable() {
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so store-name updates arrive only
        // while the fragment is started. On each start the latest sticky String is delivered
        // again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to the exact string "updatedefaultShop", while receiveMessage reacts to any
     * non-empty string. Both set the same label from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(String event) {
        if ("updatedefaultShop".equals(event)) {
            DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
            if (defaultShop != null) {
                String name = defaultShop.getName();
                if (!TextUtils.isEmpty(name)) {
                    tv_store_name.setText(name);
                }
            }
        }
    }
}
