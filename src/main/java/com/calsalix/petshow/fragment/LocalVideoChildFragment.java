/*
 * Shows a three-column grid of media items fetched from the server for the `type` passed in the
 * arguments, with pull-to-refresh and load-more. `onCreateView` binds the adapter to the shared
 * `videos` list and starts the first fetch. Refresh, load-more and the first load all go through
 * `loadVideos`, which calls `ApiClient.getMediaList` and appends the parsed items. Tapping an item
 * opens the video details screen for type 0, or the image details screen otherwise, passing the
 * whole list and the tapped position.
 */
package com.calsalix.petshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.ImageDetailsActivity;
import com.calsalix.petshow.activity.VideoDetailsActivity;
import com.calsalix.petshow.adapter.HomeListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalVideoChildFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Read from the "type" argument. 0 sends taps to `VideoDetailsActivity` and tags items "0";
     * any other value sends taps to `ImageDetailsActivity` and tags items "1".
     */
    public int type = 0;
    public SwipeRefreshLayout refreshLayout;
    public HomeListAdapter adapter;
    /**
     * The adapter is built over this list, and the click handler passes it whole to the details
     * screen, so positions in the grid index into it.
     */
    public ArrayList<MediaDetailsInfo> videos = new ArrayList<>();

    public static void loadVideosFor(LocalVideoChildFragment fragment) {
        fragment.loadVideos();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (getArguments()!=null){
            type = getArguments().getInt("type");
        }
        // Fragment fields outlive the view, so a recreated view would otherwise start with items
        // left over from the previous one.
        videos.clear();
        adapter = new HomeListAdapter(videos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearData();
                // Load-more is turned back on here because a null response in `loadVideos`
                // switches it off, and a refresh should be able to page again.
                adapter.setEnableLoadMore(true);
                loadVideos();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The listener can still fire after a null response disabled load-more, so it is
                // checked again before fetching.
                if (adapter.isLoadMoreEnable()){
                    loadVideos();
                }
            }
        } , recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                if (type == 0) {
                    startActivity(new Intent(getActivity(), VideoDetailsActivity.class).putExtra("videos" ,videos).putExtra("position" ,position));
                }else {
                    startActivity(new Intent(getActivity(), ImageDetailsActivity.class).putExtra("videos" ,videos).putExtra("position" ,position));
                }
            }
        });
        // The first fetch runs as soon as the view is built, so the grid fills without any user
        // gesture.
        loadVideos();
        return view;
    }

    public final void loadVideos() {
        ApiClient.getMediaList(type, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONArray jsonArray = (JSONArray) data;
                ArrayList<MediaDetailsInfo> temps = new ArrayList<>();
                if (jsonArray!=null) {
                    // Each element is converted on its own, so an element that throws
                    // `JSONException` is skipped and the rest are still added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            MediaDetailsInfo details = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), MediaDetailsInfo.class);
                            // Any non-zero type is folded to "1"; for example, type 2 stores "1"
                            // and type 0 stores "0".
                            details.setType((type == 0 ? 0 : 1) + "");
                            temps.add(details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.loadMoreComplete();
                    adapter.addData(temps);
                }else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                }
                // The spinner is cleared on every success path, whether the call came from a
                // refresh or from load-more.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
            }
        });
    }
}
