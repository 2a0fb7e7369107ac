/*
 * Binds gift products as checkable rows and enforces two selection rules on each checkbox tap.
 * Gifts may come from only one activity at a time, and no more than maxSelectCount may be chosen
 * within this adapter's activity. Each bean's tag holds its checked state, and convert restores
 * the checkbox from it. The adapter keeps its own selectCount and also adjusts a page-wide count
 * and selected activity id on the ProductDetailActivity that mContext is cast to. So the adapter
 * only works inside that activity, and setMyActivityId and setMaxSelectCount must be called before
 * the first tap.
 */
package com.dorvalix.ft_sort.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class GiftProductsAdapter extends CommonAdapter<ProductDetailBean.DataBean> {
    private Context context;
    List<ProductDetailBean.DataBean> datas;

    /**
     * Number of checked gifts in this adapter; it is kept between 0 and maxSelectCount after each
     * tap.
     */
    private int selectCount;
    private SelectAllCallback mSelectAllCallback;

    public String getMyActivityId() {
        return myActivityId;
    }

    public void setMyActivityId(String myActivityId) {
        this.myActivityId = myActivityId;
    }

    //当前产品所属活动的ID
    private String myActivityId;
    //该活动最大选择的赠品数量
    private int maxSelectCount;

    /**
     * The default is 0, which makes the cap check reject every attempt to check a gift.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setmSelectAllCallback(SelectAllCallback mSelectAllCallback) {
        this.mSelectAllCallback = mSelectAllCallback;
    }

    public GiftProductsAdapter(Context context, List<ProductDetailBean.DataBean> datas) {
        super(context, R.layout.item_gifts_products, datas);
        this.datas = datas;
        // A rebound row gets a new adapter: its count starts from the gifts already checked.
        for (ProductDetailBean.DataBean bean : datas) {
            if (bean.getTag()) {
                selectCount++;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, ProductDetailBean.DataBean bean, int position) {
        CheckBox checkbox = holder.getView(R.id.checkbox);
        boolean checkboxState = bean.getTag();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获得单选框的对象
                CheckBox checkbox = (CheckBox) v;
                //已选了其他活动的赠品时不允许再选
                if (!StringHelper.isNull(((ProductDetailActivity) mContext).getSelectActivityId()) && !TextUtils.equals(((ProductDetailActivity) mContext).getSelectActivityId(), myActivityId) && ((ProductDetailActivity) mContext).getSelectCount() != 0) {
                    Utils.showToast("只能选择同一个活动下的商品");
                    Log.d("赠品数据", "" + ((ProductDetailActivity) mContext).getSelectCount() + "");
                    checkbox.setChecked(false);
                    return;
                }


                //给它传进来的tag就是它的位置
                int momentPosition = (int) checkbox.getTag();

                if (checkbox.isChecked()) { //选中

                    ((ProductDetailActivity) mContext).setSelectActivityId(myActivityId);
                    //如果想选择，点击之后+1，并且把这个+1记录下来
                    selectCount++;
                    if (selectCount <= maxSelectCount) {
                        ((ProductDetailActivity) mContext).setSelectCount(((ProductDetailActivity) mContext).getSelectCount() + 1);
                    }

                    Log.d("赠品数据", "" + ((ProductDetailActivity) mContext).getSelectCount() + "");
                } else {
                    //取消选中时数量减一
                    selectCount--;
                    if (selectCount <= maxSelectCount) {
                        ((ProductDetailActivity) mContext).setSelectCount(((ProductDetailActivity) mContext).getSelectCount() - 1);
                    }

                    Log.d("赠品数据", "" + ((ProductDetailActivity) mContext).getSelectCount() + "");
                }

                // The method returns before the tag update, so a rejected gift stays unchecked in
                // the data and shows unchecked after rebinding.
                if (selectCount > maxSelectCount) {
                    selectCount = maxSelectCount;
                    checkbox.setChecked(false);
                    Utils.showToast("该活动最大选择赠品数为" + maxSelectCount);
                    return;
                }

                //更新操作
                bean.setTag(checkbox.isChecked());


            }

        };


        // The handler is a click listener, not a change listener, so this programmatic setChecked,
        // and those inside the handler, do not re-enter it.
        checkbox.setChecked(checkboxState);
        checkbox.setTag(position);//存入tag标记
        checkbox.setOnClickListener(listener);

        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_specs = holder.getView(R.id.tv_specs);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_gift_count = holder.getView(R.id.tv_gift_count);
        TextView tv_original_price = holder.getView(R.id.tv_original_price);
        ImageView iv_product = holder.getView(R.id.iv_product);
        Glide.with(mContext).load(bean.getImage()).into(iv_product);
        tv_title.setText(bean.getName());
        // The first spec value and first SKU are read without checks, so each bean needs non-empty
        // specs, spec values and skus.
        tv_specs.setText("规格：" + bean.getSpecs().get(0).getSpecValues().get(0).getName());
        tv_price.setText("￥" + bean.getSkus().get(0).getPrice());
        tv_original_price.setText("￥" + bean.getSkus().get(0).getMarketPrice());

        tv_gift_count.setText("X" + bean.getGiftNum());
        Utils.drawTextCenterLine(tv_original_price);


    }

    public interface SelectAllCallback {
        void selctAll(boolean selectAll);
    }


}
