/*
 * Builds each API call as a path plus ordered name/value pairs and sends it through
 * CoreController.request. Most calls go through send, which puts the five identification fields
 * first. getUserData and getChannels send only their own fields. signUpAndUpload bypasses request
 * and performs a multipart upload whose progress goes to a RequestObserverDelegate instead of a
 * CoreResponseListener.
 */
package it.qualebex.qualebex.core.rest;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.channels.ChannelChildrenListener;
import app.channels.ChannelChildrenRefreshListener;
import app.channels.ChannelsListener;
import app.channels.ChannelsRefreshListener;
import app.channels.FeaturedChannelChildrenListener;
import app.channels.FeaturedChannelsListener;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.core.models.Channel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.gotev.uploadservice.observer.request.RequestObserverDelegate;
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest;

/**
 * The mobile API's requests. Parameters come in the order the callers pass them.
 */
public class APICtrl extends CoreController {

    /**
     * sdk is sent empty here, and the key is sent as its own field. The body is therefore token,
     * bundle_id, sdk, app_version, device_id and key.
     */
    public void getStart(String token, String key, String appVersion, String deviceId, String bundleId, CoreResponseListener l) {
        send("start", l, token, bundleId, null, appVersion, deviceId, "key", key);
    }

    public void check(String token, String endPoint, String bundleId, String sdk, String appVersion, String deviceId, String action, String username, String password, String device, CoreResponseListener l) {
        // The path joins endPoint and action with a slash: "a" and "b" give a/b.
        send(endPoint + "/" + action, l, token, bundleId, sdk, appVersion, deviceId, "username", username, "password", password, "device", device);
    }

    public void start(String token, String endPoint, String bundleId, String sdk, String appVersion, String deviceId, String username, String password, CoreResponseListener l) {
        // The path is endPoint followed by /start, with username and password after the
        // identification fields.
        send(endPoint + "/start", l, token, bundleId, sdk, appVersion, deviceId, "username", username, "password", password);
    }

    public void signIn(String token, String bundleId, String sdk, String appVersion, String deviceId, String username, String password, String accessToken, CoreResponseListener l) {
        send("users/signin", l, token, bundleId, sdk, appVersion, deviceId, "username", username, "password", password, "access_token", accessToken);
    }

    public void signUp(String token, String bundleId, String sdk, String appVersion, String deviceId, String type, String username, String password, String name, String surname, String sex, String birthday, String province, String city, String email, String zone, CoreResponseListener l) {
        // msisdn and ambassador are null here, so both are sent as empty fields.
        signUp(token, bundleId, sdk, appVersion, deviceId, type, username, password, name, surname, sex, birthday, province, city, email, zone, null, null, l);
    }

    public void signUp(String token, String bundleId, String sdk, String appVersion, String deviceId, String type, String username, String password, String name, String surname, String sex, String birthday, String province, String city, String email, String zone, String msisdn, String ambassador, CoreResponseListener l) {
        send("users/signup", l, token, bundleId, sdk, appVersion, deviceId, "type", type, "username", username, "password", password, "name", name, "surname", surname,
                "sex", sex, "birthday", birthday, "province", province, "city", city, "email", email, "zone", zone, "msisdn", msisdn, "ambassador", ambassador);
    }

    /**
     * A multipart sign-up: every entry of data is a field, but "picture", the path of the file sent.
     */
    public void signUpAndUpload(Context context, LifecycleOwner owner, String token, String bundleId, String sdk, String appVersion, String deviceId, HashMap<String, String> data, RequestObserverDelegate delegate) {
        // The five identification fields go first. The remaining fields follow HashMap iteration
        // order, which is not fixed.
        MultipartUploadRequest request = new MultipartUploadRequest(context, getBaseUrl() + "users/signup")
                .addParameter("token", token).addParameter("bundle_id", bundleId).addParameter("sdk", sdk)
                .addParameter("app_version", appVersion).addParameter("device_id", deviceId);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().equals("picture")) {
                // The value under "picture" is treated as a file path and uploaded as the
                // "picture" part instead of a text field.
                request.addFileToUpload(entry.getValue(), "picture");
            } else {
                request.addParameter(entry.getKey(), entry.getValue());
            }
        }
        // subscribe starts the upload and reports its progress to delegate for as long as owner's
        // lifecycle allows.
        request.subscribe(context, owner, delegate);
    }

    public void recoverPassword(String token, String bundleId, String sdk, String appVersion, String deviceId, String username, String password, String device, String accessToken, CoreResponseListener l) {
        send("recover/password", l, token, bundleId, sdk, appVersion, deviceId, "username", username, "password", password, "device", device, "access_token", accessToken);
    }

    public void deleteUser(String token, String bundleId, String sdk, String appVersion, String deviceId, String userId, String password, String accessToken, CoreResponseListener l) {
        // user_id, password and access_token are appended after the five identification fields.
        send("users/delete", l, token, bundleId, sdk, appVersion, deviceId, "user_id", userId, "password", password, "access_token", accessToken);
    }

    public void getUserData(String accessToken, CoreResponseListener l) {
        // Only the access token is sent, without the identification fields that send adds.
        request("users/me", l, "access_token", accessToken);
    }

    /**
     * The channels under parent (the top level when null), the featured ones only when featured;
     * refresh asks for them anew.
     */
    public void getChannels(Channel parent, boolean featured, boolean refresh, CoreController.ParsedResponse l) {
        CoreResponseListener listener;
        if (parent == null) {
            // featured takes precedence over refresh: when both are true, a featured listener is
            // chosen.
            listener = featured ? new FeaturedChannelsListener(l, l) : refresh ? new ChannelsRefreshListener(l, l) : new ChannelsListener(l, l);
        } else {
            listener = featured ? new FeaturedChannelChildrenListener(l, parent, l) : refresh ? new ChannelChildrenRefreshListener(l, parent, l) : new ChannelChildrenListener(l, parent, l);
        }
        // The flags are sent as "1" or empty, and a top-level request sends an empty parent.
        request("channels", listener, "parent", parent == null ? "" : parent.id, "featured", featured ? "1" : "", "refresh", refresh ? "1" : "");
    }

    private void send(String path, CoreResponseListener l, String token, String bundleId, String sdk, String appVersion, String deviceId, String... params) {
        // The first ten entries are the five fixed name/value pairs. copyOf pads the array with
        // nulls to make room, and arraycopy fills that room with params. For getStart, 10 + 2
        // gives 12 entries, which is six pairs.
        String[] all = Arrays.copyOf(new String[]{"token", token, "bundle_id", bundleId, "sdk", sdk, "app_version", appVersion, "device_id", deviceId}, 10 + params.length);
        System.arraycopy(params, 0, all, 10, params.length);
        request(path, l, all);
    }
}
