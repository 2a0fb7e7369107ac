/*
 * Binds rating rows in which the user picks one to five stars for a comment type. Each row shows
 * the type label, a description and a strip of five large stars. Tapping a star writes the chosen
 * count and a matching description back into the CommentDesBean, then updates the visible text and
 * stars. Because the bean holds the choice, rebinding a row restores it.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.CommentDesBean;

import java.util.ArrayList;
import java.util.List;

public class CommentDesAdapter extends CommonAdapter<CommentDesBean> {

    private Context context;

    public CommentDesAdapter(Context context, List<CommentDesBean> datas) {
        super(context, R.layout.item_comment_des, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommentDesBean data, int position) {

        TextView tv_comment_type = holder.getView(R.id.tv_comment_type);
        TextView tv_des = holder.getView(R.id.tv_des);
        tv_comment_type.setText(data.getCommentType());
        tv_des.setText(data.getCommentDes());
        //数据集
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            imageList.add("");
        }
        ScoreImageAdapter scoreImageAdapter = new ScoreImageAdapter(mContext, imageList);
        // Full-size stars, unlike the small ones used in the comment lists.
        scoreImageAdapter.setSmallImage(false);
        // A rebound row shows the stars saved in the bean.
        scoreImageAdapter.setSelectItem(data.getSelectPosition());

        RecyclerView imageRecycler = holder.getView(R.id.rv_scole_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //给RecyclerView内部设置水平的方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置RecyclerView展示的布局方向
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(scoreImageAdapter);
        // The listener captures this row's bean, description view and star adapter. A fresh
        // listener is set on each bind, so a click always updates the row currently bound.
        scoreImageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is zero-based and is stored as a one-based star count. For
                // example, tapping the third star gives position 2, stores 3 and sets the label
                // "一般".
                data.setSelectPosition(position + 1);
                scoreImageAdapter.setSelectItem(position + 1);
                data.setCommentDes(generateCommentDes(position));
                tv_des.setText(data.getCommentDes());
                // Redraws the strip so the new selection shows; setSelectItem alone only changes
                // the adapter's state.
                scoreImageAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Maps star positions 0 to 4 to five labels ordered from worst to best. Any other position
     * returns an empty string.
     */
    private String generateCommentDes(int position) {
        String des = "";
        switch (position) {
            case 0:
                des = "非常差";
                break;
            case 1:
                des = "差";
                break;
            case 2:
                des = "一般";
                break;
            case 3:
                des = "很好";
                break;
            case 4:
                des = "非常好";
                break;
        }
        return des;
    }
}
