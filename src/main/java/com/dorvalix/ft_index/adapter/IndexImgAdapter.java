/*
 * Adapter that binds a list of strings to rows inflated from the item_index_img layout, building
 * on the shared CommonAdapter base class.
 */
package com.dorvalix.ft_index.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_index.R;

import java.util.List;

public class IndexImgAdapter extends CommonAdapter<String> {
    private Context context;

    /**
     * The row layout is fixed here, so callers supply only the context and the string list.
     */
    public IndexImgAdapter(Context context, List<String> mDatas) {
        super(context, R.layout.item_index_img, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {

        ImageView imageView = holder.getView(R.id.iv);
    }
}
