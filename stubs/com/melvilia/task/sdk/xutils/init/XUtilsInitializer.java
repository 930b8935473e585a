// Stand-in for the task SDK's xUtils bootstrap. The SDK's own network and database layer is not
// part of this app (its pages open in the app's web screen), so there is nothing to set up.
package com.melvilia.task.sdk.xutils.init;

import android.content.Context;

public class XUtilsInitializer {
    public static void init(Context context) {
    }
}
