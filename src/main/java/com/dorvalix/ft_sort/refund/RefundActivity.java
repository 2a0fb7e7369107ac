/*
 * Collects and submits a refund application for one or more items of an order. onCreate reads the
 * items, order number and refund type from the launching Intent. initView then builds the screen,
 * restores any saved draft and calls loadData, which fetches the refund reasons and builds the
 * request bean. Picking a reason asks the server for the most that can be refunded, and submit
 * later checks the typed amount against it. For the money-only type submit sends the application
 * at once; for other types it uploads every picture through OssHelper first and sends it from
 * onSuccess once all uploads have succeeded.
 */
package com.dorvalix.ft_sort.refund;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.bean.ComomBean;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.SpManager;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.utils.oss.OnUploadListener;
import com.vallador.lib_base.utils.oss.OssHelper;
import com.vallador.lib_commin_ui.pictureselect.FullyGridLayoutManager;
import com.vallador.lib_commin_ui.pictureselect.GlideEngine;
import com.vallador.lib_commin_ui.pictureselect.GridImageAdapter;
import com.vallador.lib_commin_ui.pictureselect.PictureSelectorConfig;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.ShowRefundProductsAdapter;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.customview.RefundPop;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundApplyBean;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;
import com.dorvalix.ft_sort.model.refund.RefundPopBean;
import com.dorvalix.ft_sort.model.refund.RefundReasonBean;
import com.dorvalix.ft_sort.order.OrderDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the reason row, detail link, close, re-apply and submit
 * buttons. It is also the OssHelper upload listener that drives the picture step of submit.
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener, OnUploadListener {

    private LinearLayout leftBack;
    private LinearLayout rightTitle;

    private TextView tvTitle;
    private TextView tvTitleRight;
    private RecyclerView rv_refund_product;
    private ImageView iv_right;
    private TextView tv_add_and_edit;
    private TextView tv_see_detail;
    private TextView tv_select_reason;
    private RelativeLayout rl_select_refund_reason;
    /**
     * Reason options shown by the reason popup. loadData fills it from the server, so the popup
     * has nothing to offer until that request succeeds.
     */
    private ArrayList<RefundPopBean> mDatas = new ArrayList<>();
    /**
     * Items being refunded, passed in by the launching Intent. Every request takes the order id
     * from the first item, so the list must hold at least one item.
     */
    private ArrayList<SelectRefundReasonBean> refundList;
    private TextView tv_sn;
    private String sn;
    private EditText tv_refund_money;
    private EditText et_cancle_reason;
    private TextView tv_refund_submit;
    /**
     * Request body shared by loadData, the reason popup, submit and the upload callbacks. Each
     * step sets its own fields, and the bean is turned into JSON just before each request.
     */
    private RefundApplyBean refundApplyBean;
    private String memberId;
    private String json;
    private String refundtype;
    private LinearLayout ll_upload_pics;
    private GridImageAdapter mAdapter;
    private OssHelper mOss;
    private List<String> uploadImages = new ArrayList<>();
    private String orderId;
    private String reasonId;
    /**
     * True when an earlier visit saved a draft with savePageInfo; read once in onCreate.
     */
    private boolean refundEdit;
    private String refundInfo;
    private String[] split;
    private View progressBar;
    /**
     * Most that can be refunded, as last returned by queryRefund. It stays 0 until that query
     * succeeds, so until then submit turns down every positive amount.
     */
    private double maxRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏，深色字体
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        //设置软键盘推动布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_refund);
        mOss = new OssHelper(mContext);
        mOss.setUploadListener(this);
        memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        refundList = getIntent().getParcelableArrayListExtra("refundList");
        sn = getIntent().getStringExtra("sn");
        refundtype = getIntent().getStringExtra("refundtype");
        orderId = getIntent().getStringExtra("orderId");
        refundEdit = SpManager.getRefundEdit();
        initView();
    }

    /**
     * Pictures chosen for the application, shared by the restore in initView, the picker callback,
     * the preview, savePageInfo and submit.
     */
    private List<LocalMedia> mPicLists = new ArrayList<>();
    /**
     * Number of uploads submit started; onSuccess sends the application once upSuc reaches it.
     */
    private int picCount = 0;

    private void initView() {
        leftBack = findViewById(R.id.ll_title_left);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTitle = findViewById(R.id.ll_title_right);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitle.setText("我要退款");
        ShowRefundProductsAdapter productsAdapter = new ShowRefundProductsAdapter(mContext, refundList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_refund_product = findViewById(R.id.rv_refund_product);
        rv_refund_product.setLayoutManager(layoutManager);
        rv_refund_product.setAdapter(productsAdapter);
        iv_right = findViewById(R.id.iv_right);
        tv_add_and_edit = findViewById(R.id.tv_add_and_edit);
        tv_see_detail = findViewById(R.id.tv_see_detail);
        tv_select_reason = findViewById(R.id.tv_select_reason);
        rl_select_refund_reason = findViewById(R.id.rl_select_refund_reason);
        tv_sn = findViewById(R.id.tv_sn);
        tv_sn.setText("订单编号:" + sn);
        tv_refund_money = findViewById(R.id.tv_refund_money);
        // Keeps the amount to two decimal places; see lengthFilter.
        tv_refund_money.setFilters(new InputFilter[]{lengthFilter});
        et_cancle_reason = findViewById(R.id.et_cancle_reason);
        tv_refund_submit = findViewById(R.id.tv_refund_submit);
        ll_upload_pics = findViewById(R.id.ll_upload_pics);
        // For this type submit also skips the upload step and sends the application directly.
        if ("10".equals(refundtype)) {//选中的是仅退款
            ll_upload_pics.setVisibility(View.GONE);
        } else {
            ll_upload_pics.setVisibility(View.VISIBLE);
        }
        // addpic must run before the restore below, which fills the adapter that addpic creates.
        addpic();
        if (refundEdit) {
            refundInfo = SpManager.getRefundInfo();
            // Clearing the flag straight away means a draft is restored only once, unless
            // savePageInfo stores it again.
            SpManager.setRefundEdit(false);
            // The saved string is "reason info, money info, explanation info, path1,path2,...". It
            // is split after each "info" ending a text field and at each comma after the last of
            // them, so a comma typed into a text field stays in it.
            split = refundInfo.split("(?s)(?<=info),|,(?!.*info,)");
            // For example "Damagedinfo,12.5info,Box, torninfo,/a.jpg,/b.jpg" splits into
            // "Damagedinfo", "12.5info", "Box, torninfo", "/a.jpg" and "/b.jpg". The comma in
            // "Box, torn" stays because "info," still follows it. Stripping "info" then gives the
            // three field texts.
            tv_select_reason.setText(split[0].replace("info", ""));
            tv_refund_money.setText(split[1].replace("info", ""));
            et_cancle_reason.setText(split[2].replace("info", ""));
            // Elements from index 3 on are picture paths. With no pictures the saved string ends
            // in a comma, and String.split drops the trailing empty string, so the array has
            // exactly three elements and this loop adds none.
            for (int i = 0; i < split.length - 3; i++) {
                // Each path becomes a compressed, uncropped LocalMedia whose path and compress
                // path are both the saved path, since submit and savePageInfo read the compress
                // path.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(split[i + 3]);
                localMedia.setCompressed(true);
                localMedia.setCut(false);
                localMedia.setPath(split[i + 3]);
                localMedia.setChooseModel(1);
                mPicLists.add(localMedia);
            }
            mAdapter.setList(mPicLists);
            mAdapter.notifyDataSetChanged();
        }
        // loadData runs after the restore, so its reason callback can match the restored reason
        // text.
        loadData();
        initEvent();
    }

    /**
     * Starts the reason request, then fills refundApplyBean with the member id, the first item's
     * order id and one entry per item. The reason callback also writes to that bean.
     */
    private void loadData() {
        //获取退款原因
        RequestCenter.orderRefundReasons(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                RefundReasonBean reasonBean = (RefundReasonBean) responseObj;
                // Every reason is added unselected, in server order, so the popup starts with
                // nothing picked.
                for (int i = 0; i < reasonBean.getData().size(); i++) {
                    RefundPopBean bean = new RefundPopBean();
                    bean.setSelected(false);
                    bean.setDataBean(reasonBean.getData().get(i));
                    mDatas.add(bean);
                    // A reason restored by its text takes its id again, and the most that can be
                    // refunded is asked anew, as when it is picked.
                    if (tv_select_reason.getText().toString().equals(reasonBean.getData().get(i).getReason())) {
                        reasonId = reasonBean.getData().get(i).getId();
                        refundApplyBean.setReasonId(reasonId);
                        queryRefund(refundList.get(0).getTag().getOrderId(), new Gson().toJson(refundApplyBean));
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });
        //构建退款申请参数
        refundApplyBean = new RefundApplyBean();
        refundApplyBean.setReasonId(tv_select_reason.getText().toString());
        refundApplyBean.setMemberId(memberId);
        refundApplyBean.setOrderId(refundList.get(0).getTag().getOrderId());
        List<RefundApplyBean.MiddleRefundApplyItemParamBean> middleRefundApplyItemParam = new ArrayList();
        // One entry per passed item, each carrying that item's order item id.
        for (int i = 0; i < refundList.size(); i++) {
            RefundApplyBean.MiddleRefundApplyItemParamBean itemParamBean = new RefundApplyBean.MiddleRefundApplyItemParamBean();
            itemParamBean.setOrderItemId(refundList.get(i).getTag().getId());
            //退货数量以当前商品数量为准
            itemParamBean.setQuantity(refundList.get(i).getTag().getQuantity());
            middleRefundApplyItemParam.add(itemParamBean);
        }
        refundApplyBean.setMiddleRefundApplyItemParam(middleRefundApplyItemParam);
    }

    /**
     * Posts the request bean as JSON and gets back the most that can be refunded for it. The
     * result is stored in maxRefund and also written into the amount field, replacing whatever was
     * typed or restored there.
     */
    private void queryRefund(String orderId, String json) {
        RequestCenter.orderRefundQuery(orderId, json, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ComomBean comomBean = (ComomBean) responseObj;
                maxRefund = comomBean.getData();
                tv_refund_money.setText("" + maxRefund);
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast("" + reasonObj.getEmsg());
            }
        });
    }

    private void initEvent() {
        rl_select_refund_reason.setOnClickListener(this);
        tv_see_detail.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_add_and_edit.setOnClickListener(this);
        tv_refund_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_select_refund_reason) {//退款原因
            refundPop();
        } else if (id == R.id.tv_see_detail) {//查看详情
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId", refundList.get(0).getTag().getOrderId());
            intent.putExtra("position", 0);
            startActivityForResult(intent, 0);
        } else if (id == R.id.iv_right) {//关闭
            // Both the close and re-apply buttons save the form before finishing, so the next open
            // restores it. The title bar's back arrow finishes without saving.
            savePageInfo();
            finish();
        } else if (id == R.id.tv_add_and_edit) {//重新申请
            savePageInfo();
            finish();
        } else if (id == R.id.tv_refund_submit) {//提交申请
            submit();
        }
    }

    /**
     * Checks, in order, that a reason is chosen, an explanation is written and an amount is
     * present, above zero and no more than maxRefund. It shows a toast and stops at the first
     * failure, and only then sends the application, directly or after uploading the pictures.
     */
    private void submit() {
        if (TextUtils.isEmpty(tv_select_reason.getText().toString())) {
            Utils.showToast("退款原因不能为空");
            return;
        }
        //退款原因唯一标识
        refundApplyBean.setReasonId(reasonId);
        if (TextUtils.isEmpty(et_cancle_reason.getText().toString())) {
            Utils.showToast("退款说明不能为空");
            return;
        }
        //退款说明
        refundApplyBean.setRefundExplain(et_cancle_reason.getText().toString());
        if (TextUtils.isEmpty(tv_refund_money.getText().toString())) {
            Utils.showToast("退款金额不能为空");
            return;
        }
        // The input filter turns a leading "." into "0.", but deleting the "0" leaves a lone ".",
        // which the "0" put before the text reads as zero.
        if (Double.valueOf("0" + tv_refund_money.getText().toString()) <= 0) {
            Utils.showToast("退款金额必须大于零");
            return;
        }
        refundApplyBean.setRefundAmount(tv_refund_money.getText().toString());
        refundApplyBean.setRefundType(refundtype);
        // Example: with maxRefund 25.5, an amount of 30 is refused here and 25.5 passes.
        if (new Double(tv_refund_money.getText().toString()) > maxRefund) {
            Utils.showToast("退款金额大于可退金额");
            return;
        }
        // The progress view blocks the screen only once the checks have passed; refundApply's
        // callbacks and a failed upload hide it.
        progressBar = Utils.createProgressBar(RefundActivity.this, getResources().getDrawable(R.drawable.loading_rotate));
        progressBar.setVisibility(View.VISIBLE);

        if ("10".equals(refundtype)) {
            json = new Gson().toJson(refundApplyBean);
            refundApply(refundList.get(0).getTag().getOrderId(), json);
        } else {
            // The counter and URL list are reset on every submit, so tapping again after a failed
            // upload starts a fresh batch.
            upSuc = 0;
            uploadImages.clear();
            picCount = mPicLists.size();
            if (picCount == 0) {
                Utils.showToast("请根据要求上传图片");
                progressBar.setVisibility(View.GONE);
                return;
            }
            // One upload per picture, all started together; their results come back through
            // onSuccess and onFailure below.
            for (int i = 0; i < picCount; i++) {
                // The picture's index keeps the keys of uploads started in the same millisecond apart.
                mOss.upload(mPicLists.get(i).getCompressPath(), "refund/refund-" + i + System.currentTimeMillis() + ".jpg");
            }
        }
    }

    /**
     * Shows the reason popup over mDatas. Choosing a reason stores its text and id and asks
     * queryRefund for the new maximum. An empty reason from the popup leaves the form as it was.
     */
    private void refundPop() {
        RefundPop refundPop = new RefundPop(mContext).bindView(mDatas).setTitle("退款原因").setClose("关闭");
        refundPop.showPopupWindow();
        refundPop.setmSelectReasonClose(new RefundPop.SelectReasonClose() {
            @Override
            public void close(String reason, String reasonId) {
                if (!TextUtils.isEmpty(reason)) {
                    tv_select_reason.setText(reason);
                    RefundActivity.this.reasonId = reasonId;
                    refundApplyBean.setReasonId(RefundActivity.this.reasonId);
                    Gson gson = new Gson();
                    json = gson.toJson(refundApplyBean);
                    queryRefund(refundList.get(0).getTag().getOrderId(), json);
                }
            }
        });
    }

    private void savePageInfo() {
        // Each text field is written with an "info" suffix and a comma. The restore in initView
        // splits at these commas and strips "info". Image paths follow, joined by commas with no
        // trailing comma.
        String info = "";
        //选择的退款原因
        String reason = tv_select_reason.getText().toString() + "info" + ",";
        //退款金额
        String refund_money = tv_refund_money.getText().toString() + "info" + ",";
        //退款说明
        String refund_cancle = et_cancle_reason.getText().toString() + "info" + ",";
        //图片路径
        String img_paths = "";
        if (mPicLists.size() > 0) {
            for (int i = 0; i < mPicLists.size(); i++) {
                if (i == mPicLists.size() - 1) {
                    img_paths = img_paths + mPicLists.get(i).getCompressPath();
                } else {
                    img_paths = img_paths + mPicLists.get(i).getCompressPath() + ",";
                }
            }
        }
        // Example: reason "Damaged", amount "12.5", explanation "Box torn" and two pictures give
        // "Damagedinfo,12.5info,Box torninfo,/a.jpg,/b.jpg".
        info = reason + refund_money + refund_cancle + img_paths;
        Log.i("devlog", info);
        // Setting the flag makes the next onCreate restore this string.
        SpManager.setRefundEdit(true);
        SpManager.setRefundInfo(info);
    }

    /**
     * 申请退货
     */
    private void refundApply(String orderId, String json) {
        // On success it opens the refund detail screen for the new refund record, whose id goes in
        // the "orderId" extra. It then posts two sticky events, a RefreshBean for position 0 and
        // the "refundSuc" string, so subscribers that register later still get them. The progress
        // view is hidden on success and failure alike.
        RequestCenter.orderRefund(orderId, json, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                RefundDetailBean refundDetailBean = (RefundDetailBean) responseObj;
                Intent intent2 = new Intent(mContext, RefundDetailActivity.class);
                intent2.putExtra("sn", sn);
                intent2.putExtra("detailType", "applyId");
                intent2.putExtra("orderId", refundDetailBean.getData().getId());
                intent2.putExtra("isClearTope", 1);
                startActivity(intent2);

                RefreshBean refreshBean = new RefreshBean();
                refreshBean.setReFreshPosition(0);
                EventBus.getDefault().postSticky(refreshBean);
                //刷新退款订单列表
                EventBus.getDefault().postSticky("refundSuc");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uploads that have succeeded in the current batch.
     */
    private int upSuc = 0;

    @Override
    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
        //上传成功
        upSuc++;
        uploadImages.add("http://uploads.storage.example/" + request.getObjectKey());
        if (upSuc == picCount) {
            refundApplyBean.setImages(uploadImages);
            json = new Gson().toJson(refundApplyBean);
            refundApply(refundList.get(0).getTag().getOrderId(), json);
        }
    }

    @Override
    public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Utils.showToast("图片上传失败！");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

    }

    /**
     * Sets up the picture grid: three columns, 8 dp spacing, a limit of three pictures and a
     * custom add tile. The add tile opens the picker for the slots left, 3 minus the pictures
     * already chosen, so with two chosen only one more can be picked. Tapping a picture previews
     * mPicLists at that position.
     */
    private void addpic() {
        RecyclerView rv_add_img = (RecyclerView) findViewById(R.id.rv_add_img);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_add_img.setLayoutManager(manager);
        int spacingInPixels = ScreenUtils.dip2px(mContext, 8);
        rv_add_img.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        mAdapter = new GridImageAdapter(mContext);
        mAdapter.setImageResource(R.drawable.order_refund);
        final MyResultCallback myResultCallback = new MyResultCallback(mAdapter);
        GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelectorConfig.initMultiConfigNew((BaseActivity) mContext, 3 - mPicLists.size(), myResultCallback);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> mediaList = mPicLists;
                PictureSelector.create((BaseActivity) mContext)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, mediaList);
            }
        });
        mAdapter.setmOnAddPicClickListener(onAddPicClickListener);
        mAdapter.setSelectMax(3);
        rv_add_img.setAdapter(mAdapter);
    }

    /**
     * Appends the picker's result to mPicLists and refreshes the grid. The adapter is held weakly;
     * if it has been collected, the picked pictures are dropped instead of added.
     */
    class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            if (mAdapterWeakReference.get() != null) {
                List<LocalMedia> mList = mPicLists;
                // Results are appended rather than substituted, so earlier pictures, including
                // restored ones, stay.
                mList.addAll(result);
                mAdapterWeakReference.get().setList(mList);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Limits the amount to two decimal places, and turns a "." typed into an empty field into
     * "0.". Once two digits follow the point, input at any position within the last two characters
     * is refused with an empty string; null keeps the input as typed. With "12.34", typing at
     * position 5 or 3 leaves 0 or 2, below 3, and is refused, while typing at position 2, before
     * the point, leaves 3 and is kept.
     */
    private InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] str = dest.toString().split("\\.");
            if (str.length > 1 && str[1].length() == 2) {
                if (dest.length() - dstart < 3)
                    return "";
            }
            return null;
        }
    };
}
