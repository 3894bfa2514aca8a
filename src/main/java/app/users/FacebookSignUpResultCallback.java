package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

import org.json.JSONObject;

/**
 * The user in the Facebook sign-up reply fills userModels[0] and goes to listener.
 */
public final class FacebookSignUpResultCallback extends CoreDefaultErrorResponseListener {
    public final FacebookSignUpCallback signUpCallback;
    public final CoreController.ParsedResponse listener;
    public final UserModel[] userModels;

    public FacebookSignUpResultCallback(FacebookSignUpCallback signUpCallback, CoreController.ParsedResponse listener, UserModel[] userModels) {
        super(listener);
        this.signUpCallback = signUpCallback;
        this.listener = listener;
        this.userModels = userModels;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        this.userModels[0] = new UserModel(o, o.optString("access_token"), this.signUpCallback.userController.getSignUpType(SignActivity.SignUpType.FACEBOOK));
        this.listener.onSuccess(this.userModels[0]);
    }
}
