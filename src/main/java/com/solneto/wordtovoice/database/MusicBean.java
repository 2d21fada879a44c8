/*
 * Holds one background-music entry; loadAll and saveAll read and write the whole list as one JSON
 * array under the "music" cache key.
 */
package com.solneto.wordtovoice.database;

import com.solneto.xbqcore.utils.CacheUtils;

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
        // Wrapped in an ArrayList so callers can add and remove; with nothing saved, "[]" yields
        // an empty list.
        return new ArrayList<>(Arrays.asList(CacheUtils.get("music", "[]", MusicBean[].class)));
    }

    public static void saveAll(List<MusicBean> list) {
        CacheUtils.put("music", list);
    }
}
