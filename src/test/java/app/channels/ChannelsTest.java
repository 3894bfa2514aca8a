/*
 * Robolectric tests of APICtrl.getChannels against TestApi, of ChannelChildrenListener without a
 * parent, and of how CityAppResolver chooses an app. channels() reduces each result list to one
 * compact string, so a whole reply is checked in a single assertion. A Reply serves as both the
 * error and the success listener, and its await gives the finished result.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import it.qualebex.qualebex.TestApi;
import it.qualebex.qualebex.TestApi.Reply;
import it.qualebex.qualebex.core.controllers.CitiesCtrl;
import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.qualebex.core.models.CityApp;
import it.qualebex.qualebex.core.rest.APICtrl;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private static final String SHARED = "https://www.news-portal.example/~shared/do/api/mobile-app/";

    /** Each channel as id, "*" when featured, "@" and its base URL. */
    private static String channels(Channel parent, boolean featured, boolean refresh) throws Exception {
        Reply<List<Channel>> reply = new Reply<>();
        new APICtrl().getChannels(parent, featured, refresh, reply);
        StringBuilder text = new StringBuilder();
        for (Channel channel : reply.await().result) {
            text.append(channel.id).append(channel.featured ? "*" : "").append('@').append(channel.getBaseUrl()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void channelsAndChildrenFromTheServer() throws Exception {
        TestApi.start();
        // Without a parent, every channel takes the shared base URL. refresh leaves the list
        // unchanged, and featured keeps only the marked channels, 1 and 3.
        assertEquals("1@" + SHARED + " 2@" + SHARED + " 3@" + SHARED, channels(null, false, false));
        assertEquals(channels(null, false, false), channels(null, false, true));
        assertEquals("1*@" + SHARED + " 3*@" + SHARED, channels(null, true, false));
        Channel sport = new Channel("https://sport.example/", new JSONObject().put("id", "2"), false);
        // A parent channel passes its own base URL on to each of its children.
        assertEquals("21@https://sport.example/ 22@https://sport.example/ 23@https://sport.example/", channels(sport, false, false));
        assertEquals(channels(sport, false, false), channels(sport, false, true));
        assertEquals("21*@https://sport.example/ 23*@https://sport.example/", channels(sport, true, false));
        // A channel with no children yields an empty string.
        assertEquals("", channels(new Channel(SHARED, new JSONObject().put("id", "1"), false), false, false));
    }

    @Test
    public void childrenWithoutParentUseTheSharedBaseUrl() throws Exception {
        Reply<List<Channel>> reply = new Reply<>();
        // A null parent falls back to the shared base URL.
        new ChannelChildrenListener(reply, null, reply).onSuccess(new JSONObject("{\"objects\":[{\"id\":\"5\"}]}"));
        assertEquals(SHARED, reply.result.get(0).getBaseUrl());
    }

    private static CityApp app(String id) throws Exception {
        return new CityApp(new JSONObject().put("id", id).put("name", id));
    }

    @Test
    public void cityAppResolver() throws Exception {
        CityApp first = app("QUALEBEX-CesenaToday"), second = app("qualebex-cesenatoday");
        Reply<CityApp> found = new Reply<>(), none = new Reply<>();
        // Ids that differ only in case both match, and the first match wins: first is picked and
        // also stored in currentCityApp.
        new CityAppResolver(new CitiesCtrl(null), found).onSuccess(Arrays.asList(app("qualebex-forlitoday"), first, second));
        assertSame(first, found.result);
        assertSame(first, CitiesCtrl.currentCityApp);

        // A null listener is accepted, and the static currentCityApp is still replaced.
        new CityAppResolver(new CitiesCtrl(null), null).onSuccess(Arrays.asList(second));
        assertSame(second, CitiesCtrl.currentCityApp);
        // With no match, the error text is fixed and currentCityApp is cleared, so an earlier
        // choice does not linger.
        new CityAppResolver(new CitiesCtrl(null), none).onSuccess(Arrays.asList(app("qualebex-cesena")));
        assertEquals("No application found", none.error);
        assertNull(CitiesCtrl.currentCityApp);
    }
}
