/*
 * Shows tracking for a single shipment: a header with the carrier name and tracking number, a
 * status label, the carrier's phone and logo, and a list of tracking entries. The number, carrier
 * code and carrier name arrive as intent extras. onCreate builds the views first and then issues
 * two independent requests, one for the tracking detail keyed by number and code, and one for the
 * carrier info keyed by code. The detail response is unescaped and parsed with Gson. Its state
 * code picks the status label, and its entries are appended to the list the adapter shows.
 */
package com.vallador.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.logistics.adapter.LogisticsDetailAdapter;
import com.vallador.logistics.api.RequestCenter;
import com.vallador.logistics.moudel.DeliveryCompanyBean;
import com.vallador.logistics.moudel.LogisticsDetailBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class LogisticsDetailActivity extends BaseActivity {


    private XRecyclerView xRecyclerview;
    private List<LogisticsDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
    private LogisticsDetailAdapter adapter;
    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private TextView tvTitle;
    private ImageView iv_logistics_logo;
    private TextView tv_logistics_name;
    private TextView tv_logistics_state;
    private String number;
    private String type;
    private String comp;
    private TextView tv_logistics_phone;


    /**
     * Each extra is concatenated onto an empty string, so a null argument arrives as the text
     * "null". The null checks in logisticDeail and logisticPhone therefore only catch extras that
     * were never put on the intent.
     */
    public static void start(Context context, String number, String type, String comp) {
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        intent.putExtra("number", "" + number);
        intent.putExtra("type", "" + type);
        intent.putExtra("comp", "" + comp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_logistics_detail);
        number = getIntent().getStringExtra("number");
        type = getIntent().getStringExtra("type");
        comp = getIntent().getStringExtra("comp");
        // Order matters: initview creates the adapter and the text views that the request
        // callbacks and listner write to.
        initview();
        initData();
        listner();
    }


    private void initData() {
        logisticDeail();
        logisticPhone();

    }

    private void logisticPhone() {
        // If no carrier code was passed, no request is made and the phone text and logo stay as
        // laid out.
        if (null != type) {
            RequestCenter.getLogisticsPhone(type, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    DeliveryCompanyBean deliveryCompanyBean = (DeliveryCompanyBean) responseObj;
                    // Concatenation turns a null phone into the visible text "null".
                    tv_logistics_phone.setText("" + deliveryCompanyBean.getData().getPhone());
                    Glide.with(mContext)
                            .load(deliveryCompanyBean.getData().getLogo())
                            .apply(new RequestOptions().centerCrop())
                            .into(iv_logistics_logo);
                }

                // Failures are ignored here, leaving the phone and logo unset, unlike the detail
                // request, which shows a toast.
                @Override
                public void onFailure(OkHttpException failuer) {

                }
            });
        }
    }

    private void logisticDeail() {
        // Both number and type are required; if either is null, no request is made and the list
        // stays empty.
        if (null != number) {
            if (null != type) {
                RequestCenter.getLogisticsDetail(number, type, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The response is taken as text, and unescapeJson turns escape sequences
                        // such as \" back into plain characters before Gson parses it.
                        String unescapeJson = StringEscapeUtils.unescapeJson(responseObj.toString());
                        // Any failure while parsing or reading the nested data lands in the catch
                        // and shows one fixed toast. This includes a null data object, or a null
                        // state reaching the switch.
                        try {
                            LogisticsDetailBean logisticsDetailBean = new Gson().fromJson(unescapeJson, LogisticsDetailBean.class);
                            String state = logisticsDetailBean.getData().getState();
                            setLogisticsState(state);
                            // Appends to the list the adapter was built with, then refreshes the
                            // adapter so the new rows appear.
                            list.addAll(logisticsDetailBean.getData().getData());

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Utils.showToast("物流信息查询失败");
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast(failuer.getEmsg());
                    }
                });
            }
        }
    }

    /**
     * Maps the carrier's state string to a label. Any code not listed, such as "8", leaves the
     * previous text unchanged, and a null state throws NullPointerException from the string
     * switch.
     */
    private void setLogisticsState(String state) {
        switch (state) {
            case "0":
                tv_logistics_state.setText("在途");
                break;
            case "1":
                tv_logistics_state.setText("揽收");
                break;
            case "2":
                tv_logistics_state.setText("疑难");
                break;
            case "3":
                tv_logistics_state.setText("签收");
                break;
            case "4":
                tv_logistics_state.setText("退签");
                break;
            case "5":
                tv_logistics_state.setText("派件");
                break;
            case "6":
                tv_logistics_state.setText("退回");
                break;
            case "7":
                tv_logistics_state.setText("转单");
                break;
            case "10":
                tv_logistics_state.setText("待清关");
                break;
            case "11":
                tv_logistics_state.setText("清关中");
                break;
            case "12":
                tv_logistics_state.setText("已清关");
                break;
            case "13":
                tv_logistics_state.setText("清关异常");
                break;
            case "14":
                tv_logistics_state.setText("收件人拒签");
                break;
        }
    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initview() {
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("查看物流");
        iv_logistics_logo = (ImageView) findViewById(R.id.iv_logistics_logo);
        tv_logistics_name = (TextView) findViewById(R.id.tv_logistics_name);
        // Set from the extras before any request runs, so a null comp with number "123" shows as
        // "null:123".
        tv_logistics_name.setText(comp + ":" + number);
        tv_logistics_state = (TextView) findViewById(R.id.tv_logistics_state);
        xRecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsDetailAdapter(this, R.layout.item_logistics_detail, list);
        xRecyclerview.setAdapter(adapter);
        // Assigned inside initview, before initData starts the phone request whose callback writes
        // to this view.
        tv_logistics_phone = (TextView) findViewById(R.id.tv_logistics_phone);
    }
}
