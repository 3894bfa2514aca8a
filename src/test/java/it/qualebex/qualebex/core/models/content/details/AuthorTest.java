/*
 * Checks how Author chooses its fields from a content JSON, the base URL and the Autore attribute,
 * and that a parcel round trip keeps them. author builds Attributes from an optional Autore value.
 * describe joins an Author's fields with pipes, so each case is a single assertEquals.
 */
package it.qualebex.qualebex.core.models.content.details;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorTest {
    private static final String LOCAL = "https://www.news-portal.example/~shared/do/api/mobile-app/";
    private static final String AUTHOR = "{\"author\":{\"title\":\"Mario Rossi\",\"image\":\"m.png\",\"uri\":\"/a/m\"}}";

    private static Author author(String baseUrl, String content, String autore) throws Exception {
        JSONArray attributes = new JSONArray();
        if (autore != null) {
            attributes.put(new JSONObject().put("name", "Autore").put("value", autore));
        }
        return new Author(baseUrl, new JSONObject(content), new Attributes(attributes));
    }

    private static String describe(Author a) {
        return a.id + "|" + a.name + "|" + a.pictureUrl + "|" + a.magazineUrl + "|" + a.authorUrl;
    }

    @Test
    public void fromContent() throws Exception {
        // A user object wins over the author object even when the attribute names the author, and
        // magazineUrl stays null.
        assertEquals("7|Ada|a.png|null|/u/7", describe(author(LOCAL, "{\"user\":{\"id\":\"7\",\"title\":\"Ada\",\"image\":\"a.png\",\"uri\":\"/u/7\"}," + AUTHOR.substring(1), "Mario Rossi")));
        // The attribute matches the author title ignoring case, so the author object's name, image
        // and uri are used and magazineUrl is set.
        assertEquals("null|Mario Rossi|m.png|" + Author.MAGAZINE_URL + "|/a/m", describe(author(LOCAL, AUTHOR, "mario ROSSI")));
        // The attribute differs from the author title, so it becomes the name and the picture
        // falls back to MAGAZINE_URL.
        assertEquals("null|Luigi|" + Author.MAGAZINE_URL + "|null|null", describe(author(LOCAL, AUTHOR, "Luigi")));
        assertEquals("null|Redazione|" + Author.MAGAZINE_URL + "|null|null", describe(author(LOCAL, AUTHOR, null)));
        // A different base URL with empty content and an empty attribute gives the default name,
        // with TODAY_MAGAZINE_URL as the picture.
        assertEquals("null|Redazione|" + Author.TODAY_MAGAZINE_URL + "|null|null", describe(author("https://www.portal.example/api/", "{}", "")));
    }

    @Test
    public void parcelRoundTrip() throws Exception {
        Parcel parcel = Parcel.obtain();
        author(LOCAL, AUTHOR, "Mario Rossi").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // authorUrl comes back null, so the parcel does not carry it.
        assertEquals("null|Mario Rossi|m.png|" + Author.MAGAZINE_URL + "|null", describe(Author.CREATOR.createFromParcel(parcel)));
    }
}
