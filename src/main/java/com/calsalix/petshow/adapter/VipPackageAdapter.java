/*
 * Lists VIP packages with a description, today's price, a struck-through original price and a
 * discount label, and highlights the row at selectedPosition. setSelectedPosition changes the
 * highlight and redraws every row.
 */
package com.calsalix.petshow.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.VipPackageInfo;
import com.calsalix.petshow.utils.PriceUtils;

import java.util.List;

/**
 * Description: vip挂件Adapter
 */
public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo, BaseViewHolder> {

    /**
     * Row 0 is selected at first.
     */
    public int selectedPosition = 0;
    public boolean isClickable = true;

    public VipPackageAdapter(List<VipPackageInfo> data) {
        super(R.layout.item_vip_package, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VipPackageInfo item) {
        helper.setText(R.id.tv_title, item.getMemDesc());
        helper.setText(R.id.tv_price, item.getTodayPrice() + "");
        helper.setText(R.id.tv_original, "原价￥" + item.getOriginalPrice());
        ((TextView) helper.getView(R.id.tv_original)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The discount figure is built from today's price and the original price through
        // PriceUtils and scaled by 10.0; a value of exactly 10 hides the discount label.
        double zhekou = PriceUtils.multiply(PriceUtils.divide(item.getTodayPrice(), item.getOriginalPrice()), 10.0);
        helper.setVisible(R.id.tv_discount, zhekou != 10);
        helper.setText(R.id.tv_discount, zhekou + "折优惠");
        // The original price shows only when it differs from today's price.
        helper.setVisible(R.id.tv_original, item.getOriginalPrice() != item.getTodayPrice());
        // Four views take their selected state from the same comparison, so the whole card reads
        // as one selected item.
        helper.getView(R.id.view_bg).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(R.id.tv_title).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(R.id.tv_price).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(R.id.tv_unit).setSelected(selectedPosition == helper.getLayoutPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws every row so the previous highlight is cleared as well.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public boolean isClickable() {
        return isClickable;
    }
}
