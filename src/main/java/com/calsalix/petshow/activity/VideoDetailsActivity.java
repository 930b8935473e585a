package com.calsalix.petshow.activity;

/**
 * Video details of the server media list: the list handed in as "videos" shown from "position" in
 * the media details pager.
 */
public class VideoDetailsActivity extends MediaDetailsActivity {

    @Override
    public void initData() {
        getIntent().putExtra("type", 0).putExtra("list", getIntent().getSerializableExtra("videos"));
        super.initData();
    }
}
