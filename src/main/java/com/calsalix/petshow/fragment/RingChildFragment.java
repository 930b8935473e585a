/*
 * Shows one category of music as a paged list with pull-to-refresh and load-more. category comes
 * from the fragment arguments, while page and lastPage track paging. Every fetch goes through
 * loadMusicList, which replaces or appends adapter data depending on page. Refresh resets to page
 * 1, load more advances page before fetching, and a failed later-page fetch steps it back. Taps
 * toggle an item's selection, and long-presses on an item's child views like it, post a set-ring
 * event, or start a download.
 */
package com.calsalix.petshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.MusicListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.bean.MusicListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RingChildFragment extends Fragment {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Category id sent with each list request, taken from the 'type' argument.
     */
    public int category = 0;
    /**
     * 1-based number of the last requested page. It is changed before a fetch and read again
     * inside that fetch's callback.
     */
    public int page = 1;
    /**
     * Taken from the latest non-null response, and it gates both the adapter's load-more and
     * onLoadMore.
     */
    public boolean lastPage = false;
    public MusicListAdapter musicAdapter;
    public ArrayList<MusicBean> musicList = new ArrayList<>();

    /**
     * Static forwarders used by the anonymous listeners below, and they only call the instance
     * methods.
     */
    public static void reloadMusic(RingChildFragment instance) {
        instance.loadMusicList();
    }

    public static void toggleLikeAt(RingChildFragment instance, int pos) {
        instance.toggleLike(pos);
    }

    public final void toggleLike(int pos) {
        // Sends the inverse of the item's current like flag.
        ApiClient.setLike(musicAdapter.getData().get(pos).getId(), !musicAdapter.getData().get(pos).isLike(), 2, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                // The item is looked up again by position when the reply arrives and its flag is
                // flipped locally, so the row matches the request without a reload.
                // notifyItemChanged redraws only that row.
                musicAdapter.getData().get(pos).setLike(!musicAdapter.getData().get(pos).isLike());
                musicAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }
        });
    }

    /**
     * Requests the current category and page. A successful first page replaces the adapter
     * contents, and each later page is appended.
     */
    public final void loadMusicList() {
        ApiClient.getMusicList(category, page, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                MusicListBean listData = (MusicListBean) data;
                if (listData != null) {
                    // A null response leaves lastPage at its previous value.
                    lastPage = listData.isLastPage();
                }
                // Page 1 means a first load or a refresh, so old rows are dropped. For example, if
                // two pages of 20 were shown, a refresh leaves only the new 20.
                if (page == 1) {
                    musicAdapter.clearData();
                }
                if (listData != null && listData.getMusicList() != null) {
                    musicAdapter.addData(listData.getMusicList());
                }
                refreshLayout.setRefreshing(false);
                // Load more stays enabled only while the response reports more pages.
                musicAdapter.setEnableLoadMore(!lastPage);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                // A failed load more goes back a page, so the retry asks for the same page.
                if (page > 1) page--;
                refreshLayout.setRefreshing(false);
                // Ends the load-more state so another attempt can be triggered.
                musicAdapter.loadMoreComplete();
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring_child, null);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            // When arguments are present they must hold an Integer under 'type'. A missing key
            // yields null, and unboxing it to int throws NullPointerException.
            category = (int) getArguments().get("type");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        musicAdapter = new MusicListAdapter(musicList);
        recyclerView.setAdapter(musicAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the fetch makes loadMusicList treat the response as a
                // first page.
                page = 1;
                musicAdapter.clearData();
                reloadMusic(RingChildFragment.this);
            }
        });

        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap only changes the adapter's selection state, and no request is made.
                musicAdapter.toggleSelected(position);
            }
        });
        musicAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Branches on the id of the view passed in, so the adapter must report the child
                // view (collect, set ring, download) and not the whole row.
                switch (view.getId()) {
                    case R.id.ll_collect://设置收藏
                        toggleLikeAt(RingChildFragment.this, position);
                        break;
                    case R.id.ll_setRing:
                        PrefsStore.addAudioHistory(getActivity(), musicAdapter.getData().get(position));
                        // The history entry is saved before the event is posted. The event carries
                        // the id and audio URL to whichever EventBus subscriber handles it.
                        EventBus.getDefault().post(new EB_SetRing(musicAdapter.getData().get(position).getId(), musicAdapter.getData().get(position).getAudioUrl()));
                        break;
                    case R.id.ll_download://下载
                        AdHelper adHelper = new AdHelper(getActivity());
                        adHelper.downloadMusic(musicAdapter.getData().get(position).getId(), musicAdapter.getData().get(position).getAudioUrl(), 5, 2);
                        PrefsStore.addAudioHistory(getActivity(), musicAdapter.getData().get(position));
                        break;

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        musicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without this check, a load-more callback after the last page would request a
                // page past the end.
                if (!lastPage) {
                    page++;
                    reloadMusic(RingChildFragment.this);
                }
            }
        }, recyclerView);
        // Initial fetch of page 1, made after the adapter and listeners are in place.
        loadMusicList();
        return view;
    }


}
