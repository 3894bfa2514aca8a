/*
 * Turns a reply that lists children into Channel objects and hands the whole list to listener in
 * one call. Errors are left to the superclass, which is built with errorListener. Each child takes
 * the parent's base URL, or a fixed API base URL when there is no parent.
 */
package app.channels;

import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelChildrenListener extends CoreDefaultErrorResponseListener {
   public final Channel parentChannel;
   public final CoreController.ParsedResponse listener;

   public ChannelChildrenListener(CoreController.ParsedResponse errorListener, Channel parentChannel, CoreController.ParsedResponse listener) {
      super(errorListener);
      this.parentChannel = parentChannel;
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Object result) throws JSONException {
      // getJSONArray throws JSONException when "objects" is missing or is not an array. An empty
      // array gives an empty list, which is still delivered.
      JSONArray objects = ((JSONObject)result).getJSONArray("objects");
      ArrayList channels = new ArrayList();
      String baseUrl;
      if (this.parentChannel == null) {
         baseUrl = "https://www.news-portal.example/~shared/do/api/mobile-app/";
      } else {
         baseUrl = this.parentChannel.getBaseUrl();
      }

      for(int i = 0; i < objects.length(); ++i) {
         channels.add(new Channel(baseUrl, objects.getJSONObject(i),false));
      }

      this.listener.onSuccess(channels);
   }
}
