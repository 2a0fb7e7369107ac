/*
 * Binds each DialogShareBean to an item_share_dialog row. Its drawable goes into the logo image
 * through Glide, and its description text and text colour resource go onto the label below it.
 */
package com.vallador.lib_commin_ui.share.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.R;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_commin_ui.share.bean.DialogShareBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShareAdapter  extends CommonAdapter<DialogShareBean> {
    public ShareAdapter(Context context, List<DialogShareBean> datas) {
        super(context, R.layout.item_share_dialog, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DialogShareBean dialogShareBean, int position) {
        // Glide loads the image asynchronously, and center-crop fills the logo view while keeping
        // the image's aspect ratio.
        Glide.with(mContext).load(dialogShareBean.getDrawable()).apply(new RequestOptions().centerCrop()).into((ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_des,dialogShareBean.getDesc());
        holder.setTextColorRes(R.id.tv_des,dialogShareBean.getColor());
    }
}
