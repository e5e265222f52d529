/*
 * Looks up the running app's own version code from the package manager, widened to a long.
 */
package com.example.web;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class AppUtil {

    // The installed package's version code, as the manifest gives it
    public static long getAppVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the result is 0, which callers cannot tell apart from a
            // real version code of 0.
            return 0;
        }
    }
}
