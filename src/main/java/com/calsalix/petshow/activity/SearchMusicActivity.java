/*
 * Searches music by keyword and lists the results, with tap-to-select and long-press actions on
 * each row. Every edit of the search box, and the search button, calls performSearch, which
 * requests matches from ApiClient and refills musicList, the list the adapter was created with.
 * Long-press actions branch on the pressed view's id. Liking goes through toggleLike and the
 * server. Download and set-as-ringtone record the track in PrefsStore's audio history, and the
 * ringtone request is posted as an EventBus event.
 */
package com.calsalix.petshow.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.MusicListAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.CacheUtils;
import com.calsalix.petshow.utils.JsonUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMusicActivity extends AppCompatActivity {
    /**
     * Shared with the adapter from initRecyclerView onward. performSearch clears and refills it in
     * place, then passes it back through setNewData.
     */
    public ArrayList<MusicBean> musicList = new ArrayList<>();
    @BindView(R.id.et_search)
    public EditText et_search;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in initRecyclerView, so it is null until onCreate has run.
     */
    public MusicListAdapter adapter;

    @OnClick(R.id.img_back)
    public void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void clickSearch() {
        performSearch();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans instead of resizing when the keyboard opens, and starts with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the content draws under a transparent status bar, so the layout
            // itself must leave room for it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The content view must exist before ButterKnife.bind. Binding must come before
        // initRecyclerView, which uses et_search and recyclerView.
        setContentView(R.layout.activity_search_music);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicListAdapter(musicList);
        recyclerView.setAdapter(adapter);
        // Only afterTextChanged acts, so every keystroke, including deletions, starts a new
        // search.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onSearchTextChanged(SearchMusicActivity.this);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain tap toggles the row's selection in the adapter without any network call.
                SearchMusicActivity.this.adapter.toggleSelected(position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is that of the view passed in. A long-press on any id other than the
                // three listed does nothing.
                switch (view.getId()) {
                    // 收藏
                    case R.id.ll_collect:
                        onLikeClicked(SearchMusicActivity.this, position);

                        break;

                    case R.id.ll_download:
                        // The id and audio URL both come from the MusicBean at this position, and
                        // the track is added to the audio history right after.
                        new AdHelper(SearchMusicActivity.this).downloadMusic(SearchMusicActivity.this.adapter.getData().get(position).getId(), SearchMusicActivity.this.adapter.getData().get(position).getAudioUrl(),5,2);
                        PrefsStore.addAudioHistory(SearchMusicActivity.this, SearchMusicActivity.this.adapter.getData().get(position));
                        break;
                    // 设为铃声
                    case R.id.ll_setRing:
                        PrefsStore.addAudioHistory(SearchMusicActivity.this, SearchMusicActivity.this.adapter.getData().get(position));
                        // The ringtone is not set here. The event carries the id and audio URL to
                        // whichever subscriber handles EB_SetRing.
                        EventBus.getDefault().post(new EB_SetRing(SearchMusicActivity.this.adapter.getData().get(position).getId(), SearchMusicActivity.this.adapter.getData().get(position).getAudioUrl()));
                        break;
                }
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });
    }

    /**
     * Static bridge that forwards to the instance's performSearch.
     */
    public static void onSearchTextChanged(SearchMusicActivity activity) {
        activity.performSearch();
    }

    public static void onLikeClicked(SearchMusicActivity activity, int position) {
        activity.toggleLike(position);
    }

    /**
     * Sends the negation of the current like flag. The local flag is flipped only in onSuccess, so
     * a failed request leaves the row unchanged. For example, a liked track sends false, and on
     * success isLike becomes false and the row redraws.
     */
    public final void toggleLike(int position) {

        ApiClient.setMusicLike(adapter.getData().get(position).getId(), !adapter.getData().get(position).isLike(), 2, new RequestCallback() {
            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(SearchMusicActivity.this, "操作失败！");
            }

            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(SearchMusicActivity.this, "操作成功！");
                adapter.getData().get(position).setLike(!adapter.getData().get(position).isLike());
                // Redraws only this row so its like indicator matches the new flag.
                adapter.notifyItemChanged(position);
            }
        });

    }

    public final void performSearch() {

        // The loading indicator is shown before the empty check, so an empty query shows it too.
        CacheUtils.showLoading();

        // A query of only spaces trims to empty, so the list is cleared and no request is made.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            adapter.setNewData(null);
            return;
        }
        final String keyword = et_search.getText().toString().trim();
        ApiClient.searchMusic(keyword, new RequestCallback() {
            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(SearchMusicActivity.this, "搜索失败！");
            }

            @Override
            public void onSuccess(Object result) {
                // An answer for an older text than the box now holds is dropped.
                if (!keyword.equals(et_search.getText().toString().trim())) {
                    return;
                }
                JSONArray jsonArray = (JSONArray) result;

                // A null or empty array clears the adapter, while a non-empty one replaces
                // musicList entirely.
                if (jsonArray != null && jsonArray.length() != 0) {
                    musicList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A bad element is logged and skipped, so three results with one malformed
                        // entry give a two-row list.
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            musicList.add(JsonUtils.fromJson(obj.toString(), MusicBean.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.setNewData(musicList);
                } else {
                    adapter.setNewData(null);
                }
            }
        });
    }
}
