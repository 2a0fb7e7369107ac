/*
 * Binds one row per product spec, each row showing that spec's values as tags in a flow layout.
 * The chosen value ids and names across all rows are tracked in two lists. A spec with exactly one
 * value is checked and locked at bind time and reported through initPrice right away. Tapping a
 * value so that it is checked drops the other values of that spec from the lists and adds the
 * tapped one. Once the number of picks equals the number of specs, initPrice is called; the
 * listener must be set before binding so single-value specs are reported.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends CommonAdapter<ProductDetailBean.DataBean.SpecsBean> {
    private Context context;

    private List<ProductDetailBean.DataBean.SpecsBean> datas;
    /**
     * The two lists are changed together: each id added or removed comes with the matching value
     * name on the other list.
     */
    private ArrayList<String> selectIds;
    private ArrayList<String> selectSpecNames;
    private String[] mVals = new String[]{"500g", "1000g", "1500g"};


    public ProductSpecAdapter(Context context, List<ProductDetailBean.DataBean.SpecsBean> datas) {
        super(context, R.layout.item_product_spec, datas);
        this.datas = datas;
        selectIds = new ArrayList<>();
        selectSpecNames = new ArrayList<>();
    }

    @Override

    protected void convert(ViewHolder viewHolder, ProductDetailBean.DataBean.SpecsBean item, int position) {
        viewHolder.setText(R.id.tv_sepc_name, item.getName());
        TagFlowLayout mFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.id_flowlayout);
        List<ProductDetailBean.DataBean.SpecsBean.SpecValuesBean> specValues = item.getSpecValues();
        ArrayList<String> ss = new ArrayList<>();
        for (int i = 0; i < specValues.size(); i++) {
            ss.add(specValues.get(i).getName());
        }
        String[] mVals = ss.toArray(new String[]{});
        TagAdapter<String> mSpecTagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mSpecTagAdapter);
        // A single-value spec is checked, locked and reported on every bind, whether or not the
        // other specs are chosen yet.
        if (ss.size() == 1) {
            TagView tagView = (TagView) mFlowLayout.getChildAt(0);
            tagView.setClickable(false);
            tagView.setChecked(true);
            // A rebind of the row finds the value already chosen and adds it only once.
            if (!selectIds.contains(specValues.get(0).getId())) {
                selectIds.add(specValues.get(0).getId());
                selectSpecNames.add(specValues.get(0).getName());
            }
            if (mInitPriceInterface != null) {
                mInitPriceInterface.initPrice(selectIds, selectSpecNames);
            }
        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView childAt = (TagView) mFlowLayout.getChildAt(position);
                // A checked tag is locked against further taps, and the spec's other tags are
                // unlocked and their values removed, so each spec holds at most one pick in the
                // lists.
                if (childAt.isChecked()) {
                    childAt.setClickable(false);
                    for (int i = 0; i < specValues.size(); i++) {
                        if (i != position) {
                            TagView tagView = (TagView) mFlowLayout.getChildAt(i);
                            tagView.setClickable(true);
                            selectIds.remove(specValues.get(i).getId());
                            selectSpecNames.remove(specValues.get(i).getName());
                        }
                    }
                    if (!selectIds.contains(specValues.get(position).getId())) {
                        selectIds.add(specValues.get(position).getId());
                        selectSpecNames.add(specValues.get(position).getName());
                    }
                    // For example, with two specs such as weight and colour, the price callback
                    // fires only after one value of each has been picked.
                    if (datas.size() == selectIds.size()) {
                        if (mInitPriceInterface != null) {
                            mInitPriceInterface.initPrice(selectIds, selectSpecNames);
                        }
                    }
                } else {
                    // An unchecked tag takes its value out of both lists; initPrice is not called
                    // for removals.
                    selectIds.remove(specValues.get(position).getId());
                    selectSpecNames.remove(specValues.get(position).getName());
                }
                return true;
            }
        });
    }

    private InitPriceInterface mInitPriceInterface;

    public void setmInitPriceInterface(InitPriceInterface mInitPriceInterface) {
        this.mInitPriceInterface = mInitPriceInterface;
    }

    public interface InitPriceInterface {
        void initPrice(ArrayList<String> selectIds, ArrayList<String> selectSpecNames);
    }

}
