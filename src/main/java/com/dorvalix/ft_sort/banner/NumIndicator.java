/*
 * Draws the banner indicator as a rounded translucent box holding the text current/total in white,
 * instead of dots. Its size is fixed in dp when it is built and applied while measuring. The base
 * class supplies the paint and the config that carry the position and the item count.
 */
package com.dorvalix.ft_sort.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * 自定义指示器，继承BaseIndicator
 */
public class NumIndicator extends BaseIndicator {

    //自定义指示器大小
    private int width;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // One fixed box size, 50 by 20 dp, is used both for measuring and for the drawn
        // background.
        width = (int) BannerUtils.dp2px(50);
        height = (int) BannerUtils.dp2px(20);
        radius = (int) BannerUtils.dp2px(20);
        //设置边距，这个边距是作用于整个指示器
        this.config.setMargins(new IndicatorConfig.Margins(0, 0, 0, (int) BannerUtils.dp2px(18)));
    }


    /**
     * 指示器的宽高，这里设置的固定值
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //指示器只有一个时，不设置固定宽高
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        // With two or more items, this fixed size replaces whatever the base measure chose.
        setMeasuredDimension(width, height);
    }

    /**
     * 绘制指示器
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        RectF rectF = new RectF(0, 0, width, height);
        mPaint.setColor(Color.parseColor("#33000000"));
        canvas.drawRoundRect(rectF,radius,radius,mPaint);

        // 画字
        String text = config.getCurrentPosition()+1+"/"+config.getIndicatorSize();
        mPaint.setColor(Color.WHITE);
        // The position is zero-based and the integer sum is taken before the string join, so
        // position 2 of 5 reads "3/5". The baseline sits at 70% of the height, 14 dp in the 20 dp
        // box, and the text is centred on half the width.
        canvas.drawText(text, width / 2, (float) (height * 0.7), mPaint);
    }

}
