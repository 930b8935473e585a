/*
 * Feeds a list view of pets. Each row shows the pet's name, an animated image loaded from an asset
 * path built from its gif name, and a tag icon picked by its type. setPets swaps in a new list and
 * redraws, and rows reuse recycled views through a ViewHolder stored in the view's tag.
 */
package com.calsalix.petshow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.ImageLoader;

import java.util.ArrayList;

public class PetAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount is 0 until setPets is called.
     */
    public ArrayList<PetInfo> pets = new ArrayList<>();

    public PetAdapter(Context context){
        this.context=context;
    }

    /**
     * The list is held by reference, so the caller's later changes show after the next
     * notifyDataSetChanged.
     */
    public void setPets(ArrayList<PetInfo> pets){
        this.pets=pets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pets.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the holder caches the three
        // view lookups so later binds skip findViewById.
        if(view==null){
            holder= new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_pet,null);
            holder.icon=(ImageView) view.findViewById(R.id.icon);
            holder.title=(TextView) view.findViewById(R.id.tv_name);
            holder.typeIcon=(ImageView) view.findViewById(R.id.typeIcon);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        //显示宠物名称
        if(!TextUtils.isEmpty(pets.get(position).getName())){
            holder.title.setText(pets.get(position).getName());
        } else {
            // An empty name clears the text so a recycled row never shows the previous pet's name.
            holder.title.setText("");
        }
        //显示宠物图片
        ImageLoader.loadNoPlaceholder(context,AssetUtils.getGifAssetUrl(pets.get(position).getGifName()),holder.icon);

        //显示宠物标签
        switch (pets.get(position).getType()){
            // Types 0, 1 and 2 each have their own tag icon. Any other type clears the icon.
            case 0:
                holder.typeIcon.setImageResource(R.drawable.tag_pet_ordinary);
                break;
            case 1:
                holder.typeIcon.setImageResource(R.drawable.tag_pet_gold);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.drawable.tag_pet_se_result);
                break;
            default:
                holder.typeIcon.setImageDrawable(null);
                break;
        }
        return view;
    }

    public class ViewHolder {
        //标题
        public TextView title;
        //图片
        public ImageView icon;
        //类型标签
        public ImageView typeIcon;
    }



}
