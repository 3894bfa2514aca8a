/*
 * Builds a UserModel from the delete reply and passes it to listener, while failures go to
 * errorListener through the base class.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;

import org.json.JSONObject;

/**
 * The deleted user, as the reply gives it, goes to listener.
 */
public final class DeleteUserCallback extends CoreDefaultErrorResponseListener {
    public final UserController userController;
    public final CoreController.ParsedResponse listener;

    public DeleteUserCallback(UserController userController, CoreController.ParsedResponse errorListener, CoreController.ParsedResponse listener) {
        super(errorListener);
        this.userController = userController;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        // No access token is attached, and the type is the reply's own "type" field, which is an
        // empty string when the field is missing.
        this.listener.onSuccess(new UserModel(o, null, o.optString("type")));
    }
}
