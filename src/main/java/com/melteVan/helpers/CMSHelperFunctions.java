package com.melteVan.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class CMSHelperFunctions {

    /**
     * True when the package manager knows the package; false for an unknown or null name.
     */
    public static boolean isAppInstaled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
