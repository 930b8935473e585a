package com.calsalix.petshow.activity;

/**
 * Image details of the server media list: the list handed in as "videos" shown from "position" in
 * the media details pager.
 */
public class ImageDetailsActivity extends MediaDetailsActivity {

    @Override
    public void initData() {
        getIntent().putExtra("type", 1).putExtra("list", getIntent().getSerializableExtra("videos"));
        super.initData();
    }
}
