package com.milerix.jr_remote;

/**
 * Completion callbacks of the asynchronous media and FTP calls. A null error means success.
 */
public class BWCommonCallbacks {

    public interface BWCompletionCallback {
        void onResult(BWError error);
    }

    public interface BWCompletionCallbackWith<T> {
        void onSuccess(T result);

        void onFailure(BWError error);
    }
}
