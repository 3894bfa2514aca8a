/*
 * Wraps a user-data reply into a UserModel that keeps the access token and type the request was
 * made with, because the reply itself does not supply them. Failures go to listener's onError
 * through the base class.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

import org.json.JSONObject;

/**
 * The user data reply, with the access token and type it was asked with, goes to listener.
 */
public final class UserDataCallback extends CoreDefaultErrorResponseListener {
    public final UserController userController;
    public final String accessToken;
    public final String type;
    public final CoreController.ParsedResponse<UserModel> listener;

    public UserDataCallback(UserController userController, String accessToken, String type, CoreController.ParsedResponse<UserModel> listener) {
        super(listener);
        this.userController = userController;
        this.accessToken = accessToken;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // Fields missing from the reply become empty strings in the model.
        this.listener.onSuccess(new UserModel((JSONObject) result, this.accessToken, this.type));
    }
}
