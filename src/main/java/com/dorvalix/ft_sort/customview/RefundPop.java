/*
 * A popup that lists refund reasons and reports the chosen reason text and id to a
 * SelectReasonClose listener before dismissing itself. The base popup calls onCreateContentView to
 * inflate the layout, then onViewCreated to look up the views and attach the close and delete
 * clicks. bindView must run after that, because it installs the adapter and stores the list that
 * onClick scans. Tapping a row reports that row at once. The close text or delete icon instead
 * reports the last bean flagged as selected, falling back to whatever reason and id were stored
 * earlier.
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

import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.SelectRefundReasonAdapter;
import com.dorvalix.ft_sort.model.refund.RefundPopBean;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class RefundPop extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_delete;
    private TextView tv_close;
    private RecyclerView rv;
    /**
     * Reported by onClick when no bean in the list is selected. It can come from setSelectReason,
     * from the adapter callback or from an earlier row tap.
     */
    private String selectReason;
    private ArrayList<RefundPopBean> list;

    private SelectReasonClose mSelectReasonClose;

    /**
     * Only the reason text is preset here; selectReasonId keeps its previous value, which may be
     * null.
     */
    public void setSelectReason(String selectReason) {
        this.selectReason = selectReason;
    }


    /**
     * tv_title is assigned in onViewCreated, so this and setClose only work once the content view
     * exists.
     */
    public RefundPop setTitle(String tv_title) {
        this.tv_title.setText(tv_title);
        return this;
    }

    public RefundPop setClose(String tv_close) {
        this.tv_close.setText(tv_close);
        return this;
    }


    public void setmSelectReasonClose(SelectReasonClose mSelectReasonClose) {
        this.mSelectReasonClose = mSelectReasonClose;
    }

    public RefundPop(Context context) {
        super(context);
    }

    public RefundPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public RefundPop(Fragment parent) {
        super(parent);
    }

    public RefundPop(Fragment parent, int width, int height) {
        super(parent, width, height);
    }

    public RefundPop(Dialog dialog) {
        super(dialog);
    }

    public RefundPop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.refund_pop_reason);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        rv = (RecyclerView) contentView.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);

        iv_delete.setOnClickListener(this);
        tv_close.setOnClickListener(this);

    }

    public RefundPop bindView(ArrayList<RefundPopBean> mDatas) {

        list = mDatas;
        SelectRefundReasonAdapter adapter = new SelectRefundReasonAdapter(getContext(), mDatas);
        rv.setAdapter(adapter);


        // The adapter callback only records the values here. It neither notifies the listener nor
        // dismisses, so these values surface only when a close control is tapped.
        adapter.setmSelectReasonClose(new SelectRefundReasonAdapter.SelectReasonClose() {
            @Override
            public void close(String selectReason, String selectReasonId) {
                RefundPop.this.selectReason = selectReason;
                RefundPop.this.selectReasonId = selectReasonId;
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectReason = mDatas.get(position).getDataBean().getReason();
                selectReasonId = mDatas.get(position).getDataBean().getId();
                // The listener is optional; the popup still dismisses when none is set.
                if (mSelectReasonClose != null) {
                    mSelectReasonClose.close(selectReason, selectReasonId);
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return this;
    }

    private String selectReasonId;


    @Override
    public void onClick(View v) {
        // If several beans are selected, the last one wins; for example, with beans 0 and 2
        // flagged, bean 2 is reported. If none is flagged, the previously stored values are passed
        // on unchanged, possibly null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectReason = list.get(i).getDataBean().getReason();
                selectReasonId = list.get(i).getDataBean().getId();
            }
        }
        if (mSelectReasonClose != null) {
            mSelectReasonClose.close(selectReason, selectReasonId);
        }
        dismiss();
    }


    /**
     * Both arguments can be null when nothing was ever chosen.
     */
    public interface SelectReasonClose {
        void close(String selectReason, String selectReasonId);
    }
}
