package com.calsalix.petshow.call;

import com.calsalix.petshow.MyApplication;

/**
 * Start-up of the call show (a video shown for incoming calls). It keeps no state: whether its
 * permissions are held is asked when a ring is set (PermissionFragment.helper).
 */
public class CallInitializer {

    public void init(MyApplication application) {
    }
}
