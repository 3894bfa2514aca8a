/*
 * Sends account requests through the inherited rest client, cast to APICtrl: sign-in, sign-up,
 * deletion, password recovery, user data and the check/start endpoint calls. Most calls add the
 * device identifier from GuestSessionCtrl, a fixed package string, the SDK level and a fixed
 * version string. Some methods pass the value of getToken() straight into the API call. The others
 * call getToken with a callback object that captures every input, and the static accessors at the
 * end return the rest client. Results go back through the listener the caller passes in.
 */
package it.qualebex.qualebex.dataControllers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.users.GoogleSignInCallback;
import app.users.UserDataCallback;
import app.users.UserDataListenerAdapter;
import app.users.DeleteUserCallback;
import app.users.SignUpTokenCallback;
import app.users.SignUpUploadCallback;
import app.users.PasswordRecoverCallback;
import app.users.FacebookSignUpCallback;
import app.users.GoogleSignUpCallback;
import app.users.EmailSignInCallback;
import app.users.FacebookSignInCallback;

import it.qualebex.qualebex.core.controllers.GuestSessionCtrl;
import it.qualebex.qualebex.core.controllers.UICtrl;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.network.uielements.VolleyUi;

import java.util.HashMap;

import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

import org.json.JSONObject;

public class UserController extends UICtrl {

    /**
     * Each constant carries the path segment string that check and start send for it.
     */
    public enum EndPoint {
        AUTH("authenticate"),
        RECOVER("recover");

        private final String value;

        EndPoint(String value) {
            this.value = value;
        }

        public static String getValue(EndPoint endPoint) {
            return endPoint.value;
        }
    }

    public static String INVALID_FIELDS = "INVALID_FIELDS",
            USER_NOT_REGISTERED = "USER_NOT_REGISTERED",
            USER_ALREADY_REGISTERED = "USER_ALREADY_REGISTERED",
            USER_ALREADY_REGISTERED_BY_OAUTH = "USER_ALREADY_REGISTERED_BY_OAUTH";

    public final Context context;
    /**
     * Sent as the OS level in every request that includes it, e.g. "33" on API level 33.
     */
    public final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

    public UserController(VolleyUi ui) {
        super(ui);
        context = ui.getContext();
    }

    /**
     * Sends the fixed action string "check" along with the credentials and the optional device
     * value.
     */
    public void check(@NonNull String username, @NonNull EndPoint endPoint, @NonNull String password, String device, CoreResponseListener<JSONObject> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).check(getToken(), EndPoint.getValue(endPoint), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, "check", username, password, device, l);
    }

    /**
     * The same listener fills both listener parameters of DeleteUserCallback.
     */
    public void deleteUser(@NonNull String userId, @NonNull String password, @NonNull String accessToken, CoreController.ParsedResponse<UserModel> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).deleteUser(getToken(), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, userId, password, accessToken, new DeleteUserCallback(this, l, l));
    }

    /**
     * Maps a sign-up type to its request string, e.g. GOOGLE gives "oauth_google". Any type not
     * listed returns an empty string.
     */
    public String getSignUpType(SignActivity.SignUpType type) {
        switch (type) {
            case EMAIL:
                return "e_mail";
            case MSISDN:
                return "msisdn";
            case FACEBOOK:
                return "oauth_facebook";
            case GOOGLE:
                return "oauth_google";
            default:
                return "";
        }
    }

    /**
     * This overload wraps a ParsedResponse in UserDataCallback, which also receives this
     * controller. The overload below wraps a CoreResponseListener in UserDataListenerAdapter,
     * which does not.
     */
    public void getUserData(@NonNull String accessToken, @NonNull String type, CoreController.ParsedResponse<UserModel> l) {
        ((APICtrl) rest).getUserData(accessToken, new UserDataCallback(this, accessToken, type, l));
    }

    public void getUserData(@NonNull String accessToken, @NonNull String type, @NonNull CoreResponseListener<UserModel> l) {
        ((APICtrl) rest).getUserData(accessToken, new UserDataListenerAdapter(accessToken, type, l));
    }

    /**
     * No API call is made here: the token is requested first, and every input travels inside
     * PasswordRecoverCallback.
     */
    public void recoverPassword(@NonNull String username, @NonNull String password, @NonNull String accessToken, String device, CoreResponseListener<JSONObject> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        getToken(new PasswordRecoverCallback(this, deviceHash, username, password, device, accessToken, l));
    }

    public void signInWithEmailAndPassword(@NonNull String username, @NonNull String password, @NonNull String accessToken, CoreController.ParsedResponse<UserModel> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        // An empty two-slot UserModel array goes to the callback, with the listener again passed
        // in both positions.
        UserModel[] userModels = new UserModel[2];
        ((APICtrl) rest).signIn(getToken(), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, username, password, accessToken, new EmailSignInCallback(this, l, userModels, username, l));
    }

    /**
     * Reuses the email signIn call with "oauth_facebook" in the username position, the OAuth token
     * as the password and an empty access token.
     */
    public void signInWithFacebook(@NonNull String accessToken, CoreController.ParsedResponse<UserModel> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        UserModel[] userModels = new UserModel[1];
        ((APICtrl) rest).signIn(getToken(), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, "oauth_facebook", accessToken, "", new FacebookSignInCallback(this, l, userModels, l));
    }

    /**
     * Same shape as the Facebook sign-in, with "oauth_google" as the username value.
     */
    public void signInWithGoogle(@NonNull String accessToken, CoreController.ParsedResponse<UserModel> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        UserModel[] userModels = new UserModel[1];
        ((APICtrl) rest).signIn(getToken(), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, "oauth_google", accessToken, "", new GoogleSignInCallback(this, l, userModels, l));
    }

    public void signUp(@NonNull String email, @NonNull String password, String msisdn, @NonNull String name, @NonNull String surname, @NonNull String sex, @NonNull String birthday, @NonNull String province, @NonNull String city, @NonNull String zone, String ambassador, CoreController.ParsedResponse<UserModel> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        UserModel[] userModels = new UserModel[1];
        getToken(new SignUpTokenCallback(this, deviceHash, email, password, msisdn, name, surname, sex, birthday, province, city, zone, ambassador, l, userModels));
    }

    /**
     * The field map and the upload observer delegate are handed, with the lifecycle owner, to the
     * callback that runs once a token is obtained.
     */
    public void signUpAndUpload(LifecycleOwner owner, HashMap<String, String> data, RequestObserverDelegate delegate) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        getToken(new SignUpUploadCallback(this, owner, deviceHash, data, delegate));
    }

    /**
     * Unlike the other sign-up paths, no device identifier is read here; zone may be null.
     */
    public void signupWithFacebook(@NonNull String accessToken, @NonNull String email, @NonNull String name, @NonNull String surname, @NonNull String sex, @NonNull String birthday, @NonNull String province, @NonNull String city, @Nullable String zone, CoreController.ParsedResponse<UserModel> l) {
        getToken(new FacebookSignUpCallback(this, accessToken, name, surname, sex, birthday, province, city, email, zone, l));
    }

    public void signupWithGoogle(@NonNull String accessToken, @NonNull String email, @NonNull String name, @NonNull String surname, @NonNull String sex, @NonNull String birthday, @NonNull String province, @NonNull String city, @Nullable String zone, CoreController.ParsedResponse<UserModel> l) {
        getToken(new GoogleSignUpCallback(this, accessToken, name, surname, sex, birthday, province, city, email, zone, l));
    }

    /**
     * Takes the same arguments as check, minus the device value and the "check" action string.
     */
    public void start(@NonNull String username, @NonNull EndPoint endPoint, @NonNull String password, CoreResponseListener<JSONObject> l) {
        String deviceHash = GuestSessionCtrl.getDeviceId(context);
        ((APICtrl) rest).start(getToken(), EndPoint.getValue(endPoint), "it.qualebex.cesenatoday", sdkVersion, "7.5.4", deviceHash, username, password, l);
    }

    /**
     * All five accessors return the same rest client, so code outside this class can reach it.
     */
    public static CoreController getRestForSignUp(UserController userController) {
        return userController.rest;
    }

    public static CoreController getRestForSignUpUpload(UserController userController) {
        return userController.rest;
    }

    public static CoreController getRestForFacebookSignUp(UserController userController) {
        return userController.rest;
    }

    public static CoreController getRestForGoogleSignUp(UserController userController) {
        return userController.rest;
    }

    public static CoreController getRestForPasswordRecovery(UserController userController) {
        return userController.rest;
    }
}
