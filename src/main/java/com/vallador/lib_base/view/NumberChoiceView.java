/*
 * A quantity stepper built from an inflated layout: an add button, a subtract button and a text
 * field that cannot be typed into and shows the count. Each constructor stores the start value in
 * num and calls control(), which inflates the layout, shows num and wires one click handler to
 * both buttons. Clicks move num by baseNum, write it to the text and report the new value to
 * OnNumChangeListener. getNum() reads the value back from the text, not from num. setNum,
 * setMaxNum and setBaseNum change the state that the next click works on.
 */
package com.vallador.lib_base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallador.lib_base.R;
import com.vallador.lib_base.utils.Utils;

/**
 * 数字选择，用于确定数量时按加减改变数量的控件
 */
public class NumberChoiceView extends LinearLayout {

    public static final int TYPE_SUBTRACT = 0;//减
    public static final int TYPE_ADD = 1;//加

    /**
     * 每次加减多少
     */
    private int baseNum = 1;
    /**
     * Upper bound that add clicks clamp to; subtract clicks and setNum do not check it.
     */
    private int maxNum = 999;
    /**
     * getContext() already returns the context given to super, so the constructors that assign it
     * again set the same object; initView() inflates with it.
     */
    private Context context = getContext();
    private ImageView addButton;
    private ImageView subButton;
    private EditText editText;
    /**
     * Message passed to Utils.showToast when an add click is clamped to maxNum.
     */
    private String outsideToast = "不能超过最大订购数量";
    public boolean isAutoChangeNum = true;

    /**
     * Set once a custom subtract background is given, so the click handler then uses
     * ico_inventory_reduce in place of its default drawables.
     */
    private boolean isSetSubBtnBac;

    /**
     * While true, add clicks only notify OnSelectMultiListener and leave the count and the text
     * unchanged.
     */
    private boolean hasSelectMulti;

    /**
     * Working count that the click handler adds to and subtracts from; setNum and the handler keep
     * it in step with the text.
     */
    int num;

    public NumberChoiceView(Context context) {
        super(context);
        this.context = context;
        num = 1;
        control();
    }

    /**
     * number is the count shown from the start.
     */
    public NumberChoiceView(Context context, int number) {
        super(context);
        this.context = context;
        num = number;
        control();
    }


    public NumberChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        num = 1;
        control();
    }


    private OnNumChangeListener onNumChangeListener;
    private OnSelectMultiListener onSelectMultiListener;


    /**
     * 是否选择多规格
     */
    public void setOnSelectMultiListener(OnSelectMultiListener onSelectMultiListener) {
        this.onSelectMultiListener = onSelectMultiListener;
    }

    public boolean isHasSelectMulti() {
        return hasSelectMulti;
    }

    public void setHasSelectMulti(boolean hasSelectMulti) {
        this.hasSelectMulti = hasSelectMulti;
    }

    public void setOutsideToast(String str) {
        this.outsideToast = str;
    }

    /**
     * 设置每次加减多少
     */
    public void setBaseNum(int baseNum) {
        this.baseNum = baseNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * 设置最大值
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 注册各种控件监听器
     */
    private void control() {
        setPadding(1, 1, 1, 1);
        initView();
        setViewListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied
        // before it is added to this LinearLayout.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.view_number_choice, null);
        addButton = (ImageView) contentView.findViewById(R.id.add_btn_id);
        subButton = (ImageView) contentView.findViewById(R.id.sub_btn_id);
        editText = (EditText) contentView.findViewById(R.id.num_text_id);
        // Disabled so the count changes only through the buttons or setNum.
        editText.setEnabled(false);
        // Shows the start count; this must come after editText is looked up.
        setNum(num);
        this.addView(contentView);
    }

    public void setMiddleDistance(int middleDistance) {
        // Horizontal padding in pixels on both sides of the number.
        editText.setPadding(middleDistance, 0, middleDistance, 0);
    }

    public void setDistance(int distance) {
        // The cast requires the text field's parent in the layout to be a LinearLayout; the width
        // is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.width = distance;
        editText.setLayoutParams(layoutParams);
    }


    /**
     * 设置数量
     */
    @SuppressLint("SetTextI18n")
    public void setNum(int number) {
        this.num = number;
        // The value is stored and shown as given, with no range check; for example setNum(2000)
        // shows 2000 even when maxNum is 999.
        editText.setText(String.valueOf(number));
    }

    /**
     * 获取数量
     */
    public int getNum() {
        // Blank text reads as 0. Any other text is parsed, so the result follows what is shown
        // rather than num.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            int x = Integer.parseInt(editText.getText().toString());
            return x;
        } else {
            return 0;
        }

    }

    /**
     * 设置添加按钮的背景
     */
    public void setAddBtnBackgroudResource(int resId) {

        addButton.setBackgroundResource(resId);
    }

    /**
     * 设置文本的背景
     */
    public void seteditTextBackgroudResource(int resId) {

        editText.setBackgroundResource(resId);
    }

    /**
     * 设置文本的背景颜色
     */
    public void seteditTextBackgroundColor(int color) {

        editText.setBackgroundColor(color);
    }

    /**
     * 设置减法按钮的背景
     */
    public void setSubBtnBackgroudResource(int resId) {
        isSetSubBtnBac = true;
        subButton.setBackgroundResource(resId);
    }

    /**
     * 设置是否自动改变数量
     */
    public void setAutoChangeNumber(boolean isAutoChangeNum) {
        this.isAutoChangeNum = isAutoChangeNum;
    }

    /**
     * 设置按钮背景
     */
    public void setButtonBgColor(int addColor, int subColor) {
        addButton.setBackgroundColor(addColor);
        subButton.setBackgroundColor(subColor);
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * 加减按钮点击监听
     */
    private void setViewListener() {
        // Each button gets its own listener instance, but both act on this view's shared state;
        // the handler tells them apart by view id.
        addButton.setOnClickListener(new OnButtonClickListener());
        subButton.setOnClickListener(new OnButtonClickListener());
    }

    /**
     * 自增观察者接口
     */
    public interface OnNumChangeListener {
        /**
         * 数值变化时回调
         *
         * @param view       数值发生变化的控件
         * @param changeType 改变类型，add时为1， sub时为：0
         * @param number     改变时的值
         */
        void onNumChange(View view, int changeType, int number);
    }


    public interface OnSelectMultiListener {
        /**
         * 是否选择多规格
         *
         * @param num 当前数量
         */
        void onSelectMulti(int num);
    }

    /**
     * 加减按钮点击监听器
     */
    private class OnButtonClickListener implements OnClickListener {

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            // With empty text the count resets to 0 and nothing else happens, and no listener is
            // called.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                num = 0;
                editText.setText("0");
                return;
            } else {
                // 添加
                if (v.getId() == R.id.add_btn_id) {
                    // Hears every add click, including one that hasSelectMulti then blocks, and
                    // receives the count from before the add.
                    if (onSelectMultiListener != null) {
                        onSelectMultiListener.onSelectMulti(num);
                    }

                    if (!hasSelectMulti) {
                        // When the count is still at its lowest step, the subtract background is
                        // swapped before the add; for example baseNum 1 and num 1 switches it and
                        // num becomes 2.
                        if (num == baseNum) {
                            if (isSetSubBtnBac) {
                                subButton.setBackgroundResource(R.drawable.ico_inventory_reduce);
                            } else {
                                subButton.setBackgroundResource(R.drawable.bt_jian);
                            }

                        }
                        num += baseNum;
                        // Over the limit num is clamped to maxNum, shown and reported like any add.
                        // E.g. maxNum 10, num 9, baseNum 5: num becomes 10 and the text shows 10.
                        if (num > maxNum) {
                            num = maxNum;
                            Utils.showToast(outsideToast);
                        }
                        // The listener gets getNum(), which is the parsed text that was just
                        // written.
                        setNum(num);
                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumChange(NumberChoiceView.this, TYPE_ADD, getNum());
                        }

                    }


                } else if (v.getId() == R.id.sub_btn_id) {

                    // A subtract that would go below 0 is blocked, e.g. baseNum 5 and num 3.
                    if (num < baseNum) {
                        return;
                    }

                    // 减少
                    num -= baseNum;
                    // Written directly rather than through setNum; the result is the same because
                    // num is already updated.
                    editText.setText(String.valueOf(num));
                    if (onNumChangeListener != null) {
                        onNumChangeListener.onNumChange(NumberChoiceView.this, TYPE_SUBTRACT, getNum());
                    }

                    // After a subtract lands on baseNum, the background changes again. For
                    // example, with baseNum 2, num goes from 4 to 2; the next click takes it to 0,
                    // and the click after that is blocked.
                    if (num == baseNum) {
                        if (isSetSubBtnBac) {
                            subButton.setBackgroundResource(R.drawable.ico_inventory_reduce);
                        } else {
                            subButton.setBackgroundResource(R.drawable.bt_jian1);
                        }

                    }

                }

            }
        }
    }

}
