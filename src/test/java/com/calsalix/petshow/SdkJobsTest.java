/*
 * Robolectric tests cover the game tab's permission-gated route into the task web page, the
 * TaskManager task SDK, the PangrowthSDK facade, and the interface_ helpers for stack traces, MD5
 * and logging. NodeMatcher's accessibility matching is tested as well. startedWebUrl takes the
 * next activity the application started, checks it is WebViewActivity and parses its url extra.
 * node and root build AccessibilityNodeInfo values without a screen: root answers every text
 * search with fresh nodes of fixed texts and leaves the filtering to the matcher.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.calsalix.petshow.activity.WebViewActivity;
import com.calsalix.petshow.service.NodeMatcher;
import com.calsalix.petshow.utils.PrefsStore;
import com.melvilia.task.pro.manager.TaskManager;
import com.melvilia.task.pro.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import interface_.ExceptionUtils;
import interface_.Md5Utils;
import interface_.SnadsLog;

/**
 * Jobs 3 (game tab), 27 (task SDK), 28 (reward SDK facade), 29 (interface_) and 30 (NodeMatcher).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends TestSupport {

    static Uri startedWebUrl() {
        // Reads the application's queue, not an activity's, because openTask is given the
        // application context.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Uri.parse(intent.getStringExtra("url"));
    }

    @Test
    public void gameTabAfterStoragePermissionReportsAndOpensTaskHomeOfUser() {
        // The token "u7" is set on both MyApplication and PrefsStore and must come out as user_id.
        MyApplication.setToken("u7");
        PrefsStore.setToken(app(), "u7");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_game).performClick();
        // The game tab asks for storage with request code 100; the test grants the permissions and
        // replays the result by hand, as no system dialog runs.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The URL must start with server_base_url, have path /task/home and carry user_id, and a
        // gameOpen report must reach the test server.
        Intent web = started(activity, WebViewActivity.class);
        Uri url = Uri.parse(web.getStringExtra("url"));
        assertEquals("/task/home", url.getPath());
        assertEquals("u7", url.getQueryParameter("user_id"));
        assertTrue(url.toString().startsWith(app().getString(R.string.server_base_url)));
        waitUntil(() -> server.reports().stream().anyMatch(r -> "gameOpen".equals(r.get("event"))));
    }

    @Test
    public void taskManagerKeepsIdsAndDeviceIdAndOpensTaskPage() {
        // ANDROID_ID is set so initSdk stores it as oaid and openTask passes it on.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
        TaskManager manager = new TaskManager();
        manager.initSdk(app(), "media-1", "key-1", "vivo");
        assertEquals("dev-7", StorageUtils.getString(app(), "oaid", ""));
        assertEquals("key-1", manager.getAppKey());

        // Task id "12" becomes the path /task/tasks/12; user, media and device ids go into the
        // query.
        manager.openTask(app(), "u7", "12");
        Uri url = startedWebUrl();
        assertEquals("/task/tasks/12", url.getPath());
        assertEquals("u7", url.getQueryParameter("user_id"));
        assertEquals("media-1", url.getQueryParameter("media_id"));
        assertEquals("dev-7", url.getQueryParameter("oaid"));

        // updateTaskItem sets the image and status of the item at index 1.
        manager.updateTaskItem(1, "gift.png", 2);
        assertEquals("gift.png", manager.getTaskItems().get(1).img);
        assertEquals(2, manager.getTaskItems().get(1).status);
    }

    @Test
    public void openTaskRefusesEmptyAndNullUserWithToast() {
        TaskManager manager = new TaskManager();
        manager.initSdk(app(), "media-1", "key-1", "vivo");
        // Empty, "null" and "NULL" user ids each give exactly one toast and start nothing, so the
        // null check ignores case.
        for (String user : new String[]{"", "null", "NULL"}) {
            int toasts = ShadowToast.shownToastCount();
            manager.openTask(app(), user, "12");
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void pangrowthCallsAnswerThroughRewardSdk() {
        // The getters answer through callbacks that have run by the time they return, so the
        // one-element arrays hold the results straight after.
        PangrowthSDK.updateOneTimeTaskDone("sign", true, () -> { });
        boolean[] done = {false};
        PangrowthSDK.getOneTimeTaskStatus("sign", d -> done[0] = d);
        assertTrue(done[0]);
        int[] count = {-1};
        PangrowthSDK.updateTaskProgress("watch", false, 3, () -> { });
        PangrowthSDK.getMultiTimeTaskProgress("watch", c -> count[0] = c);
        assertEquals(3, count[0]);
        PangrowthAccount account = new PangrowthAccount();
        PangrowthSDK.updateAccount(account);
        assertSame(account, PangrowthSDK.getAccount());
    }

    @Test
    public void stackTraceCarriesEachCauseAndMd5IsPaddedHex() {
        String trace = ExceptionUtils.getStackTraceString(
                new RuntimeException("outer", new IllegalStateException("inner", new IOException("root"))));
        assertTrue(trace.startsWith("java.lang.RuntimeException: outer"));
        // Each cause also appears with its own full trace, not only as a "Caused by" line.
        assertTrue(trace.contains("\njava.lang.IllegalStateException: inner"));
        assertTrue(trace.contains("\njava.io.IOException: root"));
        assertNull(ExceptionUtils.getStackTraceString(null));
        // The MD5 of "abc" has 0x01 as its second byte, so each byte must be written as two hex
        // digits to give 32 characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5Hex("abc".getBytes()));
        assertNull(Md5Utils.md5Hex(null));
    }

    @Test
    public void snadsLogFormatsAndWritesOnlyInDebug() {
        // A module name adds "#net" before the colon; an empty one leaves "]: x".
        assertTrue(SnadsLog.formatMessage("net", "x").endsWith("]#net: x"));
        assertTrue(SnadsLog.formatMessage("", "x").endsWith("]: x"));
        // With SNADS loggable only at INFO, neither debug nor error writes under SNADS.LogExt; at
        // DEBUG, error writes one ERROR entry.
        ShadowLog.setLoggable("SNADS", Log.INFO);
        SnadsLog.debug("hidden");
        SnadsLog.error("hidden");
        assertTrue(ShadowLog.getLogsForTag("SNADS.LogExt").isEmpty());
        ShadowLog.setLoggable("SNADS", Log.DEBUG);
        SnadsLog.error("shown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SNADS.LogExt");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith("]: shown"));
    }

    static AccessibilityNodeInfo node(String text) {
        // obtain gives a node tied to no view, carrying the text and the full TextView class name.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setClassName("android.widget.TextView");
        return node;
    }

    /** A root whose platform text search answers with fresh nodes of the given texts. */
    static AccessibilityNodeInfo root(final String... texts) {
        // Only the text search is overridden, and it builds new nodes on every call, so findAll
        // and findFirst each get their own list.
        return new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                List<AccessibilityNodeInfo> hits = new ArrayList<>();
                for (String t : texts) {
                    hits.add(node(t));
                }
                return hits;
            }
        };
    }

    @Test
    public void nodeMatchersTellExactFromPartial() {
        AccessibilityNodeInfo textView = node("设置");
        // With exact off, the short name "TextView" matches the full class name; with exact on,
        // only the full name matches.
        assertTrue(NodeMatcher.forClassName("TextView", false).matches(textView));
        assertFalse(NodeMatcher.forClassName("TextView", true).matches(textView));
        assertTrue(NodeMatcher.forClassName("android.widget.TextView", true).matches(textView));

        NodeMatcher.NodeFinder exact = (NodeMatcher.NodeFinder) NodeMatcher.forText("设置", true);
        NodeMatcher.NodeFinder partial = (NodeMatcher.NodeFinder) NodeMatcher.forText("设置", false);
        // Given "设置铃声" then "设置", the exact finder keeps one node and the partial finder both, and
        // partial findFirst returns the first hit in order.
        assertEquals(1, exact.findAll(root("设置铃声", "设置")).size());
        assertEquals("设置", exact.findFirst(root("设置铃声", "设置")).getText().toString());
        assertEquals(2, partial.findAll(root("设置铃声", "设置")).size());
        assertEquals("设置铃声", partial.findFirst(root("设置铃声", "设置")).getText().toString());
        // With no exact hit, the exact finder gives an empty list and a null first; with no hits
        // at all, the partial finder returns null rather than an empty list.
        assertEquals(Collections.emptyList(), exact.findAll(root("设置铃声")));
        assertNull(exact.findFirst(root("设置铃声")));
        assertNull(partial.findAll(root()));
        assertNull(partial.findFirst(root()));
    }
}
