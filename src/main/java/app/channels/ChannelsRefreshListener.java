/*
 * Same code as ChannelsListener. It parses the "objects" array of a JSON reply into Channel
 * objects on the fixed API base URL and passes the full list to listener.
 */
package app.channels;

import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelsRefreshListener extends CoreDefaultErrorResponseListener {
   public final CoreController.ParsedResponse listener;

   public ChannelsRefreshListener(CoreController.ParsedResponse errorListener, CoreController.ParsedResponse listener) {
      super(errorListener);
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Object result) throws JSONException {
      JSONArray objects = ((JSONObject)result).getJSONArray("objects");
      ArrayList channels = new ArrayList();

      // Entries keep the order of the reply, and an empty array gives an empty list. The third
      // Channel argument is false, unlike in the featured listeners.
      for(int i = 0; i < objects.length(); ++i) {
         channels.add(new Channel("https://www.news-portal.example/~shared/do/api/mobile-app/", objects.getJSONObject(i),false));
      }

      this.listener.onSuccess(channels);
   }
}
