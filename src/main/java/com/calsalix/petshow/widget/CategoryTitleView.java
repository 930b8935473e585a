package com.calsalix.petshow.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A category switch tab: type 0 reads "视频" (videos), type 1 "图片" (images). The selected tab
 * shows in dark, larger text, the other in grey.
 */
public class CategoryTitleView extends AppCompatTextView {

    public int type = 0;

    public CategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF222222, 0xFF999999}));
        setType(0);
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 0 ? "视频" : "图片");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextSize(selected ? 18 : 15);
    }
}
