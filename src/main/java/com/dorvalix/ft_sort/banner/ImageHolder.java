/*
 * Holds one banner page and casts its view to ImageView, so the view passed in must be an
 * ImageView.
 */
package com.dorvalix.ft_sort.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
