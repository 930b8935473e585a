package com.calsalix.petshow.bean;

import java.util.ArrayList;

/**
 * Stored history of videos, and of pictures under its own key.
 */
public class VideoHistoryData {
    public ArrayList<MediaDetailsInfo> list;
}
