/*
 * Top-level counterpart of FeaturedChannelChildrenListener. The "objects" array of the JSON reply
 * becomes Channel objects on the fixed API base URL, each built with true as its third argument,
 * and the list goes to listener.
 */
package app.channels;

import it.qualebex.qualebex.core.models.Channel;
import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturedChannelsListener extends CoreDefaultErrorResponseListener {
   public final CoreController.ParsedResponse listener;

   public FeaturedChannelsListener(CoreController.ParsedResponse errorListener, CoreController.ParsedResponse listener) {
      super(errorListener);
      this.listener = listener;
   }

   @Override
   public final void onSuccess(Object result) throws JSONException {
      // A missing or non-array "objects" key raises JSONException, and listener is not called.
      JSONArray objects = ((JSONObject)result).getJSONArray("objects");
      ArrayList channels = new ArrayList();

      for(int i = 0; i < objects.length(); ++i) {
         channels.add(new Channel("https://www.news-portal.example/~shared/do/api/mobile-app/", objects.getJSONObject(i),true));
      }

      this.listener.onSuccess(channels);
   }
}
