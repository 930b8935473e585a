package com.calsalix.petshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.PetShowServer;

/**
 * Base of the Robolectric tests: the server stand-in runs on this machine for the whole JVM, and
 * the app's process-wide state is dropped after each test, as a new process would have it.
 */
public abstract class TestSupport {
    public static PetShowServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = PetShowServer.start(18080);
        } else {
            server.reset();
        }
    }

    @After
    public void resetProcessState() throws Exception {
        // A server answer still on its way would otherwise reach the next test's main looper, and
        // lay out this test's lists with images through the Glide torn down below.
        if (ApiClient.client != null) {
            Dispatcher calls = ApiClient.client.dispatcher();
            waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        }
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.loginBean = null;
        MyApplication.channel = null;
        MyApplication.wxApi = null;
        MyApplication.fromBackground = false;
        MyApplication.hotStart = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife re-enables clicks through a main-looper message that a finished test drops
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        ToastUtils.toast = null;
        ApiClient.client = null;
        Glide.tearDown();
    }

    public static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The user has agreed before: the SDK set-up runs as on a later start. */
    public static void agreed() {
        PrefsStore.setAgree(app(), true);
        MyApplication.initSdksOn(app());
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    final List<Intent> startedIntents = new ArrayList<>();

    /** An activity of this class started so far (others, such as ads, are kept for later calls). */
    Intent started(Activity from, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            startedIntents.add(intent);
        }
        for (Intent each : startedIntents) {
            if (each.getComponent() != null && cls.getName().equals(each.getComponent().getClassName())) {
                startedIntents.remove(each);
                return each;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
