package com.calsalix.petshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalix.petshow.activity.HomeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: Robolectric plays Android's part and no more. It starts the app
 * from its launcher activity with the server stand-in on this machine, agrees to the agreement
 * dialog as a user would, follows the activities the app starts and prints what each screen
 * shows. Not part of the default test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends TestSupport {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        print(activity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            View root = agreement.getWindow().getDecorView();
            System.out.println("== dialog");
            print(root, "  ");
            View agree = find(root, "同意");
            if (agree != null) {
                agree.performClick();
            }
        }
        for (int i = 0; i < 5; i++) {
            Intent next = nextStarted(activity);
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            waitUntil(() -> true);
            print(activity);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != agreement && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** The activity this one starts within two seconds, or null. */
    private static Intent nextStarted(Activity activity) {
        for (int i = 0; i < 100; i++) {
            waitUntil(() -> true);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** The clickable view whose text is exactly the given word. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
