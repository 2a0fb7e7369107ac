/*
 * Stand-in for hongyang's TagFlowLayout (com.zhy:flowlayout-lib, not served by Maven Central): a
 * FlowLayout of the adapter's tags, each in a TagView. Tapping a tag checks or unchecks it (with
 * the layout attribute max_select="1" checking one unchecks the others; a tag made unclickable
 * ignores taps) and then tells the tag click listener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private int mSelectedMax = -1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                mSelectedMax = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    /**
     * Every rebuilt tag starts unchecked. The library's TagAdapter can also mark tags as checked
     * in advance with setSelectedList, which this stub does not offer.
     */
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = tagView(i);
            TagView container = new TagView(getContext());
            MarginLayoutParams lp;
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                lp = new MarginLayoutParams((MarginLayoutParams) tagView.getLayoutParams());
            } else {
                lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                lp.setMargins(margin, margin, margin, margin);
            }
            tagView.setDuplicateParentStateEnabled(true);
            tagView.setClickable(false);
            container.addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container, lp);
            final int position = i;
            container.setOnClickListener(v -> {
                if (!container.isClickable()) {
                    return;
                }
                select(container);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(container, position, this);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T> View tagView(int position) {
        TagAdapter<T> adapter = (TagAdapter<T>) mTagAdapter;
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * Only the TagView's checked state changes here. The library also calls the adapter's
     * onSelected and unSelected and tells an OnSelectListener of the new selection, and none of
     * these exist in this stub.
     */
    private void select(TagView tag) {
        if (tag.isChecked()) {
            tag.setChecked(false);
            return;
        }
        int checked = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TagView other = (TagView) getChildAt(i);
            if (mSelectedMax == 1) {
                other.setChecked(false);
            } else if (other.isChecked()) {
                checked++;
            }
        }
        if (mSelectedMax <= 1 || checked < mSelectedMax) {
            tag.setChecked(true);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
