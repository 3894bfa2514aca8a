package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

import org.json.JSONObject;

/**
 * The user in the Google sign-in reply fills userModels[0] and goes to listener.
 */
public final class GoogleSignInCallback extends CoreDefaultErrorResponseListener {
    public final UserController userController;
    public final UserModel[] userModels;
    public final CoreController.ParsedResponse listener;

    public GoogleSignInCallback(UserController userController, CoreController.ParsedResponse errorListener, UserModel[] userModels, CoreController.ParsedResponse listener) {
        super(errorListener);
        this.userController = userController;
        this.userModels = userModels;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        this.userModels[0] = new UserModel(o, o.optString("access_token"), this.userController.getSignUpType(SignActivity.SignUpType.GOOGLE));
        this.listener.onSuccess(this.userModels[0]);
    }
}
