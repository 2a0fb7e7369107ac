/*
 * Fills a banner with product images: each page gets a full-size ImageView built in code, and
 * Glide loads the item's source into it, with a failure drawable if loading fails. updateData
 * replaces the items in place.
 */
package com.dorvalix.ft_sort.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.service.audio.AppGlobals;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<ProductDetailBean.DataBean.ImagesBean, ImageHolder> {


    public ImageAdapter(List<ProductDetailBean.DataBean.ImagesBean> mDatas) {
        super(mDatas);
    }

    /**
     * Clears and refills the list the base adapter was given rather than swapping the reference,
     * so the adapter keeps reading the same list object, then redraws every page.
     */
    public void updateData( List<ProductDetailBean.DataBean.ImagesBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建Holder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType( ImageView.ScaleType.FIT_CENTER);

        return new ImageHolder(imageView);
    }

    //绑定数据
    @Override
    public void onBindView(ImageHolder holder, ProductDetailBean.DataBean.ImagesBean data, int position, int size) {
        // Glide is given the application context, so the load is tied to the application's
        // lifetime rather than to the hosting screen.
        Glide.with(AppGlobals.getApplication()).load(data.getSource())
                .error(R.drawable.ico_get_pic_failure)
                .fitCenter().into(holder.imageView);
    }
}
