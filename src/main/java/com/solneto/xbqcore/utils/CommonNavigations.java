package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens by class name, as a router resolves its paths at run time.
 */
public class CommonNavigations {
    public static void startForResult(Activity activity, Intent intent, String className, int requestCode) {
        activity.startActivityForResult(intent.setClassName(activity, className), requestCode);
    }

    public static void goActLoginForResult(Activity activity, int requestCode) {
        startForResult(activity, new Intent(), "com.solneto.xbqcore.ui.LoginActivity", requestCode);
    }

    public static void goActGoldCoinForResult(Activity activity, int requestCode, String title, String message) {
        startForResult(activity, new Intent().putExtra("title", title).putExtra("message", message),
                "com.solneto.xbqcore.ui.GoldCoinActivity", requestCode);
    }
}
