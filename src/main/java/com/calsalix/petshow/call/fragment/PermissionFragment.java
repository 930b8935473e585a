package com.calsalix.petshow.call.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calsalix.petshow.utils.ActivityUtils;

/**
 * The call show's permission page; helper tells whether the permissions are held.
 */
public class PermissionFragment extends Fragment {
    public static final PermissionHelper helper = new PermissionHelper();

    public static class PermissionHelper {

        /**
         * The call show draws over other apps and reads the phone state to see a call come in.
         */
        public boolean hasPermission(Context context) {
            return ActivityUtils.hasOverlayPermission(context) && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
