package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calsalix.petshow.activity.ImageDetailsActivity;
import com.calsalix.petshow.activity.MediaDetailsActivity;
import com.calsalix.petshow.activity.MyUploadActivity;
import com.calsalix.petshow.activity.VideoDetailsActivity;
import com.calsalix.petshow.activity.WallpaperDetailsActivity;
import com.calsalix.petshow.adapter.MyCollectAdapter;
import com.calsalix.petshow.adapter.MyUploadAdapter;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.fragment.LocalVideoChildFragment;
import com.calsalix.petshow.fragment.MediaFragment;
import com.calsalix.petshow.fragment.MyCollectRingFragment;
import com.calsalix.petshow.fragment.MyUploadResourcesFragment;
import com.calsalix.petshow.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 10 (server media grid to its details screens) and 11 (uploading a picked file from the Mine
 * tab, My uploads and the uploaded item's details).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest extends TestSupport {

    /** The media picker's answer: one MediaStore row. */
    public static class PickProvider extends ContentProvider {
        /**
         * Static and shared between the test and the provider instance that Robolectric creates.
         * It must be set before the app queries the provider; pickAndUpload sets it just before
         * receiveResult.
         */
        static Object[] row;

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider started, so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The values in row must follow this column order: id, title, file path, duration,
            // then size.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data", "duration", "_size"});
            // The uri, projection, selection and order are all ignored, so every query returns
            // this same single row.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not part of a picker answer, so this and the two methods below do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes 4 bytes, whatever size the picker row reports, so the size check depends on the row's
     * _size and not on the file's real length.
     */
    static File file(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        // Try-with-resources closes the stream, so the bytes are on disk before the upload reads
        // the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /**
     * Reads the adapter's own fragment list. Position 1 holds the images page, which the first
     * test relies on when it expects a .png.
     */
    static MyUploadResourcesFragment page(MyUploadActivity uploads, int position) {
        return (MyUploadResourcesFragment) ((MyUploadAdapter) uploads.viewPager.getAdapter()).fragments.get(position);
    }

    /** Logs in, opens the Mine tab, taps upload and answers the picker with a file of that size. */
    static MainActivity pickAndUpload(long size) throws IOException {
        // Sets the token both in memory and in stored preferences, so the Mine tab treats the user
        // as logged in.
        MyApplication.setToken("uploader");
        PrefsStore.setToken(app(), "uploader");
        Robolectric.setupContentProvider(PickProvider.class, "picks");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // The Mine tab's views appear only after the click's posted work runs, so this idles the
        // main looper until they exist.
        waitUntil(() -> main.findViewById(R.id.ll_uploadMedia) != null);
        main.findViewById(R.id.ll_uploadMedia).performClick();
        // The upload tap must start a pick for a result with request code 1000; the result is sent
        // back under that same intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1000, pick.requestCode);
        // Example: pickAndUpload(4) reports 4 bytes, which matches the file; pickAndUpload(10 *
        // 1024 * 1024 + 1) reports 10485761 bytes for the same 4-byte file.
        PickProvider.row = new Object[]{7, "cat", file("cat.png").getPath(), 0, size};
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picks/7")));
        return main;
    }

    @Test
    public void pickedImageIsUploadedAndShownInMyUploadsAndItsDetails() throws IOException {
        MainActivity main = pickAndUpload(4);
        // The success toast appears only after the server answers on an OkHttp thread, hence the
        // wait.
        waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.ll_myUpload).performClick();
        // Builds MyUploadActivity from the intent that MainActivity started, so it gets the extras
        // the app gave it.
        MyUploadActivity uploads = Robolectric.buildActivity(MyUploadActivity.class, started(main, MyUploadActivity.class)).setup().get();
        MyUploadResourcesFragment images = page(uploads, 1);
        // The list is filled from the server after setup, so it starts empty.
        waitUntil(() -> images.mediaList.size() > 0);
        MediaDetailsInfo uploaded = images.mediaList.get(0);
        assertTrue(uploaded.getImgUrl().endsWith(".png"));

        // A view holder exists only after the RecyclerView lays out its rows.
        waitUntil(() -> images.recyclerView.findViewHolderForAdapterPosition(0) != null);
        images.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class,
                started(uploads, WallpaperDetailsActivity.class)).setup().get();
        MediaFragment shown = details.mediaPlayFragment;
        // Media type 1 is what the images page passes on; the next line checks that the item at
        // the passed position is the one just uploaded.
        assertEquals(1, shown.mediaType);
        assertEquals(uploaded.getId(), shown.mediaList.get(shown.position).getId());
    }

    @Test
    public void serverMediaGridOpensVideoAndImageDetailsAtTappedItem() {
        // A bare AppCompatActivity is enough to host the grid fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Class<?>[] screens = {VideoDetailsActivity.class, ImageDetailsActivity.class};
        // The type doubles as the index into screens: 0 leads to VideoDetailsActivity and 1 to
        // ImageDetailsActivity.
        for (int type = 0; type < 2; type++) {
            LocalVideoChildFragment grid = new LocalVideoChildFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            grid.setArguments(args);
            // commitNow attaches the fragment at once; replace swaps out the previous loop's grid.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, grid).commitNow();
            // Tapping the second item, not the first, shows that the tapped position reaches the
            // details screen rather than a default of 0.
            waitUntil(() -> grid.recyclerView.findViewHolderForAdapterPosition(1) != null);
            grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            MediaDetailsActivity details = (MediaDetailsActivity) Robolectric.buildActivity(
                    (Class<? extends Activity>) screens[type], started(host, screens[type])).setup().get();
            MediaFragment shown = details.mediaPlayFragment;
            assertEquals(type, shown.mediaType);
            assertEquals(1, shown.position);
            // The details screen's item at position 1 matches the grid's item at 1, so the list
            // travels with its index.
            assertEquals(grid.videos.get(1).getId(), shown.mediaList.get(1).getId());
        }
    }

    @Test
    public void pickedFileOver10MbIsRefused() throws IOException {
        // 10 * 1024 * 1024 + 1 is 10485761, one byte over the limit. The toast is read without
        // waiting, so the refusal happens while the result is handled, before any server call.
        pickAndUpload(10 * 1024 * 1024 + 1);
        assertEquals("上传视频文件不能超过10M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerAdaptersKeepEachPage() {
        // The activity is built only for its fragment manager.
        MyUploadActivity uploads = Robolectric.buildActivity(MyUploadActivity.class).setup().get();
        ArrayList<Integer> types = new ArrayList<>(Arrays.asList(0, 1, 2));
        MyUploadAdapter upload = new MyUploadAdapter(uploads.getSupportFragmentManager(), types);
        MyCollectAdapter collect = new MyCollectAdapter(uploads.getSupportFragmentManager(), types, false);
        for (int i = 0; i < 3; i++) {
            // Two calls for the same position give the same instance, so each adapter keeps its
            // pages rather than making new ones.
            assertSame(upload.getItem(i), upload.getItem(i));
            assertSame(collect.getItem(i), collect.getItem(i));
        }
        assertTrue(upload.getItem(0) instanceof MyUploadResourcesFragment);
        // For the types [0, 1, 2], type 0 gives an upload-resources page and type 2 a ring page,
        // in both adapters.
        assertTrue(upload.getItem(2) instanceof MyCollectRingFragment);
        assertTrue(collect.getItem(2) instanceof MyCollectRingFragment);
    }
}
