/*
 * Shows the fixed menu labels, each with an icon looked up by its row position.
 */
package com.calsalix.petshow.adapter;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class MineMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Static and shared by every instance; each index n needs a drawable named icon_mine_fun_n, so
     * reordering or adding labels means renaming icons too.
     */
    public static ArrayList<String> menuItems = new ArrayList<>(Arrays.asList("我的收藏", "权限修复", "用户协议", "意见建议", "联系我们","关于我们"));

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu, menuItems);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
        // Example: row 2 looks up the drawable named icon_mine_fun_2 by name when it is bound.
        helper.setImageResource(R.id.icon, mContext.getResources().getIdentifier("icon_mine_fun_" + helper.getLayoutPosition(), "drawable", mContext.getPackageName()));
    }
}
