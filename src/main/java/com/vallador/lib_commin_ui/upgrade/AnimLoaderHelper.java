/*
 * Builds reusable view animations for popups: a fade-and-bounce entrance, a fade-and-shrink exit,
 * and two translate animations measured in multiples of the view's own size. Every method returns
 * a new animation object, so a caller can start each one on a single view without sharing state.
 * getDismissAnimation is the only method that changes the view itself: it hides the view when the
 * animation ends.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimLoaderHelper {

    /**
     * 对话框弹出动画
     */
    public static AnimationSet getInAnimation(Context ctx) {

        // Null attributes; every child sets its own duration and offset below.
        AnimationSet animSet = new AnimationSet(ctx, null);

        // 从透明到不透明
        AlphaAnimation aa = new AlphaAnimation(0F, 1F);
        aa.setDuration(90);
        animSet.addAnimation(aa);

        // 从0.8倍大小到1.05倍大，然后再回到正常大小
        ScaleAnimation sa1 = new ScaleAnimation(0.8F, 1.05F, 0.8F, 1.05F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        // Scales pivot on the view centre (0.5 relative to self), and the alpha finishes at 90 ms,
        // early in the first scale stage.
        sa1.setDuration(135);
        animSet.addAnimation(sa1);
        ScaleAnimation sa2 = new ScaleAnimation(1.05F, 0.95F, 1.05F, 0.95F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        sa2.setDuration(105);
        // The offset equals sa1's 135 ms, so the stages run back to back: 0–135, 135–240 and
        // 240–300 ms.
        sa2.setStartOffset(135);
        animSet.addAnimation(sa2);
        ScaleAnimation sa3 = new ScaleAnimation(0.95F, 1F, 0.95F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        sa3.setDuration(60);
        // 240 = 135 + 105, the end of sa2, so the full entrance lasts 300 ms.
        sa3.setStartOffset(240);
        animSet.addAnimation(sa3);

        return animSet;
    }

    /**
     * 对话框隐藏动画
     */
    public static AnimationSet getOutAnimation(Context ctx) {

        AnimationSet animSet = new AnimationSet(ctx, null);

        // 淡出
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0f);
        // Fade and shrink to 0.6 run together over the same 150 ms around the centre.
        alphaAnim.setDuration(150);
        animSet.addAnimation(alphaAnim);

        // 缩放
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        scaleAnim.setDuration(150);
        animSet.addAnimation(scaleAnim);

        return animSet;
    }

    /**
     * Values are fractions of the view's own size. toXDelta is the start X and the negation of
     * formXDelta is the end X. Example: (0, 1, 0, 0) slides from 0 to -1 width, one full width to
     * the left.
     */
    public static TranslateAnimation getAnimation(float toXDelta, float formXDelta, float toYDelta, float formYDelta,int Duration,boolean isFillAfter) {
        //平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, -formXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta,
                TranslateAnimation.RELATIVE_TO_SELF, formYDelta);
        // Duration is in milliseconds.
        translateAnimation.setDuration(Duration);//动画的执行时间
        translateAnimation.setFillAfter(isFillAfter);//为false时，动画结束后视图回到平移前的位置
        return translateAnimation;
    }

    public static TranslateAnimation getDismissAnimation(final View view, float toXDelta, float formXDelta, float toYDelta, float formYDelta, int Duration, boolean isFillAfter) {
        //平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, -formXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta,
                TranslateAnimation.RELATIVE_TO_SELF, formYDelta);
        translateAnimation.setDuration(Duration);//动画的执行时间
        translateAnimation.setFillAfter(isFillAfter);//为false时，动画结束后视图回到平移前的位置
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view at the end keeps it from being seen back at its start position
                // when fill-after is false.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return translateAnimation;
    }

}
