/*
 * Parses a reply that lists featured children. Each entry of the "objects" array becomes a Channel
 * built with true as its third argument. Each uses the parent's base URL, or the fixed API base
 * when there is no parent. The resulting list goes to listener.
 */
package app.channels;

import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturedChannelChildrenListener extends CoreDefaultErrorResponseListener {
   public final Channel parentChannel;
   public final CoreController.ParsedResponse listener;

   public FeaturedChannelChildrenListener(CoreController.ParsedResponse errorListener, Channel parentChannel, CoreController.ParsedResponse listener) {
      super(errorListener);
      this.parentChannel = parentChannel;
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Object result) throws JSONException {
      JSONArray objects = ((JSONObject)result).getJSONArray("objects");
      ArrayList channels = new ArrayList();
      String baseUrl;
      // Without a parent, the children use the same fixed base as the top-level listeners.
      if (this.parentChannel == null) {
         baseUrl = "https://www.news-portal.example/~shared/do/api/mobile-app/";
      } else {
         baseUrl = this.parentChannel.getBaseUrl();
      }

      for(int i = 0; i < objects.length(); ++i) {
         channels.add(new Channel(baseUrl, objects.getJSONObject(i),true));
      }

      // listener is called once with the full list, even when the list is empty.
      this.listener.onSuccess(channels);
   }
}
