/*
 * Drives the app's screens and ApiClient calls under Robolectric against the shared test server,
 * checking paging, refresh, likes, collections, payment, log contents and uploads. The static
 * helpers do the plumbing. waitFor polls a condition while advancing the main looper. find
 * searches nested fragment managers for a laid-out fragment. answer and await turn a
 * callback-style ApiClient call into a blocking result. pullToRefresh fires a SwipeRefreshLayout's
 * listener the way a finger pull would. failPageTwoOnce swaps the static ApiClient.client so that
 * the first page-2 request fails, and the tests then check both that the failure happened and that
 * a retry still filled the list.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalix.petshow.activity.MediaDetailsActivity;
import com.calsalix.petshow.activity.MyCollectActivity;
import com.calsalix.petshow.activity.MyUploadActivity;
import com.calsalix.petshow.activity.PayActivity;
import com.calsalix.petshow.activity.SearchMusicActivity;
import com.calsalix.petshow.activity.WallpaperDetailsActivity;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.bean.MusicListBean;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.fragment.CategoryChildFragment;
import com.calsalix.petshow.fragment.LocalVideoChildFragment;
import com.calsalix.petshow.fragment.MediaFragment;
import com.calsalix.petshow.fragment.MyCollectRingFragment;
import com.calsalix.petshow.fragment.MyCollectWallpaperFragment;
import com.calsalix.petshow.fragment.MyUploadResourcesFragment;
import com.calsalix.petshow.fragment.RingChildFragment;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.PrefsStore;
import com.orhanobut.logger.AndroidLogAdapter;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestPayments;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Jobs 8, 10, 13, 14, 16 and 25 against the server stand-in, then paging, likes and uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends TestSupport {

    /** Lets frames and posted work run, so lists lay out and ask for their next page. */
    static void settle() {
        // The condition given to waitUntil already holds; the 100 ms idle that follows moves the
        // main looper's clock so delayed posts such as layout passes and load-more checks get to
        // run.
        waitUntil(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each poll first runs 20 ms of main-looper time, so answers posted back to the main thread
     * are handled before the condition is read.
     */
    static void waitFor(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, Predicate<T> which) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && which.test((T) f)) {
                return (T) f;
            }
            // Only added fragments are searched inside, since getChildFragmentManager throws
            // IllegalStateException on a fragment that is not attached.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type, which) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Reducing items to ids lets list order be checked with a plain assertEquals on strings.
     */
    static List<String> mediaIds(List<MediaDetailsInfo> list) {
        return list.stream().map(MediaDetailsInfo::getId).collect(Collectors.toList());
    }

    static List<String> musicIds(List<MusicBean> list) {
        return list.stream().map(MusicBean::getId).collect(Collectors.toList());
    }

    /** Runs an ApiClient call; returns {data, "ok"} or {body, error code}. */
    static Object[] answer(Consumer<RequestCallback> call) {
        // Slot 1 doubles as the done flag: "ok" after onSuccess, the error code after onError,
        // which leaves slot 0 null.
        Object[] result = new Object[2];
        call.accept(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
                result[1] = "ok";
            }

            @Override
            public void onError(String code, String message, String toastType) {
                result[1] = code;
            }
        });
        // Blocks until one of the two callbacks has written slot 1.
        waitUntil(() -> result[1] != null);
        return result;
    }

    static Object await(Consumer<RequestCallback> call) {
        Object[] result = answer(call);
        // Any error fails the test here, with the returned code shown as the actual value.
        assertEquals("ok", result[1]);
        return result[0];
    }

    /** Logs in by phone the way VerifyCodeDialog does: code from the server, token stored. */
    static LoginBean loginByPhone(String phone) {
        // The code the server recorded for this phone is read back, so the login does not depend
        // on the code's value.
        await(cb -> ApiClient.sendSmsCode(phone, cb));
        LoginBean login = (LoginBean) await(cb -> ApiClient.loginByPhone(phone, server.lastSmsCode(phone), cb));
        // The member id is stored as the token both in MyApplication and in PrefsStore, so later
        // requests in the same test act as this user.
        MyApplication.setToken(login.getMemberId());
        PrefsStore.setToken(app(), login.getMemberId());
        MyApplication.setLoginBean(login);
        return login;
    }

    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Calling setRefreshing(true) shows the spinner but does not notify the listener, so the
        // private mListener is read by reflection and invoked by hand; this depends on the
        // library's field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static void clickRowControl(RecyclerView list, int position, int id) {
        // Settling first makes sure the row is laid out; findViewHolderForAdapterPosition returns
        // null for a row that is not bound, which would throw here.
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    // ---- the jobs

    @Test
    public void categoryGridPagesThroughTheServerAndOpensDetails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_upload).performClick();
        // Waits for the grid with type 0 and category 1 to reach lastPage, meaning load-more has
        // run through every page.
        waitFor(() -> {
            CategoryChildFragment grid = find(activity.getSupportFragmentManager(), CategoryChildFragment.class,
                    f -> f.type == 0 && f.categoryId == 1);
            return grid != null && grid.lastPage;
        });
        CategoryChildFragment grid = find(activity.getSupportFragmentManager(), CategoryChildFragment.class,
                f -> f.type == 0 && f.categoryId == 1);
        // Both pages of the category, in order, once each; load-more ends at the last page.
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5", "v6"), mediaIds(grid.adapter.getData()));
        // Load-more is switched off once the last page has arrived.
        assertFalse(grid.adapter.isLoadMoreEnable());

        // Refresh starts again from the first page instead of adding to the list; a tap on a row
        // before its answer opens nothing.
        View row = grid.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // The row view is captured before the refresh, so the click below lands while the refresh
        // waits for its answer.
        pullToRefresh(grid.swipeRefreshLayout);
        row.performClick();
        // Waits for the refresh to end and for the list to be refilled; a list that kept the old
        // rows and appended new ones would fail the equality check below.
        waitFor(() -> grid.lastPage && !grid.swipeRefreshLayout.isRefreshing() && grid.adapter.getData().size() >= 6);
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5", "v6"), mediaIds(grid.adapter.getData()));

        settle();
        // The holder is looked up again after settle, since the refresh rebinds the rows; position
        // 2 is v3.
        grid.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // getNextStartedActivity returns the earliest launch not yet taken, so a launch from the
        // tap made during the refresh would show up here in place of this one.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The pager's refresh keeps the shown items until its answer, which may come after the
        // screen is gone.
        ActivityController<MediaDetailsActivity> pager = Robolectric.buildActivity(MediaDetailsActivity.class, details).setup();
        MediaFragment media = pager.get().mediaPlayFragment;
        // A refresh is started, a control is tapped, and the screen is destroyed, all before the
        // answer comes.
        pullToRefresh(media.swipeRefreshLayout);
        media.getView().findViewById(R.id.tv_setDesktop).performClick();
        pager.destroy();
        // Waits until OkHttp has no running calls, so the late answer arrives after destroy;
        // settle then delivers it, and the test passes if nothing throws.
        waitUntil(() -> ApiClient.client().dispatcher().runningCallsCount() == 0);
        settle();
    }

    /** A failed load-more asks for the same page again when the user scrolls to the end again. */
    @Test
    public void categoryGridRetriesTheFailedPage() {
        // The failing client is installed before the fragment exists, so the grid's own first
        // load-more is the request that fails.
        boolean[] failed = failPageTwoOnce();
        CategoryChildFragment grid = shown(new CategoryChildFragment(), "categoryId", 1);
        waitFor(() -> {
            // Rebinding brings the last row back, which gives the adapter the same cue a second
            // scroll to the end would give, so page 2 is asked for again.
            grid.adapter.notifyDataSetChanged(); // the last row shows again
            return grid.lastPage;
        });
        assertTrue(failed[0]);
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5", "v6"), mediaIds(grid.adapter.getData()));
    }

    /** The fragment, given one int argument, shown in a plain activity. */
    static <F extends Fragment> F shown(F fragment, String key, int value) {
        // A bare AppCompatActivity keeps the screen's own layout out of the test; commitNow makes
        // the fragment's view exist when this returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt(key, value);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The first request for page 2 fails. */
    static boolean[] failPageTwoOnce() {
        // A one-element array is a mutable flag that both the interceptor and the caller can see.
        boolean[] failed = {false};
        // The static client is replaced for the rest of the test. The IOException thrown by the
        // interceptor reaches the app as a failed call.
        ApiClient.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Only a request whose URL query parameter page is "2" matches, and only while the
            // flag is still false.
            if (!failed[0] && "2".equals(chain.request().url().queryParameter("page"))) {
                failed[0] = true;
                throw new IOException("down");
            }
            return chain.proceed(chain.request());
        }).build();
        return failed;
    }

    @Test
    public void serverMediaFeedFillsTheGridAndLoadsMore() throws Exception {
        // The argument key here is "type" with value 1, which the first item's type field echoes
        // below.
        LocalVideoChildFragment fragment = shown(new LocalVideoChildFragment(), "type", 1);
        // The first batch of pictures fills the grid; load-more appends the next one.
        waitFor(() -> fragment.adapter.getData().size() >= 8);
        List<String> ids = mediaIds(fragment.adapter.getData());
        // Only the first eight entries are compared. The eighth is p1 again, so a repeated id
        // across batches is kept, not removed.
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4", "p5", "p6", "p7", "p1"), ids.subList(0, 8));
        assertEquals("1", fragment.adapter.getData().get(0).type);

        // A tap on a row while a refresh waits for its answer opens nothing.
        View row = fragment.recyclerView.getChildAt(1);
        // getChildAt(1) is the second laid-out child, taken before the refresh starts.
        pullToRefresh(fragment.refreshLayout);
        row.performClick();
        // A null result means no activity at all was started by the tap.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void ringTabPagesTheFirstCategoryFromTheServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_ring).performClick();
        waitFor(() -> {
            // Category 0 is the ring tab's first category.
            RingChildFragment ring = find(activity.getSupportFragmentManager(), RingChildFragment.class, f -> f.category == 0);
            return ring != null && ring.musicAdapter.getData().size() > 0;
        });
        RingChildFragment ring = find(activity.getSupportFragmentManager(), RingChildFragment.class, f -> f.category == 0);
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4"), musicIds(ring.musicAdapter.getData()));
        // After the first four tracks, more pages remain.
        assertFalse(ring.lastPage);
        assertEquals("http://127.0.0.1:18080/files/tone.wav", ring.musicAdapter.getData().get(0).getAudioUrl());

        // Scrolling to the last row asks for the next page, the last one, added below the first;
        // when that fails, the next try asks for the same page.
        boolean[] failed = failPageTwoOnce();
        // Position 3 is the last of the four rows, which triggers load-more.
        ring.recyclerView.scrollToPosition(3);
        waitFor(() -> {
            ring.musicAdapter.notifyDataSetChanged(); // the last row shows again
            return ring.lastPage;
        });
        assertTrue(failed[0]);
        // Once the retry succeeds, the second page's m5 and m6 follow the first page, with nothing
        // repeated.
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4", "m5", "m6"), musicIds(ring.musicAdapter.getData()));

        // Refresh empties the list at once: a row's control tapped before the answer does nothing.
        pullToRefresh(ring.refreshLayout);
        // If the refresh had not emptied the list, this tap would like the first track.
        ring.recyclerView.getChildAt(0).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> !ring.refreshLayout.isRefreshing());
        // The first track is still not liked after the refresh, which shows the tap reached no
        // row.
        assertFalse(ring.musicAdapter.getData().get(0).isLike());
    }

    @Test
    public void searchFindsTracksLikesOneAndAnEmptyQueryClears() {
        SearchMusicActivity activity = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        // Setting the text alone starts the search; no submit action is sent.
        search.setText("猫");
        waitFor(() -> activity.adapter.getData().size() == 1);
        MusicBean track = (MusicBean) activity.adapter.getData().get(0);
        assertEquals("猫咪叫声", track.getMuTitle());

        // Tapping row 0's ll_collect likes the track through the server.
        clickRowControl(activity.findViewById(R.id.recyclerView), 0, R.id.ll_collect);
        waitFor(() -> track.isLike());
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // Type 2, page 1 is the music collection, which now holds only the found track, m3.
        assertEquals(Arrays.asList("m3"), musicIds(((MusicListBean)
                await(cb -> ApiClient.getCollectList(2, 1, cb))).getMusicList()));

        // A query of a single space must empty the list. Only settle is used, not waitFor, so this
        // has to happen within one short idle without waiting for a server answer.
        search.setText(" ");
        settle();
        assertEquals(0, activity.adapter.getData().size());
    }

    @Test
    public void collectionsShowWhatTheUserLiked() {
        // Two likes are set up directly through the API: picture p2 under type 1 and track m4
        // under type 2. The video collection, type 0, stays empty.
        await(cb -> ApiClient.updateLike("p2", true, 1, cb));
        await(cb -> ApiClient.setLike("m4", true, 2, cb));
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("index", 0).putExtra("isFromHistory", false)).setup().get();
        // The video page may not have its view yet right after setup, so the test polls until find
        // returns it.
        waitFor(() -> find(activity.getSupportFragmentManager(), MyCollectWallpaperFragment.class, f -> f.mediaType == 0) != null);
        MyCollectWallpaperFragment videos = find(activity.getSupportFragmentManager(), MyCollectWallpaperFragment.class, f -> f.mediaType == 0);
        waitFor(() -> videos.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, videos.adapter.getData().size());

        // ViewPager page 1 hosts the pictures list (mediaType 1), and page 2 hosts the ring list.
        activity.viewPager.setCurrentItem(1);
        waitFor(() -> {
            MyCollectWallpaperFragment pictures = find(activity.getSupportFragmentManager(), MyCollectWallpaperFragment.class, f -> f.mediaType == 1);
            return pictures != null && pictures.adapter.getData().size() == 1;
        });
        activity.viewPager.setCurrentItem(2);
        waitFor(() -> {
            MyCollectRingFragment rings = find(activity.getSupportFragmentManager(), MyCollectRingFragment.class, f -> true);
            return rings != null && musicIds(rings.adapter.getData()).equals(Arrays.asList("m4"));
        });
    }

    /** Refresh empties a collection at once and fills it again: a row tapped in between does nothing. */
    @Test
    public void refreshedCollectionsShowEachItemOnce() throws Exception {
        await(cb -> ApiClient.updateLike("p2", true, 1, cb));
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        activity.viewPager.setCurrentItem(1);
        // Waits for the picture list to have one laid-out row, so getChildAt(0) below is that row.
        waitFor(() -> find(activity.getSupportFragmentManager(), MyCollectWallpaperFragment.class,
                f -> f.mediaType == 1 && f.recyclerView.getChildCount() == 1) != null);
        MyCollectWallpaperFragment pictures = find(activity.getSupportFragmentManager(), MyCollectWallpaperFragment.class, f -> f.mediaType == 1);
        pullToRefresh(pictures.refreshLayout);
        pictures.recyclerView.getChildAt(0).performClick();
        // A null Intent from started means the tap made during the refresh opened no details
        // screen.
        assertNull(started(activity, MediaDetailsActivity.class));

        // The ring list opened empty; a track liked since shows once, however often it is refreshed.
        activity.viewPager.setCurrentItem(2);
        // The ring list first shows its empty view, because m4 is liked only after that.
        waitFor(() -> find(activity.getSupportFragmentManager(), MyCollectRingFragment.class,
                f -> f.emptyView.getVisibility() == View.VISIBLE) != null);
        MyCollectRingFragment rings = find(activity.getSupportFragmentManager(), MyCollectRingFragment.class, f -> true);
        await(cb -> ApiClient.setLike("m4", true, 2, cb));
        // Refreshing twice still leaves one m4, so each refresh replaces the list instead of
        // appending to it.
        for (int i = 0; i < 2; i++) {
            pullToRefresh(rings.refreshLayout);
            waitFor(() -> !rings.refreshLayout.isRefreshing() && rings.recyclerView.getChildCount() > 0);
        }
        assertEquals(Arrays.asList("m4"), musicIds(rings.adapter.getData()));
        pullToRefresh(rings.refreshLayout);
        // The tap lands while the list is emptied. If it hit the old row, it would unlike m4, and
        // the assertion below would fail.
        rings.recyclerView.getChildAt(0).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> !rings.refreshLayout.isRefreshing());
        assertTrue(rings.adapter.getData().get(0).isLike());
    }

    @Test
    public void payPageOrdersUnpaidAndPaymentNeedsThePaidOrder() {
        agreed();
        LoginBean login = loginByPhone("13800000001");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Waits for both the price adapter and the four price rows, which arrive in the server's
        // answer.
        waitFor(() -> activity.priceAdapter != null && activity.prices.size() == 4);
        assertEquals(1200, activity.prices.get(0).getAmount());

        // Alipay (the default) gets an order from the server; the billing stand-in doesn't pay.
        activity.findViewById(R.id.btn_submit).performClick();
        // The order request succeeds, but payment itself fails, so the failure toast marks the end
        // of the submit flow.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order number the activity keeps is the last one the server issued.
        assertEquals(server.lastOrderNo(), activity.orderNo);

        // The server confirms only a paid order.
        activity.checkPayStatus();
        // The order is not yet paid, so the check shows an error toast and the screen stays open.
        waitFor(() -> "支付出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The order is marked paid on the server side, after which the same check finishes the
        // activity.
        assertTrue(TestPayments.markOrderPaid(server, activity.orderNo));
        activity.checkPayStatus();
        waitFor(activity::isFinishing);
        // v_t is read from the same LoginBean object stored at login, so the payment flow must
        // have updated that shared bean to a future time.
        assertTrue(login.v_t > System.currentTimeMillis());
        UserInfo user = (UserInfo) await(cb -> ApiClient.getUserInfo(login.getMemberId(), cb));
        assertEquals("1", user.getMemberStatus());
    }

    // ---- rules the jobs rest on

    @Test
    public void requestsLeaveTheTokenOutOfTheLog() {
        // The handler collects messages published to the java.util.logging logger named after
        // OkHttpClient's class. Only getMessage is kept, not the formatted parameters.
        Logger log = Logger.getLogger(OkHttpClient.class.getName());
        StringBuilder logged = new StringBuilder();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.append(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        // The app adds no LogAdapter; this one sends Logger's lines to the Android log, as an app's would.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
        agreed();
        LoginBean login = loginByPhone("13800000003");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        waitFor(() -> activity.prices.size() == 4);
        log.removeHandler(handler);
        com.orhanobut.logger.Logger.clearLogAdapters();
        // Neither log may contain the member id, which loginByPhone stored as the token.
        assertFalse(logged.toString().contains(login.getMemberId()));
        // AndroidLogAdapter tags its lines PRETTY_LOGGER-<tag>.
        assertFalse(ShadowLog.getLogsForTag("PRETTY_LOGGER-NetRequest").stream().anyMatch(item -> item.msg.contains(login.getMemberId())));
    }

    @Test
    public void unlikingTakesATrackOutOfTheCollectList() {
        // m1 is liked first and m2 second, so the expected order below checks most recent first.
        await(cb -> ApiClient.setLike("m1", true, 2, cb));
        await(cb -> ApiClient.setLike("m2", true, 2, cb));
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        activity.viewPager.setCurrentItem(2);
        waitFor(() -> {
            MyCollectRingFragment rings = find(activity.getSupportFragmentManager(), MyCollectRingFragment.class, f -> true);
            return rings != null && rings.adapter.getData().size() == 2;
        });
        MyCollectRingFragment rings = find(activity.getSupportFragmentManager(), MyCollectRingFragment.class, f -> true);
        // Most recent like first; the row's control unlikes it on the server.
        assertEquals(Arrays.asList("m2", "m1"), musicIds(rings.adapter.getData()));
        clickRowControl(rings.recyclerView, 0, R.id.ll_collect);
        // Waits for the row's flag to clear after the server answers.
        waitFor(() -> !rings.adapter.getData().get(0).isLike());
        // After the unlike, m2 is gone from the server's list, leaving m1 first and still liked.
        MusicBean left = ((MusicListBean) await(cb -> ApiClient.getCollectList(2, 1, cb))).getMusicList().get(0);
        assertEquals("m1", left.getId());
        assertTrue(left.isLike());
    }

    @Test
    public void aLikeIsTheUsersOwnAndAnUnknownItemIsRefused() {
        // This like is made under whatever token is current before the login below.
        await(cb -> ApiClient.updateLike("v1", true, 0, cb));
        loginByPhone("13800000002");
        // The newly logged-in user sees an empty video collection, so the earlier like stays with
        // the user who made it.
        assertEquals(0, ((VideoListBean) await(cb -> ApiClient.getCollectList(0, 1, cb))).getVideoList().size());
        // A like on an item the server doesn't have under that type is refused.
        assertEquals("1", answer(cb -> ApiClient.updateLike("v1", true, 1, cb))[1]);
    }

    @Test
    public void uploadsGoToTheUsersUploadListNewestFirstAndPage() throws Exception {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 1; i <= 5; i++) {
            // Each upload waits for its success toast, and reset clears it, so the next wait
            // cannot match an earlier toast.
            main.uploadFile(1, UploadJobsTest.file("pic" + i + ".png"));
            waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        MyUploadActivity uploads = Robolectric.buildActivity(MyUploadActivity.class).setup().get();
        // Page 1 of the uploads pager holds the pictures list (mediaType 1).
        uploads.viewPager.setCurrentItem(1);
        waitFor(() -> {
            MyUploadResourcesFragment pictures = find(uploads.getSupportFragmentManager(), MyUploadResourcesFragment.class, f -> f.mediaType == 1);
            return pictures != null && pictures.lastPage;
        });
        MyUploadResourcesFragment pictures = find(uploads.getSupportFragmentManager(), MyUploadResourcesFragment.class, f -> f.mediaType == 1);
        // Titles come back in reverse upload order, from pic5 down to pic1.
        assertEquals(Arrays.asList("pic5.png", "pic4.png", "pic3.png", "pic2.png", "pic1.png"),
                pictures.adapter.getData().stream().map(MediaDetailsInfo::getTitle).collect(Collectors.toList()));
        assertFalse(pictures.adapter.isLoadMoreEnable());
        // Only pictures were uploaded, so the video list (mediaType 0) is empty.
        assertEquals(0, find(uploads.getSupportFragmentManager(), MyUploadResourcesFragment.class, f -> f.mediaType == 0)
                .adapter.getData().size());

        // Refresh empties the list at once: a row tapped before the answer opens nothing.
        settle();
        pullToRefresh(pictures.refreshLayout);
        pictures.recyclerView.getChildAt(0).performClick();
        assertNull(started(uploads, WallpaperDetailsActivity.class));
    }
}
