/*
 * Hosts a MediaFragment in fl_media_details. start packs a media type, a list of MediaDetailsInfo,
 * a starting position, a page and a category id into the Intent. initData copies these into fields
 * and forwards them unchanged as the fragment's arguments before adding the fragment. The back
 * button hands off to onBackPressed.
 */
package com.calsalix.petshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.fragment.MediaFragment;

import java.util.ArrayList;

public class MediaDetailsActivity extends BaseActivity {
    @BindView(R.id.fl_media_details)
    public FrameLayout frameLayout;
    public int type;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int position;
    public MediaFragment mediaPlayFragment;
    /**
     * -1 is the value kept when the caller's Intent carries no page extra; it is the same default
     * that getInt uses below.
     */
    public int page = -1;
    public int categoryId;


    /**
     * The list goes in as a Serializable extra, so every MediaDetailsInfo in it must be
     * serializable or the Intent cannot be parceled.
     */
    public static void start(Context context, int type, ArrayList<MediaDetailsInfo> list, int position,int page,int categoryId){
        context.startActivity(new Intent(context,MediaDetailsActivity.class)
                .putExtra("type",type)
                .putExtra("list",list)
                .putExtra("position",position)
                .putExtra("page",page)
                .putExtra("categoryId",categoryId)
        );
    }

    @Override
    public void initData() {
        // Without extras the fields keep their defaults (type 0, empty list, position 0, page -1,
        // categoryId 0) and the fragment is still added.
        if (getIntent().getExtras() != null){
            // get returns an Object that is unboxed by the cast, so a missing "type" or "position"
            // key throws NullPointerException. page and categoryId use getInt instead, which falls
            // back to -1 and 0.
            this.type = (int) getIntent().getExtras().get("type");
            // Unchecked cast: the extra is assumed to be the ArrayList that start put in.
            this.mediaList = (ArrayList<MediaDetailsInfo>) getIntent().getExtras().get("list");
            this.position = (int) getIntent().getExtras().get("position");
            this.page = getIntent().getExtras().getInt("page",-1);
            this.categoryId = getIntent().getExtras().getInt("categoryId");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mediaPlayFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putSerializable("list",mediaList);
        bundle.putInt("position",position);
        bundle.putInt("page",page);
        bundle.putInt("categoryId",categoryId);
        mediaPlayFragment.setArguments(bundle);
        // The fragment is tagged with its simple class name. commit schedules the transaction
        // rather than running it at once.
        transaction.add(R.id.fl_media_details,mediaPlayFragment,mediaPlayFragment.getClass().getSimpleName()).commit();
    }

    @OnClick(R.id.img_back)
    public void clickBack(View v){
        if(v.getId() == R.id.img_back){
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_details;
    }

}
