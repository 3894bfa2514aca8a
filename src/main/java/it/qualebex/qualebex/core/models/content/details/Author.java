/*
 * Builds an article author from a content JSON object. An embedded "user" object wins; otherwise
 * the "author" object is used only when its title matches the "Autore" attribute. Failing that,
 * the author falls back to that attribute, or "Redazione", with a magazine avatar chosen by the
 * base URL. Only name, pictureUrl and magazineUrl cross a parcel, so id and authorUrl are null
 * after a round trip.
 */
package it.qualebex.qualebex.core.models.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import parcelables.AuthorCreator;

import org.json.JSONObject;

public class Author implements Parcelable {
    public static final String TODAY_MAGAZINE_URL = "https://static.example/~shared/images/v2015/avatars/news-today.png",
            MAGAZINE_URL = "https://static.example/~shared/images/v2015/avatars/news-" + "CesenaToday".toLowerCase() + ".png";
    public static final Parcelable.Creator<Author> CREATOR = new AuthorCreator(2);
    public final String name;
    public final String pictureUrl;
    public String magazineUrl;
    public String id;
    public String authorUrl;

    public Author(String baseUrl, JSONObject o, Attributes attributes) {
        // Any base URL containing the portal host gets the generic avatar; every other base URL
        // gets the city-specific one.
        String defaultMagazineUrl = baseUrl.contains("https://www.portal.example") ? TODAY_MAGAZINE_URL : MAGAZINE_URL;
        // Check user in content first
        JSONObject userJson = o.optJSONObject("user");
        if (userJson != null) {
            // In this branch magazineUrl stays null, and each missing key becomes an empty string.
            id = userJson.optString("id", "");
            name = userJson.optString("title", "");
            pictureUrl = userJson.optString("image", "");
            authorUrl = userJson.optString("uri", "");
        }
        else {
            // Check "Autore" attribute then
            String autoreAttribute = attributes.hasName("Autore") ? attributes.getStringByName("Autore") : "";
            JSONObject author = o.optJSONObject("author");
            // The match ignores case: a title "Staff" with an Autore of "staff" takes the else
            // branch. With no Autore attribute, the comparison is against "", so only an empty or
            // absent title matches.
            if (author == null || !(author.optString("title", "").toLowerCase().equals(autoreAttribute.toLowerCase()))) {
                // Here id, magazineUrl and authorUrl stay null, and the picture is the magazine
                // avatar.
                name = autoreAttribute.isEmpty() ? "Redazione" : autoreAttribute;
                pictureUrl = defaultMagazineUrl;
            }
            else {
                name = author.optString("title", "");
                pictureUrl = author.optString("image", "");
                magazineUrl = defaultMagazineUrl;
                authorUrl = author.optString("uri", "");
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together; id and
     * authorUrl are not parceled and stay null.
     */
    public Author(Parcel in) {
        name = in.readString();
        pictureUrl = in.readString();
        magazineUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pictureUrl);
        dest.writeString(magazineUrl);
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public String getId() {
        return id;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
