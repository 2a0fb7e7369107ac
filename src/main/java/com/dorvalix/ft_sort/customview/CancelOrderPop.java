/*
 * Shows a popup list of cancellation reasons and reports the chosen reason, its id and any typed
 * free text to a listener. After the layout is inflated, onViewCreated wires the list, the edit
 * box and the buttons. bindView must then be called with the reason beans before the user taps
 * confirm, because onClick reads the list it stores. The adapter callback, setSelectReason and the
 * beans' selected flags all feed selectReason and selectReasonId. Confirm takes whichever bean is
 * flagged, shows a toast and stays open while no reason is known, and otherwise passes all three
 * values on and dismisses.
 */
package com.dorvalix.ft_sort.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.SelectRefundReasonAdapter;
import com.dorvalix.ft_sort.model.refund.RefundPopBean;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择取消订单原因弹窗
 */
public class CancelOrderPop extends BasePopupWindow implements View.OnClickListener {

    private SelectReasonClose mSelectReasonClose;
    private EditText et_cancle_reason;
    private TextView tv_close;
    private ImageView iv_delete;
    private RecyclerView rv;
    /**
     * Can be preset by setSelectReason, is overwritten by the adapter callback, and finally by the
     * flagged bean in onClick; it is the value checked for emptiness on confirm.
     */
    private String selectReason;
    /**
     * Free text from the edit box; stays null if the user never types, and that null is what the
     * listener receives.
     */
    private String cancleReason;
    private String selectReasonId;
    private ArrayList<RefundPopBean> list;

    public CancelOrderPop(Context context) {
        super(context);
    }

    public CancelOrderPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public CancelOrderPop(Fragment context) {
        super(context);
    }

    public CancelOrderPop(Fragment context, int width, int height) {
        super(context, width, height);
    }

    public CancelOrderPop(android.app.Dialog dialog) {
        super(dialog);
    }

    public CancelOrderPop(android.app.Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cancel_order_pop_reason);
    }

    @Override
    public void onViewCreated(View contentView) {
        et_cancle_reason = (EditText) contentView.findViewById(R.id.et_cancle_reason);
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        rv = (RecyclerView) contentView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        iv_delete.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        et_cancle_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the full latest text on every edit, so confirm sends whatever is in the
                // box even if the box has since been hidden.
                cancleReason = s.toString();
            }
        });
    }

    /**
     * Must run after onViewCreated because it sets the adapter on rv; it keeps the list for
     * onClick and returns this so calls can be chained.
     */
    public CancelOrderPop bindView(ArrayList<RefundPopBean> list) {
        this.list = list;
        SelectRefundReasonAdapter selectRefundReasonAdapter = new SelectRefundReasonAdapter(getContext(), list);
        rv.setAdapter(selectRefundReasonAdapter);
        selectRefundReasonAdapter.setmSelectReasonClose(new SelectRefundReasonAdapter.SelectReasonClose() {
            @Override
            public void close(String reason, String reasonId) {
                selectReason = reason;
                selectReasonId = reasonId;
                // Only the entry whose text equals exactly "其他原因" reveals the free-text box;
                // picking any other entry hides it again but does not clear the text already
                // typed.
                if (selectReason.equals("其他原因")) {
                    et_cancle_reason.setVisibility(View.VISIBLE);
                } else {
                    et_cancle_reason.setVisibility(View.GONE);
                }
            }
        });

        return this;
    }

    @Override
    public void onClick(View v) {
        // The delete icon only closes the popup; the choice is reported by the confirm button.
        if (v.getId() == R.id.iv_delete) {
            dismiss();
            return;
        }
        // If several beans are flagged selected, the last one in list order wins; if none are, the
        // values from the adapter callback or setSelectReason remain.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectReason = list.get(i).getDataBean().getReason();
                selectReasonId = list.get(i).getDataBean().getId();
            }
        }
        // Blocks confirm and keeps the popup open while no reason is known.
        if (StringHelper.isNull(selectReason)) {
            Utils.showToast("请选择取消原因");
            return;
        }
        // The listener is optional; without it the tap still dismisses.
        if (mSelectReasonClose != null) {
            mSelectReasonClose.close(selectReason, selectReasonId, cancleReason);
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
        void close(String reason, String reasonId, String cancleReason);
    }
}
