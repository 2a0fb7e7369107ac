/*
 * Lists countries read from a JSON asset and returns the tapped one. onCreate sets up the bars,
 * layout and title, parses the asset into [name, code] pairs, binds each pair to a row, and on
 * click returns both strings and finishes.
 */
package com.vallador.lib_login.countryview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallador.lib_address_manage.utils.GetJsonDataUtil;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_login.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择国家与地区：列表来自 assets/country.json（[名称, 区号]），选中后返回 countryName、countryNumber
 */
public class CountryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_country);
        setBackClick();
        setTitleText("选择国家和地区");
        // INVISIBLE rather than GONE keeps the group's space in the layout.
        getRightGroup().setVisibility(View.INVISIBLE);

        // The asset must be an array of string arrays with the name at index 0 and the code at 1;
        // this fixed-size list is indexed by the same position in the adapter and in the click
        // handler below.
        final List<String[]> countries = Arrays.asList(new Gson().fromJson(new GetJsonDataUtil().getJson(this, "country.json"), String[][].class));
        CommonAdapter<String[]> adapter = new CommonAdapter<String[]>(this, R.layout.item_country, countries) {
            @Override
            protected void convert(ViewHolder holder, String[] country, int position) {
                holder.setText(R.id.tv_country_name, country[0]);
                holder.setText(R.id.tv_country_number, country[1]);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent data = new Intent();
                data.putExtra("countryName", countries.get(position)[0]);
                data.putExtra("countryNumber", countries.get(position)[1]);
                // RESULT_OK with both extras reaches the caller that started this screen for a
                // result.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // False leaves the long click unconsumed.
                return false;
            }
        });
        RecyclerView rvCountry = findViewById(R.id.rv_country);
        // The RecyclerView needs a layout manager, here a vertical list, before it lays out any
        // rows.
        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        rvCountry.setAdapter(adapter);
    }
}
