/*
 * Shows each LogisticsPopBean as a row with a checkbox, a name and a circular logo, and lets at
 * most one row be selected. A click clears the selected flag on every item and then sets only the
 * clicked row's flag from the checkbox state. If a SelectReasonClose was registered, it then
 * receives that row's name and code. Finally the whole list is redrawn so each checkbox matches
 * the model again.
 */
package com.dorvalix.ft_sort.adapter.refund;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.refund.LogisticsPopBean;

import java.util.List;

public class SelectLogisticsAdapter extends CommonAdapter<LogisticsPopBean> {

    private Context context;
    /**
     * Set through setmSelectReasonClose and may stay null; in that case a click only changes the
     * selection.
     */
    private SelectReasonClose mSelectReasonClose;

    public SelectLogisticsAdapter(Context context, List<LogisticsPopBean> datas) {
        super(context, R.layout.item_select_logistics, datas);
    }

    /**
     * Replaced on every bind. It finds its row through the checkbox tag rather than a captured
     * position, so a recycled view still reports the row it currently shows.
     */
    private View.OnClickListener cbClick;


    @Override
    protected void convert(ViewHolder holder, LogisticsPopBean item, int position) {
        CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
        boolean isCheck = item.isSelected();
        holder.setText(R.id.tv_logistics_name, item.getLogisticsBean().getCropName());
        // The logo is cropped to a circle before it is placed in the row's image view.
        Glide.with(mContext).load(item.getLogisticsBean().getLogo() + "").apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) holder.getView(R.id.iv_logistics_logo));

        cbClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The tag holds the adapter position stored at bind time.
                int pos = (Integer) cb.getTag();

                // Clearing every flag first is what keeps the selection single.
                for (int i = 0; i < mDatas.size(); i++) {
                    LogisticsPopBean bean = mDatas.get(i);
                    bean.setSelected(false);
                }
                LogisticsPopBean bean = mDatas.get(pos);
                // Tapping a box that is already checked unchecks it, so nothing stays selected.
                // For example, with row 1 selected, tapping row 1 leaves rows 0, 1 and 2 all
                // false, yet the callback below still fires with row 1's name and code.
                bean.setSelected(cb.isChecked());

                if (mSelectReasonClose != null) {
                    mSelectReasonClose.close(bean.getLogisticsBean().getCropName(), bean.getLogisticsBean().getCropCode());
                }

                // A full rebind is needed because other rows may have been unticked in the model.
                notifyDataSetChanged();
            }
        };
        // The ticked state is reapplied from the model on each bind, so a recycled view does not
        // keep the previous row's tick.
        cb.setChecked(isCheck);
        cb.setTag(position);
        cb.setOnClickListener(cbClick);
    }


    public void setmSelectReasonClose(SelectReasonClose mSelectReasonClose) {
        this.mSelectReasonClose = mSelectReasonClose;
    }

    public interface SelectReasonClose {
        /**
         * name is the display name, and logistceId receives the logistics bean's crop code.
         */
        void close(String name, String logistceId);
    }
}
