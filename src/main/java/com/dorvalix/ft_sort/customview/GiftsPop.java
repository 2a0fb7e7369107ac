/*
 * Shows a popup of gift products offered by purchase activities and reports one activity id with a
 * comma-joined list of gift SKU ids. After the layout is inflated, onViewCreated wires the list
 * and buttons and registers a dismiss hook. bindView must then supply the activity beans, which
 * onClick reads. Confirm collects the tagged gifts, notifies the confirm listener and dismisses.
 * Every dismissal, whether after confirm or from the close icon, also reaches the optional dismiss
 * listener.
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

import com.vallador.lib_base.bean.BuyActivityBean;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.StringHelper;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.gift.GiftWrapProductsAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择活动返的礼品弹窗
 */
public class GiftsPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * Set only by the single-argument Context constructor; it is the context given to the layout
     * manager and the adapter.
     */
    private Context mContext;
    private ImageView iv_close_window;
    private TextView tv_tilte;
    private TextView tv_confirm;
    private RecyclerView rv_wrap_gift;

    private ConfirmInterface mConfirmInterface;
    private DismissInterface mDismissInterface;

    List<BuyActivityBean> datas;

    public interface ConfirmInterface {
        void confirm( String activityId, String giftSkuIds);
    }

    public interface DismissInterface {
        void dismiss();
    }

    public GiftsPop setmConfirmInterface(ConfirmInterface mConfirmInterface) {
        this.mConfirmInterface = mConfirmInterface;
        return this;
    }

    public GiftsPop setmDismissInterface(DismissInterface mDismissInterface) {
        this.mDismissInterface = mDismissInterface;
        return this;
    }


    public GiftsPop(Context context) {
        super(context);
        mContext = context;
    }

    public GiftsPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public GiftsPop(Fragment context) {
        super(context);
    }

    public GiftsPop(Fragment context, int width, int height) {
        super(context, width, height);
    }

    public GiftsPop(android.app.Dialog dialog) {
        super(dialog);
    }

    public GiftsPop(android.app.Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.gifts_pop);
    }

    @Override
    public void onViewCreated(View contentView) {
        iv_close_window = (ImageView) contentView.findViewById(R.id.iv_close_window);
        tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        rv_wrap_gift = (RecyclerView) contentView.findViewById(R.id.rv_wrap_gift);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_wrap_gift.setLayoutManager(linearLayoutManager);

        tv_confirm.setOnClickListener(this);
        iv_close_window.setOnClickListener(this);
        // Forwarding every dismissal lets callers react both to a confirm and to closing without
        // one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissInterface!=null){
                    mDismissInterface.dismiss();
                }
            }
        });
    }

    /**
     * Stores the list for onClick, which reads each gift product's tag as it stands when confirm
     * is tapped.
     */
    public GiftsPop bindView(List<BuyActivityBean> datas) {
        this.datas = datas;
        GiftWrapProductsAdapter GiftWrapProductsAdapter = new GiftWrapProductsAdapter(mContext, datas);
        rv_wrap_gift.setAdapter(GiftWrapProductsAdapter);

        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Both stay empty strings when no gift is tagged, and the listener is still called
            // with them.
            String activityId = "";
            String giftSkuIds = "";
            for (int i = 0; i < datas.size(); i++) {
                BuyActivityBean buyActivityBean = datas.get(i);
                List<ProductDetailBean.DataBean> dataList = buyActivityBean.getGiftProducts();
               for (int j=0;j<dataList.size();j++){
                   ProductDetailBean.DataBean dataBean=dataList.get(j);
                   if (dataBean.getTag()){
                       // Only the first SKU of each tagged product contributes; each id is
                       // followed by a comma that is trimmed below.
                       giftSkuIds=giftSkuIds+dataBean.getSkus().get(0).getId()+",";
                   }
               }

                // Stops at the first activity holding any tagged gift, so only one activity is
                // reported. Example: tagged products whose first SKU ids are 11 and 12 give
                // "11,12,", trimmed to "11,12" and paired with that activity's id.
                if (!StringHelper.isNull(giftSkuIds)){
                    giftSkuIds=giftSkuIds.substring(0,giftSkuIds.length()-1);
                    activityId=buyActivityBean.getId();
                    break;
                }
            }
            if (mConfirmInterface!=null){
                mConfirmInterface.confirm(activityId,giftSkuIds);
            }
        }
        // Also reached for the close icon, so a tap on either control closes the popup.
        dismiss();
    }
}
