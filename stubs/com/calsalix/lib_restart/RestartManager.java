// Stand-in for the project's restart module (lib_restart, Kotlin: hence Companion): a fragment asks
// for a restart with requestRestart; the registered callback decides when, by posting a
// RestartEvent; the fragment's view is then rebuilt and the callback told.
package com.calsalix.lib_restart;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RestartManager {
    public static final Companion Companion = new Companion();
    private static final RestartManager INSTANCE = new RestartManager();

    private RestartCallback callback;
    private Fragment pending;

    public static final class Companion {
        public RestartManager getInstance() {
            return INSTANCE;
        }
    }

    public void register(RestartCallback callback) {
        this.callback = callback;
    }

    /** Drops the callback and any restart still waiting. */
    public void unregister() {
        callback = null;
        pending = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Without a callback the fragment restarts at once. */
    public void requestRestart(Fragment fragment) {
        pending = fragment;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (callback == null || !callback.onRestartRequested()) {
            onRestartEvent(new RestartEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartEvent(RestartEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Fragment fragment = pending;
        pending = null;
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        }
        if (callback != null) {
            callback.onRestart(fragment);
        }
    }
}
