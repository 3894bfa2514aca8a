/*
 * Waits for a token to be delivered to onSuccess, then sends the e-mail sign-up and lets a
 * UserReplyCallback turn the reply into a user. The constructor only captures the form values, so
 * nothing is sent until onSuccess runs. A token failure goes straight to listener.onError.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

/**
 * E-mail sign-up, sent once the token arrives; the e-mail is also the username. The user in the
 * reply fills userModels[0] and goes to listener.
 */
public final class SignUpTokenCallback implements CoreController.ParsedResponse {
    public final UserController userController;
    public final String deviceId;
    public final String email;
    public final String password;
    public final String msisdn;
    public final String name;
    public final String surname;
    public final String sex;
    public final String birthday;
    public final String province;
    public final String city;
    public final String zone;
    public final String ambassador;
    public final CoreController.ParsedResponse listener;
    public final UserModel[] userModels;

    public SignUpTokenCallback(UserController userController, String deviceId, String email, String password, String msisdn, String name, String surname, String sex, String birthday, String province, String city, String zone, String ambassador, CoreController.ParsedResponse listener, UserModel[] userModels) {
        this.userController = userController;
        this.deviceId = deviceId;
        this.email = email;
        this.password = password;
        this.msisdn = msisdn;
        this.name = name;
        this.surname = surname;
        this.sex = sex;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.zone = zone;
        this.ambassador = ambassador;
        this.listener = listener;
        this.userModels = userModels;
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }

    @Override
    public final void onSuccess(Object result) {
        // The request goes through the rest controller that UserController exposes for sign-up,
        // cast to APICtrl so that its signUp method can be called.
        APICtrl apiCtrl = (APICtrl) UserController.getRestForSignUp(this.userController);
        String type = this.userController.getSignUpType(SignActivity.SignUpType.EMAIL);
        // The incoming result is the token. The e-mail is passed twice, as the username and as the
        // email field. The reply's user fills userModels[0], and listener is both its error and
        // its success target. The bundle id and app version are fixed literals, while sdk comes
        // from userController.
        apiCtrl.signUp((String) result, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", this.deviceId, type, this.email, this.password, this.name, this.surname, this.sex, this.birthday, this.province, this.city, this.email, this.zone, this.msisdn, this.ambassador, new UserReplyCallback(this.listener, this.userModels, type, this.listener));
    }
}
