package app.users;

import it.qualebex.qualebex.core.controllers.GuestSessionCtrl;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.network.CoreController;

/**
 * Sign-up through Facebook. The received token is sent with the stored profile fields and the
 * method "oauth_facebook". The response is handled by FacebookSignUpResultCallback.
 */
public final class FacebookSignUpCallback implements CoreController.ParsedResponse {
    public final UserController userController;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String birthday;
    public final String gender;
    public final String zipCode;
    public final String city;
    public final String province;
    public final String referralCode;
    public final CoreController.ParsedResponse listener;

    public FacebookSignUpCallback(UserController userController, String email, String firstName, String lastName, String birthday, String gender, String zipCode, String city, String province, String referralCode, CoreController.ParsedResponse listener) {
        this.userController = userController;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.gender = gender;
        this.zipCode = zipCode;
        this.city = city;
        this.province = province;
        this.referralCode = referralCode;
        this.listener = listener;
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }

    @Override
    public final void onSuccess(Object result) {
        String token = (String) result;
        String deviceId = GuestSessionCtrl.getDeviceId(this.userController.context);
        // A one-element holder created on each call, so separate sign-ups never share it. It is
        // passed to the result callback.
        UserModel[] userModels = new UserModel[1];
        APICtrl apiCtrl = (APICtrl) UserController.getRestForFacebookSignUp(this.userController);
        String referral = this.referralCode;
        // A null referral code is sent as an empty string.
        if (referral == null) {
            referral = "";
        }

        FacebookSignUpResultCallback resultCallback = new FacebookSignUpResultCallback(this, this.listener, userModels);
        String cityValue = this.city;
        String provinceValue = this.province;
        // The empty string after the email is sent on every Facebook sign-up.
        apiCtrl.signUp(token, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", deviceId, "oauth_facebook", this.email, "", this.firstName, this.lastName, this.birthday, this.gender, this.zipCode, cityValue, provinceValue, referral, resultCallback);
    }
}
