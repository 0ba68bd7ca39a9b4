package com.milerix.jr_remote;

/**
 * Progress of MediaManager's deletion of remote files.
 */
public interface MediaDeletionListener {
    void started();

    void singleCompleted(RemoteFile remoteFile);

    void singleFailed(RemoteFile remoteFile);

    void completed();

    void failed();
}
