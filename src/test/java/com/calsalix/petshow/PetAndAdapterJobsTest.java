/*
 * Robolectric tests cover the pet gallery on the main screen, the my-pets screen, several adapters
 * and helpers used outside their screens, and the base list adapter's row controls and load-more
 * callback. list hosts any RecyclerView adapter in a bare activity and waits for its first rows.
 * openDownloadsRingTab opens the collect screen on its third page from history. RingCatcher
 * records EB_SetRing events posted on the default EventBus. Pet counts and names follow the list
 * MediaPetUtils.loadPetList returns and the history in PrefsStore.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsalix.petshow.activity.MyCollectActivity;
import com.calsalix.petshow.activity.MyPetActivity;
import com.calsalix.petshow.activity.PetDetailsActivity;
import com.calsalix.petshow.adapter.HomeListAdapter;
import com.calsalix.petshow.adapter.MediaPageAdapter;
import com.calsalix.petshow.adapter.MineMenuAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.call.utils.NotificationCompatChecker;
import com.calsalix.petshow.fragment.LocalVideoFragment;
import com.calsalix.petshow.fragment.MyCollectRingFragment;
import com.calsalix.petshow.fragment.PetFragment;
import com.calsalix.petshow.net.utils.BaseObserver;
import com.calsalix.petshow.net.utils.MyFragmentPagerAdapter;
import com.calsalix.petshow.utils.JsonUtils;
import com.calsalix.petshow.utils.MediaPetUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.widget.MyVideoPlayer;
import com.github.leonardoxh.livedatacalladapter.Resource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 4 (pet gallery), 7 (my pets) and 31 (adapters and helpers for other callers), and the base
 * list adapter's joins: row controls, load-more under both names, the downloads ring tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PetAndAdapterJobsTest extends TestSupport {

    @Test
    public void petGalleryShowsGroupsByTabAndTabBarAfterScrolling() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> true);
        PetFragment pets = main.homeFragment;
        // The grid opens on a group of 10 pets; tab 1 shows 7 and tab 2 shows 16.
        assertEquals(10, pets.gv_pet.getAdapter().getCount());
        pets.getView().findViewById(R.id.rl_petTab1).performClick();
        assertEquals(7, pets.gv_pet.getAdapter().getCount());
        waitUntil(() -> true); // ButterKnife takes one click per frame
        pets.getView().findViewById(R.id.rl_petTab2).performClick();
        assertEquals(16, pets.gv_pet.getAdapter().getCount());
        // After tab 2, the tab image at index 2 is selected and the one at index 0 is not.
        assertTrue(pets.petImages.get(2).isSelected() && !pets.petImages.get(0).isSelected());
        // Each preview image is waited for in turn before the scroll check.
        for (ImageView preview : pets.preImages) {
            waitUntil(() -> preview.getDrawable() != null);
        }
        assertEquals(View.GONE, pets.ll_tabTitle.getVisibility());
        // The tab title bar starts gone and shows once the scroll is one pixel past
        // scrollThreshold.
        pets.sv_pet.scrollTo(0, pets.scrollThreshold + 1);
        assertEquals(View.VISIBLE, pets.ll_tabTitle.getVisibility());
    }

    @Test
    public void myPetsShowsUnlockedCountAndOpensDetails() {
        // Putting pet 2 of the first group in history makes the count read 1 of 33 and unlocks
        // cell 2, while cell 0 stays locked and is drawn with lower alpha.
        PrefsStore.addPetHistory(app(), MediaPetUtils.loadPetList(app()).get(0).get(2));
        MyPetActivity activity = Robolectric.buildActivity(MyPetActivity.class).setup().get();
        assertEquals("我的宠物", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1/33", activity.tv_count.getText().toString());
        GridView grid = activity.gv_pet;
        View locked = grid.getAdapter().getView(0, null, grid);
        View unlocked = grid.getAdapter().getView(2, null, grid);
        assertTrue(locked.getAlpha() < unlocked.getAlpha());
        // Clicking the unlocked cell starts PetDetailsActivity with that PetInfo in its data
        // extra.
        grid.performItemClick(unlocked, 2, 2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("迪迦", ((PetInfo) details.getSerializableExtra("data")).getName());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpersForOtherCallersBehaveAsWritten() throws Exception {
        assertFalse(NotificationCompatChecker.isNotificationCompatPresent());

        RecyclerView menu = list(new MineMenuAdapter());
        // The row count follows the static menuItems list; the row at index 1 reads "权限修复".
        assertEquals(MineMenuAdapter.menuItems.size(), menu.getAdapter().getItemCount());
        assertEquals("权限修复", ((TextView) menu.getChildAt(1).findViewById(R.id.textView)).getText().toString());

        MediaDetailsInfo first = JsonUtils.fromJson("{\"movUrl\":\"http://127.0.0.1:18080/a.mp4\",\"authorName\":\"ann\",\"title\":\"cat\",\"like\":true}", MediaDetailsInfo.class);
        MediaDetailsInfo second = JsonUtils.fromJson("{\"movUrl\":\"http://127.0.0.1:18080/b.mp4\"}", MediaDetailsInfo.class);
        // Rows are built from plain views carrying the ids the adapter binds, so binding runs
        // without the real row layout.
        MediaPageAdapter pages = new MediaPageAdapter() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 300));
                for (int id : new int[]{R.id.videoPlayer, R.id.icon, R.id.tv_author, R.id.tv_description, R.id.img_collect, R.id.ll_share, R.id.ll_collect, R.id.ll_download}) {
                    View child = id == R.id.videoPlayer ? new MyVideoPlayer(parent.getContext()) : new TextView(parent.getContext());
                    child.setId(id);
                    row.addView(child);
                }
                return new BaseViewHolder(row);
            }
        };
        // With currentPosition 1, only row 1's player gets a media interface and row 0's stays
        // null.
        pages.currentPosition = 1;
        // The first item has author, title and like, so its row shows "@ann", "#cat" and a
        // selected collect icon; the second has only a video URL.
        pages.setNewData(new ArrayList<>(Arrays.asList(first, second)));
        List<Integer> tapped = new ArrayList<>();
        // Taps on row controls reach this listener too: the ll_share click is reported with that
        // view's id.
        pages.setOnItemLongClickListener((adapter, view, position) -> tapped.add(view.getId()));
        RecyclerView pager = list(pages);
        View row0 = pager.getChildAt(0);
        assertNull(((MyVideoPlayer) row0.findViewById(R.id.videoPlayer)).mediaInterface);
        assertNotNull(((MyVideoPlayer) pager.getChildAt(1).findViewById(R.id.videoPlayer)).mediaInterface);
        assertEquals("@ann", ((TextView) row0.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("#cat", ((TextView) row0.findViewById(R.id.tv_description)).getText().toString());
        assertTrue(row0.findViewById(R.id.img_collect).isSelected());
        row0.findViewById(R.id.ll_share).performClick();
        assertEquals(Arrays.asList(R.id.ll_share), tapped);

        Fragment a = new Fragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The anonymous subclass adds nothing; count, items and titles come from the fragments and
        // titles lists set next.
        MyFragmentPagerAdapter tabs = new MyFragmentPagerAdapter(host.getSupportFragmentManager()) {
        };
        tabs.fragments = new ArrayList<>(Arrays.asList(a, new Fragment()));
        tabs.titles = new ArrayList<>(Arrays.asList("甲", "乙"));
        assertEquals(2, tabs.getCount());
        assertEquals(a, tabs.getItem(0));
        assertEquals("乙", tabs.getPageTitle(1));
        // A fragment pager needs its container to have an id and be in the view tree; settle lets
        // the pending transaction run, after which the first fragment is added.
        ViewPager tabPager = new ViewPager(host);
        tabPager.setId(View.generateViewId());
        host.setContentView(tabPager);
        tabPager.setAdapter(tabs);
        ServerJobsTest.settle();
        assertTrue(a.isAdded());

        List<Object> seen = new ArrayList<>();
        // onData records the value and onError the throwable's message.
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            public void onData(String data) {
                seen.add(data);
            }

            @Override
            public void onError(Throwable error) {
                seen.add(error.getMessage());
            }
        };
        // Resource's two-argument constructor is reached by reflection and made accessible to
        // build one data result and one error result.
        Constructor<?> resource = Resource.class.getDeclaredConstructor(Object.class, Throwable.class);
        resource.setAccessible(true);
        observer.onChanged((Resource<String>) resource.newInstance("ok", null));
        observer.onChanged((Resource<String>) resource.newInstance(null, new IOException("down")));
        // A null Resource reaches neither callback, so seen holds only "ok" and "down".
        observer.onChanged(null);
        assertEquals(Arrays.asList("ok", "down"), seen);
    }

    /** The placeholder grid shows its five cells again when its view is made anew. */
    @Test
    public void placeholderGridKeepsFiveCellsWhenItsViewIsRecreated() {
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        LocalVideoFragment grid = new LocalVideoFragment();
        // Detach then attach tears down and rebuilds the fragment's view while keeping the same
        // instance; the adapter must again hold five items.
        fm.beginTransaction().add(android.R.id.content, grid).commitNow();
        fm.beginTransaction().detach(grid).commitNow();
        fm.beginTransaction().attach(grid).commitNow();
        assertEquals(5, grid.adapter.getItemCount());
    }

    /** A tap on a row's set-ringtone control runs the row code held by the long-click listener. */
    @Test
    public void ringRowControlTapSendsTrackToBeSet() {
        // One saved track gives the downloads ring tab exactly one row.
        PrefsStore.addAudioHistory(app(), JsonUtils.fromJson("{\"id\":\"m1\",\"audioUrl\":\"http://127.0.0.1:18080/m1.mp3\",\"muTitle\":\"t\"}", MusicBean.class));
        RingCatcher catcher = new RingCatcher();
        // The default EventBus delivers on the posting thread unless a subscriber asks otherwise,
        // so the event is caught before performClick returns.
        EventBus.getDefault().register(catcher);
        MyCollectRingFragment ring = openDownloadsRingTab();
        ring.recyclerView.getChildAt(0).findViewById(R.id.ll_setRing).performClick();
        assertEquals(1, catcher.got.size());
        assertEquals("http://127.0.0.1:18080/m1.mp3", catcher.got.get(0).audioUrl);
    }

    /** Pull-to-refresh on the downloads ring tab with no history keeps an empty list. */
    @Test
    public void downloadsRingTabRefreshesWithoutHistory() throws Exception {
        MyCollectRingFragment ring = openDownloadsRingTab();
        ServerJobsTest.pullToRefresh(ring.refreshLayout);
        // With no history, a refresh leaves zero items and stops the refreshing indicator.
        assertEquals(0, ring.adapter.getItemCount());
        assertFalse(ring.refreshLayout.isRefreshing());
    }

    /** Screens implement the load-more listener as onLoadMore or onLoadMoreRequested: both page. */
    @Test
    public void lastRowAsksForNextPageUnderEitherListenerName() {
        List<String> asked = new ArrayList<>();
        // Each adapter holds one item, so its only row is also its last and binding it asks for
        // the next page; older overrides onLoadMore and newer onLoadMoreRequested.
        HomeListAdapter older = new HomeListAdapter(new ArrayList<>(Arrays.asList(new MediaDetailsInfo())));
        older.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked.add("onLoadMore");
            }
        }, list(older));
        HomeListAdapter newer = new HomeListAdapter(new ArrayList<>(Arrays.asList(new MediaDetailsInfo())));
        newer.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asked.add("onLoadMoreRequested");
            }
        }, list(newer));
        // notifyDataSetChanged rebinds both rows; the wait ends at two calls, and containsAll then
        // shows each name was called once, in either order.
        newer.notifyDataSetChanged();
        older.notifyDataSetChanged();
        waitUntil(() -> asked.size() == 2);
        assertTrue(asked.containsAll(Arrays.asList("onLoadMore", "onLoadMoreRequested")));
    }

    /**
     * EventBus finds subscriber methods by reflection and requires them to be public.
     */
    public static class RingCatcher {
        public final List<EB_SetRing> got = new ArrayList<>();

        @Subscribe
        public void onSetRing(EB_SetRing event) {
            got.add(event);
        }
    }

    private static MyCollectRingFragment openDownloadsRingTab() {
        // Index 2 opens the third page, and with isFromHistory set the title reads "我的下载".
        Intent intent = new Intent(app(), MyCollectActivity.class).putExtra("index", 2).putExtra("isFromHistory", true);
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        waitUntil(() -> true);
        assertEquals("我的下载", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The fragment is taken from the pager adapter's list at the same index the intent opened.
        return (MyCollectRingFragment) activity.pagerAdapter.fragments.get(2);
    }

    /** Shows the adapter in a list on a plain screen and lays it out. */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // Returns only after the list has laid out at least one child, so callers can read rows at
        // once.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }
}
