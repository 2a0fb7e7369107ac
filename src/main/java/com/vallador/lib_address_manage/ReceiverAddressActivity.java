/*
 * Lists the signed-in member's receiving addresses, keeps the locally stored default address
 * matched to the server list, and hands a chosen address to other screens through a sticky
 * EventBus post. onResume clears the list and calls loadData. loadData's response fills the list
 * the adapter also holds, and saveDefault writes the default to the local table. Tapping a row
 * either posts the address and closes the screen, or, when an orderId extra was given, first asks
 * the server to set that address on the order. memberId is read in onCreate and refreshed by a
 * sticky login message, so the next onResume loads with the new id.
 */
package com.vallador.lib_address_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_address_manage.adapter.AddressManageAdapter;
import com.vallador.lib_address_manage.api.RequestCenter;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.google.gson.Gson;
import com.martin.studygreendao.greendao.DefaultAddressDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiverAddressActivity extends BaseActivity {

    private RecyclerView rvAddress;
    private LinearLayout leftBack, rightTitle, llAddAddress;
    private LinearLayout emptyView;
    private TextView tvTitle, tvTitleRight,tv_add_address;

    private AddressManageAdapter adapter;
    private ReceiveAddressBean receiveAddressBean = new ReceiveAddressBean();
    /**
     * The same list object is handed to AddressManageAdapter, so removals and default flags
     * changed there show up here, and row taps index straight into it.
     */
    private List<ReceiveAddressBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Empty string when no member id is stored; it is sent as is to the list request.
     */
    private String memberId;

    /**
     * Opens the screen in pick mode: a tapped address is posted and the screen closes with no
     * server call.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReceiverAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an order: a tapped address is first sent to the server as that order's
     * address, and the screen closes only once that succeeds.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ReceiverAddressActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_receiver_address);
        memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // When not logged in, the login flow is started but the rest of setup still runs; onResume
        // closes this screen whenever the flag is false at that moment.
        if (!SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false)) {
            LoginImpl.getInstance().login(this);

        }
        rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to dataBeans rather than a separate list.
        adapter = new AddressManageAdapter(ReceiverAddressActivity.this, R.layout.item_address_manage, dataBeans);
        rvAddress.setAdapter(adapter);
        initview();
        listner();
        // orderId is read only when a row is tapped, so reading it after the listeners are
        // attached is enough.
        orderId = getIntent().getStringExtra("orderId");


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false)) {
            finish();
        }
        // The list is cleared before every load because loadData appends with addAll; without this
        // each return to the screen would duplicate every address. The adapter is told once the
        // load has answered, with rows or without.
        dataBeans.clear();
        loadData();

    }

    private void initview() {
        leftBack = findViewById(R.id.ll_title_left);
        rightTitle = findViewById(R.id.ll_title_right);

        llAddAddress = findViewById(R.id.ll_add_address);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitle.setText("收货地址");
        tvTitleRight.setText("新增地址");
        emptyView = findViewById(R.id.adresses_empty);
        tv_add_address=findViewById(R.id.tv_add_address);

    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAddress(0);
            }
        });
        llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAddress(0);
            }
        });
        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAddress(0);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the adapter's list reflects deletions made in the adapter
                dataBean = dataBeans.get(position);
                // With no orderId, the address goes back only through the sticky post.
                if (StringHelper.isNull(orderId)) {
                    EventBus.getDefault().postSticky(dataBean);
                    finish();
                } else {
                    // With an order, closing waits for the server's answer in editOrderAddr.
                    editOrderAddr();

                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Set on each tap and read later in editOrderAddr's callback, so a second tap before the reply
     * changes which address is posted.
     */
    ReceiveAddressBean.DataBean dataBean;
    String orderId;

    /**
     * Sends the tapped address id for orderId. On success it posts the same sticky object as pick
     * mode and closes; on failure it shows the server's message and stays open for another choice.
     */
    private void editOrderAddr() {


        RequestCenter.orderUpdateAddress(orderId, dataBean.getId(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                EventBus.getDefault().postSticky(dataBean);
                finish();

            }

            @Override

            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());


            }
        });

    }

    /**
     * Type 0 is sent without a bean, unlike the adapter's edit button, which sends type 1 with the
     * row.
     */
    private void editAddress(int type) {
        Intent intent = new Intent(mContext, EditAddressActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Requests the member's addresses and appends them to the list cleared in onResume, then picks
     * which entry to store as the local default.
     */
    private void loadData() {
        RequestCenter.receiverList(memberId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                receiveAddressBean = gson.fromJson(o.toString(), ReceiveAddressBean.class);
                if (receiveAddressBean.getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    dataBeans.addAll(receiveAddressBean.getData());
                    adapter.notifyDataSetChanged();
                    // With one address it is saved whatever its flag. With several, each flagged
                    // one is saved in turn, and because saveDefault empties the table first, only
                    // the last flagged survives. For example, three rows with only the second
                    // flagged store the second; with none flagged nothing is written.
                    if (receiveAddressBean.getData().size() == 1) {
                        ReceiveAddressBean.DataBean dataBean = receiveAddressBean.getData().get(0);
                        saveDefault(dataBean);
                    } else {
                        for (ReceiveAddressBean.DataBean dataBean : receiveAddressBean.getData()) {
                            if (dataBean.isDefault()) {
                                saveDefault(dataBean);
                            }
                        }
                    }


                } else {

                    // Nothing was appended, so the adapter redraws the empty list left by
                    // onResume's clear.
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
                // The list was cleared in onResume, so this refresh also removes the earlier rows
                // from view.
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Deleting all rows before inserting keeps at most one DefaultAddress stored, always with the
     * true flag. The sticky post hands the address to subscribers, including ones that register
     * later.
     */
    private void saveDefault(ReceiveAddressBean.DataBean dataBean) {
        DefaultAddressDao mDefaultAddressDao = DatabaseHelp.getmDefaultAddressDao();
        DefaultAddress defaultAddress = new DefaultAddress(dataBean.getId(), dataBean.getMemberId(),
                dataBean.getConsignee(), dataBean.getPhone(), dataBean.getAreaId(), dataBean.getAreaName(),
                dataBean.getCityId(), dataBean.getProvince(), dataBean.getAddress(), dataBean.getZipCode(),
                true);
        mDefaultAddressDao.deleteAll();
        mDefaultAddressDao.insertOrReplace(defaultAddress);
        EventBus.getDefault().postSticky(dataBean);
    }

    @Override
    public void onStart() {
        // Registering here, before onResume, delivers any pending sticky login message first, so
        // the loadData in onResume uses the fresh memberId.
        super.onStart();
//        注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
//        解除注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a login message posted while this screen was stopped still arrives at the next
     * onStart; only "loginSuccess" is acted on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("loginSuccess".equals(msg)) {
            memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        }
    }
}
