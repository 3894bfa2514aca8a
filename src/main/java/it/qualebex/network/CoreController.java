/*
 * Every request takes the same route: the body is written on a fresh thread, any I/O failure is
 * rewritten as an error reply, and deliver, run on the main looper, decides between onSuccess and
 * onError. The guest token is a static field shared by every controller instance in the process.
 * getToken(l) fills it on first use, and getToken() only reads it.
 */
package it.qualebex.network;

import android.os.Handler;
import android.os.Looper;

import it.qualebex.network.rest.CoreResponseListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the REST controllers. Requests are POSTed off the main thread to the API base URL (the
 * system property api.url, else the shared one); each reply is parsed on the main thread.
 */
public class CoreController {

    public interface ParsedResponse<T> {
        void onSuccess(T result);

        void onError(String message);
    }

    /**
     * The guest token, fetched once and kept for the process.
     */
    private static String token;

    /**
     * The property is read on every call, so changing api.url redirects later requests.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.url", "https://www.news-portal.example/~shared/do/api/mobile-app/");
    }

    /**
     * Returns null until getToken(l) has succeeded once.
     */
    public String getToken() {
        return token;
    }

    /**
     * Once the token is known, later calls answer l synchronously with no request. Otherwise the
     * "token" endpoint is asked, and a reply without a "token" string reaches l.onError through
     * deliver.
     */
    public void getToken(final ParsedResponse l) {
        if (token != null) {
            l.onSuccess(token);
            return;
        }
        request("token", new CoreResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                token = result.getString("token");
                l.onSuccess(token);
            }

            @Override
            public void onError(String message) {
                l.onError(message);
            }
        });
    }

    /**
     * params are name/value pairs, sent form-encoded; a null value is sent empty.
     */
    protected void request(final String path, final CoreResponseListener l, final String... params) {
        new Thread(() -> {
            String reply;
            try {
                StringBuilder body = new StringBuilder();
                // params must come in name/value pairs, and names are not encoded. For ("a", "x
                // y", "b", null) the body is a=x+y&b= .
                for (int i = 0; i < params.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                // Enabling output makes HttpURLConnection send the body as a POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // An error HTTP status makes getInputStream throw an IOException, so it is handled
                // like a network failure.
                reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Failures become an error reply, so the listener sees them through the same
                // onError path as a server "error" field.
                reply = "{\"error\":" + JSONObject.quote(e.toString()) + "}";
            }
            final String result = reply;
            // Posting to the main looper keeps every listener call on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> deliver(result, l));
        }).start();
    }

    /**
     * Hands a JSON reply to l: its "error" field, a parse error or l's own JSONException to onError.
     */
    private static void deliver(String reply, CoreResponseListener l) {
        try {
            JSONObject o = new JSONObject(reply);
            // Any reply carrying an "error" key fails, whatever else it holds.
            if (o.has("error")) {
                l.onError(o.getString("error"));
            } else {
                l.onSuccess(o);
            }
        } catch (JSONException e) {
            // This also catches JSONExceptions thrown by l.onSuccess, so a listener that cannot
            // parse a reply reports the problem through its own onError.
            l.onError(e.getMessage());
        }
    }
}
