/*
 * Binds one comment-entry row per ordered item: the item's image and names, a text field whose
 * edits are written back into the item bean, a rating list kept on the bean, and a three-column
 * picture grid. Chosen pictures live in mPicLists, with one list per row at the same index as the
 * data. Tapping the add cell stores the row in selectType and opens the picker for the pictures
 * still allowed. MyResultCallback later appends the results to the list at selectType and
 * refreshes the grid it was made with. Tapping a picture previews that row's list.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_commin_ui.pictureselect.FullyGridLayoutManager;
import com.vallador.lib_commin_ui.pictureselect.GlideEngine;
import com.vallador.lib_commin_ui.pictureselect.GridImageAdapter;
import com.vallador.lib_commin_ui.pictureselect.PictureSelectorConfig;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.CommentDesBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProductsCommentAdapter extends CommonAdapter<OrderListBean.DataBean.ListBean.OrderItemListBean> {
    /**
     * Replaced on every bind, so it holds only the grid adapter of the row bound last; each
     * MyResultCallback keeps its own reference to the right grid.
     */
    GridImageAdapter mAdapter;
    //选择第几个产品图片
    private int selectType;
    //最大添加图片个数
    private int maxAppearanceCount=3;

    /**
     * Filled once in the constructor with one empty list per item, so the data list must not grow
     * afterwards: convert reads mPicLists.get(position) for every row.
     */
    private ArrayList<List<LocalMedia>> mPicLists=new ArrayList<>();

    private Context context;

    public ProductsCommentAdapter(Context context, List<OrderListBean.DataBean.ListBean.OrderItemListBean> datas
    ) {
        //布局
        super(context, R.layout.item_products_comment, datas);
        //每个产品一组图片
        for (int i=0;i<datas.size();i++){
            mPicLists.add(new ArrayList<>() );
        }


    }

    /**
     * Returns the field itself, so callers see the pictures as they are added and can change the
     * same lists.
     */
    public ArrayList<List<LocalMedia>> getmPicLists() {
        return mPicLists;
    }

    @Override
    protected void convert(ViewHolder holder, OrderListBean.DataBean.ListBean.OrderItemListBean productsCommentDesBean, int position) {
        TextView et_product_comment=holder.getView(R.id.et_product_comment);

        TextView tv_des_product=holder.getView(R.id.tv_des_product);

        TextView tv_title=holder.getView(R.id.tv_title);

        ImageView iv_product=holder.getView(R.id.iv_product);




        Glide.with(mContext).load(productsCommentDesBean.getProductImage()).into(iv_product);
        //描述
        tv_des_product.setText(productsCommentDesBean.getProductFullName());

        tv_title.setText(productsCommentDesBean.getProductName());


        //评论输入
        TextWatcher watcher = new TextWatcher(){

            // Copies the whole text into the bean after each edit, so a later bind can restore it
            // with setText.
            @Override
            public void afterTextChanged(Editable s) {
                productsCommentDesBean.setContent(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };

        // The watcher is attached only while the field has focus, so this setText on a rebound,
        // unfocused field does not run it and does not write into a bean.
        et_product_comment.setText(productsCommentDesBean.getContent());
        et_product_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_product_comment.addTextChangedListener(watcher);
                } else {
                    et_product_comment.removeTextChangedListener(watcher);
                }
            }
        });


        //评星
        // The row's rating list is made on its first bind and kept, so a rebind shows the chosen
        // rating.
        List<CommentDesBean> mCommentDesBeans=productsCommentDesBean.getCommentDesBeans();
        // A row bound for the first time gets one default rating entry.
        if (mCommentDesBeans==null) {
            mCommentDesBeans=new ArrayList<>();
            mCommentDesBeans.add(new CommentDesBean("描述相符","非常好"));
        }
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(mContext);
        CommentDesAdapter mCommentDesAdapter=new CommentDesAdapter(mContext,mCommentDesBeans);
       RecyclerView rv_scole_img=holder.getView(R.id.rv_scole_img);
        rv_scole_img.setLayoutManager(mLinearLayoutManager);
       rv_scole_img.setAdapter(mCommentDesAdapter);
        productsCommentDesBean.setCommentDesBeans(mCommentDesBeans);

        //图片
        RecyclerView rv_add_img=holder.getView(R.id.rv_add_img);
        // Three pictures per grid row, matching maxAppearanceCount.
        rv_add_img.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // The spacing is added only once, so a rebind of the same view keeps the same gaps.
        if (rv_add_img.getItemDecorationCount() == 0) rv_add_img.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(mContext, 8), false));

        // A new grid adapter per bind, filled with the row's saved list so recycled views show the
        // right pictures.
        mAdapter = new GridImageAdapter(mContext);
        mAdapter.setImageResource(R.drawable.ico_baby_show_add);
        // The row's saved pictures are shown again on every bind.
        mAdapter.setList(mPicLists.get(position));

        // Bound to this row's grid adapter, so the picker's result refreshes the grid that was
        // tapped.
        MyResultCallback myResultCallback=new MyResultCallback(mAdapter);

        GridImageAdapter.onAddPicClickListener onAddPicClickListener=new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {

                selectType=position;
                // The picker may return only the free slots, for example 3 - 1 already chosen = 2
                // more.
                PictureSelectorConfig.initMultiConfigNew((BaseActivity)mContext,maxAppearanceCount- mPicLists.get(selectType).size(),myResultCallback);
            }
        };

        // Qualified: inside this adapter the plain name is the inherited MultiItemTypeAdapter one.
        mAdapter.setOnItemClickListener(new com.luck.picture.lib.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // Previews the row's own list, opened at the tapped index.
                List<LocalMedia> selectList = mPicLists.get(position);
                PictureSelector.create((BaseActivity)mContext).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(index, selectList);

            }
        });
        mAdapter.setmOnAddPicClickListener(onAddPicClickListener);

        // The grid stops offering the add cell at the same limit that the picker count is based
        // on.
        mAdapter.setSelectMax(maxAppearanceCount);
        rv_add_img.setAdapter(mAdapter);


    }

    //异步回调
    private  class  MyResultCallback  implements OnResultCallbackListener<LocalMedia> {
        /**
         * Held weakly, so a pending picker result does not keep a grid adapter from being freed.
         */
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            // If the grid adapter has been freed, the result is dropped and mPicLists stays
            // unchanged.
            if (mAdapterWeakReference.get() != null) {
                List<LocalMedia> selectList = mPicLists.get(selectType);
                selectList.addAll(result);

                // The grid gets the same list object that mPicLists holds, so both show the
                // appended pictures.
                mAdapterWeakReference.get().setList(selectList);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
