/*
 * Starts the app's screens by a class name built from the ui package and a simple name. A renamed
 * activity therefore fails at run time rather than at compile time.
 */
package com.solneto.wordtovoice.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solneto.xbqcore.base.BaseApplication;

public class Navigations {
    public static void goActMain() {
        Context context = BaseApplication.getContext();
        // Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is
        // not an activity.
        context.startActivity(screen(context, "MainActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void goActSelectBackgroundMusicForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "SelectBackgroundMusicActivity"), requestCode);
    }

    public static void goActLocalMusicForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "LocalMusicActivity"), requestCode);
    }

    public static void goActMusicStoreForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "MusicStoreActivity"), requestCode);
    }

    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, "com.solneto.wordtovoice.ui." + name);
    }
}
