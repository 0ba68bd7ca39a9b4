package com.milerix.jr_remote;

import com.gx_Wifi.MyWiFiInfo;
import com.util.WiFiHandler;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide singleton for the drone card's FTP server, which is at the Wi-Fi's gateway. Calls
 * are queued and run one at a time on the manager's own thread, where their callbacks run too;
 * only cancelDownload acts at once.
 */
public class FTPManager {
    public static final int FTP_PORT = 21;
    public static final String IMAGE_DIRECTORY = "/photo";
    public static final String VIDEO_DIRECTORY = "/video";
    private static final String USER = "anonymous";
    private static final String PASSWORD = "anonymous";

    private static final FTPManager ourInstance = new FTPManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FTPManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile FTPClient client;

    private interface Operation {
        void run() throws Exception;
    }

    public static FTPManager getInstance() {
        return ourInstance;
    }

    private FTPManager() {
    }

    /**
     * The drone's address, or the device-host setting that replaces it.
     */
    public static String getHost() {
        return WiFiHandler.deviceAddress(MyWiFiInfo.getInstance().getGateway());
    }

    /**
     * A connection still open from an earlier chain is dropped first.
     */
    public void connect(BWCommonCallbacks.BWCompletionCallback callback) {
        run(callback, new Operation() {
            @Override
            public void run() throws Exception {
                closeClient(false);
                FTPClient ftpClient = new FTPClient();
                client = ftpClient;
                ftpClient.connect(getHost(), FTP_PORT);
                ftpClient.login(USER, PASSWORD);
            }
        });
    }

    public void changeToImageDirectory(BWCommonCallbacks.BWCompletionCallback callback) {
        changeDirectory(IMAGE_DIRECTORY, callback);
    }

    public void changeToVideoDirectory(BWCommonCallbacks.BWCompletionCallback callback) {
        changeDirectory(VIDEO_DIRECTORY, callback);
    }

    private void changeDirectory(final String directory, BWCommonCallbacks.BWCompletionCallback callback) {
        run(callback, new Operation() {
            @Override
            public void run() throws Exception {
                connectedClient().changeDirectory(directory);
            }
        });
    }

    /**
     * Lists the plain files of the current directory whose names end with the extension, in any
     * case; a null extension lists them all.
     */
    public void listFiles(final String extension, final BWCommonCallbacks.BWCompletionCallbackWith<List<FTPFile>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<FTPFile> files = new ArrayList<FTPFile>();
                try {
                    for (FTPFile file : connectedClient().list()) {
                        if (file.getType() == FTPFile.TYPE_FILE && (extension == null
                                || file.getName().toLowerCase().endsWith(extension.toLowerCase()))) {
                            files.add(file);
                        }
                    }
                } catch (Exception e) {
                    callback.onFailure(new BWError(e.toString()));
                    return;
                }
                callback.onSuccess(files);
            }
        });
    }

    public void deleteFile(final String fileName, BWCommonCallbacks.BWCompletionCallback callback) {
        run(callback, new Operation() {
            @Override
            public void run() throws Exception {
                connectedClient().deleteFile(fileName);
            }
        });
    }

    /**
     * Writes the file into tempFile from offset on, asking the server to start there too, so a
     * partial download resumes. The listener hears how it ends, also when it can't start.
     */
    public void downloadFile(final String fileName, final File tempFile, final long offset, final FTPManagerDataTransferListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tempFile.getParentFile().mkdirs();
                    connectedClient().download(fileName, tempFile, offset, listener);
                } catch (FTPAbortedException e) {
                    // the listener has heard aborted()
                } catch (FTPDataTransferException e) {
                    // the listener has heard failed()
                } catch (Exception e) {
                    listener.failed();
                }
            }
        });
    }

    public void disconnect(final boolean sendQuitCommand, BWCommonCallbacks.BWCompletionCallback callback) {
        run(callback, new Operation() {
            @Override
            public void run() {
                closeClient(sendQuitCommand);
            }
        });
    }

    /**
     * Stops the download under way; its listener then hears aborted().
     */
    public void cancelDownload(BWCommonCallbacks.BWCompletionCallback callback) {
        FTPClient ftpClient = client;
        if (ftpClient != null) {
            ftpClient.abortCurrentDataTransfer(true);
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }

    private FTPClient connectedClient() {
        FTPClient ftpClient = client;
        if (ftpClient == null || !ftpClient.isConnected()) {
            throw new IllegalStateException("not connected");
        }
        return ftpClient;
    }

    private void closeClient(boolean sendQuitCommand) {
        FTPClient ftpClient = client;
        client = null;
        if (ftpClient != null && ftpClient.isConnected()) {
            try {
                ftpClient.disconnect(sendQuitCommand);
            } catch (Exception e) {
                // the connection is gone either way
            }
        }
    }

    private void run(final BWCommonCallbacks.BWCompletionCallback callback, final Operation operation) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BWError error = null;
                try {
                    operation.run();
                } catch (Exception e) {
                    error = new BWError(e.toString());
                }
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        });
    }
}
