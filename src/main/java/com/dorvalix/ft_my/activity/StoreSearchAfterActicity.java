/*
 * Shows shops matching a keyword passed in the intent, page by page, and lets the member pick one
 * as the service shop. initview reads searchWord and builds the list, and initData requests a page
 * with that keyword and "0" for both coordinates. Refresh or load-more resets or advances pageNum
 * before calling initData again. An empty first page swaps the list for a no-data panel whose link
 * opens the nearby-shop screen. Selecting a shop runs the same confirm, request, sticky event and
 * home-screen steps as the nearby screen.
 */
package com.dorvalix.ft_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.dialog.MyTipDialog;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.adapter.NearbyShopAdapter;
import com.dorvalix.ft_my.api.RequestCenter;
import com.dorvalix.ft_my.model.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreSearchAfterActicity extends BaseActivity {
    /**
     * The adapter reads this list by reference, so each change is followed by
     * notifyDataSetChanged. Refresh clears it before page 1 so results append in page order.
     */
    private List<NearbyShopBean.DataBean.ListBean> shopBeans = new ArrayList<>();
    private XRecyclerView rvShops;
    private NearbyShopAdapter adapter;
    private String searchWord;
    /**
     * Starts at 1, goes back to 1 on refresh and up by one on load-more. The empty-result check in
     * initData only applies while it is 1.
     */
    private int pageNum=1;
    private int pageSize=10;

    private LinearLayout leftBack;
    private LinearLayout ll_cancle;
    private LinearLayout rightTitle;
    private TextView tvTitle;

    private TextView tv_to_search_near;

    private TextView tvSearchWord;
    private LinearLayout ll_nodata;
    private LinearLayout ll_search_result;
    private TextView tv_nodata_message;
    private String memberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.transparencyBar(this);
        //设置状态栏亮色模式
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_store_search_after);

        memberId= SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // Without a stored member, login is opened but the screen still loads. A later selection
        // reads the memberId again, as that login stored it.
        if(TextUtils.isEmpty(memberId)){
            LoginImpl.getInstance().login(this);

        }

        // initview must run before initData, because it reads searchWord from the intent and
        // creates rvShops and adapter.
        initview();
        initData();
        listner();
    }

    private void initData() {


        // The keyword goes in the first argument. Both coordinates are sent as "0", so no location
        // is used on this screen.
        RequestCenter.getNearStore(searchWord,"0", "0", pageNum, pageSize,  new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
                NearbyShopBean shopBean = (NearbyShopBean) responseObj;
                // Only an empty first page shows the no-data panel. An empty later page keeps the
                // results view and adds nothing, so earlier rows stay visible.
                if(pageNum==1 && shopBean.getData().getList().size()==0){
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_search_result.setVisibility(View.GONE);
                    // The message quotes the keyword, so a search for "tea" shows it inside the
                    // quotation marks.
                    tv_nodata_message.setText("抱歉!未搜索到“"+ searchWord+"”相关的店铺");
                }else {
                    ll_nodata.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);
                }
                // Rows from every page are appended after the earlier ones.
                shopBeans.addAll(shopBean.getData().getList());
                adapter.notifyDataSetChanged();



            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
                Utils.showToast(failuer.getEmsg());
            }
        });
    }

    private void initview() {

        // The keyword is shown in the search field and kept for every page request and for the
        // no-data message.
        searchWord=getIntent().getStringExtra("searchWord");
        tvSearchWord=findViewById(R.id.et_searchwords);
        tvSearchWord.setText(searchWord);
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_cancle = (LinearLayout) findViewById(R.id.ll_cancle);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("搜索门店");
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
        tv_nodata_message= (TextView) findViewById(R.id.tv_nodata_message);
        tv_to_search_near= (TextView) findViewById(R.id.tv_to_search_near);
        rvShops=findViewById(R.id.rv_shops);
        rvShops.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NearbyShopAdapter(mContext, R.layout.item_content, shopBeans);
        rvShops.setAdapter(adapter);
    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_to_search_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the nearby-shop screen on top of this one, which is not finished.
                startActivity(new Intent(mContext, NearByShopActivity.class));

            }
        });

        rvShops.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared and the adapter notified before page 1 is asked for again,
                // so stale results disappear at once.
                pageNum=1;
                shopBeans.clear();
                adapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onLoadMore() {
                // The next page is appended. From page 1, two load-mores send pageNum 3.
                pageNum++;
                initData();
            }
        });


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                setDefaultShop(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
    /**
     * Shows a confirm dialog for shopBeans[position - 1], so clicked row position 1 maps to list
     * index 0, and sends the selection only when confirm is pressed.
     */
    private void setDefaultShop(final int position) {
        final MyTipDialog myTipDialog = new MyTipDialog(this);
        String content ="您确定将 "+shopBeans.get(position-1).getName()+" 设为新的服务门店吗";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The prefix before the name is 5 characters and the suffix is 10, so only the shop name
        // turns purple. A 4-character name gives a 19-character text and a span from 5 to 9.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple)), 5, content.toCharArray().length - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        myTipDialog.showPopupWindow();
        myTipDialog.tv_content.setText(spannableStringBuilder);
        myTipDialog.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // memberId is read again here, so a login that finished after onCreate supplies
                // the id sent with the selection.
                memberId= SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
                RequestCenter.selectStore(shopBeans.get(position-1).getId(), memberId, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A sticky event stays on the bus for subscribers that register after this
                        // post, before the home screen is opened.
                        EventBus.getDefault().postSticky("updateShopSucess");
                        HomeImpl.getInstance().startHomActivity1(mContext);
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast(failuer.getEmsg());
                    }
                });
                // The dialog closes right after the request is sent; a later failure only shows a
                // toast.
                myTipDialog.dismiss();

            }
        });
    }


}
