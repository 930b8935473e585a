package com.calsalix.petshow.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.fragment.MediaChildAdFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of the media pager: one MediaChildAdFragment per item, with arguments "type", "data",
 * "position" and "currentPosition" (the page to play at once). It keeps the list it is given and
 * plays the current page's video and loads its express ad when a page is selected.
 */
public class MediaAdFragmentAdapter extends FragmentStateAdapter {
    public ArrayList<MediaDetailsInfo> items;
    public int mediaType;
    public int currentPosition = -1;
    public HashMap<Integer, MediaChildAdFragment> fragments = new HashMap<>();

    public MediaAdFragmentAdapter(FragmentActivity activity, Fragment fragment, ArrayList<MediaDetailsInfo> items, int mediaType) {
        super(fragment);
        this.items = items == null ? new ArrayList<>() : items;
        this.mediaType = mediaType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MediaChildAdFragment fragment = new MediaChildAdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mediaType);
        bundle.putSerializable("data", items.get(position));
        bundle.putInt("position", position);
        bundle.putInt("currentPosition", currentPosition);
        fragment.setArguments(bundle);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Pages are keyed by their item, so a refreshed list gets new pages, not the old ones.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(items.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (MediaDetailsInfo item : items) {
            if (System.identityHashCode(item) == itemId) return true;
        }
        return false;
    }

    public void clearItems() {
        items.clear();
        fragments.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<MediaDetailsInfo> data) {
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Back on the screen: plays the shown page's video again.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        MediaChildAdFragment fragment = fragments.get(position);
        if (fragment != null && fragment.isAdded()) {
            fragment.playVideo();
        }
    }

    /**
     * A page was selected: plays its video and loads its express ad. A page made later starts
     * playing by itself, through its "currentPosition" argument.
     */
    public void setCurrentIndex(int position) {
        currentPosition = position;
        MediaChildAdFragment fragment = fragments.get(position);
        if (fragment != null && fragment.isAdded()) {
            fragment.autoPlayVideo();
            fragment.loadExpressAd();
        }
    }
}
