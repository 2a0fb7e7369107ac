/*
 * An abstract popup helper that inflates a layout into a content view and shows it in a
 * PopupWindow that a subclass builds through createWindow. The window is created on the first show
 * call and reused after that. It is anchored to the decor view of the context, so that context
 * must be an Activity. A click that reaches the root content view dismisses the window while
 * outSideTouchFlag is true.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.vallador.lib_commin_ui.R;

public abstract class PromptWindow {

    protected  Context mContext;
    protected View mContentView;
    private PopupWindow mWindow;

    protected Animation mAnimIn;
    //是否允许动画
    protected  boolean isAnim;

    /**
     * Read live by the content-view click listener. It is copied into setOutsideTouchable only
     * when the window is first created, so later changes do not update that setting.
     */
    private boolean outSideTouchFlag = true;

    protected  boolean isBack;

    public PopupWindow getmWindow() {
        return mWindow;
    }

    public PromptWindow() {
    }

    /**
     * The context must be stored before initWindow, because inflation reads it.
     */
    public PromptWindow(Context context, int layoutId){

        mContext = context;
        initWindow(layoutId);

    }

    public void setBack(boolean back) {
        isBack = back;
    }

    /**
     * 初始化popup-window
     * @param layoutId 布局文件id
     */
    private void initWindow(int layoutId){

        mContentView = LayoutInflater.from(mContext).inflate(layoutId,null);
        // Only clicks that no child view consumes reach this listener. The window already exists
        // by then, because the view is visible only after show.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outSideTouchFlag) {
                    mWindow.dismiss();
                }
            }
        });

    }

    /**
     * Unchecked cast, so the caller's target type decides T. A mismatch throws ClassCastException
     * at the caller's assignment.
     */
    public  <T extends View>T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    /**
     * 创建新的popup-window
     * @param width 宽度
     * @param height 高度
     */
    public abstract PopupWindow createWindow(int width,int height);

    /** 使用默认view来显示window */
    public void show(){
        // Casts mContext to Activity and shows full size and centred on its decor view.
        show(((Activity)mContext).getWindow().getDecorView());
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /** 使用默认view按指定gravity显示window */
    public void show(int gravity) {
        show(((Activity)mContext).getWindow().getDecorView(),WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, gravity);
    }

    /** 传入view来显示window */
    private void show(View view) {
        show(view, ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }


    /**
     * Width and height are used only when mWindow is still null, so the first show fixes the size.
     * Gravity applies on every call. If the window is already showing it is not shown again, but
     * the animation still restarts. The animation targets child 0, so the content root must be a
     * ViewGroup with at least one child.
     */
    private void show(View view,int width,int height,int gravity) {
        try {
            if(mWindow==null) {
                mWindow = createWindow(width, height);
                mWindow.setOutsideTouchable(outSideTouchFlag);
            }
            if (mWindow != null && !mWindow.isShowing()){
                mWindow.showAtLocation(view, gravity,0,0);
            }

            if(isAnim){

                if(mAnimIn==null) {
                    mAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.scale_animation2);
                }
                ((ViewGroup) mContentView).getChildAt(0).startAnimation(mAnimIn);
            }

        }catch (Exception e){

        }


    }


    public void dismiss(){
        // Dismisses only when the context is an Activity that is neither finishing nor destroyed.
        // Otherwise the call does nothing.
        if (mWindow != null && mWindow.isShowing() && (mContext instanceof Activity) && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()){
                mWindow.dismiss();
        }

    }

    public void setOutSideTouchFlag(boolean outSideTouchFlag) {
        this.outSideTouchFlag = outSideTouchFlag;
    }

    public boolean isOutSideTouchFlag() {
        return outSideTouchFlag;
    }

    /**
     * Returns false before the first show, since the window is created lazily.
     */
    public boolean isShowing(){
        return mWindow != null && mWindow.isShowing();
    }
}
