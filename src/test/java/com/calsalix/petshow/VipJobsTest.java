package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calsalix.lib_restart.RestartManager;
import com.calsalix.petshow.activity.BecomeVipActivity;
import com.calsalix.petshow.activity.BecomeVipNewActivity;
import com.calsalix.petshow.activity.LoginByWxActivity;
import com.calsalix.petshow.activity.PetDetailsActivity;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.PriceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 (the VIP dialog's ads), 23 (VIP purchase), 24 (VIP page), 26 (VIP gate on restart) and
 * the price rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends TestSupport {

    /** How many ads of the slot have shown (the ad stand-in tags its placeholder with the slot). */
    static int adsShown(String slot) {
        // Counts every dialog shown so far in this test, including closed ones, so tests compare
        // against a baseline or an exact total.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView().findViewWithTag(slot) != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * memberEnd is in epoch milliseconds; memberStatus is the string the server uses, such as "0"
     * or "1".
     */
    static UserInfo user(boolean visitor, String memberStatus, long memberEnd) {
        UserInfo user = new UserInfo();
        user.visitor = visitor;
        user.memberStatus = memberStatus;
        user.memberEnd = memberEnd;
        return user;
    }

    @Test
    public void vipDialogUnlocksPetAfterTwoAdResults() {
        // Makes Settings.canDrawOverlays report true for this test.
        ShadowSettings.setCanDrawOverlays(true);
        PetDetailsActivity activity = MainAndPetJobsTest.details();
        click(activity.getWindow().getDecorView(), R.id.btn_install);
        // With no app config, a non-member gets the VIP dialog, not the settings.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.seekBar));
        // The unlock below is awaited through the pet history, which is written only after the ad
        // results arrive.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_watch_ad);
        waitUntil(() -> PrefsStore.getPetHistory(app()) != null);
        // The pet is stored only after two reward-ad dialogs have shown.
        assertEquals(2, adsShown("YOUR_REWARD_AD_ID"));
        assertEquals(FloatAndPermissionJobsTest.pet().getName(), PrefsStore.getPetHistory(app()).get(0).getName());
    }

    @Test
    public void purchaseSendsVisitorToLoginThenOrdersAndStaysUnpaid() {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        PrefsStore.setAppConfigInfo(app(), config);
        PrefsStore.saveOpenVipPageCount(app(), 1);
        // A visitor, so the first commit must lead to the WeChat login screen instead of ordering.
        MyApplication.userInfo = user(true, "0", 0);
        BecomeVipNewActivity activity = Robolectric.buildActivity(BecomeVipNewActivity.class).setup().get();
        waitUntil(() -> activity.adapter.getData().size() == 4);
        View root = activity.getWindow().getDecorView();

        click(root, R.id.tv_commit);
        assertEquals(LoginByWxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same activity reads the user again on the next tap, so the commit below now places
        // an order.
        MyApplication.userInfo = user(false, "0", 0);
        click(root, R.id.rl_aliPay);
        assertTrue(activity.img_chooseAli.isSelected());
        assertFalse(activity.img_chooseWx.isSelected());
        click(root, R.id.tv_commit);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastOrderNo());

        // The first back offers the coupon instead of leaving.
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_countdown));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipPageShowsPrivilegesAndSwitchesPayButtons() {
        BecomeVipActivity activity = Robolectric.buildActivity(BecomeVipActivity.class).setup().get();
        // The privileges grid has four entries.
        assertEquals(4, activity.gv_vipPower.getAdapter().getCount());
        click(activity.getWindow().getDecorView(), R.id.aliPayButton);
        assertTrue(activity.aliPayButton.isSelected());
        assertFalse(activity.wxPayButton.isSelected());
    }

    @Test
    public void restartShowsTheGateToOthersAndLetsMembersPass() {
        agreed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user info comes from the server after startup.
        waitUntil(() -> MyApplication.userInfo != null);
        // A baseline, since startup itself may already show ads in this slot.
        int restartAds = adsShown("YOUR_AD_SLOT_ID");

        // The user loaded from the server is not a member, so one restart adds one restart ad and
        // one gate ad.
        RestartManager.Companion.getInstance().requestRestart(activity.homeFragment);
        waitUntil(() -> adsShown("YOUR_AD_SLOT_ID") == restartAds + 1);
        assertEquals(1, adsShown("YOUR_VIP_GATE_AD_ID"));

        // Membership lasts until a day from now (86400000 ms), so the gate count stays at 1.
        MyApplication.userInfo = user(false, "1", System.currentTimeMillis() + 86400000L);
        RestartManager.Companion.getInstance().requestRestart(activity.homeFragment);
        waitUntil(() -> adsShown("YOUR_AD_SLOT_ID") == restartAds + 2);
        assertEquals(1, adsShown("YOUR_VIP_GATE_AD_ID"));

        // An expired member sees the gate again.
        MyApplication.userInfo = user(false, "1", System.currentTimeMillis() - 1000);
        RestartManager.Companion.getInstance().requestRestart(activity.homeFragment);
        waitUntil(() -> adsShown("YOUR_VIP_GATE_AD_ID") == 2);
    }

    @Test
    public void packageDiscountIsExactOnATenPointScale() {
        BecomeVipNewActivity activity = Robolectric.buildActivity(BecomeVipNewActivity.class).setup().get();
        waitUntil(() -> activity.adapter.getData().size() == 4);
        // Rows exist only after layout, and the check below reads the first row's view.
        waitUntil(() -> activity.recyclerView.getChildCount() > 0);
        // 12 of 30 is 4 on ten; 0.57 * 10 in doubles would print 5.699999999999999.
        assertEquals("4.0折优惠", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.tv_discount)).getText().toString());
        // Dividing 5.7 by 10 and multiplying back gives exactly 5.7, with no drift in the last
        // digits.
        assertEquals(5.7, PriceUtils.multiply(PriceUtils.divide(5.7, 10), 10), 0);
        // Rounded half up to two places: 19.9 of 39.9 (0.4987...) is 5 on ten; equal prices are 10.
        assertEquals(5.0, PriceUtils.multiply(PriceUtils.divide(19.9, 39.9), 10), 0);
        // Equal prices give 1 after dividing, so 10 on the ten-point scale.
        assertEquals(10.0, PriceUtils.multiply(PriceUtils.divide(30, 30), 10), 0);
        // Here the result is 18, which is 30 less 12.
        assertEquals(18.0, PriceUtils.calculateDiscount(30, 12), 0);
    }
}
