/*
 * Lets the user pick a product's spec values and quantity, finds the matching SKU, and shows its
 * unit price and the line total. bindView fills in product details and gives the spec adapter a
 * callback. When every spec has a value, the callback finds the SKU whose spec value ids match the
 * chosen set and updates the price, the selected SKU and the joined names. The quantity stepper
 * and the price callback share currentNum and price, and setTotalPrice recomputes totlePrice from
 * them. Confirm, cancel and dismissal each pass names, SKU, quantity text and total to their
 * optional listeners.
 */
package com.dorvalix.ft_sort.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_base.view.AddAndSubView;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.ProductSpecAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品规格选择弹窗
 */
public class ProductSpecPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Stays null until a full spec selection matches an SKU; listeners receive it as it is.
     */
    ProductDetailBean.DataBean.SkusBean selectSkusBean;
    /**
     * Assigned only by the single-argument Context constructor. It feeds the layout manager, Glide
     * and the adapter, and onClick casts it to ProductDetailActivity, so these paths rely on that
     * constructor being used with that activity.
     */
    private Context mContext;
    private ImageView iv_close_window;
    private ImageView iv_product_img;
    private TextView tv_tilte;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_sum_price;
    private TextView tv_real_price;
    private TextView tv_product_title;
    private RecyclerView rv_spec;
    private AddAndSubView meter;
    private String selectSpecNames;

    private ConfirmInterface mConfirmInterface;
    private DismissInterface mDismissInterface;
    private CancelInterface mCancelInterface;

    public interface ConfirmInterface {
        void confirm(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String num, String price);
    }

    public interface DismissInterface {
        void dismiss(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String num, String price);
    }

    public interface CancelInterface {
        void cancel(String specNames, ProductDetailBean.DataBean.SkusBean skusBean, String num, String price);
    }

    public ProductSpecPop setmConfirmInterface(ConfirmInterface mConfirmInterface) {
        this.mConfirmInterface = mConfirmInterface;
        return this;
    }

    public ProductSpecPop setmDismissInterface(DismissInterface mDismissInterface) {
        this.mDismissInterface = mDismissInterface;
        return this;
    }

    public ProductSpecPop setmCancelInterface(CancelInterface mCancelInterface) {
        this.mCancelInterface = mCancelInterface;
        return this;
    }

    public ProductSpecPop(android.app.Dialog dialog) {
        super(dialog);
    }

    public ProductSpecPop(android.app.Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    public ProductSpecPop(Context context) {
        super(context);
        mContext = context;
    }

    public ProductSpecPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public ProductSpecPop(Fragment context) {
        super(context);
    }

    public ProductSpecPop(Fragment context, int width, int height) {
        super(context, width, height);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.product_spec_pop);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_sum_price = (TextView) contentView.findViewById(R.id.tv_sum_price);
        tv_real_price = (TextView) contentView.findViewById(R.id.tv_real_price);
        tv_product_title = (TextView) contentView.findViewById(R.id.tv_product_title);
        iv_product_img = (ImageView) contentView.findViewById(R.id.iv_product_img);
        iv_close_window = (ImageView) contentView.findViewById(R.id.iv_close_window);
        tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        rv_spec = (RecyclerView) contentView.findViewById(R.id.rv_spec);
        meter = (AddAndSubView) contentView.findViewById(R.id.meter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_spec.setLayoutManager(linearLayoutManager);
        // Lets the spec list scroll with its parent instead of on its own.
        rv_spec.setNestedScrollingEnabled(false);

        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_close_window.setOnClickListener(this);
        meter.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int type, int value) {
                // Each stepper change stores the new count and recomputes the total with the
                // current unit price.
                currentNum = value;
                setTotalPrice();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissInterface != null) {
                    // Reports the state at close time, so callers see the last selection even when
                    // the popup is closed without confirm or cancel.
                    mDismissInterface.dismiss(selectSpecNames, selectSkusBean, meter.getValue(), totlePrice + "");
                }
            }
        });
    }

    /**
     * Starts at 1, so a total computed before the stepper changes uses a quantity of one.
     */
    private int currentNum = 1;
    /**
     * Unit price of the matched SKU; stays 0 until a match, so totals read 0.0 before then.
     */
    private double price;

    public ProductSpecPop bindView(ProductDetailBean.DataBean dataBean) {
        tv_product_title.setText(dataBean.getName());
        tv_real_price.setText(dataBean.getPrice() + "");
        Glide.with(mContext).load(dataBean.getImage()).into(iv_product_img);

        List<ProductDetailBean.DataBean.SpecsBean> specs = dataBean.getSpecs();
        List<ProductDetailBean.DataBean.SkusBean> skus = dataBean.getSkus();
        ProductSpecAdapter specAdapter = new ProductSpecAdapter(mContext, specs);
       // A limit of zero or less leaves the stepper's maximum unchanged.
       if (dataBean.getProductLimitQty()>0){
           meter.setMaxValue(dataBean.getProductLimitQty());
       }


        specAdapter.setmInitPriceInterface(new ProductSpecAdapter.InitPriceInterface() {
            @Override
            public void initPrice(ArrayList<String> specValueIds, ArrayList<String> names) {
                // An SKU is looked up only when each spec has a chosen value; a partial choice
                // leaves the price and SKU as they were.
                if (specs.size() == specValueIds.size()) {
                    for (int i = 0; i < skus.size(); i++) {
                        // Each SKU stores its spec value ids as one comma-separated string, which
                        // is split and compared with the chosen ids regardless of order. All SKUs
                        // are scanned, and if more than one matches, the last one sets the values.
                        if (checkDiffrent(Arrays.asList(skus.get(i).getSpecValueIds().split(",")), specValueIds)) {
                            price = skus.get(i).getPrice();
                            tv_real_price.setText(price + "");
                            setTotalPrice();
                            selectSkusBean = skus.get(i);
                            selectSpecNames = Utils.ListToString(names, ",");
                        }
                    }
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        return this;
    }

    private double totlePrice;

    private void setTotalPrice() {
        // Example: quantity 3 at unit price 12.5 gives 37.5, displayed as "37.5".
        totlePrice = currentNum * price;
        tv_sum_price.setText(totlePrice + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The listener is notified before the selection check, so it runs even when the toast
            // below then keeps the popup open.
            if (mConfirmInterface != null) {
                mConfirmInterface.confirm(selectSpecNames, selectSkusBean, meter.getValue(), totlePrice + "");
            }

            // Reads the selected spec names from the activity's adapter, not from this popup;
            // while they are empty the popup stays open with a toast instead of dismissing.
            if (StringHelper.isNull(((ProductDetailActivity) mContext).getProductDetailAdapter().getSelectSpecNames())) {
                Utils.showToast("请先选择规格");
                return;
            }
        } else if (id == R.id.tv_cancle) {
            if (mCancelInterface != null) {
                mCancelInterface.cancel(selectSpecNames, selectSkusBean, meter.getValue(), totlePrice + "");
            }
            // Same guard as for confirm, applied after the cancel listener.
            if (StringHelper.isNull(((ProductDetailActivity) mContext).getProductDetailAdapter().getSelectSpecNames())) {
                Utils.showToast("请先选择规格");
                return;
            }
        }
        // The close icon skips both guards and always reaches here; dismissing also fires the
        // dismiss listener.
        dismiss();
    }

    /**
     * Returns true when both lists have the same size and each entry of dest appears in src. Every
     * map value is 1, so the check amounts to membership. Example: src ["5","9"] with dest
     * ["9","5"] gives true, dest ["5","7"] gives false at "7", and lists of different size give
     * false at once.
     */
    private static boolean checkDiffrent(List<String> src, List<String> dest) {

        Integer num = 1;
        Map<String, Integer> map = new HashMap<>(src.size() + dest.size());

        if (src.size() == dest.size()) {

            for (String key : src) {
                map.put(key, 1);
            }
            for (String key : dest) {
                //当存在 且值为1就是两个列表内容一致
                if (map.get(key) != null && map.get(key) == num) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setSelectReason(String selectReason) {
        this.selectReason = selectReason;
    }

    private String selectReason;

}
