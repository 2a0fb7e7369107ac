/*
 * Binds each comment row from a CommentBean list item, showing the reviewer's avatar, nickname,
 * date, text and SKU name. It also builds two nested RecyclerViews per row: a horizontal strip of
 * five score stars and a three-column grid of the comment's pictures. Both nested adapters are
 * created anew on every bind, so a recycled holder always shows the current row's data.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_commin_ui.utils.RecyclerViewItemDecorator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentBean.DataBean.ListBean> {

    private Context context;

    public CommentAdapter(Context context, List<CommentBean.DataBean.ListBean> datas) {
        super(context, R.layout.item_two_comment_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean.DataBean.ListBean listBean, int position) {
        View v = holder.getView(R.id.v_line);
        // The divider is hidden on the final row. INVISIBLE rather than GONE keeps its space, so
        // the last row has the same height as the others.
        if (position == mDatas.size() - 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        TextView spec = holder.getView(R.id.tv_spec);
        TextView commnet = holder.getView(R.id.tv_comment);
        TextView time = holder.getView(R.id.tv_comment_time);
        TextView name = holder.getView(R.id.tv_usename);
        ImageView imgs = holder.getView(R.id.iv_user);
        // Glide loads the avatar with a circle crop applied as a bitmap transform.
        Glide.with(mContext).load(listBean.getMemberAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgs);
        name.setText(listBean.getMemberNickName());
        time.setText(listBean.getCreateDate());
        commnet.setText(listBean.getContent());
        spec.setText(listBean.getSkuName());

        //数据集
        ArrayList<String> imageList = new ArrayList<>();
        // Five empty entries give the strip five star slots. Which stars are selected comes from
        // setSelectItem, not from these entries.
        for (int i = 0; i < 5; i++) {
            imageList.add("");
        }
        ScoreImageAdapter scoreImageAdapter = new ScoreImageAdapter(mContext, imageList);
        scoreImageAdapter.setSmallImage(true);
        // Integer division halves the product score: a score of 8 selects 4 stars, and 7 rounds
        // down to 3.
        scoreImageAdapter.setSelectItem(listBean.getProductScore() / 2);
        RecyclerView imageRecycler = holder.getView(R.id.rv_scole);
        // A new horizontal layout manager and adapter are set on every bind, replacing whatever a
        // recycled holder was showing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //给RecyclerView内部设置水平的方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置RecyclerView展示的布局方向
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(scoreImageAdapter);

        RecyclerView rv_comment_img = holder.getView(R.id.rv_comment_img);
        // Three columns, so for example five images fill one full row and two cells of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        List<String> imgsPath = listBean.getImages();
        // Rows with no images empty the grid, so a recycled holder does not show the previous
        // row's pictures.
        if (imgsPath.size() > 0) {
            CommentImgAdapter commentImgAdapter = new CommentImgAdapter(mContext, imgsPath);
            rv_comment_img.setLayoutManager(gridLayoutManager);
            // The 10dp decoration is added only once, so a recycled holder keeps a single one.
            if (rv_comment_img.getItemDecorationCount() == 0) rv_comment_img.addItemDecoration(new RecyclerViewItemDecorator(Utils.dip2px(mContext, 10f)));
            rv_comment_img.setAdapter(commentImgAdapter);
        } else {
            rv_comment_img.setAdapter(null);
        }
    }
}
