/*
 * Exercises start-up and account screens under Robolectric: the first-start agreement dialog and
 * both of its answers, the splash shown on return from the background, the mine tab's visitor and
 * login flow, settings pages and logout, the about, contact and suggestion screens, WeChat and
 * phone login, and the preview splash. Most tests call agreed() before building a screen. Each
 * screen is built with Robolectric.buildActivity and driven with click. started(...) serves both
 * to assert that a screen was launched (a non-null Intent) and to build the next screen from the
 * Intent it returns. Phone login reads the SMS code back from the shared server object, so the
 * tests never hard-code a code.
 */
package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalix.petshow.activity.AboutUsActivity;
import com.calsalix.petshow.activity.ContactUsActivity;
import com.calsalix.petshow.activity.HomeSplashActivity;
import com.calsalix.petshow.activity.LoginByWxActivity;
import com.calsalix.petshow.activity.LoginMobileAfterActivity;
import com.calsalix.petshow.activity.PreviewSplashActivity;
import com.calsalix.petshow.activity.SettingActivity;
import com.calsalix.petshow.activity.SuggestionActivity;
import com.calsalix.petshow.activity.WebViewActivity;
import com.calsalix.petshow.bean.EB_BackToFront;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** Jobs 1, 15, 17, 18, 20, 21, 22: start and agreement, mine tab, settings, login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountJobsTest extends TestSupport {

    static Dialog dialog() {
        // This is the latest dialog shown anywhere in the process, so each use reads the dialog
        // most recently opened.
        return ShadowDialog.getLatestDialog();
    }

    // ---- job 1: start

    @Test
    public void firstStartShowsAgreementAndAgreeOpensMainWithServerConfig() {
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        // Without an earlier agreement, the dialog is already showing once setup has run, and the
        // splash stays open.
        assertTrue(dialog().isShowing());
        assertFalse(splash.isFinishing());

        click(dialog().findViewById(R.id.tv_agree));
        // Agreeing leads to asynchronous work, so the test waits for the splash to finish instead
        // of checking at once.
        waitUntil(splash::isFinishing);

        assertTrue(PrefsStore.isAgreed(app()));
        // The WeChat API object exists only after agreement; the disagree test checks that it
        // stays null.
        assertNotNull(MyApplication.wxApi);
        // The server's config answer is stored under appConfigInfo in this preferences file.
        assertTrue(app().getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).contains("appConfigInfo"));
        assertNotNull(started(splash, MainActivity.class));
    }

    @Test
    public void disagreeClosesTheSplash() {
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        // Disagreeing finishes the splash synchronously; no wait is needed before the checks.
        click(dialog().findViewById(R.id.tv_disagree));

        assertTrue(splash.isFinishing());
        assertFalse(PrefsStore.isAgreed(app()));
        assertNull(MyApplication.wxApi);
        assertNull(started(splash, MainActivity.class));
    }

    public static class BackToFrontCounter {
        int count;

        @Subscribe
        public void on(EB_BackToFront event) {
            count++;
        }
    }

    @Test
    public void returningFromBackgroundShowsTheSplashAndGoesBack() {
        agreed();
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        BackToFrontCounter counter = new BackToFrontCounter();
        EventBus.getDefault().register(counter);
        // Pausing and stopping, then restarting and resuming the same activity, acts like the app
        // leaving the foreground and coming back.
        about.pause().stop();
        about.restart().resume();
        Intent intent = started(about.get(), HomeSplashActivity.class);
        assertNotNull(intent);

        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, intent).setup().get();
        // Advancing the main looper by BACKGROUND_SHOW_MS lets the splash's timed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeSplashActivity.BACKGROUND_SHOW_MS));

        assertTrue(splash.isFinishing());
        // Exactly one back-to-front event is posted, and the splash goes back without opening
        // MainActivity.
        assertEquals(1, counter.count);
        assertNull(started(splash, MainActivity.class));
    }

    // ---- job 15: mine tab

    @Test
    public void mineTabShowsTheVisitorThenTheUserWhoLoggedInFromIt() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        TextView nickName = main.findViewById(R.id.tv_nickName);
        // Before any login, the mine tab shows the visitor nickname.
        waitUntil(() -> "游客".equals(nickName.getText().toString()));

        click(main.findViewById(R.id.img_head));
        Intent loginIntent = started(main, LoginByWxActivity.class);
        LoginByWxActivity login = Robolectric.buildActivity(LoginByWxActivity.class, loginIntent).setup().get();
        // The agreement tick must be set first; loginNeedsTheAgreementTick shows that the buttons
        // are refused without it.
        click(login.img_agree);
        click(login.findViewById(R.id.btn_wx_login));
        // Building WXEntryActivity from the Intent the login screen started delivers the login
        // answer.
        Robolectric.buildActivity(WXEntryActivity.class, started(login, WXEntryActivity.class)).setup();

        // The nickname on the already open main screen updates, and no new MainActivity is
        // launched, because this login did not come from the splash.
        waitUntil(() -> nickName.getText().toString().startsWith("微信用户"));
        assertTrue(login.isFinishing());
        assertNull(started(login, MainActivity.class));
    }

    // ---- job 17: settings

    @Test
    public void settingsOpenTheAgreementPagesAndLogoutClearsTheUser() throws Exception {
        agreed();
        UserInfo user = new UserInfo();
        // A logged-in user is set up by hand in both MyApplication and PrefsStore, so the logout
        // button is shown and there is something to clear.
        user.nikeName = "老用户";
        MyApplication.setToken("u-old");
        PrefsStore.setToken(app(), "u-old");
        MyApplication.setUserInfo(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The two arrays pair up by index: the privacy row opens privacy.html, and the
        // user-agreement row opens service.html.
        String[] pages = {"privacy.html", "service.html"};
        int[] rows = {R.id.rl_privacyPolicy, R.id.rl_userAgreement};
        for (int i = 0; i < rows.length; i++) {
            // lastClickTime is reset to 0 so each click counts as the first, whatever time the
            // previous click stored.
            settings.lastClickTime = 0;
            click(settings.findViewById(rows[i]));
            Intent intent = started(settings, WebViewActivity.class);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/agreement/" + pages[i], shadowOf(web.webView).getLastLoadedUrl());
            // Checks that the asset file exists and that its first byte is above zero; read
            // returns -1 on an empty file.
            assertTrue(app().getAssets().open("agreement/" + pages[i]).read() > 0);
        }

        assertEquals(View.VISIBLE, settings.tv_loginOut.getVisibility());
        settings.lastClickTime = 0;
        click(settings.tv_loginOut);
        // Logout asks for confirmation, and only tv_confirm on that dialog clears the user.
        click(dialog().findViewById(R.id.tv_confirm));

        assertTrue(settings.isFinishing());
        assertNotNull(started(settings, LoginByWxActivity.class));
        // After logout, both the stored user id and the token are empty strings, not null.
        assertEquals("", PrefsStore.getUserId(app()));
        assertEquals("", PrefsStore.getToken(app()));
        assertNull(MyApplication.getUserInfo());
        assertNull(MyApplication.getLoginBean());
    }

    // ---- job 18: about, contact, suggestion

    @Test
    public void aboutContactAndSuggestion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号:1.0.0", about.tv_versionCode.getText().toString());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        click(contact.ll_number);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the number copies R.string.qq_group_number as the clipboard's first item.
        assertEquals(app().getString(R.string.qq_group_number),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Committing empty content shows a toast and keeps the screen open; with text, commit
        // closes it.
        click(suggestion.findViewById(R.id.tv_commit));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());
        suggestion.et_content.setText("多加几只猫");
        click(suggestion.findViewById(R.id.tv_commit));
        assertTrue(suggestion.isFinishing());
    }

    // ---- job 20: WeChat login

    @Test
    public void wechatLoginFromSplashStoresTheUserAndOpensMain() {
        agreed();
        // The isFromSplash flag makes the login screen open MainActivity once it succeeds.
        Intent fromSplash = new Intent(app(), LoginByWxActivity.class).putExtra("isFromSplash", true);
        LoginByWxActivity login = Robolectric.buildActivity(LoginByWxActivity.class, fromSplash).setup().get();
        click(login.img_agree);
        click(login.findViewById(R.id.btn_wx_login));

        Intent answer = started(login, WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitUntil(login::isFinishing);

        UserInfo user = MyApplication.getUserInfo();
        assertFalse(user.isVisitor());
        assertTrue(user.getNikeName().startsWith("微信用户"));
        assertEquals(MyApplication.getLoginBean().getMemberId(), PrefsStore.getUserId(app()));
        // The stored token equals the stored user id, which is the login bean's member id.
        assertEquals(PrefsStore.getUserId(app()), PrefsStore.getToken(app()));
        assertNotNull(started(login, MainActivity.class));
    }

    @Test
    public void loginNeedsTheAgreementTick() {
        agreed();
        LoginByWxActivity login = Robolectric.buildActivity(LoginByWxActivity.class).setup().get();
        // Without the tick, neither login button starts anything; the app-wide queue of started
        // activities stays empty.
        click(login.findViewById(R.id.btn_wx_login));
        click(login.findViewById(R.id.btn_mobile_login));
        assertEquals("请先阅读并同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(login.img_agree);
        click(login.findViewById(R.id.btn_mobile_login));
        assertNotNull(started(login, LoginMobileAfterActivity.class));
    }

    // ---- job 21: phone login

    LoginMobileAfterActivity phoneScreen() {
        // The test waits for the fetched user to arrive before typing, because that answer refills
        // the phone field and would overwrite earlier input.
        agreed();
        LoginMobileAfterActivity screen = Robolectric.buildActivity(LoginMobileAfterActivity.class).setup().get();
        // the screen fills the number from the fetched user; type after that answer
        waitUntil(() -> MyApplication.userInfo != null);
        return screen;
    }

    @Test
    public void phoneLoginWithTheSentCodeStoresTheUser() {
        LoginMobileAfterActivity screen = phoneScreen();
        String phone = "13800001234";
        screen.et_phone.setText(phone);
        click(screen.findViewById(R.id.btn_commit));
        // Waits until the server has recorded a code for this phone, which shows the code dialog's
        // send request went out.
        waitUntil(() -> server.lastSmsCode(phone) != null);

        ((EditText) dialog().findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        click(dialog().findViewById(R.id.tv_confirm));
        waitUntil(screen::isFinishing);

        UserInfo user = MyApplication.getUserInfo();
        assertFalse(user.isVisitor());
        assertEquals(phone, user.getPhoneNum());
        assertEquals(PrefsStore.getUserId(app()), PrefsStore.getToken(app()));
    }

    @Test
    public void emptyOrWrongLengthPhoneIsRefused() {
        LoginMobileAfterActivity screen = phoneScreen();
        screen.et_phone.setText("");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写手机号！", ShadowToast.getTextOfLatestToast());
        // Seven digits is a wrong length, which gives a different toast from the empty case; no
        // code dialog is opened in either case.
        screen.et_phone.setText("1380000");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("手机号码有误！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginMobileAfterActivity screen = phoneScreen();
        String phone = "13900005678";
        screen.et_phone.setText(phone);
        click(screen.findViewById(R.id.btn_commit));
        waitUntil(() -> server.lastSmsCode(phone) != null);
        // The wrong code is the real one plus one, wrapped at 10000 and padded to four digits; for
        // example, "9999" becomes 10000 % 10000 = 0, written as "0000".
        String wrong = String.format(Locale.ROOT, "%04d", (Integer.parseInt(server.lastSmsCode(phone)) + 1) % 10000);

        ((EditText) dialog().findViewById(R.id.et_code)).setText(wrong);
        click(dialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After a wrong code, the dialog stays open for another try, the screen stays, and the
        // user is still a visitor.
        assertTrue(dialog().isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(MyApplication.getUserInfo().isVisitor());
    }

    // ---- job 22: preview splash

    @Test
    public void previewSplashGoOpensMainAndLogin() {
        agreed();
        PreviewSplashActivity preview = Robolectric.buildActivity(PreviewSplashActivity.class).setup().get();
        // One tap opens both MainActivity and the login screen, the latter marked as coming from
        // the splash, then closes the preview.
        click(preview.img_go);

        assertNotNull(started(preview, MainActivity.class));
        Intent login = started(preview, LoginByWxActivity.class);
        assertTrue(login.getBooleanExtra("isFromSplash", false));
        assertTrue(preview.isFinishing());
    }
}
