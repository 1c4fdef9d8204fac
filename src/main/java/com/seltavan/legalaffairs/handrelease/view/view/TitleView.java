/*
 * Builds its three children in code, reading the two custom attributes once in the constructor.
 * Screens reach the children through the getters, for example to set a click on the left area or
 * to change the centre text after inflation.
 */
package com.seltavan.legalaffairs.handrelease.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;

/**
 * Title bar: a back area on the left, the title from app:center_text in the middle and a share
 * button on the right, shown only with app:show_right="true".
 */
public class TitleView extends LinearLayout {
    private LinearLayout left_layout;
    private TextView center_tv;
    private TextView right_ibtn;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String centerText = array.getString(R.styleable.TitleView_center_text);
        boolean showRight = array.getBoolean(R.styleable.TitleView_show_right, false);
        // Recycled as soon as both values are read; the array must not be used after this.
        array.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; at density 2.75 that is 12 × 2.75 = 33, plus 0.5 = 33.5, which the cast
        // cuts to 33.
        int padding = Utils.dp2px(context, 12f);

        left_layout = new LinearLayout(context);
        left_layout.setPadding(padding, padding, padding, padding);
        left_layout.addView(text(context, "返回"));
        addView(left_layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        center_tv = text(context, centerText);
        center_tv.setGravity(Gravity.CENTER);
        center_tv.setSingleLine(true);
        // Overrides the 15 sp that text() applied.
        center_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 lets the title take all the room left by the two sides.
        addView(center_tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        right_ibtn = text(context, "分享");
        right_ibtn.setPadding(padding, padding, padding, padding);
        // Invisible rather than gone, so the title stays centred.
        right_ibtn.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        addView(right_ibtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every child starts as a 15 sp TextView with the given text; a null text shows nothing.
     */
    private static TextView text(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    public LinearLayout getLeft_Layout() {
        return left_layout;
    }

    public TextView getCenter_tv() {
        return center_tv;
    }

    public TextView getRight_ibtn() {
        return right_ibtn;
    }

    public View getView() {
        return this;
    }
}
