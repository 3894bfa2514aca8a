package app.users;

import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;

/**
 * Once the preceding call succeeds, this sends the recovery request with the stored contact
 * details. The outcome, or the failure to get the token, goes to listener.
 */
public final class PasswordRecoverCallback implements CoreController.ParsedResponse {
    public final UserController userController;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String birthDate;
    public final CoreResponseListener listener;

    public PasswordRecoverCallback(UserController userController, String email, String firstName, String lastName, String phone, String birthDate, CoreResponseListener listener) {
        this.userController = userController;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.birthDate = birthDate;
        this.listener = listener;
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }

    @Override
    public final void onSuccess(Object result) {
        APICtrl apiCtrl = (APICtrl) UserController.getRestForPasswordRecovery(this.userController);
        String token = this.userController.getToken();
        apiCtrl.recoverPassword(token, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", this.email, this.firstName, this.lastName, this.phone, this.birthDate, this.listener);
    }
}
