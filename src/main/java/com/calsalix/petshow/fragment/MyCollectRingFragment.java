/*
 * Shows a scrolling list of audio tracks in one of two modes, chosen by the isFromHistory
 * argument. One mode shows the locally stored audio history, loaded in one piece; the other
 * fetches the user's liked tracks page by page from the server with content type 2. page and
 * lastPage carry the paging state between onCreateView's listeners and loadMusic's callback, and
 * swipe refresh resets them and reloads. Row actions go to ApiClient to flip a like, to AdHelper
 * to download, and to EventBus to ask for a ringtone; download and set-ring first record the track
 * in audio history.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.MyCollectMusicListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.bean.MusicListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.CacheUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我喜欢的音乐列表
 **/
public class MyCollectRingFragment extends Fragment {

    public ImageView emptyView;
    public MyCollectMusicListAdapter adapter;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Server page to request, starting at 1. Load more increments it before the call, refresh sets
     * it back to 1, and a failed request steps it back.
     */
    public int page = 1;

    /**
     * Copied from each non-null server response. While it is true, load more neither advances page
     * nor stays enabled.
     */
    public boolean lastPage = false;

    public RecyclerView recyclerView;

    /**
     * List handed to the adapter at creation. In history mode loadMusic replaces it with the
     * stored history.
     */
    public ArrayList<MusicBean> musicList = new ArrayList<>();

    public boolean fromHistory = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_collect_ring, null);

        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        emptyView = inflate.findViewById(R.id.emptyView);
        if (getArguments() != null) {
            int type = (int) getArguments().get("type");
            fromHistory = getArguments().getBoolean("isFromHistory");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyCollectMusicListAdapter(musicList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Rows are cleared before the reload because a successful page is appended with
                // addData. Without this, page 1 would be added after the old rows.
                CacheUtils.clear();
                adapter.clearData();
                loadMusic();
            }
        });
        //item 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain tap only toggles the row's selected state in the adapter; the actions
                // below come through the long-click listener.
                MyCollectRingFragment.this.adapter.toggleSelected(position);
            }
        });
        //item 子view点击事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the id of the view handed in. ll_collect flips the like.
                // ll_download and ll_setRing first save the track to audio history, then start a
                // download or post an EB_SetRing with the track's id and audio URL.
                switch (view.getId()) {
                    case R.id.ll_collect:
                        toggleLike(position);
                        break;
                    case R.id.ll_download:
                        PrefsStore.addAudioHistory(getActivity(), MyCollectRingFragment.this.adapter.getData().get(position));

                        new AdHelper(getActivity()).download(MyCollectRingFragment.this.adapter.getData().get(position).getId(), MyCollectRingFragment.this.adapter.getData().get(position).getAudioUrl(), 5, 2);

                        break;
                    case R.id.ll_setRing:
                        PrefsStore.addAudioHistory(getActivity(), MyCollectRingFragment.this.adapter.getData().get(position));
                        EventBus.getDefault().post(new EB_SetRing(MyCollectRingFragment.this.adapter.getData().get(position).getId(), MyCollectRingFragment.this.adapter.getData().get(position).getAudioUrl()));
                        break;
                }
                return false;
            }
        });
        // History is shown in one piece, so only the server list registers a load-more listener.
        if (fromHistory) {
        } else {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (!lastPage) {
                        page = page + 1;
                        loadMusic();
                    }
                }
            }, recyclerView);
        }
        loadMusic();
        return inflate;
    }

    public final void toggleLike(int position) {
        // Sends the inverse of the current like state, and only on success flips the local flag
        // and redraws that one row. For example, a liked row sends false and then shows as not
        // liked.
        ApiClient.setLike(adapter.getData().get(position).getId(), !adapter.getData().get(position).isLike(), 2, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                adapter.getData().get(position).setLike(!adapter.getData().get(position).isLike());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }
        });

    }

    public final void loadMusic() {
        if (fromHistory) {
            // A null stored history becomes an empty list so the adapter always gets a list. Load
            // more is switched off because history has no further pages.
            musicList = PrefsStore.getAudioHistory(getActivity());
            if (musicList == null) musicList = new ArrayList<>();
            adapter.setNewData(musicList);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
            refreshLayout.setRefreshing(false);
        } else {
            ApiClient.getCollectList(2, page, new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Starts empty so a null response falls through to the no-rows branch, with
                    // lastPage left as it was.
                    ArrayList<MusicBean> datas = new ArrayList<>();
                    MusicListBean musicList = (MusicListBean) data;
                    if (musicList != null) {
                        lastPage = musicList.isLastPage();
                        datas = musicList.getMusicList();
                    }
                    if (datas == null || datas.size() <= 0) {
                        if (page == 1) {
                            // An empty first page clears the rows and shows the empty view; an
                            // empty later page keeps the existing rows and hides it.
                            adapter.setNewData(null);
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
                    // This final call decides whether load more stays on, overriding the false set
                    // above. For example, page 3 with 10 rows and lastPage true adds the rows and
                    // turns load more off.
                    adapter.setEnableLoadMore(!lastPage);
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String code, String message, String toastType) {
                    // On failure, both indicators stop and the current rows stay as they are. A
                    // failed load more goes back a page, so the retry asks for the same page.
                    if (page > 1) page--;
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                }
            });
        }
    }
}
