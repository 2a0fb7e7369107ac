/*
 * Draws one star image per data entry; the strings themselves are never read. A row is filled
 * while its position is below selectItem, for example selectItem 3 over five entries fills
 * positions 0 to 2 and leaves 3 and 4 empty. isSmallImage switches to the small drawables and adds
 * a 3 dp right margin.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

/**
 * Draws a star row: the first selectItem stars are filled, the rest empty.
 */
public class ScoreImageAdapter extends CommonAdapter<String> {
    /**
     * The number of filled stars, counted from the left; the default of 5 fills a five-star row.
     */
    private int selectItem=5;
    private List<String> mDatas;
private Context context;
    private boolean isSmallImage;

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the count; the stars change after the caller refreshes the adapter.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public ScoreImageAdapter(Context context, List<String> datas
    ) {
        //布局
        super(context, R.layout.item_score_image, datas);
        this.mDatas=datas;
        this.context=context;
    }

    public boolean isSmallImage() {
        return isSmallImage;
    }

    public void setSmallImage(boolean smallImage) {
        isSmallImage = smallImage;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

       final ImageView iv=holder.getView(R.id.iv);
        if (isSmallImage){

            // The cast needs the star's parent to be a LinearLayout, or the bind throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.rightMargin= Utils.dip2px(context,3);
            iv.setLayoutParams(layoutParams);
        }
        // A selectItem of 0 or less leaves every star empty; any value at or above the entry count
        // fills them all.
        if (position<selectItem) {
            if (isSmallImage){
                iv.setImageResource(R.drawable.ico_stars_select_small);
            }else {

                iv.setImageResource(R.drawable.ico_stars_select);
            }
        }else {
            if (isSmallImage){
                iv.setImageResource(R.drawable.ico_stars_unselect_small);
            }else {

                iv.setImageResource(R.drawable.ico_stars_unselect);
            }
        }


    }
}
