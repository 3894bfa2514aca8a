/*
 * Chains two requests: the sign-in reply yields a user with its access token, then userController
 * fetches the full user data with that token, and only the second result reaches listener. Both
 * steps write into the caller's userModels array, which needs at least two slots. A failure in
 * either step ends at errorListener.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

import org.json.JSONObject;

/**
 * First step of the e-mail sign-in: the signed-in user fills userModels[0], then that user's data,
 * loaded with its access token, fills userModels[1] and goes to listener.
 */
public final class EmailSignInCallback extends CoreDefaultErrorResponseListener {
    public final UserController userController;
    public final UserModel[] userModels;
    public final String username;
    public final CoreController.ParsedResponse listener;

    public EmailSignInCallback(UserController userController, CoreController.ParsedResponse errorListener, UserModel[] userModels, String username, CoreController.ParsedResponse listener) {
        super(errorListener);
        this.userController = userController;
        this.userModels = userModels;
        this.username = username;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        // The type is the e-mail sign-up type, so slot 0 and the user-data request carry the same
        // type. A missing "access_token" gives an empty string, and that is what the second
        // request sends.
        UserModel user = this.userModels[0] = new UserModel(o, o.optString("access_token"), this.userController.getSignUpType(SignActivity.SignUpType.EMAIL));
        this.userController.getUserData(user.accessToken, user.type, new CoreController.ParsedResponse<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                userModels[1] = data;
                listener.onSuccess(data);
            }

            @Override
            public void onError(String message) {
                // A user-data failure goes through this callback's own onError, so both steps
                // report to the same errorListener.
                EmailSignInCallback.this.onError(message);
            }
        });
    }
}
