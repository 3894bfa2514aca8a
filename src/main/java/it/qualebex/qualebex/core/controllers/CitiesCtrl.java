/*
 * The current city app is static, so every instance and every caller sees, and can replace, the
 * same value.
 */
package it.qualebex.qualebex.core.controllers;

import it.qualebex.network.uielements.VolleyUi;
import it.qualebex.qualebex.core.models.CityApp;

public class CitiesCtrl extends UICtrl {
    /**
     * The city app resolved at start, or null.
     */
    public static CityApp currentCityApp;

    public CitiesCtrl(VolleyUi ui) {
        super(ui);
    }
}
