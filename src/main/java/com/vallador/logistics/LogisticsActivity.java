/*
 * Shows the list of shipments for one order. start() passes the order id as an intent extra, and
 * onCreate reads it, builds the views and adapter, requests the list and wires the click handlers.
 * The adapter is built over the same list field that the network callback later fills, so a
 * successful response only appends and notifies. Tapping a row opens LogisticsDetailActivity with
 * that row's tracking number, carrier code, product picture and carrier name as string extras.
 */
package com.vallador.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.logistics.adapter.LogisticsAdapter;
import com.vallador.logistics.api.RequestCenter;
import com.vallador.logistics.moudel.LogisticsBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {


    private XRecyclerView xRecyclerview;
    /**
     * Handed to the adapter in initview and filled in initData's success callback, which then
     * calls notifyDataSetChanged.
     */
    private List<LogisticsBean.DataBean> list = new ArrayList<>();
    private LogisticsAdapter adapter;
    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private TextView tvTitle;
    private String orderId;


    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_logistics);
        orderId = getIntent().getStringExtra("orderId");
        // initview must run before initData and listner, because both use adapter, which stays
        // null until initview builds it.
        initview();
        initData();
        listner();
    }


    private void initData() {
        RequestCenter.getLogisticsList(orderId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                LogisticsBean logisticsBean = (LogisticsBean) responseObj;
                // Appends rather than replaces, so each successful call adds to whatever rows are
                // already in the list.
                list.addAll(logisticsBean.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On failure only the error message is shown, and the list stays as it was.
                Utils.showToast(failuer.getEmsg());
            }
        });

    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is shifted down by one before indexing the list, so position
                // 1 reads list entry 0.
                LogisticsBean.DataBean orderBean = list.get(position - 1);
                Intent intent = new Intent(mContext, LogisticsDetailActivity.class);
                // Each value is concatenated onto an empty string, so a null field arrives as the
                // text "null" rather than as a missing extra.
                intent.putExtra("number", "" + orderBean.getTrackingNo());
                intent.putExtra("type", "" + orderBean.getDeliveryCorpCode());
                intent.putExtra("pic", "" + orderBean.getProductPic());
                intent.putExtra("comp", "" + orderBean.getDeliveryCorpName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initview() {

        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        // INVISIBLE rather than GONE, so the right slot still takes its space in the title bar.
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("物流列表");
        xRecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsAdapter(this, R.layout.item_logistics, list);
        xRecyclerview.setAdapter(adapter);
    }
}
