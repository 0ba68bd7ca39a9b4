package com.milerix.jr_remote;

import java.io.File;

/**
 * Progress of MediaManager's download of remote files. Byte counts are for the current file.
 */
public interface MediaDownloadListener {
    void started(String fileName, long fileSize);

    void transferred(long transferredLength, long fileSize);

    void singleCompleted(File downloadedFile);

    void completed();

    void aborted();

    void failed();
}
