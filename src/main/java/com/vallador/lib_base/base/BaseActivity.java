/*
 * Base activity that gives its subclasses title-bar helpers, runtime permission handling and
 * XRecyclerView setup. The title helpers look up views by the fixed ids ll_title_left, tv_title,
 * tv_title_right, tv_title_left and ll_title_right. Because of that, they need a subclass to have
 * called setContentView with a layout that contains those ids first. Permission requests go out
 * through requestPermission. onRequestPermissionsResult then calls doSDCardPermission or
 * doCameraPermission, which are empty hooks for subclasses, when the request code matches and the
 * first result is granted. initRecyclerView stores the list it finds in mRecyclerView for the
 * subclass to use later.
 */
package com.vallador.lib_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.R;
import com.vallador.lib_base.base.constant.Constant;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected TextView tv_title;
    protected TextView tv_title_left;
    protected TextView tv_title_right;
    protected XRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 动态获取权限
     *
     * @param requestCode
     * @param permissions
     */
    public void requestPermission(int requestCode, String... permissions) {
        // The result comes back in onRequestPermissionsResult under the same requestCode. Use the
        // codes from Constant for the built-in hooks to fire.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * 返回
     */
    protected void setBackClick() {
        findViewById(R.id.ll_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 设置title
     *
     * @param s
     */
    protected void setTitleText(String s) {
        // tv_title is reassigned on every call, so the field stays null until this method has run
        // once; the same holds for the left and right text fields.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(s);

    }


    protected void setRightText(String s) {
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setText(s);

    }

    protected void setLeftText(String s) {
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setText(s);
    }

    protected LinearLayout getRightGroup() {
        return findViewById(R.id.ll_title_right);
    }


    /**
     * 检查是否有相关权限
     *
     * @param permissions
     * @return
     */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission that is not granted. With no arguments the loop never
        // runs, and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constant.WRITE_READ_EXTERNAL_CODE: {
                // Only grantResults[0] is checked. When several permissions are requested
                // together, the first one alone decides whether the hook runs, and an empty result
                // array skips the hook.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doSDCardPermission();
                }
            }
            break;
            case Constant.HARDWEAR_CAMERA_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doCameraPermission();
                }
            }
            break;
            default:
                break;
        }
    }

    //子类重写方法
    public void doSDCardPermission() {
    }

    //子类重写方法
    public void doCameraPermission() {
    }

    protected void initRecyclerView(Activity activity, boolean pull, boolean moreload, int recyclerView, RecyclerView.LayoutManager layoutManager) {
        // recyclerView is a view id, and it is looked up in the given activity rather than in this
        // one.
        mRecyclerView = (XRecyclerView) activity.findViewById(recyclerView);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//设置加载更多样式

        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);
        mRecyclerView.getDefaultFootView().setLoadingHint("正在加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("已经到底啦");


        // pull and moreload turn pull-to-refresh and load-more on or off independently of each
        // other.
        mRecyclerView.setPullRefreshEnabled(pull);
        mRecyclerView.setLoadingMoreEnabled(moreload);//加载更多
    }
}
