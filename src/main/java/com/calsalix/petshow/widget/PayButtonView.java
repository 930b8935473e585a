package com.calsalix.petshow.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A pay-method button: type 0 is WeChat Pay, type 1 Alipay. It shows the method's name in a box
 * that takes the method's colour while the button is selected and stays grey otherwise.
 */
public class PayButtonView extends AppCompatTextView {

    public int type = 0;

    public PayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setType(0);
    }

    public void setType(int type) {
        this.type = type;
        int color = type == 0 ? 0xFF07C160 : 0xFF1677FF;
        setText(type == 0 ? "微信支付" : "支付宝支付");
        setTextColor(color);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, box(color, color & 0x22FFFFFF));
        background.addState(new int[0], box(0xFFCCCCCC, 0xFFFFFFFF));
        setBackground(background);
    }

    public GradientDrawable box(int stroke, int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        drawable.setStroke((int) (2 * getResources().getDisplayMetrics().density), stroke);
        drawable.setColor(fill);
        return drawable;
    }
}
