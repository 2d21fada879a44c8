/*
 * Opens this app's system settings page, where permissions can be changed, from the application
 * context, hence FLAG_ACTIVITY_NEW_TASK.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solneto.xbqcore.base.BaseApplication;

public class PermissionPageUtils {
    public static void jumpPermissionPage() {
        Context context = BaseApplication.getContext();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
