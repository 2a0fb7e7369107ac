/*
 * Screen for adding a service store, with no data of its own, only navigation. onCreate styles the
 * status bar as transparent with light mode, inflates the layout, then runs initview to look up
 * views before listner wires their clicks. Those clicks need the fields that initview fills. The
 * back area finishes the activity, both search rows open SearchShopActiviry, and the nearby row
 * opens NearByShopActivity.
 */
package com.dorvalix.ft_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.dorvalix.ft_my.R;

public class AddServeShopActivity extends BaseActivity {

    private TextView tvTitle;
    private LinearLayout leftBack;
    /**
     * Held only so initview can hide the right side of the title bar.
     */
    private LinearLayout rightTitle;
    private LinearLayout ll_search;
    private LinearLayout ll_search1;
    private LinearLayout ll_nearby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_add_serve_shop);
        initview();
        listner();
    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchShopActiviry.class));
            }
        });
        // A second row opening the same search screen, so both search rows behave the same.
        ll_search1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchShopActiviry.class));
            }
        });
        ll_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NearByShopActivity.class));
            }
        });
    }

    private void initview() {
        leftBack = findViewById(R.id.ll_title_left);
        rightTitle = findViewById(R.id.ll_title_right);
        ll_search = findViewById(R.id.ll_search);
        ll_search1 = findViewById(R.id.ll_search1);
        ll_nearby = findViewById(R.id.ll_nearby);
        // INVISIBLE rather than GONE keeps the slot's space, so the title stays where the layout
        // places it.
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("新增服务门店");
    }
}
