/*
 * Wraps a list of MusicBean tracks in a single object.
 */
package com.calsalix.petshow.bean;

import java.util.ArrayList;

public class AudioHistoryData {
    public ArrayList<MusicBean> list;
}
