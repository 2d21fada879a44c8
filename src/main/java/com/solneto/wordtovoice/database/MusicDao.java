package com.solneto.wordtovoice.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the background music list as JSON in the app's preferences.
 */
public class MusicDao {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("database", Context.MODE_PRIVATE);
    }

    public static List<MusicBean> getAll() {
        return new ArrayList<>(Arrays.asList(GsonUtil.fromJson(preferences().getString("music", "[]"), MusicBean[].class)));
    }

    public static void saveAll(List<MusicBean> musicList) {
        preferences().edit().putString("music", GsonUtil.toJson(musicList)).apply();
    }
}
