package com.solneto.wordtovoice.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.utils.CommonNavigations;

public class Navigations {
    public static void goActMain() {
        Context context = BaseApplication.getContext();
        context.startActivity(new Intent().setClassName(context, "com.solneto.wordtovoice.ui.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void goActSelectBackgroundMusicForResult(Activity activity, int requestCode) {
        CommonNavigations.startForResult(activity, new Intent(), "com.solneto.wordtovoice.ui.SelectBackgroundMusicActivity", requestCode);
    }

    public static void goActLocalMusicForResult(Activity activity, int requestCode) {
        CommonNavigations.startForResult(activity, new Intent(), "com.solneto.wordtovoice.ui.LocalMusicActivity", requestCode);
    }

    public static void goActMusicStoreForResult(Activity activity, int requestCode) {
        CommonNavigations.startForResult(activity, new Intent(), "com.solneto.wordtovoice.ui.MusicStoreActivity", requestCode);
    }
}
