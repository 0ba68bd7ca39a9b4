/*
 * Moves camera media between a remote FTP server and local storage through the FTPManager
 * singleton, and lists the local media folders. Each remote listing, delete and download runs the
 * same chain: connect, change to the video or image directory, then act. Each step starts from the
 * previous step's callback, and a failure is reported to the caller's callback or listener.
 * Deletes and downloads use up the caller's list one file at a time, recursing from each file's
 * callback until the list is empty, then disconnect. transferredLength is the only mutable state,
 * and every download updates it.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    private static final String TAG = "MediaManager";

    /**
     * Running byte count for the file currently downloading. It is reset to that file's resume
     * offset when the file starts, so reported progress includes bytes already on disk.
     */
    private long transferredLength;

    /**
     * Eagerly created single instance; the private constructor means all callers share it and its
     * transferredLength.
     */
    private static final MediaManager ourInstance = new MediaManager();

    public static MediaManager getInstance() {
        return ourInstance;
    }

    private MediaManager() {
    }

    /**
     * Passes a null filePath through to FTPManager.listFiles.
     */
    private void getRemoteFileList(@NonNull final BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> completionCallbackWith) {
        getRemoteFileList(null, completionCallbackWith);
    }

    /**
     * Lists the current remote directory, already chosen by the caller, and turns the FTP entries
     * into RemoteFile objects. The connection is closed on both outcomes before the caller's
     * callback runs, so the caller must reconnect for any further FTP work.
     */
    private void getRemoteFileList(String filePath, @NonNull final BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> completionCallbackWith) {
        FTPManager.getInstance().listFiles(filePath, new BWCommonCallbacks.BWCompletionCallbackWith<List<FTPFile>>() {
            @Override
            public void onSuccess(List<FTPFile> ftpFiles) {
                FTPManager.getInstance().disconnect(true, null);

                List<RemoteFile> remoteFiles = new ArrayList<RemoteFile>();
                for (int i = 0; i < ftpFiles.size(); i++) {
                    FTPFile ftpFile = ftpFiles.get(i);
                    // Entries with a size of exactly 0 bytes are dropped. For example, a listing
                    // of three files where one reports size 0 yields a list of two.
                    if (ftpFile.getSize() == 0L) {
                        continue;
                    }

                    RemoteFile remoteFile = new RemoteFile();
                    remoteFile.setType(ftpFile.getType());
                    remoteFile.setName(ftpFile.getName());
                    remoteFile.setModifiedDate(ftpFile.getModifiedDate());
                    remoteFile.setSize(ftpFile.getSize());

                    remoteFiles.add(remoteFile);
                }

                completionCallbackWith.onSuccess(remoteFiles);
            }

            @Override
            public void onFailure(BWError error) {
                FTPManager.getInstance().disconnect(true, null);
                completionCallbackWith.onFailure(error);
            }
        });
    }

    /**
     * Runs connect, then changeToVideoDirectory, then a listing with ".avi" as the filePath
     * argument. If the connect or directory change fails, that error goes to onFailure and the
     * listing never runs.
     */
    public void getRemoteVideoFileList(@NonNull final BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> completionCallbackWith) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    completionCallbackWith.onFailure(error);
                    return;
                }

                FTPManager.getInstance().changeToVideoDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                    public void onResult(BWError error) {
                        if (error != null) {
                            completionCallbackWith.onFailure(error);
                            return;
                        }

                        getRemoteFileList(".avi", new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
                            @Override
                            public void onSuccess(List<RemoteFile> remoteFiles) {
                                // The helper sets the path fields on each file before the caller
                                // sees the list. It runs only on success.
                                MediaManagerHelper.completePathForRemoteVideoFiles(remoteFiles);
                                completionCallbackWith.onSuccess(remoteFiles);
                            }

                            @Override
                            public void onFailure(BWError error) {
                                completionCallbackWith.onFailure(error);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same chain as the video listing but for the image directory, with ".jpg" as the filePath
     * argument and the photo path helper.
     */
    public void getRemoteImageFileList(@NonNull final BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> completionCallbackWith) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    completionCallbackWith.onFailure(error);
                    return;
                }

                FTPManager.getInstance().changeToImageDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError error) {
                        if (error != null) {
                            completionCallbackWith.onFailure(error);
                            return;
                        }

                        getRemoteFileList(".jpg", new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
                            @Override
                            public void onSuccess(List<RemoteFile> remoteFiles) {
                                MediaManagerHelper.completePathForRemotePhotoFiles(remoteFiles);
                                completionCallbackWith.onSuccess(remoteFiles);
                            }

                            @Override
                            public void onFailure(BWError error) {
                                completionCallbackWith.onFailure(error);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Failures during connect or the directory change reach the listener as failed() with no error
     * detail. started() is called only once both succeed, just before the first delete.
     */
    public void deleteRemoteVideoFiles(final List<RemoteFile> remoteFiles, @NonNull final MediaDeletionListener listener) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    listener.failed();
                    return;
                }

                FTPManager.getInstance().changeToVideoDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError error) {
                        if (error != null) {
                            listener.failed();
                        } else {
                            listener.started();
                            deleteRemoteFile_internal(remoteFiles, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * Image counterpart of deleteRemoteVideoFiles, with the same listener order: failed() on setup
     * errors, otherwise started() and then the delete chain.
     */
    public void deleteRemoteImageFiles(final List<RemoteFile> remoteFiles, @NonNull final MediaDeletionListener listener) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    listener.failed();
                    return;
                }

                FTPManager.getInstance().changeToImageDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError error) {
                        if (error != null) {
                            listener.failed();
                        } else {
                            listener.started();
                            deleteRemoteFile_internal(remoteFiles, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes files one at a time, taking each from the head of the list. The caller's list is
     * emptied as it goes. An empty list disconnects and reports completed(). A file the server
     * refuses reports singleFailed(), and the chain goes on with the files still in the list.
     */
    private void deleteRemoteFile_internal(final List<RemoteFile> remoteFiles, @NonNull final MediaDeletionListener listener) {

        if (remoteFiles.size() == 0) {

            FTPManager.getInstance().disconnect(true, null);
            listener.completed();

            return;
        }

        final RemoteFile remoteFile = remoteFiles.get(0);

        // The head is removed before the delete is sent, so each recursive call sees a shorter
        // list. For example, three files lead to three deletes and then one completed().
        remoteFiles.remove(0);

        String remoteFilePath = remoteFile.getName();
        FTPManager.getInstance().deleteFile(remoteFilePath, new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    listener.singleFailed(remoteFile);
                } else {
                    listener.singleCompleted(remoteFile);
                }
                // The chain goes on after both outcomes, so one refused file never stops the rest.
                deleteRemoteFile_internal(remoteFiles, listener);
            }
        });
    }

    /**
     * The listener gets failed() if connect or changeToVideoDirectory fails. Otherwise the
     * download chain starts, and from then on the listener receives per-file events.
     */
    public void downloadRemoteVideoFiles(final List<RemoteFile> remoteFiles, @NonNull final MediaDownloadListener listener) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    listener.failed();
                } else {
                    FTPManager.getInstance().changeToVideoDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                        @Override
                        public void onResult(BWError error) {
                            if (error != null) {
                                listener.failed();
                                return;
                            }

                            downloadRemoteFiles_internal(remoteFiles, listener);
                        }
                    });
                }
            }
        });
    }

    /**
     * Image counterpart of downloadRemoteVideoFiles, switching to the image directory before the
     * chain starts.
     */
    public void downloadRemoteImageFiles(final List<RemoteFile> remoteFiles, @NonNull final MediaDownloadListener listener) {

        FTPManager.getInstance().connect(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                if (error != null) {
                    listener.failed();
                } else {
                    FTPManager.getInstance().changeToImageDirectory(new BWCommonCallbacks.BWCompletionCallback() {
                        @Override
                        public void onResult(BWError error) {
                            if (error != null) {
                                listener.failed();
                                return;
                            }

                            downloadRemoteFiles_internal(remoteFiles, listener);
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads the head of the list into its temp path, renames it to its store path, then
     * recurses. An abort or failure ends the chain with the files after the current one still in
     * the caller's list.
     */
    private void downloadRemoteFiles_internal(final List<RemoteFile> remoteFiles, @NonNull final MediaDownloadListener listener) {

        if (remoteFiles.size() == 0) {

            FTPManager.getInstance().disconnect(true, null);
            listener.completed();

            return;
        }

        final RemoteFile remoteFile = remoteFiles.get(0);

        remoteFiles.remove(0);

        final String remoteFilePath = remoteFile.getName();
        final long remoteFileSize = remoteFile.getSize();
        final File downloadedFile = new File(remoteFile.getStorePath());
        final File tempFile = new File(remoteFile.getTempPath());
        long offset = 0;
        // A resumed file asks the server to start at the number of bytes already held locally.
        if (remoteFile.isResumeDownload()) {

            offset = remoteFile.getLocalSize();
        }

        // Files already marked downloaded are skipped with no listener calls, and the next file
        // starts at once.
        if (remoteFile.isDownloaded()) {

            downloadRemoteFiles_internal(remoteFiles, listener);
            return;
        }

        // A fresh download deletes any leftover temp file so the data is written from offset 0
        // into an empty file.
        if (remoteFile.isResumeDownload() == false) {

            tempFile.delete();
        }

        transferredLength = offset;
        FTPManager.getInstance().downloadFile(remoteFilePath, tempFile, offset, new FTPManagerDataTransferListener() {

            @Override
            public void started() {

                listener.started(remoteFilePath, remoteFileSize);
            }

            @Override
            public void transferred(int length) {

                // Example: resuming at offset 4000 and then receiving chunks of 1000 and 500
                // reports 5000 and then 5500 against remoteFileSize.
                transferredLength += length;

                listener.transferred(transferredLength, remoteFileSize);
            }

            @Override
            public void completed() {

                // The file appears at its store path only after a complete transfer. If the rename
                // fails, singleCompleted is not called, but the chain still moves on.
                boolean isSuccess = tempFile.renameTo(downloadedFile);

                if (isSuccess) {
                    listener.singleCompleted(downloadedFile);
                }

                downloadRemoteFiles_internal(remoteFiles, listener);
            }

            // Abort and failure both disconnect and return without recursing, so completed() is
            // not called for this batch.
            @Override
            public void aborted() {

                FTPManager.getInstance().disconnect(true, null);
                listener.aborted();
            }

            @Override
            public void failed() {

                FTPManager.getInstance().disconnect(true, null);
                listener.failed();
            }
        });
    }

    /**
     * Delegates to FTPManager; the active chain then ends through the aborted() or failed() path
     * of the transfer listener.
     */
    public void cancelDownload(BWCommonCallbacks.BWCompletionCallback callback) {
        FTPManager.getInstance().cancelDownload(callback);
    }

    /**
     * The listing runs inside a Runnable posted to BackgroundThread, and completion is called from
     * there. onFailure is never called, and onSuccess may receive null.
     */
    public void getAllLocalVideoFilesAsync(final BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> completion) {
        BackgroundThread.post(new Runnable() {
            public void run() {
                List<LocalFile> localFiles = MediaManager.this.getAllLocalVideoFiles();
                completion.onSuccess(localFiles);
            }
        });
    }

    /**
     * Returns null when the video folder is missing or cannot be listed. Otherwise it returns a
     * possibly empty list, with every entry flagged as video.
     */
    public List<LocalFile> getAllLocalVideoFiles() {
        String videoFileStorePath = Utilities.getVideoPath();
        List<LocalFile> localVideoFiles = getAllLocalFilesInPath(videoFileStorePath, ".avi");
        if (localVideoFiles != null) {
            for (LocalFile file : localVideoFiles) {
                file.setVideo(true);
            }
        }

        return localVideoFiles;
    }

    public void getAllLocalImageFilesAsync(final BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> completion) {
        BackgroundThread.post(new Runnable() {
            public void run() {
                List<LocalFile> localFiles = MediaManager.this.getAllLocalImageFiles();
                completion.onSuccess(localFiles);
            }
        });
    }

    /**
     * Same as the video listing but for the image folder and ".jpg"; every entry is flagged as not
     * video.
     */
    public List<LocalFile> getAllLocalImageFiles() {
        String imageFileStorePath = Utilities.getImagePath();
        List<LocalFile> localImageFiles = getAllLocalFilesInPath(imageFileStorePath, ".jpg");
        if (localImageFiles != null) {
            for (LocalFile file : localImageFiles) {
                file.setVideo(false);
            }
        }

        return localImageFiles;
    }

    /**
     * A missing directory and a failed listing both give null, while an existing directory with no
     * matches gives an empty list. Callers above check for null before iterating.
     */
    private List<LocalFile> getAllLocalFilesInPath(@NonNull String path, final String extName) {
        File directory = new File(path);
        File[] files = null;
        if (directory.exists()) {
            files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File searchFolder, String fileName) {
                    // A null extName accepts every entry. The match ignores case, so "CLIP.AVI"
                    // passes for ".avi". Subdirectories whose names match are accepted too.
                    return extName == null || fileName.toLowerCase().endsWith(extName.toLowerCase());
                }
            });
        }

        if (files != null) {
            List<LocalFile> localFiles = new ArrayList<LocalFile>();
            for (File file : files) {
                LocalFile localFile = new LocalFile();
                localFile.setName(file.getName());
                localFile.setFullPath(file.getAbsolutePath());
                localFile.setSize(file.length());

                localFiles.add(localFile);
            }

            return localFiles;
        } else {
            return null;
        }
    }

    /**
     * Adds one file to Android's media index. The null argument leaves the MIME type to be worked
     * out by the scanner, and the callback only logs the returned path and uri.
     */
    public static void mediaScan(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.v("MediaScanWork", "file " + path + " was scanned successfully: " + uri);
                    }
                });
    }
}
