/*
 * Fills the same two-comment row layout used for real comments, but draws nothing from the bound
 * data. Every row gets a divider rule, five small star slots and a three-cell image grid of empty
 * paths. The nested adapters and layout managers are rebuilt on each bind, as in the comment list.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_commin_ui.utils.RecyclerViewItemDecorator;
import com.dorvalix.ft_sort.R;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends CommonAdapter<String> {

    private Context context;

    public CommentDetailAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_two_comment_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        View v = holder.getView(R.id.v_line);
        // The divider is hidden only on the final row; INVISIBLE keeps its space.
        if (position == mDatas.size() - 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        //数据集
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            imageList.add("");
        }
        ScoreImageAdapter scoreImageAdapter = new ScoreImageAdapter(mContext, imageList);
        // No setSelectItem call is made here, so the star selection stays at the ScoreImageAdapter
        // default.
        scoreImageAdapter.setSmallImage(true);

        RecyclerView imageRecycler = holder.getView(R.id.rv_scole);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //给RecyclerView内部设置水平的方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置RecyclerView展示的布局方向
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(scoreImageAdapter);

        RecyclerView rv_comment_img = holder.getView(R.id.rv_comment_img);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // Three empty paths give three cells, exactly one row of the three-column grid.
        List<String> imgsPath = new ArrayList<>();
        imgsPath.add("");
        imgsPath.add("");
        imgsPath.add("");
        CommentImgAdapter commentImgAdapter = new CommentImgAdapter(mContext, imgsPath);
        rv_comment_img.setLayoutManager(gridLayoutManager);
        // The 10dp decoration is added only once, so a reused holder keeps a single one.
        if (rv_comment_img.getItemDecorationCount() == 0) rv_comment_img.addItemDecoration(new RecyclerViewItemDecorator(Utils.dip2px(mContext, 10f)));
        rv_comment_img.setAdapter(commentImgAdapter);
    }
}
