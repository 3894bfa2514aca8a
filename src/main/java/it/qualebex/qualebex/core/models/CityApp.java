/*
 * A missing id or name becomes an empty string, and both fields stay mutable after parsing.
 */
package it.qualebex.qualebex.core.models;

import org.json.JSONObject;

/**
 * A city edition listed in the start reply.
 */
public class CityApp {
    public String id;
    public String name;

    public CityApp(JSONObject o) {
        this.id = o.optString("id");
        this.name = o.optString("name");
    }
}
