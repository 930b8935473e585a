/*
 * Shows the user's liked videos or images in a three-column grid, depending on the type and
 * isFromHistory arguments. The rows come either from local history in one piece or from the server
 * page by page. mediaType selects both the request type and how the response is cast:
 * VideoListBean for 0 and ImageListBean otherwise. Paging state lives in page and lastPage,
 * advanced by load more and reset by swipe refresh, and a tap opens MediaDetailsActivity on the
 * tapped position of mediaList.
 */
package com.calsalix.petshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.MediaDetailsActivity;
import com.calsalix.petshow.adapter.MyCollectWallpaperListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.ImageListBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.PrefsStore;

import java.util.ArrayList;

/**
 * 收藏的视频或图片列表
 **/
public class MyCollectWallpaperFragment extends Fragment {

    //内容类型 0 视频，1 图片
    public int mediaType = 0;
    public ImageView emptyView;
    public RecyclerView recyclerView;
    public MyCollectWallpaperListAdapter adapter;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int page = 1;
    /**
     * Set from each non-null response. The last call in onSuccess turns load more off while it is
     * true.
     */
    public boolean lastPage = false;

    public SwipeRefreshLayout refreshLayout;

    public boolean fromHistory = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_collect_wallpaper, null);

        recyclerView = inflate.findViewById(R.id.recyclerView);
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        emptyView = inflate.findViewById(R.id.emptyView);
        if (getArguments() != null) {
            mediaType = getArguments().getInt("type");

            fromHistory = getArguments().getBoolean("isFromHistory");
        }
        // Fragment fields outlive its view, so the list is emptied before a new adapter is built
        // on it. Otherwise a recreated view would start with rows from the earlier one.
        mediaList.clear();
        adapter = new MyCollectWallpaperListAdapter(mediaList, mediaType);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                adapter.clearData();
                // Load more may have been turned off by an earlier last or empty page, so refresh
                // switches it back on before reloading page 1.
                adapter.setEnableLoadMore(true);
                loadMedia();
            }
        });
        if (fromHistory) {
        } else {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The adapter's own enabled flag is the gate here, so page only advances while
                    // the last response left load more on.
                    if (adapter.isLoadMoreEnable()) {
                        page++;
                        loadMedia();
                    }
                }
            }, recyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole list and the tapped index, so the details screen receives every
                // row, not just the tapped one.
                MediaDetailsActivity.start(getActivity(), mediaType, mediaList, position, -1, 0);
            }
        });
        loadMedia();

        return inflate;
    }

    //加载视频或者图片数据
    public final void loadMedia() {
        if (fromHistory) {
            if (mediaType == 0) {
                // History replaces mediaList, the same list the item click passes on, so taps open
                // the history rows.
                mediaList = PrefsStore.getVideoHistory(getActivity());
            } else {
                mediaList = PrefsStore.getImageHistory(getActivity());
            }

            adapter.setNewData(mediaList);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            refreshLayout.setRefreshing(false);
        } else {
            ApiClient.getCollectList(mediaType, page, new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    ArrayList<MediaDetailsInfo> datas = new ArrayList<>();
                    // The response type follows mediaType: videos come from getVideoList and
                    // images from getPhotoList. A null response leaves datas empty and lastPage
                    // unchanged.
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

                    if (datas == null || datas.size() <= 0) {
                        if (page == 1) {
                            // An empty first page keeps whatever rows the adapter already holds
                            // (none after a refresh) and shows the empty view.
                            adapter.setNewData(adapter.getData());
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.loadMoreComplete();
                        adapter.setEnableLoadMore(false);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(datas);
                        emptyView.setVisibility(View.GONE);
                    }
                    // Overrides the false set in the empty branch, so an empty page that is not
                    // the last leaves load more on.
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
}
