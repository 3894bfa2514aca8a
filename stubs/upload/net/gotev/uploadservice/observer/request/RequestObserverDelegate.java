/*
 * Stand-in for android-upload-service, which no registry here serves: only what the app calls.
 */
package net.gotev.uploadservice.observer.request;

import android.content.Context;

import net.gotev.uploadservice.network.ServerResponse;

/**
 * Told on the main thread how an upload ended.
 */
public interface RequestObserverDelegate {
    /**
     * Has no UploadInfo argument, unlike the library's delegate.
     */
    void onSuccess(Context context, ServerResponse serverResponse);

    void onError(Context context, Throwable exception);
}
