package com.calsalix.petshow.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.R;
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
     * Defaults to the first row being selected.
     */
    public int selectedPosition = 0;
    public boolean isClickable = true;

    public VipPackageAdapter(List<VipPackageInfo> data) {
        super(2131493247, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VipPackageInfo item) {
        helper.setText(R.id.tv_title, item.getMemDesc());
        helper.setText(R.id.tv_price, item.getTodayPrice() + "");
        helper.setText(2131298577, "原价￥" + item.getOriginalPrice());
        ((TextView) helper.getView(2131298577)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Discount value on a ten-point scale from PriceUtils. Exactly 10 hides the badge;
        // otherwise it is printed as is, followed by 折优惠.
        double zhekou = PriceUtils.multiply(PriceUtils.divide(item.getTodayPrice(), item.getOriginalPrice()), 10.0);
        helper.setVisible(2131298533, zhekou != 10);
        helper.setText(2131298533, zhekou + "折优惠");
        // The struck-through original price shows only when it differs from today's price.
        helper.setVisible(2131298577, item.getOriginalPrice() != item.getTodayPrice());
        // These four views share one selected state, so the chosen package highlights as a whole.
        helper.getView(2131298701).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(R.id.tv_title).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(R.id.tv_price).setSelected(selectedPosition == helper.getLayoutPosition());
        helper.getView(2131298646).setSelected(selectedPosition == helper.getLayoutPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The whole list is redrawn, so the previously selected row also clears.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public boolean isClickable() {
        return isClickable;
    }
}
