package com.calsalix.petshow.activity;

/**
 * Details of an uploaded wallpaper: takes the same "list", "position" and "type" extras as the
 * media details pager it shows them in.
 */
public class WallpaperDetailsActivity extends MediaDetailsActivity {
}
