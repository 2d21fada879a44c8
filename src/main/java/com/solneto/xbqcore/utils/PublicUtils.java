/*
 * Returns the app label shown to users, read through the application context.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;

import com.solneto.xbqcore.base.BaseApplication;

public class PublicUtils {
    public static String getAppName() {
        Context context = BaseApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
