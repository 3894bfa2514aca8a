/*
 * Each field missing from the reply becomes an empty string. The access token and type are kept as
 * given and may be null, as in DeleteUserCallback, which passes no token.
 */
package it.qualebex.qualebex.dataModels;

import org.json.JSONObject;

/**
 * A user from the server's reply, with the access token and sign-up type its callback gives.
 */
public class UserModel {
    public final String id;
    public final String name;
    public final String surname;
    public final String email;
    public final String accessToken;
    public final String type;

    public UserModel(JSONObject o, String accessToken, String type) {
        this.id = o.optString("id");
        this.name = o.optString("name");
        this.surname = o.optString("surname");
        this.email = o.optString("email");
        this.accessToken = accessToken;
        this.type = type;
    }
}
