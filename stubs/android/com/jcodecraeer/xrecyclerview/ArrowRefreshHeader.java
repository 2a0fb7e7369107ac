/*
 * Stand-in for jcodecraeer's XRecyclerView refresh header (not served by Maven Central): the row
 * above the list that grows while it is pulled and says what a release will do.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ArrowRefreshHeader extends TextView {
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private int mState = STATE_NORMAL;
    private final int mRefreshHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        setVisibleHeight(0);
    }

    public void setRefreshTimeVisible(boolean show) {
        // the stand-in shows no refresh time
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        if (state == STATE_REFRESHING) {
            setVisibleHeight(mRefreshHeight);
        }
    }

    /**
     * Follows the finger; returns true once the pull is far enough to refresh on release.
     */
    boolean onMove(float delta) {
        setVisibleHeight(Math.max(0, (int) delta));
        setState(delta > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        return mState == STATE_RELEASE_TO_REFRESH;
    }

    void reset() {
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }
}
