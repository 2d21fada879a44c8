/*
 * Opens the login and gold-coin screens by fully qualified class name, so the caller's
 * onActivityResult receives their result under requestCode.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonNavigations {
    public static void goActLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.solneto.xbqcore.ui.LoginActivity"), requestCode);
    }

    public static void goActGoldCoinForResult(Activity activity, int requestCode, String title, String message) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.solneto.xbqcore.ui.GoldCoinActivity"), requestCode);
    }
}
