/*
 * Shows refund reasons as a single-choice list with a divider under every row but the last. A tap
 * clears every bean's selected flag, then gives the tapped bean its checkbox's new state. It
 * reports that reason and id to mSelectReasonClose if one is set, then rebinds all rows.
 * Unchecking the checked row leaves nothing selected but still reports that reason.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.refund.RefundPopBean;

import java.util.List;

public class SelectRefundReasonAdapter extends CommonAdapter<RefundPopBean> {
    private Context context;
    private SelectReasonClose mSelectReasonClose;
    /**
     * The same list given to the base adapter, used to find the last row.
     */
    List<RefundPopBean> datas;

    public void setmSelectReasonClose(SelectReasonClose mSelectReasonClose) {
        this.mSelectReasonClose = mSelectReasonClose;
    }

    public SelectRefundReasonAdapter(Context context, List<RefundPopBean> datas
    ) {
        //布局
        super(context, R.layout.item_select_refund_reason, datas);
        this.datas=datas;
    }

    @Override
    protected void convert(ViewHolder holder, RefundPopBean refundPopBean, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox);
        View view_line=holder.getView(R.id.view_line);
        boolean flag = refundPopBean.isSelected();
        holder.setText(R.id.tv_refund_reason, refundPopBean.getDataBean().getReason());

        cbClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // The row comes from the tag set at bind time, so a recycled checkbox acts on the
                // row it shows now.
                int currentPosition = (int) checkBox.getTag();
                for (int i = 0; i < mDatas.size(); i++) {
                    // All flags are cleared first, so at most one reason stays selected.
                    mDatas.get(i).setSelected(false);

                }
                RefundPopBean refundPopBean = mDatas.get(currentPosition);
                refundPopBean.setSelected(checkBox.isChecked());

               if (mSelectReasonClose!=null){
                   mSelectReasonClose.close(refundPopBean.getDataBean().getReason(),refundPopBean.getDataBean().getId());
               }
                notifyDataSetChanged();
            }
        };
        checkBox.setChecked(flag);
        checkBox.setTag(position);
        checkBox.setOnClickListener(cbClick);
        // GONE drops the last divider's space as well; the else branch brings it back when a
        // recycled view shows another row.
        if (position==datas.size()-1){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds only the listener made on the latest bind; each checkbox keeps its own.
     */
    private View.OnClickListener cbClick;

    public interface SelectReasonClose {
        void close(String reason, String id);
    }
}
