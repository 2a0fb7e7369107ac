/*
 * Binds each nearby map place to a row showing its name, a distance-and-address line and a mark
 * for the selected entry. The selection flag lives on each MyPoiInfo, so after setSelected the row
 * shows or drops the mark once it is bound again.
 */
package com.dorvalix.ft_my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.MyPoiInfo;

import java.util.List;

/**
 * 描    述：附近地址适配器
 */

public class NearbyAddressAdapter extends CommonAdapter<MyPoiInfo>{


    public NearbyAddressAdapter(Context context, int layoutId, List<MyPoiInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyPoiInfo item, int position) {
        holder.setText(R.id.tv_shop_name, item.getPoiInfo().getName());
        // Distances under 100 are shown as a floor of "100m". For example, 42 gives "100m |
        // address", while 350 gives "350m | address".
        if (item.getPoiInfo().getDistance() < 100) {
            holder.setText(R.id.tv_desc, "100m" + " | " + item.getPoiInfo().getAddress());
        } else {
            holder.setText(R.id.tv_desc, item.getPoiInfo().getDistance() + "m" + " | " + item.getPoiInfo().getAddress());
        }
        // When the entry is not selected, null is passed to Glide, so the view gets no selection
        // image rather than keeping one from an earlier binding.
        Glide.with(mContext)
                .load(item.isSelected() ? R.drawable.map_selected : null)
                .apply(new RequestOptions()
                        .centerCrop()
                )
                .into((ImageView) holder.getView(R.id.iv_selected));

    }

}
