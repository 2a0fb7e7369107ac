/*
 * Shows a popup list of logistics companies and hands the chosen company name and code to a
 * listener. After the layout is inflated, onViewCreated wires the list and both controls. bindView
 * must then supply the beans, since onClick reads the stored list. The adapter callback,
 * setSelectReason and the beans' selected flags all feed the same two fields, and a tap on either
 * control reports them and closes.
 */
package com.dorvalix.ft_sort.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.refund.SelectLogisticsAdapter;
import com.dorvalix.ft_sort.model.refund.LogisticsPopBean;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择物流公司弹窗
 */
public class LogisticsPop extends BasePopupWindow implements View.OnClickListener {

    private SelectReasonClose mSelectReasonClose;
    private TextView tv_close;
    private ImageView iv_delete;
    private RecyclerView rv;
    /**
     * Holds the company name, filled from getCropName in onClick or from the adapter callback.
     */
    private String selectReason;
    /**
     * Holds the company code, filled from getCropCode.
     */
    private String selectReasonId;
    private ArrayList<LogisticsPopBean> list;

    public LogisticsPop(Context context) {
        super(context);
    }

    public LogisticsPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public LogisticsPop(Fragment context) {
        super(context);
    }

    public LogisticsPop(Fragment context, int width, int height) {
        super(context, width, height);
    }

    public LogisticsPop(android.app.Dialog dialog) {
        super(dialog);
    }

    public LogisticsPop(android.app.Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.refund_pop_reason);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        rv = (RecyclerView) contentView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        iv_delete.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * Must run after onViewCreated because it sets the adapter on rv; it keeps the list for
     * onClick and returns this for chaining.
     */
    public LogisticsPop bindView(ArrayList<LogisticsPopBean> list) {
        this.list = list;
        SelectLogisticsAdapter selectRefundReasonAdapter = new SelectLogisticsAdapter(getContext(), list);
        rv.setAdapter(selectRefundReasonAdapter);
        selectRefundReasonAdapter.setmSelectReasonClose(new SelectLogisticsAdapter.SelectReasonClose() {
            @Override
            public void close(String reason, String reasonId) {
                selectReason = reason;
                selectReasonId = reasonId;
            }
        });

        return this;
    }

    @Override
    public void onClick(View v) {
        // Both the close text and the delete icon lead here, so either tap reports the current
        // choice. When several beans are flagged the last one wins; with none flagged the earlier
        // values stay, even null, and are passed on as they are.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectReason = list.get(i).getLogisticsBean().getCropName();
                selectReasonId = list.get(i).getLogisticsBean().getCropCode();
            }
        }
        if (mSelectReasonClose != null) {
            mSelectReasonClose.close(selectReason, selectReasonId);
        }
        dismiss();
    }

    public void setSelectReason(String selectReason) {
        this.selectReason = selectReason;
    }



    public void setmSelectReasonClose(SelectReasonClose mSelectReasonClose) {
        this.mSelectReasonClose = mSelectReasonClose;
    }

    /**
     * 选择哪个原因的接口
     */
    public interface SelectReasonClose {
        void close(String reason, String reasonId);
    }
}
