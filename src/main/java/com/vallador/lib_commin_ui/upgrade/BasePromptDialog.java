/*
 * Builds a prompt popup with a coloured rounded header, a type icon, optional confirm and cancel
 * buttons, and a panel that subclasses fill through setView. The dialog type picks both the header
 * colour and the icon. setDialogType draws a downward triangle bitmap in that colour under the
 * header. Each button click closes the popup and reports which button was pressed to a
 * DialogOnClickListener. Views, context and flags such as isBack and isAnim come from the
 * PromptWindow base class.
 */
package com.vallador.lib_commin_ui.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallador.lib_commin_ui.R;

/**
 * 提示框
 */
public class BasePromptDialog extends PromptWindow {

    public static final int DIALOG_TYPE_DEFAULT = 0;
    public static final int DIALOG_TYPE_HELP = 1;
    public static final int DIALOG_TYPE_WRONG = 2;
    public static final int DIALOG_TYPE_SUCCESS = 3;
    public static final int DIALOG_TYPE_WARNING = 4;
    /**
     * Same value as DIALOG_TYPE_DEFAULT, so both select the info colour and the ic_info icon;
     * getLogoResId's switch can list only one of them.
     */
    public static final int DIALOG_TYPE_INFO = 0;
    /**
     * In dp; the triangle strip below the header is DEFAULT_RADIUS + 4 = 10 dp tall.
     */
    private static final int DEFAULT_RADIUS = 6;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private TextView mBtnSure;// 确定按钮
    private TextView mBtnCancel;// 取消按钮
    private LinearLayout mPanel;
    private TextView mTitle;
    private LinearLayout lin_btn;
    private int mDialogType = DIALOG_TYPE_INFO;

    public BasePromptDialog(Context context) {
        this(context, R.layout.app_popup_dialog_layout);
        // Set after this(...) returns, so initAlertDialog has already run before the flag changes.
        isAnim = true;
    }

    public BasePromptDialog(Context context, int resLayoutId) {
        super(context, resLayoutId);
        initAlertDialog();
    }

    private void initAlertDialog() {

        mAnimIn = AnimLoaderHelper.getInAnimation(mContext);// 加载Dialog打开动画

        mBtnSure = (TextView) mContentView.findViewById(R.id.button1);
        mBtnCancel = (TextView) mContentView.findViewById(R.id.button2);

        mTitle = (TextView) mContentView.findViewById(R.id.title);
        mPanel = (LinearLayout) mContentView.findViewById(R.id.contentPanel);
        lin_btn = (LinearLayout) mContentView.findViewById(R.id.lin_btn);
        // Both buttons stay hidden until setPositiveButton or setNegativeButton makes them
        // visible.
        mBtnSure.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);

    }

    /**
     * Each call runs initTitleStyle, which appends a new triangle image to topLayout and replaces
     * the header background.
     */
    public BasePromptDialog setDialogType(int type) {
        mDialogType = type;
        initTitleStyle();
        return this;
    }

    private void initTitleStyle() {

        mContentView.findViewById(R.id.ll_alert).setVisibility(View.VISIBLE);
        ImageView logo = (ImageView) mContentView.findViewById(R.id.logoIv);
        logo.setBackgroundResource(getLogoResId(mDialogType));
        LinearLayout topLayout = (LinearLayout) mContentView.findViewById(R.id.topLayout);

        ImageView img = new ImageView(mContext);
        img.setLayoutParams(new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayHelper.dp2px(mContext, DEFAULT_RADIUS + 4)));
        // Example: a 1080 px wide screen gives a 756 px wide triangle.
        int screenWidth = (int) (DisplayHelper.getScreenSize(mContext).x * 0.7);
        Bitmap bitmap = createTriangel(screenWidth, DisplayHelper.dp2px(mContext, DEFAULT_RADIUS + 4));
        img.setImageBitmap(bitmap);
        topLayout.addView(img);

        LinearLayout llTopLayout = (LinearLayout) mContentView.findViewById(R.id.llTop);
        int radius = DisplayHelper.dp2px(mContext, DEFAULT_RADIUS);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        float[] outerR = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(mContext.getResources().getColor(getColorResId(mDialogType)));
        llTopLayout.setBackgroundDrawable(drawable);
    }

    /**
     * Any type outside 0–4 falls back to the info colour, as getLogoResId falls back to ic_info.
     */
    private int getColorResId(int type) {
        int colorResId = R.color.color_type_info;
        if (type == DIALOG_TYPE_INFO) {
            colorResId = R.color.color_type_info;
        } else if (DIALOG_TYPE_DEFAULT == type) {
            colorResId = R.color.color_type_info;
        } else if (DIALOG_TYPE_HELP == type) {
            colorResId = R.color.color_type_help;
        } else if (DIALOG_TYPE_WRONG == type) {
            colorResId = R.color.color_type_wrong;
        } else if (DIALOG_TYPE_SUCCESS == type) {
            colorResId = R.color.color_type_success;
        } else if (DIALOG_TYPE_WARNING == type) {
            colorResId = R.color.color_type_warning;
        }
        return colorResId;
    }

    private int getLogoResId(int type) {
        int defaultResId = R.drawable.ic_info;
        switch (type) {
            case DIALOG_TYPE_DEFAULT:
                defaultResId = R.drawable.ic_info;
                break;
            case DIALOG_TYPE_HELP:
                defaultResId = R.drawable.ic_help;
                break;

            case DIALOG_TYPE_WRONG:
                defaultResId = R.drawable.ic_wrong;
                break;

            case DIALOG_TYPE_SUCCESS:
                defaultResId = R.drawable.ic_success;
                break;
            case DIALOG_TYPE_WARNING:
                defaultResId = R.drawable.icon_warning;
                break;
        }
        return defaultResId;
    }

    private Bitmap createTriangel(int width, int height) {
        Bitmap bitmap = null;
        // Returns null when either size is zero or negative, and setImageBitmap then shows
        // nothing.
        if (width > 0 && height > 0) {
            bitmap = getBitmap(width, height, mContext.getResources().getColor(getColorResId(mDialogType)));
        }
        return bitmap;
    }

    private Bitmap getBitmap(int width, int height, int color) {

        Bitmap bm = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
        Canvas canvas = new Canvas(bm);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(0f, 0f);
        path.lineTo(width, 0f);
        // Integer division puts the apex at the middle of the bottom edge, so the triangle points
        // down; width 756 gives apex x 378.
        path.lineTo(width / 2, height);
        path.close();

        canvas.drawPath(path, paint);

        return bm;
    }

    public void setBackground() {
        mContentView.setBackgroundColor(Color.WHITE);
    }

    public BasePromptDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public BasePromptDialog setPositiveButton(String text, final DialogOnClickListener listener) {
        lin_btn.setVisibility(View.VISIBLE);
        mBtnSure.setText(text);
        mBtnSure.setVisibility(View.VISIBLE);
        mBtnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, and the listener receives which = 1.
                dismiss();
                if (listener != null) {
                    listener.onClick(v, 1);
                }
            }
        });
        return this;
    }

    public BasePromptDialog setNegativeButton(String text, final DialogOnClickListener listener) {
        lin_btn.setVisibility(View.VISIBLE);
        mBtnCancel.setText(text);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the confirm button, the listener runs before the popup closes, and it
                // receives which = 0.
                if (listener != null) {
                    listener.onClick(v, 0);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * 取消按钮字体使用紫色
     */
    public BasePromptDialog setNegativeButton(int color, String text, final DialogOnClickListener listener) {
        // Paints the cancel text with the violet resource, then delegates to the two-argument
        // setNegativeButton.
        mBtnCancel.setTextColor(mContext.getResources().getColor(R.color.violet));
        setNegativeButton(text, listener);
        return this;
    }

    public void setView(View view) {
        // Each call appends another view below any earlier ones, full width and wrapping its
        // height.
        mPanel.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public PopupWindow createWindow(int width, int height) {
        // Focus on the content view lets it receive key and touch events once the popup is
        // focusable.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        final PopupWindow mPopWindow = new PopupWindow(mContentView,
                width, height);
        // With isBack set, the popup takes no focus and ignores outside touches; otherwise it is
        // focusable.
        if (isBack) {
            mPopWindow.setFocusable(false);
            mPopWindow.setOutsideTouchable(false);
        } else {
            mPopWindow.setFocusable(true);
        }
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        // The transparent background is attached only when the outside-touch flag is set.
        if (isOutSideTouchFlag()) {
            mPopWindow.setBackgroundDrawable(dw);
        }
        return mPopWindow;
    }
}
