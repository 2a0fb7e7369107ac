/*
 * Shows cancel reasons as a single-choice list. A tap clears every bean's selected flag, then
 * gives the tapped bean its checkbox's new state. It reports that bean's reason and id to
 * mSelectReasonClose if one is set, and rebinds all rows. Unchecking the checked row leaves
 * nothing selected but still reports that reason.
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

public class SelectCancleReasonAdapter extends CommonAdapter<RefundPopBean> {
    private Context context;
    private SelectReasonClose mSelectReasonClose;

    public void setmSelectReasonClose(SelectReasonClose mSelectReasonClose) {
        this.mSelectReasonClose = mSelectReasonClose;
    }

    public SelectCancleReasonAdapter(Context context, List<RefundPopBean> datas
    ) {
        //布局
        super(context, R.layout.item_select_refund_reason, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RefundPopBean refundPopBean, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox);
        boolean flag = refundPopBean.isSelected();
        holder.setText(R.id.tv_refund_reason, refundPopBean.getDataBean().getReason());

        // The handler reads the row from the checkbox tag, so the listener made on each bind works
        // for whichever row the view shows.
        cbClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                int currentPosition = (int) checkBox.getTag();
                for (int i = 0; i < mDatas.size(); i++) {
                    // All flags are cleared first, so at most one bean stays selected.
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
    }

    /**
     * Holds only the listener made on the latest bind; each checkbox keeps the one it was given.
     */
    private View.OnClickListener cbClick;

    public interface SelectReasonClose {
        void close(String reason, String id);
    }
}
