/*
 * Reads the list of picture addresses from the intent, shows each one as one page of a ViewPager2
 * loaded with Glide, then jumps to the start page.
 */
package com.dorvalix.ft_sort;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The product's pictures full screen, one page each, opened at the tapped one ("urls",
 * "firstPosition").
 */
public class ShowMultiPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_multi_picture);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager2 vp_picture = findViewById(R.id.vp_picture);
        vp_picture.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_show_picture, urls) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                ImageView iv_picture = holder.getView(R.id.iv_picture);
                // A failed load shows ico_get_pic_failure instead; fitCenter scales the picture to
                // fit the page without cropping.
                Glide.with(mContext).load(url).error(R.drawable.ico_get_pic_failure).fitCenter().into(iv_picture);
            }
        });
        // Set after the adapter so the pager has pages to move to; false skips the scroll
        // animation, and a missing extra opens page 0.
        vp_picture.setCurrentItem(getIntent().getIntExtra("firstPosition", 0), false);
    }
}
