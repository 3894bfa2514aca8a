package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

import org.json.JSONObject;

/**
 * The user in the Facebook sign-in reply fills userModels[0] and goes to listener.
 */
public final class FacebookSignInCallback extends CoreDefaultErrorResponseListener {
    public final UserController userController;
    public final UserModel[] userModels;
    public final CoreController.ParsedResponse listener;

    public FacebookSignInCallback(UserController userController, CoreController.ParsedResponse errorListener, UserModel[] userModels, CoreController.ParsedResponse listener) {
        super(errorListener);
        this.userController = userController;
        this.userModels = userModels;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        this.userModels[0] = new UserModel(o, o.optString("access_token"), this.userController.getSignUpType(SignActivity.SignUpType.FACEBOOK));
        this.listener.onSuccess(this.userModels[0]);
    }
}
