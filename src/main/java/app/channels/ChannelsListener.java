/*
 * Builds the top-level channel list. Every entry of the reply's "objects" array becomes a Channel
 * on the fixed API base URL, and the list goes to listener in one call.
 */
package app.channels;

import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelsListener extends CoreDefaultErrorResponseListener {
   public final CoreController.ParsedResponse listener;

   public ChannelsListener(CoreController.ParsedResponse errorListener, CoreController.ParsedResponse listener) {
      super(errorListener);
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Object result) throws JSONException {
      // The result must be a JSONObject. A reply without an "objects" array raises JSONException
      // before listener is called.
      JSONArray objects = ((JSONObject)result).getJSONArray("objects");
      ArrayList channels = new ArrayList();

      for(int i = 0; i < objects.length(); ++i) {
         channels.add(new Channel("https://www.news-portal.example/~shared/do/api/mobile-app/", objects.getJSONObject(i),false));
      }

      this.listener.onSuccess(channels);
   }
}
