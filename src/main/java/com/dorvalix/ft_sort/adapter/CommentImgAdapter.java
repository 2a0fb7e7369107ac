/*
 * Shows one comment picture per item by loading each path or URL string into the row's image view
 * with Glide.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class CommentImgAdapter extends CommonAdapter<String> {

    private Context context;

    public CommentImgAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_comment_img, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String data, int position) {
        ImageView imageView = holder.getView(R.id.iv_commnet);
        // Glide handles the loading and caching, and it binds the request to the row's image view.
        Glide.with(mContext).load(data).into(imageView);
    }
}
