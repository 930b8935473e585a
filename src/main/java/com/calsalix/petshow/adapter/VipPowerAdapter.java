/*
 * Feeds a grid the fixed privilege labels in POWERS. The count, the item and the id all come from
 * the array index, and each cell is an item_vip_power view whose text is the label.
 */
package com.calsalix.petshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsalix.petshow.R;

/**
 * Description: vip特权Adapter. A fixed grid of the privileges a member gets.
 */
public class VipPowerAdapter extends BaseAdapter {
    public static final String[] POWERS = {"全部宠物解锁", "宠物大小透明度设置", "免广告", "壁纸铃声免费用"};
    public Context context;

    public VipPowerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return POWERS.length;
    }

    @Override
    public Object getItem(int position) {
        return POWERS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The root of item_vip_power must be a TextView, or the cast when setting the text throws.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is. Inflating with attachToRoot false leaves adding the
        // cell to the grid itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_power, viewGroup, false);
        }
        ((TextView) view).setText(POWERS[position]);
        return view;
    }
}
