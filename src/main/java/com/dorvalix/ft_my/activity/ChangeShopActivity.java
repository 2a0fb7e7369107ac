/*
 * Lets a member switch their service store. The header shows the default store kept in the local
 * database, and the list below is filled from one paged request for the member's store history.
 * onCreate reads memberId, then runs initview, loadData and listner in that order; listner needs
 * the adapter and views that initview creates. Tapping a row opens a confirmation dialog.
 * Confirming sends a store selection, and on success it posts a sticky event and starts the home
 * screen. The bottom area opens the add-store screen.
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

import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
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
import com.dorvalix.ft_my.adapter.HistoryShopAdapter;
import com.dorvalix.ft_my.api.RequestCenter;
import com.dorvalix.ft_my.model.HistoryShopBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeShopActivity extends BaseActivity {

    private TextView tvTitle;
    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private XRecyclerView rvShops;

    private LinearLayout addServeShop;
    private HistoryShopAdapter adapter;
    private String memberId;
    /**
     * Backing list shared with the adapter. loadData appends to this same object, so the adapter
     * sees new rows after notifyDataSetChanged; assigning a new list here would cut that link.
     */
    private List<HistoryShopBean.DataBean.ListBean> shopBeans = new ArrayList<>();
    /**
     * Only page 1 with a page size of 10 is ever requested, since nothing in this class changes
     * pageNum.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_business_state;
    /**
     * Replaced in initview by intent extras, which makes them null when an extra is absent.
     */
    private String latitude = "0";
    private String longitude = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_change_shop);
        memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // Login is started but onCreate carries on, so the history request below may go out with
        // an empty memberId; a store selection reads it again.
        if (TextUtils.isEmpty(memberId))
            LoginImpl.getInstance().login(this);
        initview();
        loadData();
        listner();
    }

    /**
     * Must run after initview, because adapter, addServeShop and leftBack are assigned there.
     */
    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addServeShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddServeShopActivity.class));
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position passed here is treated as one past the list index; setDeFualtShop
                // subtracts 1 before reading shopBeans.
                setDeFualtShop(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Builds a confirmation text naming the store at pos - 1, shows it in a MyTipDialog, and
     * selects that store on the server only when the confirm button is tapped.
     */
    private void setDeFualtShop(int pos) {

        MyTipDialog myTipDialog = new MyTipDialog(ChangeShopActivity.this);
        String text = "您确定将 " + shopBeans.get(pos - 1).getName() + " 设为新的服务门店吗";
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        // The prefix "您确定将 " is 5 characters and the suffix " 设为新的服务门店吗" is 10, so the span from 5
        // to length - 10 colours exactly the store name. For a two-character name the text is 17
        // long, and the span covers indexes 5 to 7.
        textBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple)), 5, text.toCharArray().length - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myTipDialog.showPopupWindow();
        myTipDialog.tv_content.setText(textBuilder);
        myTipDialog.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read again, as a login opened by onCreate stored it.
                memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
                RequestCenter.selectStore(shopBeans.get(pos - 1).getId(), memberId, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Posted as sticky, so a subscriber that registers after this post still
                        // receives it.
                        EventBus.getDefault().postSticky("updateShopSucess");
                        HomeImpl.getInstance().startHomActivity1(mContext);
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast("" + failuer.getEmsg());
                    }
                });

                // Dismissal happens right after selectStore is called, without waiting for either
                // callback.
                myTipDialog.dismiss();
            }
        });


    }

    private void loadData() {
        // If no default store is stored, the header views keep whatever text the layout gives
        // them.
        DefaultShop mDefaultShop = DatabaseHelp.getmDefaultShop();
        if (mDefaultShop != null) {
            tv_shop_name.setText("" + mDefaultShop.getName());
            tv_shop_address.setText("" + mDefaultShop.getAddress());
            if (mDefaultShop.getOpenStatus() != null) {
                // Status "10" shows 营业中, "20" shows 休息中, "90" shows 已关闭, and any other value shows
                // 未知. The background and text colour below use the same chain: only "10" gets
                // shape_corner_95 and purple, and every other code gets gray and black_60. A null
                // status leaves all three views unchanged.
                tv_business_state.setText(mDefaultShop.getOpenStatus().equals("10") ? "营业中" : mDefaultShop.getOpenStatus().equals("20") ? "休息中" : mDefaultShop.getOpenStatus().equals("90") ? "已关闭" : "未知");
                tv_business_state.setBackgroundResource(mDefaultShop.getOpenStatus().equals("10") ? R.drawable.shape_corner_95 : mDefaultShop.getOpenStatus().equals("20") ? R.drawable.shape_corner_gray : mDefaultShop.getOpenStatus().equals("90") ? R.drawable.shape_corner_gray : R.drawable.shape_corner_gray);
                tv_business_state.setTextColor(mDefaultShop.getOpenStatus().equals("10") ? mContext.getResources().getColor(R.color.purple) : mDefaultShop.getOpenStatus().equals("20") ? mContext.getResources().getColor(R.color.black_60) : mDefaultShop.getOpenStatus().equals("90") ? mContext.getResources().getColor(R.color.black_60) : mContext.getResources().getColor(R.color.black_60));
            }
        }

        // Both callbacks end the list's refresh and load-more indicators, so a failed request does
        // not leave the list looking busy.
        RequestCenter.getHistoryStore(memberId, pageNum, pageSize, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
                HistoryShopBean historyShopBean = (HistoryShopBean) responseObj;
                // Rows are appended, keeping any already in the list, and notifyDataSetChanged
                // then redraws the whole list.
                shopBeans.addAll(historyShopBean.getData().getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                rvShops.refreshComplete();
                rvShops.loadMoreComplete();
            }
        });
    }

    private void initview() {
        setTitle();
        // getStringExtra gives null for an extra that is not supplied, which overwrites the "0"
        // defaults.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        rvShops = findViewById(R.id.rv_history_shops);
        rvShops.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HistoryShopAdapter(mContext, R.layout.item_content, shopBeans);
        rvShops.setAdapter(adapter);
        addServeShop = findViewById(R.id.ll_bottom);
        // With pull-to-refresh off, the only fill of the list in this class is the loadData call
        // made in onCreate.
        rvShops.setPullRefreshEnabled(false);

        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_shop_address = findViewById(R.id.tv_shop_address);
        tv_business_state = findViewById(R.id.tv_business_state);
    }

    /**
     * Looks up the title bar, hides its right slot while keeping its space, and sets the title.
     * leftBack must be assigned here before listner attaches the back click to it.
     */
    private void setTitle() {
        leftBack = findViewById(R.id.ll_title_left);
        rightTitle = findViewById(R.id.ll_title_right);
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("切换门店");
    }
}
