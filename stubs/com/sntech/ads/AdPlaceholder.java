// Stand-in for the ad SDK's ad slots (full-screen, banner and feed ads): no network and no real
// ads. A full-screen ad shows a plain placeholder over the activity and reports its completion; a
// banner or feed slot gets the placeholder view to put in its container.
package com.sntech.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholder {

    public interface Listener {
        /**
         * @param shown false when there was no showing activity to put the ad over
         */
        void onComplete(boolean shown);
    }

    /**
     * A grey block reading "广告", tagged with its slot id.
     */
    public static TextView create(Context context, String slotId) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTag(slotId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /**
     * Shows the placeholder in a dialog over the activity; it closes at the next turn of the main
     * loop, and then the listener hears of it.
     */
    public static void show(Context context, String slotId, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            main.post(() -> listener.onComplete(false));
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(create(context, slotId));
        dialog.show();
        main.post(() -> {
            dialog.dismiss();
            listener.onComplete(true);
        });
    }
}
