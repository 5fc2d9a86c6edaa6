package com.cheers.okhttplibrary.core.net.download.model;

import java.io.Serializable;

/**
 * The tag of a download task (Progress.tag): the name it is listed under.
 */
public class DownloadTag implements Serializable {
    public String name;

    public DownloadTag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
