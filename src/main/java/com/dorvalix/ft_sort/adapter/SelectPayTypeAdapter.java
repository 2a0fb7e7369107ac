/*
 * Shows payment methods as a single-choice list. Each DataBean's tag holds its Boolean checked
 * state, and selectPosition holds the checked index or -1. A tap sets every tag to false, then
 * gives the tapped bean the checkbox's new state and updates selectPosition to match. It then
 * rebinds all rows so only that checkbox shows checked.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.order.PaymentMethodBean;

import java.util.List;

public class SelectPayTypeAdapter extends CommonAdapter<PaymentMethodBean.DataBean> {
    private Context context;


    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stays -1 until a row is checked and goes back to -1 when the checked row is tapped off.
     */
    private int selectPosition=-1;

    public SelectPayTypeAdapter(Context context, List<PaymentMethodBean.DataBean> datas
    ) {
        //布局
        super(context, R.layout.item_select_pay_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PaymentMethodBean.DataBean dataBean, int position) {
        TextView tv_pay_type=holder.getView(R.id.tv_pay_type);


        ImageView iv_pay_type=holder.getView(R.id.iv_pay_type);

        Glide.with(mContext).load(dataBean.getIcon()).into(iv_pay_type);
        tv_pay_type.setText(dataBean.getName());

        CheckBox checkBox = holder.getView(R.id.checkbox);
        // A tag that was never set counts as unchecked.
        boolean flag =dataBean.getTag()==null?false:(boolean)dataBean.getTag();

        cbClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                int currentPosition = (int) checkBox.getTag();
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setTag(false);

                }
                PaymentMethodBean.DataBean dataBean = mDatas.get(currentPosition);
                // For example, tapping row 2 on makes it 2, and tapping it again makes it -1.
                selectPosition = checkBox.isChecked() ? currentPosition : -1;
                dataBean.setTag(checkBox.isChecked());
                notifyDataSetChanged();
            }
        };
        checkBox.setChecked(flag);
        checkBox.setTag(position);
        checkBox.setOnClickListener(cbClick);
    }
    private View.OnClickListener cbClick;

}
