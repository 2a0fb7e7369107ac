/*
 * Binds each receiving-address row and handles its three buttons: set as default, edit and delete.
 * The checkbox and delete buttons call the server first and change the shared list only on
 * success. Setting a default also rewrites the single locally stored default address and posts it
 * sticky, as the list screen's saveDefault does. The list passed in is held by reference, so
 * changes made here are seen by the screen that owns it.
 */
package com.vallador.lib_address_manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_address_manage.EditAddressActivity;
import com.vallador.lib_address_manage.R;
import com.vallador.lib_address_manage.api.RequestCenter;
import com.vallador.lib_base.pop.CancelNotifyPop;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.martin.studygreendao.greendao.DefaultAddressDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManageAdapter extends CommonAdapter<ReceiveAddressBean.DataBean> {


    private Context context;
    /**
     * The same list object given to the base adapter and to the owning screen; removals here
     * change what that screen indexes.
     */
    private List<ReceiveAddressBean.DataBean> datas;

    public AddressManageAdapter(Context context, int layoutId, List<ReceiveAddressBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final ReceiveAddressBean.DataBean item, final int position) {

        holder.setText(R.id.tv_name, item.getConsignee());
        holder.setText(R.id.tv_phone, item.getPhone());
        // Area name and street are joined with no separator.
        holder.setText(R.id.tv_address, item.getAreaName() + item.getAddress());
        // The icon depends only on the entry's flag, so it is the notifyDataSetChanged after flags
        // change that redraws it.
        Glide.with(context).load(item.isDefault() ? R.mipmap.selected : R.mipmap.unselect).apply(new RequestOptions().centerCrop()).into((ImageView) holder.getView(R.id.iv_checkbox));

        holder.setOnClickListener(R.id.ll_checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Local flags stay untouched until the server accepts the change.
                RequestCenter.setDefaultReceiver(item.getMemberId(), item.getId(), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Clearing every flag first leaves exactly one default. For example, with
                        // A flagged and C tapped, A becomes false and C true.
                        for (ReceiveAddressBean.DataBean dataBean : datas) {
                            dataBean.setDefault(false);
                        }
                        // The bound entry itself, not its position: a delete finishing meanwhile
                        // shifts positions.
                        item.setDefault(true);
                        notifyDataSetChanged();
                        // Keeps the stored default matched to the new choice, the same way the
                        // list screen does after a load.
                        updateDefaultAddress(item);

                    }

                    @Override
                    public void onFailure(OkHttpException failuer) {
                        Utils.showToast(failuer.getEmsg());
                    }
                });
            }
        });
        holder.setOnClickListener(R.id.ll_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditAddressActivity.class);
                // Passing the row as an extra requires DataBean to be Serializable or Parcelable.
                intent.putExtra("type", 1);
                intent.putExtra("bean", item);
                context.startActivity(intent);
            }
        });
        // The default address cannot be deleted; the check runs after the user confirms, against
        // this row's entry as it is flagged then.
        holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the popup's confirm callback acts; mContext comes from the base adapter.
                new CancelNotifyPop(mContext).bindView("您确定要删除地址吗?").setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
                    @Override
                    public void confirm() {
                        if (item.isDefault()) {
                            Utils.showToast("不能删除默认地址");
                        } else {
                            // Only a non-default entry reaches the server delete.
                            RequestCenter.delReceiver(item.getMemberId(), item.getId(), new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    // Removes the entry itself, as another delete may have shifted
                                    // positions; both screens share one list object.
                                    datas.remove(item);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(OkHttpException failuer) {
                                    // On failure the entry stays in the list.
                                    Utils.showToast(failuer.getEmsg());

                                }
                            });
                        }
                    }
                }).showPopupWindow();
            }
        });

    }

    /**
     * Same steps as the screen's saveDefault: empty the table, insert this one address with the
     * true flag, and post it sticky.
     */
    private void updateDefaultAddress(ReceiveAddressBean.DataBean dataBean) {
        DefaultAddressDao mDefaultAddressDao = DatabaseHelp.getmDefaultAddressDao();
        DefaultAddress defaultAddress=new DefaultAddress(dataBean.getId(),dataBean.getMemberId(),
                dataBean.getConsignee(),dataBean.getPhone(),dataBean.getAreaId(),dataBean.getAreaName(),
                dataBean.getCityId(),dataBean.getProvince(),dataBean.getAddress(),dataBean.getZipCode(),
                true);
        mDefaultAddressDao.deleteAll();
        mDefaultAddressDao.insertOrReplace(defaultAddress);
        EventBus.getDefault().postSticky(dataBean);
    }
}
