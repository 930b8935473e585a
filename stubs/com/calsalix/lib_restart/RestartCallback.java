// Stand-in for the project's restart module (lib_restart): what the app registers to take part in
// a fragment restart.
package com.calsalix.lib_restart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface RestartCallback {
    /** True: the app posts a RestartEvent when the restart may go ahead; false: it goes ahead now. */
    boolean onRestartRequested();

    /** Called with the fragment once it has been restarted. */
    void onRestart(@NonNull Fragment fragment);
}
