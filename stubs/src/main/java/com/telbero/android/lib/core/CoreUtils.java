// Stand-in for the maker's SDK utilities, which cannot be had.
package com.telbero.android.lib.core;

import android.os.Build;

public class CoreUtils {

    /** Whether the running Android version can show the tablet layout. */
    public static boolean isTabletLayoutSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
