/*
 * Collects the return shipment details for one refund: the carrier company and the tracking
 * number, which it then submits. On creation it reads the refund id and mode from the intent and
 * loads one page of carriers into mDatas in the background. The picker popup reads mDatas and
 * writes the chosen carrier's code back into corpCode. The tracking number is typed, or scanned
 * through a routed capture screen whose result comes back as a sticky QRcode event while the
 * activity is registered between onStart and onStop. Submitting sends refundId, corpCode and the
 * field's text, and closes the screen on success.
 */
package com.dorvalix.ft_sort.refund;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.QRcode;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.customview.LogisticsPop;
import com.dorvalix.ft_sort.model.refund.LogisticsBean;
import com.dorvalix.ft_sort.model.refund.LogisticsPopBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FillExpressActivity extends BaseActivity {

    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ImageView iv_scan;
    private EditText et_logistics_no;
    private TextView tv_submit;
    private TextView tv_logistics_selected;
    /**
     * Mode from the intent: 1 pre-fills carrier and tracking number from extras; any other value,
     * including the default 0, starts empty.
     */
    private int type;
    /**
     * Request code that onRequestPermissionsResult matches to tell this camera request apart from
     * others.
     */
    private static final int REQUEST_PERMISSION = 0;
    private String refundId;
    /**
     * Neither value changes anywhere here, so only the first page of up to 20 carriers is ever
     * requested.
     */
    private int pageNum = 1;//默认页数
    private int pageSize = 20;//默认条数

    /**
     * 物流信息弹框数据
     */
    private ArrayList<LogisticsPopBean> mDatas = new ArrayList<>();
    /**
     * Carrier code sent on submit; set from the intent in mode 1 or by the picker, and must be
     * non-empty before submitting.
     */
    private String corpCode;
    /**
     * Only used for the mode 1 pre-fill; submit reads the edit field instead, so later edits or
     * scans win.
     */
    private String trackingNo;
    private String corpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_express);
        // type must be read before initview, which branches on it.
        type = getIntent().getIntExtra("type", 0);
        refundId = getIntent().getStringExtra("refundId");
        initview();
        initData();
    }

    private void initData() {
        // The request is asynchronous, so until onSuccess runs mDatas stays empty and opening the
        // picker earlier passes it an empty list.
        RequestCenter.deliveryList(pageNum + "", pageSize + "", new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                LogisticsBean logisticsBean = (LogisticsBean) o;
                List<LogisticsBean.DataBean.ListBean> list = logisticsBean.getData().getList();

                // Each carrier is wrapped with selected set to false, giving the popup a per-row
                // state to toggle.
                for (int i = 0; i < list.size(); i++) {
                    //先把数据放到popbean中，方便后面获取每一个item的状态
                    LogisticsPopBean logisticsPopBean = new LogisticsPopBean();
                    logisticsPopBean.setSelected(false);
                    logisticsPopBean.setLogisticsBean(list.get(i));
                    mDatas.add(logisticsPopBean);
                }

            }

            @Override
            public void onFailure(OkHttpException okHttpException) {
                Utils.showToast(okHttpException.getEmsg());
            }
        });
    }

    private void initview() {
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitle.setText("填写物流信息");
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_logistics_selected = (TextView) findViewById(R.id.tv_logistics_selected);
        et_logistics_no = (EditText) findViewById(R.id.et_logistics_no);

        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        // Mode 1 also restores corpCode, so the user can submit without reopening the picker.
        if (type == 1) {
            corpName = getIntent().getStringExtra("corpName");
            corpCode = getIntent().getStringExtra("corpCode");
            trackingNo = getIntent().getStringExtra("trackingNo");

            tv_logistics_selected.setText(corpName);
            et_logistics_no.setText(trackingNo);
        }
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is checked on every tap; when missing it is requested, and
                // onRequestPermissionsResult opens the scanner once it is granted.
                boolean permission = getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (permission) {
                    //有权限
                    ARouter.getInstance().build("/qrcode/capture_activity").navigation();
                } else {
                    //没有权限
                    ActivityCompat.requestPermissions(FillExpressActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_PERMISSION);
                }
            }
        });
        tv_logistics_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, always over the same mDatas list.
                LogisticsPop logisticsPop = new LogisticsPop(mContext).bindView(mDatas);
                logisticsPop.showPopupWindow();
                logisticsPop.setmSelectReasonClose(new LogisticsPop.SelectReasonClose() {
                    @Override
                    public void close(String logistics_selected, String corpCode) {
                        // An empty label means nothing was chosen, so the previous label and
                        // corpCode are both kept.
                        if (!TextUtils.isEmpty(logistics_selected)) {
                            tv_logistics_selected.setText(logistics_selected);
                            FillExpressActivity.this.corpCode = corpCode;
                        }
                    }
                });
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = FillExpressActivity.this.corpCode;  //物流公司编号
                String trackingNo = et_logistics_no.getText().toString(); //物流单号

                // Checks run carrier first, then number; the first failure shows a toast and
                // returns without sending anything.
                if (TextUtils.isEmpty(FillExpressActivity.this.corpCode)) {
                    Utils.showToast("请选择物流公司");
                    return;
                }
                if (TextUtils.isEmpty(trackingNo)) {
                    Utils.showToast("请填写订单编号");
                    return;
                }

                // On failure the screen stays open with its input, so the user can correct it and
                // tap submit again.
                RequestCenter.completeReceiver(refundId, code, trackingNo, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        finish();
                    }

                    @Override
                    public void onFailure(OkHttpException okHttpException) {
                        Utils.showToast(okHttpException.getEmsg());
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans only the visible period; a sticky scan posted while the capture
        // screen covered this one is delivered when onStart registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 扫描接收
     *
     * @param qRcode
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QRcode qRcode) {
        // Taken once, so that a later screen does not receive an old scan.
        EventBus.getDefault().removeStickyEvent(qRcode);
        // The scanned text replaces whatever was typed in the field.
        String result = qRcode.getResult();
        et_logistics_no.setText(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //判断请求码是否匹配
        if (requestCode == REQUEST_PERMISSION) {
            //权限是否允许
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许了权限，打开扫描页
                ARouter.getInstance().build("/qrcode/capture_activity").navigation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
