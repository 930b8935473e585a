/*
 * Robolectric tests open the media details screen, the main screen and the ring list against a
 * local file server. They check the system side effects: wallpaper bitmaps, MediaStore rows,
 * started chooser intents, default ringtone and notification URIs, and toasts. details builds a
 * one-item MediaDetailsInfo list and waits until the action views exist. rows counts MediaStore
 * entries, and started waits for the next started activity and takes it. Ad counts are read
 * through VipJobsTest.adsShown.
 */
package com.calsalix.petshow;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calsalix.petshow.activity.MediaDetailsActivity;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.fragment.RingChildFragment;
import com.calsalix.petshow.service.LiveWallpaperService;
import com.calsalix.petshow.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Jobs 9 (media details actions), 12 (live wallpaper), 13 (ring rows: play, stop, set as
 * ringtone) and the mode dispatch and permission branches under them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActionJobsTest extends TestSupport {
    /**
     * Base URL of the local server's file route; a name appended to it picks the served file, and
     * none.png stands for one the download cannot fetch.
     */
    static final String FILES = "http://127.0.0.1:18080/files/";

    @Before
    public void grant() {
        // Storage read and write are granted before each test so actions get past any storage
        // check; tests that need other permissions grant them themselves.
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    static ShadowWallpaperManager wallpaper() {
        // Shadow of the application's WallpaperManager, which keeps set bitmaps apart for the
        // system and lock flags.
        return shadowOf(WallpaperManager.getInstance(app()));
    }

    static Intent started(Activity activity) {
        // Actions may start their activity only after background work, so this waits for one to
        // appear; peek leaves the intent queued, get removes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static int rows(Uri collection) {
        // Counts every row of the collection with no selection; try-with-resources closes the
        // cursor.
        try (Cursor cursor = app().getContentResolver().query(collection, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    static MediaDetailsActivity details(String file, int type) {
        MediaDetailsInfo item = new MediaDetailsInfo();
        item.id = "p1";
        item.title = "柴犬头像";
        item.authorName = "豆豆";
        // Both the image and visit URLs point at the served file, so every action fetches the same
        // file.
        item.imgUrl = item.visitUrl = FILES + file;
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(app(), MediaDetailsActivity.class).putExtra("type", type)
                .putExtra("list", list).putExtra("position", 0).putExtra("page", -1);
        MediaDetailsActivity activity = Robolectric.buildActivity(MediaDetailsActivity.class, intent).setup().get();
        // The wait on R.id.size keeps later clicks from landing before the action row exists.
        waitUntil(() -> activity.findViewById(R.id.size) != null);
        return activity;
    }

    @Test
    public void detailsActionsFetchTheFileAndApplyIt() {
        MediaDetailsActivity activity = details("green.png", 1);
        assertEquals(0, VipJobsTest.adsShown("YOUR_INTERSTITIAL_AD_ID")); // none on opening
        // The size control sets only the system wallpaper; the lock bitmap stays null until
        // tv_setLock is tapped.
        click(activity.findViewById(R.id.size));
        waitUntil(() -> wallpaper().getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNull(wallpaper().getBitmap(WallpaperManager.FLAG_LOCK));

        click(activity.findViewById(R.id.tv_setLock));
        waitUntil(() -> wallpaper().getBitmap(WallpaperManager.FLAG_LOCK) != null);

        click(activity.findViewById(R.id.ll_download));
        // Download must add exactly one image row.
        waitUntil(() -> rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 1);

        click(activity.findViewById(R.id.ll_share));
        // Share wraps an ACTION_SEND in a chooser whose stream is a content URI from the
        // wechatShare authority.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calsalix.petshow.wechatShare", stream.getAuthority());
        // One reward ad per action: size, lock, download and share make four.
        assertEquals(4, VipJobsTest.adsShown("YOUR_REWARD_AD_ID"));
    }

    @Test
    public void aMissingFileIsNotSavedAsDownloaded() {
        MediaDetailsActivity activity = details("none.png", 1);
        click(activity.findViewById(R.id.ll_download));
        // A fetch that fails ends in the download failure toast with no MediaStore row.
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void aVideoGoesToTheLiveWallpaperAndMembersSkipTheAd() throws Exception {
        // A member with memberStatus "1" and memberEnd one day ahead (86,400,000 ms) must not be
        // shown the reward ad.
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File video = new File(app().getExternalFilesDir(null), "clip.mp4");
        // An empty file is enough, since only its path is passed on and stored.
        new FileOutputStream(video).close();
        UserInfo member = new UserInfo();
        member.memberStatus = "1";
        member.memberEnd = System.currentTimeMillis() + 86400000L;
        MyApplication.userInfo = member;

        // Called with 2 as the media type, a local video goes to the live wallpaper chooser aimed
        // at LiveWallpaperService, leaves the static wallpaper unset, shows no ad and stores the
        // path under video_path.
        new AdHelper(main).showAdForMedia("v1", video.getPath(), 2, 0);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app(), LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertNull(wallpaper().getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, VipJobsTest.adsShown("YOUR_REWARD_AD_ID"));
        assertEquals(video.getPath(), app().getSharedPreferences(LiveWallpaperService.PREFS, 0).getString("video_path", null));
    }

    @Test
    public void mineRowOpensTheLiveWallpaperChooserUntilItIsSet() throws Exception {
        agreed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> MyApplication.userInfo != null);
        click(activity.findViewById(R.id.ll_mine));
        // The my-pet row opens a dialog whose tv_right leads to the live wallpaper chooser.
        click(activity.findViewById(R.id.ll_myPet));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent intent = started(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());

        // Granted so the platform call that sets the wallpaper component goes through; after that,
        // the same row only toasts and starts nothing.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), LiveWallpaperService.class));
        click(activity.findViewById(R.id.ll_myPet));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals("已设置壁纸", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static RingChildFragment ringList(MainActivity activity) {
        click(activity.findViewById(R.id.ll_ring));
        // Switches to the ring tab and waits until some child RingChildFragment has rows; the
        // one-element array lets the lambda hand back the fragment it found.
        RingChildFragment[] list = new RingChildFragment[1];
        waitUntil(() -> (list[0] = ServerJobsTest.find(activity.ringFragment.getChildFragmentManager(),
                RingChildFragment.class, f -> f.recyclerView.getChildCount() > 0)) != null);
        return list[0];
    }

    @Test
    public void ringRowsPlayStopAndSetTheRingtone() {
        // Every source reports a 1000 ms duration and no preparation delay, so the shadow player
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        agreed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingChildFragment ring = ringList(activity);
        View row = ring.recyclerView.getChildAt(0);

        // The first tap starts CacheUtils.player; a second tap on the same row stops it and clears
        // the shared field to null.
        click(row);
        waitUntil(() -> CacheUtils.player != null && CacheUtils.player.isPlaying());
        click(ring.recyclerView.getChildAt(0));
        assertNull(CacheUtils.player);

        // Set-ringtone fetches the track, adds one audio MediaStore row and makes it the default
        // ringtone.
        click(ring.recyclerView.getChildAt(0).findViewById(R.id.ll_setRing));
        waitUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE) != null);
        assertEquals(1, rows(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void callShowRingNeedsTheCallShowPermissions() {
        agreed();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Type 8 asks for the call-show ring; with overlay drawing denied, the post must leave the
        // default ringtone unset.
        EB_SetRing event = new EB_SetRing("m1", FILES + "tone.wav");
        event.type = 8;
        ShadowSettings.setCanDrawOverlays(false);
        EventBus.getDefault().post(event);
        waitUntil(() -> true);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE));

        // With overlay drawing and READ_PHONE_STATE granted, the same event sets the ringtone.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(READ_PHONE_STATE);
        EventBus.getDefault().post(event);
        waitUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE) != null);

        // Type 7 sets the notification sound.
        event.type = 7;
        EventBus.getDefault().post(event);
        waitUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_NOTIFICATION) != null);
    }
}
