/*
 * Adapts a CoreResponseListener of UserModel so that it can receive a raw JSON reply. onSuccess
 * builds the model with the stored access token and type, and onError passes the message on
 * unchanged. A JSONException thrown by the inner listener propagates out of onSuccess.
 */
package app.users;

import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.dataModels.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserDataCallback's counterpart for a CoreResponseListener.
 */
public final class UserDataListenerAdapter implements CoreResponseListener<JSONObject> {
    public final String accessToken;
    public final String type;
    public final CoreResponseListener<UserModel> listener;

    public UserDataListenerAdapter(String accessToken, String type, CoreResponseListener<UserModel> listener) {
        this.accessToken = accessToken;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(JSONObject result) throws JSONException {
        this.listener.onSuccess(new UserModel(result, this.accessToken, this.type));
    }

    @Override
    public final void onError(String message) {
        this.listener.onError(message);
    }
}
