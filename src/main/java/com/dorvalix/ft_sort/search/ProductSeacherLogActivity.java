/*
 * Keeps a history of up to ten search keywords and shows them as clickable tags. The history is
 * stored as one comma-joined string under the "productSearch" preference. initData splits that
 * string into contentlist before initView hands the same list to the tag adapter, so later changes
 * to the list appear after notifyDataChanged. Pressing Enter in the box or tapping a tag goes
 * through gotoSearch, which records a new keyword at the front, saves the string and opens the
 * results screen. The clear button empties both the list and the stored string.
 */
package com.dorvalix.ft_sort.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.dorvalix.ft_sort.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;

public class ProductSeacherLogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to the results screen; onActivityResult does not check it and refreshes
     * the tags for any returning result.
     */
    private static final int SEARCH_PRODUCT = 105;
    private ImageView iv_back;
    private EditText et_search;
    private LinearLayout tv_clear;
    private TagFlowLayout left_fl;
    /**
     * Backing list for the tag adapter, newest keyword first; the adapter reads this one object,
     * so it is changed in place rather than replaced.
     */
    private ArrayList<String> contentlist;
    private TagAdapter<String> tagAdapter;
    /**
     * In-memory copy of the stored comma-joined history, kept in step with contentlist so a new
     * keyword can be prepended without rebuilding the whole string.
     */
    private String valladorSearch;

    public static void start(Context context) {
        Intent starter = new Intent(context, ProductSeacherLogActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_product_searcher_log);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        // initData must run before initView because the adapter is built around contentlist.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        contentlist = new ArrayList<>();
        valladorSearch = SharedPreferencesHelper.getSharedPreferences().getString("productSearch", "");
        // An empty stored value leaves the list empty; otherwise "a,b,c" becomes three tags in
        // that order.
        if (!StringHelper.isNull(valladorSearch)) {
            String[] result = valladorSearch.split(",");
            for (int i = 0; i < result.length; i++) {
                contentlist.add(result[i]);
            }
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list, the in-memory string and the preference are cleared together, so a
                // later search does not prepend to stale history.
                contentlist.clear();
                tagAdapter.notifyDataChanged();
                valladorSearch = "";
                SharedPreferencesHelper.getSharedPreferences().edit().putString("productSearch", "").commit();
            }
        });
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        tv_clear = findViewById(R.id.ll_clear);
        left_fl = findViewById(R.id.left_fl);

        tagAdapter = new TagAdapter<String>(contentlist) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.pop_hobby_textview_request, null);
                tv.setBackgroundResource(R.drawable.pop_item_nomal_request);
                tv.setTextColor(Color.parseColor("#515151"));
                tv.setText(s);
                return tv;
            }

        };
        left_fl.setAdapter(tagAdapter);


        left_fl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag's text is read back from the view's first child rather than looked up in
                // contentlist by position.
                TagView tagView = (TagView) left_fl.getChildAt(position);
                final TextView tv = (TextView) tagView.getChildAt(0);
                gotoSearch(tv.getText().toString());
                return true;
            }
        });
    }

    private void gotoSearch(String keyWords) {
        // A keyword already in the history is neither moved nor duplicated; it is only searched.
        if (!contentlist.contains(keyWords)) {
            // Full history: for example, [a..j] plus "k" drops "j", inserts "k" at index 0, then
            // rebuilds "k,a,b,...,i" by joining with commas and cutting the trailing one.
            if (contentlist.size() == 10) {
                // newest first, at most 10 entries kept
                contentlist.remove(9);
                contentlist.add(0, keyWords);
                StringBuilder builder = new StringBuilder();
                for (String y : contentlist) {
                    builder.append(y + ",");
                }
                String result = builder.toString();
                valladorSearch = result.substring(0, result.length() - 1);
                SharedPreferencesHelper.getSharedPreferences().edit().putString("productSearch", valladorSearch).commit();
            } else {
                // Under ten entries the string is extended by prepending, so "b,a" plus "c"
                // becomes "c,b,a" without a loop.
                contentlist.add(0, keyWords);
                if (StringHelper.isNull(valladorSearch)) {
                    valladorSearch = keyWords;
                } else {
                    valladorSearch = keyWords + "," + valladorSearch;
                }
                SharedPreferencesHelper.getSharedPreferences().edit().putString("productSearch", valladorSearch).commit();
            }
        }
        Intent intent = new Intent(mContext, ProductSearchActivity.class);
        intent.putExtra("keyWords", keyWords);
        // The tags are not refreshed here; onActivityResult calls notifyDataChanged when the
        // results screen returns.
        startActivityForResult(intent, SEARCH_PRODUCT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up Enter events are consumed, and only the up event searches, so one
        // key press starts one search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (StringHelper.isNull(et_search.getText().toString())) {
                    Utils.showToast("搜索词不能为空");
                    return true;
                }
                gotoSearch(et_search.getText().toString());
                // The box is emptied after the search starts, ready for the next keyword.
                et_search.setText("");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tagAdapter != null) {
            tagAdapter.notifyDataChanged();
        }
    }

}
