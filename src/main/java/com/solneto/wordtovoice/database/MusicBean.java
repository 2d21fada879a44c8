package com.solneto.wordtovoice.database;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicBean {
    public String title;
    public String path;
    public boolean unlocked;
    public boolean freeForVip;

    public MusicBean(String title, String path, boolean unlocked, boolean freeForVip) {
        this.title = title;
        this.path = path;
        this.unlocked = unlocked;
        this.freeForVip = freeForVip;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isFreeForVip() {
        return freeForVip;
    }

    public static List<MusicBean> loadAll() {
        String json = BaseApplication.getContext().getSharedPreferences("database", 0).getString("music", "[]");
        return new ArrayList<>(Arrays.asList(GsonUtil.fromJson(json, MusicBean[].class)));
    }

    public static void saveAll(List<MusicBean> list) {
        BaseApplication.getContext().getSharedPreferences("database", 0).edit().putString("music", GsonUtil.toJson(list)).apply();
    }
}
