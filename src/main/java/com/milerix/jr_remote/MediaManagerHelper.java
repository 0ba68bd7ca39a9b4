package com.milerix.jr_remote;

import java.io.File;
import java.util.List;

/**
 * Fills in where each remote file is served and where it goes on the phone, and marks the files
 * that are already on the phone, whole or in part.
 */
public class MediaManagerHelper {
    private static final String THUMB_DIRECTORY = "thumb/";
    private static final String TEMP_SUFFIX = ".tmp";

    public static void completePathForRemotePhotoFiles(List<RemoteFile> remoteFiles) {
        completePaths(remoteFiles, FTPManager.IMAGE_DIRECTORY, Utilities.getImagePath(), false);
    }

    public static void completePathForRemoteVideoFiles(List<RemoteFile> remoteFiles) {
        completePaths(remoteFiles, FTPManager.VIDEO_DIRECTORY, Utilities.getVideoPath(), true);
    }

    /**
     * The card is served over HTTP from the same address as over FTP. A file's thumbnail is the
     * JPEG of the same base name in the thumb folder beside it.
     */
    private static void completePaths(List<RemoteFile> remoteFiles, String directory, String storeFolder, boolean video) {
        String webFolder = "http://" + FTPManager.getHost() + directory + "/";
        for (RemoteFile remoteFile : remoteFiles) {
            String name = remoteFile.getName();
            int dot = name.lastIndexOf('.');
            String baseName = dot > 0 ? name.substring(0, dot) : name;
            remoteFile.setVideo(video);
            remoteFile.setWebPath(webFolder + name);
            remoteFile.setThumbPath(webFolder + THUMB_DIRECTORY + baseName + ".jpg");
            remoteFile.setStorePath(storeFolder + name);
            remoteFile.setTempPath(storeFolder + name + TEMP_SUFFIX);
        }
    }

    /**
     * Runs on BackgroundThread and calls back there.
     */
    public static void checkRemoteFiles(final List<RemoteFile> remoteFiles, final BWCommonCallbacks.BWCompletionCallback callback) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                for (RemoteFile remoteFile : remoteFiles) {
                    File tempFile = new File(remoteFile.getTempPath());
                    remoteFile.setDownloaded(new File(remoteFile.getStorePath()).exists());
                    remoteFile.setLocalSize(tempFile.exists() ? tempFile.length() : 0);
                }
                callback.onResult(null);
            }
        });
    }
}
