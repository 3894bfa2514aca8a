/*
 * Stand-in for android-upload-service, which no registry here serves: only what the app calls.
 * It POSTs a multipart/form-data body from a background thread and tells the delegate on the main
 * thread; it keeps no queue and shows no notification.
 */
package net.gotev.uploadservice.protocols.multipart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class MultipartUploadRequest {
    private final String serverUrl;
    private final String boundary = UUID.randomUUID().toString();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    /**
     * Ignores context, unlike the library, which uses it to start its upload service.
     */
    public MultipartUploadRequest(Context context, String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        part("form-data; name=\"" + name + "\"", (value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String filePath, String parameterName) {
        File file = new File(filePath);
        try {
            part("form-data; name=\"" + parameterName + "\"; filename=\"" + file.getName() + "\"", Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalArgumentException(filePath, e);
        }
        return this;
    }

    private void part(String disposition, byte[] content) {
        body.writeBytes(("--" + boundary + "\r\nContent-Disposition: " + disposition + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.writeBytes(content);
        body.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Ignores lifecycleOwner and returns nothing, unlike the library's subscribe, which returns an
     * observer bound to that lifecycle.
     */
    public void subscribe(final Context context, LifecycleOwner lifecycleOwner, final RequestObserverDelegate delegate) {
        body.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
                ServerResponse response = new ServerResponse(connection.getResponseCode(), connection.getInputStream().readAllBytes());
                main.post(() -> delegate.onSuccess(context, response));
            } catch (IOException e) {
                main.post(() -> delegate.onError(context, e));
            }
        }).start();
    }
}
