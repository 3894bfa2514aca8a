/*
 * Shared base for the sign-in and sign-up callbacks, which differ only in the type string and the
 * listeners they pass to this constructor. onSuccess is final, so every subclass parses the reply
 * the same way.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.dataModels.UserModel;

import org.json.JSONObject;

/**
 * The user in a sign-up or sign-in reply, with its access token and the given sign-up type, fills
 * userModels[0] and goes to listener.
 */
public class UserReplyCallback extends CoreDefaultErrorResponseListener {
    public final UserModel[] userModels;
    public final String type;
    public final CoreController.ParsedResponse listener;

    public UserReplyCallback(CoreController.ParsedResponse errorListener, UserModel[] userModels, String type, CoreController.ParsedResponse listener) {
        super(errorListener);
        this.userModels = userModels;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject o = (JSONObject) result;
        // Slot 0 is written before listener runs, so both the listener and the caller that owns
        // the array see the new user. A missing "access_token" gives an empty string.
        this.userModels[0] = new UserModel(o, o.optString("access_token"), this.type);
        this.listener.onSuccess(this.userModels[0]);
    }
}
