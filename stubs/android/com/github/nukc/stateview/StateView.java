/*
 * Stand-in for nukc's StateView (not served by Maven Central): the members this app calls. It lies
 * over the view it is injected into and shows a loading spinner, the empty layout, or nothing
 * (the content).
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class StateView extends FrameLayout {
    private final ProgressBar mLoadingView;
    private int mEmptyResource;
    private View mEmptyView;

    public StateView(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Adds a StateView over the given view: inside it when it is a FrameLayout or RelativeLayout,
     * otherwise in a FrameLayout that takes the view's place in its parent.
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if ((view instanceof FrameLayout || view instanceof RelativeLayout)) {
            ((ViewGroup) view).addView(stateView, match);
            return stateView;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, match);
        wrapper.addView(stateView, match);
        parent.addView(wrapper, index, params);
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
        if (mEmptyView != null) {
            removeView(mEmptyView);
            mEmptyView = null;
        }
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public View showEmpty() {
        if (mEmptyView == null && mEmptyResource != 0) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyResource, this, false);
            addView(mEmptyView);
        }
        show(mEmptyView);
        return mEmptyView;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }
}
