/*
 * Fills navigation rows, one per NavBean.HomeNavBean.ListBean, with an image loaded by Glide and
 * the entry's title, using the item_index_img_and_text layout.
 */
package com.dorvalix.ft_index.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_index.R;
import com.dorvalix.ft_index.bean.NavBean;

import java.util.List;

public class IndexImgAndTextAdapter extends CommonAdapter<NavBean.HomeNavBean.ListBean> {

    private Context context;

    public IndexImgAndTextAdapter(Context context, List<NavBean.HomeNavBean.ListBean> mDatas) {
        super(context, R.layout.item_index_img_and_text, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, NavBean.HomeNavBean.ListBean dataBean, int position) {
        TextView tv_title = holder.getView(R.id.tv_item_name);
        ImageView imageView = holder.getView(R.id.iv_item);
        // Loads through the base class's mContext; fallback covers a null image URL and error
        // covers a failed load, and both show the same failure icon, so a bad entry still gets a
        // placeholder.
        Glide.with(mContext)
                .load(dataBean.getImg())
                .fallback(R.drawable.ico_get_pic_failure)
                .error(R.drawable.ico_get_pic_failure)
                .into(imageView);
        tv_title.setText(dataBean.getTitle());

    }
}
