/*
 * RecyclerView adapter that shows the picked pictures in order and, while fewer than selectMax are
 * picked, one trailing add cell. A tap on the add cell calls the add listener; a tap on a picture
 * reports its adapter position to the item listener. The caller owns the list given to setList and
 * must notify the adapter after changing it.
 */
package com.vallador.lib_commin_ui.pictureselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.vallador.lib_commin_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" cell while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 pictures; a new cap set through setSelectMax takes effect when the grid next
     * refreshes.
     */
    private int selectMax = 9;
    private int imageResource;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context) {
        mContext = context;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setmOnAddPicClickListener(onAddPicClickListener listener) {
        mOnAddPicClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list itself, not a copy, so the caller's later edits show once the
        // adapter is notified.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four cells (the last is the add cell), while nine
        // pictures give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the pictures can be the add cell, and getItemCount includes
        // that index only below the cap.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell shows imageResource, which is 0, meaning no image, until
            // setImageResource is called.
            holder.fiv.setImageResource(imageResource);
            holder.fiv.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // Loads the compressed file when the selector compressed the picture, or else the
            // original path; centerCrop fills the cell.
            Glide.with(mContext).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).centerCrop().into(holder.fiv);
            holder.fiv.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // right after items move without a rebind.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fiv;

        ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
        }
    }
}
