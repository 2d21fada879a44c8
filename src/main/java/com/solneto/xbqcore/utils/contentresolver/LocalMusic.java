/*
 * A music file's title and path; it is Serializable, so it can be passed as an Intent extra.
 */
package com.solneto.xbqcore.utils.contentresolver;

import java.io.Serializable;

public class LocalMusic implements Serializable {
    public String title;
    public String path;

    public LocalMusic(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
