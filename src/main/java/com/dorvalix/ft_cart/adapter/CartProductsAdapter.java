/*
 * Binds each product of one supplier's cart group to a row with a checkbox, image, title, first
 * spec, first SKU's price and unit, and a quantity stepper. A checkbox click hands the checked
 * state and row position to the registered allCheck callback, and a quantity edit is sent to the
 * server through RequestCenter. Both post a sticky "calcPrice" event on EventBus so a subscriber
 * can recompute the total.
 */
package com.dorvalix.ft_cart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.view.AddAndSubView;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_cart.R;
import com.dorvalix.ft_cart.api.RequestCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartProductsAdapter extends CommonAdapter<ProductDetailBean.DataBean>{
    /**
     * Set through setCallBack; while null, checkbox clicks only post the recalculation event.
     */
    private allCheck mCallBack;
    private Context context;
    List<ProductDetailBean.DataBean> datas;
    public CartProductsAdapter(Context context, List<ProductDetailBean.DataBean> datas) {
        super(context, R.layout.item_cart_products, datas);
        this.datas=datas;
    }
    @Override
    protected void convert(final ViewHolder holder, final ProductDetailBean.DataBean item, final int position) {
        holder.getConvertView().setId(position);
        final CheckBox checkBox =holder.getView(R.id.checkbox);
        // The checked state lives in the item's tag and is unboxed here, so the tag must hold a
        // Boolean before the row is bound.
        final boolean isChecked=item.getTag();
        final View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // Reads the position stored by setTag below; the listener is replaced on each
                // bind, so it matches the bound position.
                int position = (int) checkBox.getTag();
                if (mCallBack != null) {
                    mCallBack.OnCheckListener(checkBox.isChecked(), position);
                }
                // Posted on every click, with or without a callback; being sticky, it also reaches
                // a subscriber that registers later.
                EventBus.getDefault().postSticky("calcPrice");

            }
        };
        // setChecked does not invoke an OnClickListener, so restoring state on a recycled row
        // reports no click.
        checkBox.setChecked(isChecked);
        checkBox.setTag(position);
        checkBox.setOnClickListener(mListener);
        final TextView tvUnit=holder.getView(R.id.tv_unit);
        final AddAndSubView aasv=holder.getView(R.id.aasv);
        final TextView price=holder.getView(R.id.tv_price);
        final TextView specs=holder.getView(R.id.tv_specs);
        final TextView title=holder.getView(R.id.tv_title);
        final ImageView image=holder.getView(R.id.iv_product);

        Glide.with(mContext).load(item.getImage()).into(image);
        title.setText(item.getName());
        // Each item needs at least one spec with one value and at least one SKU, or get(0) throws.
        specs.setText("规格："+item.getSpecs().get(0).getSpecValues().get(0).getName());
        price.setText("￥"+item.getSkus().get(0).getPrice());
        aasv.setInitValue(item.getQuantity());
        // A SKU without a unit clears the unit text, so a recycled view does not keep the previous
        // row's unit.
        if(!StringHelper.isNull(item.getSkus().get(0).getUnit())){
            tvUnit.setText("/"+item.getSkus().get(0).getUnit());
            Log.d("ceshishuju",datas.size()+"大小 ： 位置"+position+item.getSkus().get(0).getUnit());
        }else {
            tvUnit.setText("");
        }
        aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int numOld, int numNew) {

                // Changes made while the stepper's text view lacks focus update neither the item
                // nor the server.
                if (aasv.getmTextView().hasFocus()) {
                    // The cart item id comes from datas at the bound position while the quantity
                    // goes into the captured item; both are the same row as long as the list is
                    // unchanged since binding.
                    ProductDetailBean.DataBean bean=datas.get(position);
                    item.setQuantity(numNew);
                    RequestCenter.shoppingCartsUpdateCartitem(bean.getCartItemId(), numNew+"", new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            Utils.showToast("更新数量成功");
                        }

                        @Override
                        public void onFailure(OkHttpException reasonObj) {
                            Utils.showToast(reasonObj.getEmsg());
                        }
                    });
                    // Posted right after sending, without waiting for the asynchronous update to
                    // finish.
                    EventBus.getDefault().postSticky("calcPrice");
                }
            }
        });

    }


    //全选和反选
    public void setCallBack(allCheck mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the wrapping adapter, which forwards the child position together with its
     * supplier row's position.
     */
    public interface allCheck {
        void OnCheckListener(boolean isSelect, int position);
    }

}
