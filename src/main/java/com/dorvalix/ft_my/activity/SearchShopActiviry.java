/*
 * Store search screen that keeps up to ten recent search terms, newest first, as one comma-joined
 * string under the "storeSearch" preference. initData splits that string into contentlist, and
 * initview then wraps the list in a tag adapter, so this order is required. Pressing Enter adds a
 * new term to the front, trims the history to ten, rewrites the preference and opens
 * StoreSearchAfterActicity with the term. Tapping a history tag runs the same search. When that
 * screen returns, the tags are redrawn to show the list changes made before it opened.
 */
package com.dorvalix.ft_my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.dorvalix.ft_my.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;

public class SearchShopActiviry extends BaseActivity {
    private LinearLayout leftBack, rightTitle;
    private TextView tvTitle;
    private TagFlowLayout left_fl;
    /**
     * Holds the history with the newest term at index 0. It backs tagAdapter directly, so every
     * change needs notifyDataChanged before the tags update.
     */
    private ArrayList<String> contentlist;
    private TagAdapter<String> tagAdapter;
    private LinearLayout tv_ansunsearch_cancle, tv_clear;
    private EditText et_search;//搜索词
    private static final int SEARCH_WORD = 1;
    /**
     * Cached copy of the stored string, used to prepend a new term without rebuilding the whole
     * string from the list.
     */
    private String valladorSearch;//历史搜索词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_search_shop_activiry);
        // Must run before initview, because the adapter created there wraps contentlist.
        initData();
        initview();
        listner();
    }

    private void initData() {
        contentlist = new ArrayList<>();
        valladorSearch = SharedPreferencesHelper.getSharedPreferences().getString("storeSearch", "");
        if (!StringHelper.isNull(valladorSearch)) {
            // A stored value "cafe,bakery" becomes the entries "cafe" and "bakery", keeping their
            // stored order.
            String[] split = valladorSearch.split(",");
            for (int i = 0; i < split.length; i++) {
                contentlist.add(split[i]);
            }
        }
    }

    private void listner() {
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_ansunsearch_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list, the tags, the stored string and the cache together, so the four
                // stay consistent.
                contentlist.clear();
                tagAdapter.notifyDataChanged();
                SharedPreferencesHelper.getSharedPreferences().edit().putString("storeSearch", "").commit();
                valladorSearch = "";
            }
        });
    }

    private void initview() {
        leftBack = (LinearLayout) findViewById(R.id.ll_title_left);
        rightTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        rightTitle.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("搜索门店");
        left_fl = (TagFlowLayout) findViewById(R.id.left_fl);
        tv_clear = (LinearLayout) findViewById(R.id.ll_clear);
        tv_ansunsearch_cancle = (LinearLayout) findViewById(R.id.ll_cancle);
        et_search = (EditText) findViewById(R.id.et_searchwords);
        tagAdapter = new TagAdapter<String>(contentlist) {
            @Override
            public View getView(FlowLayout parent, int position, String popbean) {
                // Each tag is inflated fresh with the same background and text colour.
                TextView tv = (TextView) View.inflate(mContext,
                        R.layout.pop_hobby_textview_request, null);
                tv.setBackgroundResource(R.drawable.pop_item_nomal_request);
                tv.setTextColor(Color.parseColor("#515151"));
                tv.setText(popbean);
                return tv;
            }
        };
        left_fl.setAdapter(tagAdapter);
        left_fl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The term is read from the tapped tag's text view rather than from contentlist.
                TagView tagview = (TagView) left_fl.getChildAt(position);
                TextView tg = (TextView) tagview.getChildAt(0);
                String s = tg.getText().toString();
                gotoSearch(s);
                return true;
            }
        });

    }

    private void gotoSearch(String searchWord) {
        Intent intent = new Intent(mContext, StoreSearchAfterActicity.class);
        intent.putExtra("searchWord", searchWord);
        // onActivityResult ignores this request code and the result; it only redraws the tags.
        startActivityForResult(intent, SEARCH_WORD);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up Enter events are consumed so they never reach the focused field,
        // and only the up event runs a search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Empty input shows a toast and starts no search.
                if (StringHelper.isNull(et_search.getText().toString())) {
                    Utils.showToast("搜索词不能为空");
                    return true;
                }
                // A term already in the history is neither added again nor moved to the front, but
                // the search below still runs.
                if (!contentlist.contains(et_search.getText().toString())) {
                    // At the cap the oldest term is dropped and the string is rebuilt from the
                    // list. For example, [a..j] plus "k" becomes [k,a..i], stored as "k,a,…,i"
                    // after the trailing comma is cut.
                    if (contentlist.size() == 10) {
                        contentlist.remove(9);
                        contentlist.add(0, et_search.getText().toString());
                        StringBuilder sb = new StringBuilder();
                        for (String s : contentlist) {
                            sb.append(s + ",");
                        }
                        String words = sb.toString();
                        SharedPreferencesHelper.getSharedPreferences().edit().putString("storeSearch", words.substring(0, words.length() - 1)).commit();
                    } else {
                        // Below the cap the term is prepended to the cached string, so "a,b" plus
                        // "c" becomes "c,a,b". An empty cache stores the term alone, which avoids
                        // a leading or trailing comma.
                        contentlist.add(0, et_search.getText().toString());
                        if (StringHelper.isNull(valladorSearch)) {
                            SharedPreferencesHelper.getSharedPreferences().edit().putString("storeSearch", et_search.getText().toString()).commit();
                        } else {
                            String words = et_search.getText().toString() + "," + valladorSearch;
                            SharedPreferencesHelper.getSharedPreferences().edit().putString("storeSearch", words).commit();
                        }
                    }
                    // keep the cached history in step with what was just saved
                    valladorSearch = SharedPreferencesHelper.getSharedPreferences().getString("storeSearch", "");
                }
                // The field is cleared after the search starts. The new tag appears when the
                // results screen returns and onActivityResult redraws the tags.
                gotoSearch(et_search.getText().toString());
                et_search.setText("");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result arriving before initview has created the adapter.
        if (tagAdapter != null) {
            tagAdapter.notifyDataChanged();
        }
    }
}
