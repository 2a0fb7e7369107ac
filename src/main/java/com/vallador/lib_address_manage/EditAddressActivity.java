/*
 * Collects a delivery address in a form and sends it to the server as JSON. The intent extra
 * "type" picks the mode: 1 fills the form from the address passed in, and any other value,
 * including a missing extra, starts from an empty address. A single address object is shared: the
 * region picker writes the region fields into it, and save() copies the typed fields into it once
 * every check passes. Tapping the area opens three dialogs in turn, and each one's click opens the
 * next. Saving calls update in edit mode and add otherwise, and the screen closes only when the
 * request succeeds.
 */
package com.vallador.lib_address_manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallador.lib_address_manage.api.RequestCenter;
import com.vallador.lib_address_manage.utils.GetJsonDataUtil;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

/**
 * New (extra type 0) or edited (type 1, extra bean) delivery address. The region is chosen
 * province, city, district from assets/province.json; saving sends the bean as JSON and returns
 * to the list, which reloads.
 */
public class EditAddressActivity extends BaseActivity {
    private EditText et_consignee, et_phone, et_address;
    private TextView tv_area;
    private CheckBox cb_default;
    /**
     * The only address object the screen has. In edit mode it is the instance read from the
     * intent, so any field the form never sets is sent back with the value it arrived with.
     */
    private ReceiveAddressBean.DataBean bean;
    /**
     * 1 means edit mode, which sets the title, fills the form and sends an update request; every
     * other value means add mode.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        setBackClick();
        et_consignee = findViewById(R.id.et_consignee);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        tv_area = findViewById(R.id.tv_area);
        cb_default = findViewById(R.id.cb_default);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitleText("编辑收货地址");
            // A pre-filled address already carries an areaId, so save() accepts it without the
            // picker being opened again.
            bean = (ReceiveAddressBean.DataBean) getIntent().getSerializableExtra("bean");
            et_consignee.setText(bean.getConsignee());
            et_phone.setText(bean.getPhone());
            tv_area.setText(bean.getAreaName());
            et_address.setText(bean.getAddress());
            cb_default.setChecked(bean.isDefault());
        } else {
            setTitleText("新增收货地址");
            // A new address has no areaId, so save() refuses it until the user has finished all
            // three picker steps.
            bean = new ReceiveAddressBean.DataBean();
        }
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRegion();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Reads and parses province.json again on each tap. Each lambda keeps the province and city
     * chosen so far, so the innermost step can build the name from them. The address is changed
     * only in that last step, so dismissing a dialog part way leaves the earlier region untouched.
     * The file must be an array of objects with "name" and "city", each city having "id", "name"
     * and "area", and each area having "id" and "name".
     */
    private void selectRegion() {
        final JsonArray provinces = JsonParser.parseString(new GetJsonDataUtil().getJson(mContext, "province.json")).getAsJsonArray();
        choose("选择省份", provinces, (d1, p) -> {
            final JsonObject province = provinces.get(p).getAsJsonObject();
            final JsonArray cities = province.getAsJsonArray("city");
            choose("选择城市", cities, (d2, c) -> {
                final JsonObject city = cities.get(c).getAsJsonObject();
                final JsonArray areas = city.getAsJsonArray("area");
                choose("选择区县", areas, (d3, a) -> {
                    JsonObject area = areas.get(a).getAsJsonObject();
                    String provinceName = province.get("name").getAsString();
                    String cityName = city.get("name").getAsString();
                    bean.setProvince(provinceName);
                    // Cities and areas are stored by id, but the province is stored by name only.
                    bean.setCityId(city.get("id").getAsString());
                    bean.setAreaId(area.get("id").getAsString());
                    // a city-level municipality is named once: 北京市东城区
                    bean.setAreaName(provinceName + (cityName.equals(provinceName) ? "" : cityName) + area.get("name").getAsString());
                    tv_area.setText(bean.getAreaName());
                });
            });
        });
    }

    /**
     * Builds the labels from each element's "name" in array order. The index the dialog reports as
     * the listener's second argument is therefore the index into the same JsonArray the caller
     * reads. An empty array gives a dialog with no items.
     */
    private void choose(String title, JsonArray regions, DialogInterface.OnClickListener listener) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getAsJsonObject().get("name").getAsString();
        }
        new AlertDialog.Builder(mContext).setTitle(title).setItems(names, listener).show();
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and returns.
     * Until all of them pass, nothing is written to the address and no request is sent.
     */
    private void save() {
        String consignee = et_consignee.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (StringHelper.isNull(consignee)) {
            Utils.showToast("请填写收货人");
            return;
        }
        // The phone number must pass isMobile and also be exactly 11 characters after trimming, so
        // a 10-digit entry such as 1381234567 fails the length test.
        if (!StringHelper.isMobile(phone) || phone.length() != 11) {
            Utils.showToast("请填写正确的手机号码");
            return;
        }
        // An area counts as chosen only when areaId is set; the text shown in tv_area is not
        // checked.
        if (StringHelper.isNull(bean.getAreaId())) {
            Utils.showToast("请选择所在地区");
            return;
        }
        if (StringHelper.isNull(address)) {
            Utils.showToast("请填写详细地址");
            return;
        }
        bean.setConsignee(consignee);
        bean.setPhone(phone);
        bean.setAddress(address);
        bean.setDefault(cb_default.isChecked());
        // If no member id has been stored, an empty string is sent in its place.
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Utils.showToast("保存成功");
                finish();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Utils.showToast(failuer.getEmsg());
            }
        };
        // Both requests send the same serialized address; only the request method differs.
        if (type == 1) {
            RequestCenter.updateReceiver(memberId, new Gson().toJson(bean), listener);
        } else {
            RequestCenter.addReceiver(memberId, new Gson().toJson(bean), listener);
        }
    }
}
