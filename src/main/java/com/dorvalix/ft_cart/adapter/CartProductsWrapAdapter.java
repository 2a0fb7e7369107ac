/*
 * Binds one row per supplier, showing its name, a header checkbox and a nested swipe-enabled list
 * of its products drawn by a CartProductsAdapter built anew on every bind. Right-swiping a product
 * reveals a delete item; tapping it requests removal, removes the product locally, drops the
 * supplier row once it is empty, and posts "hidebottom" when no supplier is left, then rebinds
 * everything and posts "calcPrice". Header clicks and product clicks both reach the single
 * allCheck callback, product clicks with the supplier position added.
 */
package com.dorvalix.ft_cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_cart.R;
import com.dorvalix.ft_cart.api.RequestCenter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartProductsWrapAdapter extends CommonAdapter<ShoppingCartsBean.DataBean> {
    /**
     * Receives both supplier header clicks and forwarded product clicks; nothing is reported while
     * it is null.
     */
    private allCheck mCallBack;

    List<ShoppingCartsBean.DataBean> datas;
    public CartProductsWrapAdapter(Context context, List<ShoppingCartsBean.DataBean> datas) {
        super(context, R.layout.item_cart_wrap_products, datas);
        this.datas=datas;
    }
    @Override
    protected void convert(final ViewHolder holder, ShoppingCartsBean.DataBean item, final int position) {
        final TextView tvType=holder.getView(R.id.tv_store_type);
        tvType.setText(item.getSupplierName());
        //子商品
        final List<ProductDetailBean.DataBean> products = mDatas.get(position).getProducts();
        final SwipeRecyclerView recyclerView = holder.getView(R.id.rv_products);

        // A fresh child adapter per bind makes a recycled nested list show the current supplier's
        // products; its check callback is attached further down.
        CartProductsAdapter openAdapter = new CartProductsAdapter(mContext, products);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The swipe menu and its click listener are attached only when the nested list has no
        // adapter yet, i.e. the first time this view is bound. The view may since show another
        // supplier, so the listener reads the products of the row's current supplier.
        if (recyclerView.getAdapter()==null) {
        //是否启用滑动删除
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                final List<ProductDetailBean.DataBean> products = datas.get(holder.getAdapterPosition()).getProducts();
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // mSwipeMenuCreator fills only the right menu, so this branch handles every delete
                // tap; menuPosition is not consulted.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // 删除按钮被点击。
                    RequestCenter.shoppingCartsRemoveCartItem(products.get(adapterPosition).getCartItemId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            Utils.showToast("删除成功");
                        }

                        @Override
                        public void onFailure(OkHttpException reasonObj) {
                            Utils.showToast(reasonObj.getEmsg());
                        }
                    });
                    // The product is removed locally at once, without waiting for the server's
                    // reply.
                    products.remove(adapterPosition);
                    // When a supplier's last product is removed, the whole supplier row goes; the
                    // holder position is read before removal. Every row is then bound again, so
                    // the rows after it get their new positions, and the total is recalculated.
                    if(products.size()==0){
                        datas.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        if(datas.size()==0){
                            // Posted only when the last supplier row has been removed.
                            EventBus.getDefault().postSticky("hidebottom");
                        }
                    }
                    UpdateRecyclerView();
                    EventBus.getDefault().postSticky("calcPrice");
                }

            }
        });
        }
        // Replaces the nested list's previous adapter on every bind.
        recyclerView.setAdapter(openAdapter);
        recyclerView.setTag(position);
        recyclerView.setNestedScrollingEnabled(false);
        final CheckBox checkBox =holder.getView(R.id.checkbox_head);
        // As in the child rows, setChecked fires no click, so restoring the header state on a
        // rebind reports nothing.
        final boolean isChecked=item.isHeadChecked();
        final View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (mCallBack != null) {
                    // Uses the position captured at bind time; the header listener is replaced on
                    // each bind.
                    mCallBack.OnCheckListener(checkBox.isChecked(), position);
                }

            }
        };
        checkBox.setChecked(isChecked);
        checkBox.setOnClickListener(mListener);
        //子产品选择回调
        openAdapter.setCallBack(new CartProductsAdapter.allCheck() {
            @Override
            public void OnCheckListener(boolean isSelect, int childPosition) {
                if (mCallBack != null) {
                    // Adds the supplier's bound position, so the receiver can find the product by
                    // supplier position, then childPosition.
                    mCallBack.OnItemCheckListener(isSelect, position,childPosition);
                }
            }
        });
        // The row view's tag holds the supplier bean for code that has only the view.
        holder.getConvertView().setTag(mDatas.get(position));
        recyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Shared by every nested list: each product row gets one delete item on the right and nothing
     * on the left, so only right swipes open a menu.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Width in pixels from a dimension resource, so the item scales with screen density.
            int width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_61);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackground(R.color.fe)
                    .setText("删除")
                    .setTextSize(Utils.dip2px(mContext,8.0F))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

//             注意：哪边不想要菜单，那么不要添加即可。
        }
    };
    /**
     * new Handler() binds to the calling thread's looper, so notifyDataSetChanged runs after the
     * current click handling, once notifyItemRemoved has already been issued.
     */
    private void UpdateRecyclerView(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    //全选和反选
    public void setCallBack(allCheck mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * OnCheckListener reports a supplier header click with the supplier position;
     * OnItemCheckListener reports a product click with supplier and product positions.
     */
    public interface allCheck {
        void OnItemCheckListener(boolean isSelect, int position,int childPosition);
        void OnCheckListener(boolean isSelect, int position);
    }

}
