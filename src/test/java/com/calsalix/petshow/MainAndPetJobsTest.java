/*
 * Robolectric tests drive the main screen and the pet details screen through their real views and
 * dialogs. They then check what each step leaves behind: shown dialogs, started services and
 * activities, fragment visibility, toasts and the floating pet view. back feeds a back key
 * straight to onKeyDown, and trialShown scans the dialogs Robolectric has recorded. details loads
 * the user through the API client before building the pet screen, so the install test starts with
 * a user set.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.calsalix.petshow.activity.PetDetailsActivity;
import com.calsalix.petshow.adUtils.DensityUtils;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.service.FloatWindowService;
import com.calsalix.petshow.utils.JsonUtils;
import com.calsalix.petshow.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2 (main screen) and 5 (pet details and its install flow).
 */
@RunWith(RobolectricTestRunner.class)
public class MainAndPetJobsTest extends TestSupport {

    static boolean back(MainActivity activity) {
        // Sends only a key-down, not an up, and returns whether onKeyDown consumed it; the tab and
        // exit checks rely on this value.
        boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The condition already holds, so this waitUntil serves as a pause for queued work, as the
        // pet gallery test also relies on, before callers assert.
        waitUntil(() -> true);
        return handled;
    }

    /** The trial dialog: its button reads "开启体验" and the app name. */
    static boolean trialShown() {
        // The recorded dialogs can include ones since dismissed, hence the isShowing check; a
        // dialog without tv_confirm gives null, which fails instanceof.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.findViewById(R.id.tv_confirm);
            if (dialog.isShowing() && button instanceof TextView
                    && ((TextView) button).getText().toString().startsWith("开启体验")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainScreenStartsAndSwapsTabs() {
        // setup runs create through resume, so on a first run the trial dialog is already up and
        // FloatWindowService has been started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(trialShown());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        // Tab clicks wait until the fetched user has been set on the application.
        waitUntil(() -> MyApplication.userInfo != null);

        View root = activity.getWindow().getDecorView();
        // Switching tabs hides the previous fragment rather than removing it, which is why
        // isHidden is checked; the ring tab also shows the upload button.
        click(root, R.id.ll_mine);
        assertSame(activity.mineFragment, activity.currentFragment);
        assertTrue(activity.homeFragment.isHidden());
        click(root, R.id.ll_ring);
        assertSame(activity.ringFragment, activity.currentFragment);
        assertTrue(activity.mineFragment.isHidden());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_upload).getVisibility());

        // Back on another tab returns to the pets tab; then two backs leave.
        assertTrue(back(activity));
        // The first back on the ring tab is consumed and brings back the pets tab, visible again.
        assertSame(activity.homeFragment, activity.currentFragment);
        assertFalse(activity.homeFragment.isHidden());
        // On the pets tab the first back only shows the exit toast; the second, inside the time
        // window, finishes the activity.
        back(activity);
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsDoesNotLeaveAndNoTrialOnSecondRun() {
        // The first activity is built only so that the second counts as a later run; resetting the
        // dialog record keeps its trial dialog out of trialShown.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(trialShown());
        back(activity);
        // Moving the first back 2500 ms into the past puts the second back outside the two-second
        // window, so the activity stays open.
        activity.lastBackPressTime -= 2500;
        back(activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resultOfAnotherRequestReachesItsLauncher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the code it receives.
        int[] got = {0};
        // A hosted fragment's startActivityForResult goes through this registry too.
        activity.getActivityResultRegistry().register("pick", new ActivityResultContracts.StartActivityForResult(),
                result -> got[0] = result.getResultCode()).launch(new Intent(Intent.ACTION_PICK));
        // receiveResult answers the intent the registry launched with RESULT_OK, which must reach
        // the callback in place of the initial 0.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, got[0]);
    }

    /** The pet details screen, reached from the main screen: the user (the visitor) is loaded. */
    static PetDetailsActivity details() {
        // The user is awaited synchronously and set on the application before the screen is built.
        MyApplication.setUserInfo((UserInfo) ServerJobsTest.await(cb -> ApiClient.fetchUserInfo("", cb)));
        Intent intent = new Intent(app(), PetDetailsActivity.class);
        intent.putExtra("data", FloatAndPermissionJobsTest.pet());
        return Robolectric.buildActivity(PetDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void installAsksOverlayPermissionThenShowsPetWithChosenSize() {
        // Overlay drawing starts denied, so the first install must go through the permission
        // prompt.
        ShadowSettings.setCanDrawOverlays(false);
        PrefsStore.setAppConfigInfo(app(), JsonUtils.fromJson("{\"value\":\"1\"}", MyAppServerConfigInfo.class));
        PetDetailsActivity activity = details();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.btn_install);
        // Confirming the prompt must open the overlay settings page with request code 1003.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1003, request.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The service instance is created before the second install; the pet view checked below is
        // read from it.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        click(root, R.id.btn_install);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(30);
        ((SeekBar) settings.findViewById(R.id.seekBar2)).setProgress(40);
        // The expected icon height is the base 50 dp plus the first bar's 30 dp, and the second
        // bar at 40 gives alpha 0.5.
        click(settings.getWindow().getDecorView(), R.id.tv_confirm);
        assertNotNull(service.petView);
        View icon = service.petView.findViewById(R.id.icon);
        assertEquals(DensityUtils.dp2px(activity, 50) + DensityUtils.dp2px(activity, 30), icon.getLayoutParams().height);
        assertEquals(0.5f, icon.getAlpha(), 0.001f);
    }
}
