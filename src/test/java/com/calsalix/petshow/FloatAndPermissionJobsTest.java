/*
 * Robolectric tests for the floating pet and the permission repair screen. The pet is driven the
 * way the app drives it: a "PET_SHOW" broadcast with a pet, a size and an alpha, then touch events
 * dispatched straight to the service's petView. Its petView, menuView and layoutParams fields are
 * then read back. Repair-screen rows are checked against permission states set through Robolectric
 * shadows before setup. Each tap is judged by the settings action of the activity it starts.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.calsalix.petshow.activity.RepairPermissionActivity;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.service.FloatWindowService;
import com.calsalix.petshow.service.MyAccessibilityService;
import com.calsalix.petshow.utils.MediaPetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Jobs 6 (floating pet) and 19 (repair permissions).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatAndPermissionJobsTest extends TestSupport {

    /**
     * Takes the second pet of the first group that loadPetList returns, so that group must hold at
     * least two entries.
     */
    static PetInfo pet() {
        return MediaPetUtils.loadPetList(app()).get(0).get(1);
    }

    /**
     * The alpha travels under the "translate" extra. The size becomes the icon's height, as the
     * first test checks with 180 and 0.5.
     */
    static void petShow(int size, float alpha) {
        Intent intent = new Intent("PET_SHOW");
        intent.putExtra("data", pet());
        intent.putExtra("size", size);
        intent.putExtra("translate", alpha);
        app().sendBroadcast(intent);
        waitUntil(() -> true);
    }

    /**
     * down is the gesture's start time and time is this event's time. The service sees their
     * difference as how long the finger has been down.
     */
    static void touch(View view, int action, long down, long time, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
        waitUntil(() -> true);
    }

    /** Holds a finger still on the pet for 1.6 s: the move that follows opens the menu. */
    static void longPress(FloatWindowService service) {
        touch(service.petView, MotionEvent.ACTION_DOWN, 1000, 1000, 300, 300);
        // The move comes 1600 ms after the down and only 5 px away. The earlier drag lasted 2 s
        // but ended 31 and 39 px off, and it opened no menu.
        touch(service.petView, MotionEvent.ACTION_MOVE, 1000, 2600, 305, 300);
        assertTrue(service.menuView.isAttachedToWindow());
    }

    @Test
    public void floatingPetShowsDragsAndHasMenu() {
        ShadowSettings.setCanDrawOverlays(true);
        // Only create() is called. The foreground notification, id 4097, is already posted at that
        // point.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        assertEquals(4097, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("欢迎使用" + app().getString(R.string.app_name),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        petShow(180, 0.5f);
        View pet = service.petView;
        assertTrue(pet.isAttachedToWindow());
        View icon = pet.findViewById(R.id.icon);
        assertEquals(180, icon.getLayoutParams().height);
        assertEquals(0.5f, icon.getAlpha(), 0.001f);

        // Drag: the window follows the finger.
        int x = service.layoutParams.x, y = service.layoutParams.y;
        touch(pet, MotionEvent.ACTION_DOWN, 0, 0, 500, 500);
        touch(pet, MotionEvent.ACTION_MOVE, 0, 100, 530, 460);
        assertEquals(x + 30, service.layoutParams.x);
        assertEquals(y - 40, service.layoutParams.y);
        // A long gesture that moved opens no menu.
        touch(pet, MotionEvent.ACTION_MOVE, 0, 2000, 531, 461);
        // menuView is still null, so no menu has been built yet at all.
        assertNull(service.menuView);

        longPress(service);
        click(service.menuView, R.id.img_close);
        // Closing the menu detaches only the menu window, and the pet window stays attached.
        assertFalse(service.menuView.isAttachedToWindow());
        assertTrue(pet.isAttachedToWindow());

        longPress(service);
        click(service.menuView, R.id.tv_openApp);
        assertFalse(service.menuView.isAttachedToWindow());
        // Opening the app starts an activity of the app's own package, recorded on the
        // application's shadow.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(app().getPackageName(), open.getComponent().getPackageName());

        longPress(service);
        click(service.menuView, R.id.tv_closePet);
        assertFalse(service.menuView.isAttachedToWindow());
        // Closing the pet removes both windows.
        assertFalse(pet.isAttachedToWindow());
    }

    @Test
    public void withoutOverlayPermissionNoPetWindow() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        petShow(180, 1f);
        // Without overlay permission the broadcast leaves petView null, so no window is ever
        // created.
        assertNull(service.petView);
    }

    @Test
    public void repairScreenShowsStatesAndOpensSystemPages() {
        // Storage is granted, battery optimisation is not ignored and write-settings is refused.
        // Only the read row should therefore show "已开启" (on).
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app().getPackageName(), false);
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<RepairPermissionActivity> controller =
                Robolectric.buildActivity(RepairPermissionActivity.class).setup();
        RepairPermissionActivity activity = controller.get();
        // The accessibility service is started (not opened as a screen) on each resume.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MyAccessibilityService.class.getName(), started.getComponent().getClassName());
        // Resuming starts a service but no activity. That keeps the activity queue empty for the
        // taps below.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals("已开启", activity.tv_readPermission.getText().toString());
        assertEquals("未开启", activity.tv_floatPermission.getText().toString());
        assertEquals("未开启", activity.tv_whiteList.getText().toString());
        assertEquals("未开启", activity.tv_updateSystem.getText().toString());

        // Each row that is not on opens its own system settings page. The floating row and the
        // permission row both open the app's details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, tap(activity, R.id.rl_floatPermission));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, tap(activity, R.id.rl_whiteList));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, tap(activity, R.id.rl_permission));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, tap(activity, R.id.rl_updateSystem));
        // A granted row opens nothing.
        assertNull(tap(activity, R.id.rl_readPermission));

        // Back from the settings with the service switched on: the row reads it on resume.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.X:" + app().getPackageName() + "/" + MyAccessibilityService.class.getName());
        // Pausing and resuming runs the resume-time check again, which finds the package's service
        // among the colon-separated entries.
        controller.pause().resume();
        assertEquals("已开启", activity.tv_floatPermission.getText().toString());
        // The selected state is what marks a row as on, alongside its text.
        assertTrue(activity.tv_floatPermission.isSelected());
        assertNull(tap(activity, R.id.rl_floatPermission));
    }

    /**
     * Clicks the row and returns the action of the next started activity, or null. Robolectric
     * removes that intent from its queue, so each tap sees only its own start.
     */
    static String tap(RepairPermissionActivity activity, int id) {
        click(activity.findViewById(id));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }
}
