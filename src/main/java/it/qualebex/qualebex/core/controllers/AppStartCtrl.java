/*
 * Starting takes two asynchronous steps. getToken answers from the cached guest token or fetches
 * it, then AppStartCallback receives this controller, the key and the installation's device id.
 * getRestForAppStart exposes the protected rest controller outside the package.
 */
package it.qualebex.qualebex.core.controllers;

import app.channels.AppStartCallback;

import it.qualebex.network.CoreController;
import it.qualebex.network.uielements.VolleyUi;

/**
 * Starts the app: first the guest token, then AppStartCallback asks for the city apps.
 */
public class AppStartCtrl extends UICtrl {

    public AppStartCtrl(VolleyUi ui) {
        super(ui);
    }

    public void start(String key, CoreController.ParsedResponse l) {
        getToken(new AppStartCallback(this, key, GuestSessionCtrl.getDeviceId(getView().getContext()), l));
    }

    public static CoreController getRestForAppStart(AppStartCtrl appStartCtrl) {
        return appStartCtrl.rest;
    }
}
