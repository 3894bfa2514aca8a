/*
 * Takes a list of CityApp results and picks the entry whose id matches a key built from the
 * package name. It stores that entry in the static CitiesCtrl.currentCityApp and reports it to the
 * optional listener. Errors from the earlier step are forwarded unchanged when a listener exists.
 */
package app.channels;

import it.qualebex.qualebex.core.controllers.CitiesCtrl;
import it.qualebex.qualebex.core.models.CityApp;
import it.qualebex.network.CoreController;

import java.util.Iterator;
import java.util.List;

/**
 * Cerca, fra le citta' ricevute, quella coerente con il bundleId corrente
 * e la salva in CitiesCtrl.
 */
public final class CityAppResolver implements CoreController.ParsedResponse {
    public final CitiesCtrl                  citiesCtrl;
    public final CoreController.ParsedResponse listener;

    public CityAppResolver(CitiesCtrl citiesCtrl, CoreController.ParsedResponse listener) {
        this.citiesCtrl = citiesCtrl;
        this.listener = listener;
    }

    @Override
    public final void onError(String message) {
        if (this.listener != null) {
            this.listener.onError(message);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        final List<CityApp> citiesApp = (List<CityApp>)result;

        // The match key comes from the package name: the last dotted part "cesenatoday" gives
        // "qualebex-cesenatoday".
        final String[] bundleParts = "it.qualebex.cesenatoday".split("\\.");
        String        expectedId = "qualebex-" +bundleParts[bundleParts.length - 1];
        CityApp       foundApp = null;

        String        lowerCaseId;

        // This is a linear scan that stops at the first match, so when ids are duplicated the
        // earliest entry wins.
        for (Iterator<CityApp> iterator = citiesApp.iterator(); iterator.hasNext(); ) {
            CityApp cityApp = iterator.next();
            // Only the candidate id is lower-cased, and the expected key has no capitals, so an id
            // that differs only in letter case still matches. A null id throws
            // NullPointerException.
            lowerCaseId = cityApp.id.toLowerCase();
            if (expectedId.equals(lowerCaseId)) {
                foundApp = cityApp;
                break;
            }
        }
        // This is assigned even when nothing matched, so a failed lookup clears any earlier
        // selection.
        CitiesCtrl.currentCityApp = foundApp;

        if (this.listener != null) {
            if (foundApp != null) {
                this.listener.onSuccess(foundApp);
            } else {
                this.listener.onError("No application found");
            }
        }
    }
}
