/*
 * Lists skills with a name and a circular icon; a skill with an empty name shows placeholder text
 * and a fixed designing image instead.
 */
package com.calsalix.petshow.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.SkillInfo;
import com.calsalix.petshow.utils.ImageLoader;

import java.util.List;

/**
 * Description: 技能Adapter
 */
public class SkillListAdapter extends BaseQuickAdapter<SkillInfo, BaseViewHolder> {

    public SkillListAdapter(List<SkillInfo> data) {
        super(R.layout.item_skill_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SkillInfo item) {
    	// Both branches set the text and the icon, so a recycled row never keeps the previous
    	// skill's content.
    	if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.textView, item.getName());
            ImageLoader.loadCircleResource(mContext, item.getResourceId(), (ImageView) helper.getView(R.id.icon));
    	} else {
            helper.setText(R.id.textView, "设计中...");
            ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.img_skill_designing);
    	}
    }
}
