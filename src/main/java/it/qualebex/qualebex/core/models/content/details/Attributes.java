/*
 * Indexes the name/value pairs by name in a map, so a repeated name keeps its last value.
 */
package it.qualebex.qualebex.core.models.content.details;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A content item's attributes: an array of name/value objects.
 */
public class Attributes {
    private final HashMap<String, String> values = new HashMap<>();

    public Attributes(JSONArray attributes) {
        for (int i = 0; i < attributes.length(); ++i) {
            JSONObject attribute = attributes.optJSONObject(i);
            // A missing value is stored as an empty string. getStringByName therefore returns
            // empty for a blank attribute and null only for a name that is absent.
            values.put(attribute.optString("name"), attribute.optString("value"));
        }
    }

    public boolean hasName(String name) {
        return values.containsKey(name);
    }

    public String getStringByName(String name) {
        return values.get(name);
    }
}
