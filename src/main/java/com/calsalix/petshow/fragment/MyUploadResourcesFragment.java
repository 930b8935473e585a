/*
 * Lists the user's own uploaded videos or images in a three-column grid, fetched page by page from
 * the server through getUploadList with mediaType. mediaType, read from the type argument, decides
 * how each response is cast: VideoListBean for 0 and ImageListBean otherwise. Swipe refresh clears
 * the rows and restarts at page 1, and load more advances page while the adapter allows it. A tap
 * opens WallpaperDetailsActivity with the list, the tapped position and the type.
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
import com.calsalix.petshow.activity.WallpaperDetailsActivity;
import com.calsalix.petshow.adapter.MyCollectWallpaperListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.ImageListBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;

import java.util.ArrayList;

/**
 * 我的上传
 **/
public class MyUploadResourcesFragment extends Fragment {

    //内容类型 0 视频，1 图片
    public int mediaType = 0;
    public RecyclerView recyclerView;
    public MyCollectWallpaperListAdapter adapter;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    /**
     * Page index sent with every upload-list request, from 1. Load more moves it on and refresh
     * goes back to 1.
     */
    public int page = 1;
    /**
     * Set from each non-null response and applied as the final load-more switch in onSuccess.
     */
    public boolean lastPage = false;

    public SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the layout shared with the liked-media grid, but only its recycler and refresh
        // views are looked up, so no empty view is shown here.
        View inflate = inflater.inflate(R.layout.fragment_my_collect_wallpaper, null);

        recyclerView = inflate.findViewById(R.id.recyclerView);
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        if (getArguments() != null) {
            mediaType = getArguments().getInt("type");
        }
        // Emptied because fields outlive the fragment's view; a recreated view would otherwise
        // start with the earlier rows.
        mediaList.clear();
        adapter = new MyCollectWallpaperListAdapter(mediaList, mediaType);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared first because every successful page is appended. Load more is
                // switched back on in case an earlier last page turned it off.
                adapter.clearData();
                page = 1;
                adapter.setEnableLoadMore(true);
                loadUploads();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (adapter.isLoadMoreEnable()) {
                    page++;
                    loadUploads();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras are list, position and type: the whole list, the tapped index and the
                // media type.
                startActivity(new Intent(getActivity(), WallpaperDetailsActivity.class)
                        .putExtra("list", mediaList).putExtra("position", position)
                        .putExtra("type", mediaType));
            }
        });
        loadUploads();
        return inflate;
    }

    public final void loadUploads() {
        ApiClient.getUploadList(mediaType, page, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<MediaDetailsInfo> datas = new ArrayList<>();
                if (mediaType == 0) {
                    VideoListBean list = (VideoListBean) data;
                    if (list != null) {
                        lastPage = list.isLastPage();
                        datas = list.getVideoList();
                    }
                } else {
                    ImageListBean list = (ImageListBean) data;
                    if (list != null) {
                        lastPage = list.isLastPage();
                        datas = list.getPhotoList();
                    }
                }

                // An empty page leaves the rows as they are. With no empty view, a first page with
                // no uploads shows a blank grid.
                if (datas == null || datas.size() <= 0) {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.loadMoreComplete();
                    adapter.addData(datas);
                }
                // Has the final say on load more. For example, an empty page with lastPage false
                // turns it back on, and any page with lastPage true turns it off.
                adapter.setEnableLoadMore(!lastPage);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                // A failed load more goes back a page, so the retry asks for the same page.
                if (page > 1) page--;
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
            }
        });
    }

}
