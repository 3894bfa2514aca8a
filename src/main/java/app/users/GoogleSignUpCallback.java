/*
 * Second step of a Google sign-up. When the earlier call succeeds with a token, signUp is sent the
 * provider "oauth_google", the Google access token and the stored profile fields. The reply is
 * handled by a GoogleSignUpResultCallback, which receives this object, listener and a one-element
 * UserModel array. An error from the earlier call is passed directly to listener.
 */
package app.users;

import it.qualebex.qualebex.core.controllers.GuestSessionCtrl;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.network.CoreController;

/**
 * Every field is final and assigned once in the constructor; onSuccess copies them into the signUp
 * arguments.
 */
public final class GoogleSignUpCallback implements CoreController.ParsedResponse {
    public final UserController userController;
    public final String accessToken;
    public final String name;
    public final String surname;
    public final String sex;
    public final String birthday;
    public final String province;
    public final String city;
    public final String email;
    public final String zone;
    public final CoreController.ParsedResponse listener;

    public GoogleSignUpCallback(UserController userController, String accessToken, String name, String surname, String sex, String birthday, String province, String city, String email, String zone, CoreController.ParsedResponse listener) {
        this.userController = userController;
        this.accessToken = accessToken;
        this.name = name;
        this.surname = surname;
        this.sex = sex;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.email = email;
        this.zone = zone;
        this.listener = listener;
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }

    @Override
    public final void onSuccess(Object result) {
        // A non-String result throws ClassCastException, so no sign-up request is sent.
        String token = (String) result;
        // The device id comes from GuestSessionCtrl using the controller's context, fetched fresh
        // on each onSuccess.
        String deviceId = GuestSessionCtrl.getDeviceId(this.userController.context);
        // A one-slot array, empty at first, that is shared with GoogleSignUpResultCallback.
        UserModel[] userModels = new UserModel[1];
        APICtrl apiCtrl = (APICtrl) UserController.getRestForGoogleSignUp(this.userController);
        String zone = this.zone;
        // A null zone is sent as an empty string.
        if (zone == null) {
            zone = "";
        }

        GoogleSignUpResultCallback resultCallback = new GoogleSignUpResultCallback(this, this.listener, userModels);
        // The access token goes in the username slot; the password is empty on every Google sign-up.
        apiCtrl.signUp(token, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", deviceId, "oauth_google", this.accessToken, "", this.name, this.surname, this.sex, this.birthday, this.province, this.city, this.email, zone, resultCallback);
    }
}
