/*
 * Keeps a channel's id and title from a JSON object, as empty strings when absent. The base URL
 * and the featured flag come from the caller, not from the JSON.
 */
package it.qualebex.qualebex.core.models;

import org.json.JSONObject;

public class Channel {
    public final String id;
    public final String title;
    public final boolean featured;
    private final String baseUrl;

    public Channel(String baseUrl, JSONObject o, boolean featured) {
        this.baseUrl = baseUrl;
        this.id = o.optString("id");
        this.title = o.optString("title");
        this.featured = featured;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
