package com.solneto.wordtovoice.database;

public class MusicBean {
    private final String title;
    private final String path;
    private boolean unlocked;
    private final boolean freeForVip;

    public MusicBean(String title, String path, boolean unlocked, boolean freeForVip) {
        this.title = title;
        this.path = path;
        this.unlocked = unlocked;
        this.freeForVip = freeForVip;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isFreeForVip() {
        return freeForVip;
    }
}
