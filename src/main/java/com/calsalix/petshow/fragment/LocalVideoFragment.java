/*
 * Shows five default-constructed `MediaDetailsInfo` items in a three-column grid, using the same
 * layout and adapter as the fetched list. It has no fetching, refresh or click handling.
 */
package com.calsalix.petshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.HomeListAdapter;
import com.calsalix.petshow.bean.MediaDetailsInfo;

import java.util.ArrayList;

public class LocalVideoFragment extends Fragment {
    public RecyclerView recyclerView;
    public HomeListAdapter adapter;
    public ArrayList<MediaDetailsInfo> items = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Five empty items are added so the grid shows five cells without any data source; the
        // field outlives the view, so it is emptied first.
        items.clear();
        items.add(new MediaDetailsInfo());
        items.add(new MediaDetailsInfo());
        items.add(new MediaDetailsInfo());
        items.add(new MediaDetailsInfo());
        items.add(new MediaDetailsInfo());
        adapter = new HomeListAdapter(items);
        // The same three-column grid and layout ids as `LocalVideoChildFragment`, so both render
        // alike.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
