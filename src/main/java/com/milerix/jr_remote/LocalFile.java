/*
 * Holds a local media file's name, path, size and video flag; only the name and path can be read
 * back, which LocalBrowserFragment uses to open the file.
 */
package com.milerix.jr_remote;

/**
 * A photo or video kept on the phone.
 */
public class LocalFile {
    private String name;
    private String fullPath;
    private long size;
    private boolean video;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
