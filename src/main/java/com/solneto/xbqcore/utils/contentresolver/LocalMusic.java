package com.solneto.xbqcore.utils.contentresolver;

import java.io.Serializable;

/**
 * A track on the device: its title and the path of its file.
 */
public class LocalMusic implements Serializable {
    private String title;
    private final String path;

    public LocalMusic(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }
}
