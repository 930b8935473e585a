package com.calsalix.petshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. The user enables it in the system accessibility settings;
 * RepairPermissionActivity shows whether it is on (ActivityUtils.isAccessibilityServiceEnabled).
 * It reacts to no event by itself.
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
