/*
 * Stand-in for android-upload-service, which no registry here serves: only what the app calls.
 */
package net.gotev.uploadservice.network;

import java.nio.charset.StandardCharsets;

public class ServerResponse {
    public final int code;
    public final byte[] body;

    /**
     * Takes no headers, unlike the library's class, which carries them.
     */
    public ServerResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
