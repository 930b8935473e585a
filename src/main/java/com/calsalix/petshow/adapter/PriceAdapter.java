/*
 * Lists price packages for a list view. Each row shows the package name, its amount divided by 100
 * with two decimals, a struck-through original price for the first three rows, and a selected
 * background on one row. setSelectedPosition moves the selection and redraws every row.
 */
package com.calsalix.petshow.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.PackageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 配置价格列表Adapter
 */
public class PriceAdapter extends BaseAdapter {

    public ArrayList<PackageBean.ConfigBean.PriceBean> prices = new ArrayList<>();
    public Context context;
    /**
     * Row 0 starts selected.
     */
    public int selectedPosition=0;
    /**
     * Matched to rows by index; rows past the third get an empty original price.
     */
    public String[] originalPrices={"￥22.0","￥56.0","￥99.9"};

    public PriceAdapter(Context context, ArrayList<PackageBean.ConfigBean.PriceBean> prices){
        this.context=context;
        this.prices=prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and bound once through ButterKnife; recycled rows reuse the holder
        // kept in the tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_price,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }

        //设置套餐名称
        holder.tv_priceName.setText(prices.get(position).getName());
        //设置套餐价格
        holder.tv_price.setText(formatPrice(prices.get(position).getAmount())+"元");
        // Selection is set in both branches so a recycled row drops an old highlight.
        if(selectedPosition==position){
            holder.rl_content.setSelected(true);
        }else{
            holder.rl_content.setSelected(false);
        }

        //设置原价
        if(position<originalPrices.length){
            holder.tv_original.setText(originalPrices[position]);
        } else {
            holder.tv_original.setText("");
        }
        // setFlags replaces the paint's flags, leaving strike-through and anti-aliasing as the
        // only ones.
        holder.tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.tv_priceName)
        public TextView tv_priceName;
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.rl_content)
        public RelativeLayout rl_content;
        @BindView(R.id.tv_original)
        public TextView tv_original;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 格式化价格显示
     */
    public final String formatPrice(int prices){
        //格式化价格
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");    //构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Example: 1999 becomes "19.99" and 500 becomes "5.00", because the pattern keeps two
        // decimals and at least one integer digit.
        String p=decimalFormat.format(prices/100.0);    //format 返回的是字符串
        return p;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The whole list is redrawn because both the old and new selected rows need rebinding.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
