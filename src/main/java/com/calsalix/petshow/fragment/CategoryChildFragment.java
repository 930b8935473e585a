/*
 * Shows one category's media as a two-column grid and fills it page by page from
 * ApiClient.requestCategoryMedia. onCreateView reads type and categoryId from the arguments,
 * builds the adapter over mediaList and sends the first request. Pull-to-refresh clears the
 * adapter data and resets page to 1; reaching the end of the list increments page. Both paths go
 * through reloadData into requestData, whose callback appends the returned items and settles the
 * refresh spinner and the load-more state; a failed load-more takes page back. page, type and
 * categoryId are shared state read by every request, so they must be set before reloadData runs.
 */
package com.calsalix.petshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.MediaDetailsActivity;
import com.calsalix.petshow.adapter.CategoryChildListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.ImageListBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;

import java.util.ArrayList;

public class CategoryChildFragment extends Fragment {
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 on refresh and goes up
     * by one for each load-more that does not fail, so after two load-mores it is 3.
     */
    public int page = 1;
    /**
     * Set from each successful response; when true, load-more is switched off so page stops
     * growing.
     */
    public boolean lastPage = false;

    /**
     * 0 means responses are read as VideoListBean, any other value as ImageListBean; the value is
     * also handed to the adapter and the detail screen.
     */
    public int type = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public CategoryChildListAdapter adapter;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int categoryId=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_child, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if(getArguments()!=null){
            type = getArguments().getInt("type");
            categoryId = getArguments().getInt("categoryId");
        }
        // Emptied before the adapter is built on it, so a recreated view does not start with items
        // from an earlier one.
        mediaList.clear();
        adapter = new CategoryChildListAdapter(mediaList, type);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearData();
                adapter.setEnableLoadMore(true);
                // A refresh starts again from the first page
                page = 1;
                reloadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter's flag mirrors lastPage after each response, so this stops page from
                // being incremented past the last page.
                if (adapter.isLoadMoreEnable()) {
                    page++;
                    reloadData();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose layout type is 0 open the detail screen, and other items ignore
                // the click. The full list, the clicked position, the current page and the
                // category go along with it.
                if(mediaList.get(position).getLayoutType()==0){
                    FragmentActivity activity = getActivity();
                    MediaDetailsActivity.start(activity,type,mediaList,position,page,categoryId);
                }
            }
        });
        reloadData();
        return view;
    }
    private  void reloadData() {
        requestData();
    }
    public final void requestData() {
        ApiClient.requestCategoryMedia(type, page,categoryId,new RequestCallback() {
            @Override
            public void onError(String code, String message, String toastType) {
                // On failure the refresh and load-more indicators are stopped and no data changes;
                // a failed load-more takes page back, so the retry asks for the same page.
                if (page > 1) {
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Object result) {
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                // The cast depends on type: 0 expects a VideoListBean, anything else an
                // ImageListBean. A null bean leaves list empty and lastPage unchanged.
                if (type == 0) {
                    VideoListBean bean = (VideoListBean) result;
                    if (bean != null) {
                        lastPage = bean.isLastPage();
                        list =  bean.getVideoList();
                    }
                } else {
                    ImageListBean bean = (ImageListBean) result;
                    if (bean != null) {
                        lastPage = bean.isLastPage();
                        list =  bean.getPhotoList();
                    }
                }
                // A null or empty list is treated as the last page.
                if (list!=null&&list.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(list);
                } else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                    lastPage = true;
                }
                // This final call decides the load-more state: it is on exactly when lastPage is
                // false, whichever branch ran above.
                adapter.setEnableLoadMore(!lastPage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
