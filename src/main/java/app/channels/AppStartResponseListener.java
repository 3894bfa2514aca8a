/*
 * Converts a successful start reply into a list of CityApp objects, one per entry of its "apps"
 * array and in the same order, and hands the list to responseListener, which also gets errors
 * through the base class. A reply without an "apps" array, or with an entry that is not an object,
 * makes onSuccess throw a JSONException, which CoreController's delivery turns into an onError
 * call.
 */
package app.channels;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreDefaultErrorResponseListener;
import it.qualebex.qualebex.core.models.CityApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the start reply's "apps" array into CityApps, in order, for responseListener.
 */
public final class AppStartResponseListener extends CoreDefaultErrorResponseListener {
    public final AppStartCallback appStartCallback;
    public final CoreController.ParsedResponse responseListener;

    public AppStartResponseListener(AppStartCallback appStartCallback, CoreController.ParsedResponse responseListener) {
        super(responseListener);
        this.appStartCallback = appStartCallback;
        this.responseListener = responseListener;
    }

    @Override
    public final void onSuccess(Object result) throws JSONException {
        JSONArray apps = ((JSONObject) result).getJSONArray("apps");
        ArrayList<CityApp> cityApps = new ArrayList<>();
        for (int i = 0; i < apps.length(); ++i) {
            cityApps.add(new CityApp(apps.getJSONObject(i)));
        }
        this.responseListener.onSuccess(cityApps);
    }
}
