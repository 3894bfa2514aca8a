/*
 * Holds the device, sign-in and access-token values for a password recovery and sends them through
 * recoverPassword when onSuccess runs. listener is passed on as the reply handler, so the outcome
 * of the request does not come back through this class.
 */
package app.users;

import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;

/**
 * Once the preceding call succeeds, this sends the recovery request with the stored device and
 * sign-in details. The outcome, or the failure to get the token, goes to listener.
 */
public final class PasswordRecoverCallback implements CoreController.ParsedResponse {
    public final UserController userController;
    public final String deviceId;
    public final String username;
    public final String password;
    public final String device;
    public final String accessToken;
    /**
     * Typed as CoreResponseListener. It serves both as the target of onError and as the handler
     * given to recoverPassword.
     */
    public final CoreResponseListener listener;

    public PasswordRecoverCallback(UserController userController, String deviceId, String username, String password, String device, String accessToken, CoreResponseListener listener) {
        this.userController = userController;
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
        this.device = device;
        this.accessToken = accessToken;
        this.listener = listener;
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result argument is never read. The token comes from userController.getToken() when
        // onSuccess runs, not from the preceding call's value.
        APICtrl apiCtrl = (APICtrl) UserController.getRestForPasswordRecovery(this.userController);
        String token = this.userController.getToken();
        apiCtrl.recoverPassword(token, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", this.deviceId, this.username, this.password, this.device, this.accessToken, this.listener);
    }
}
