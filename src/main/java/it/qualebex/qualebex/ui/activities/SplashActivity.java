/*
 * Shows a single TextView. AppStartCtrl gets the token and starts with the app key, and its result
 * passes through CityAppResolver, built with a CitiesCtrl, before it reaches the anonymous
 * listener that writes into the view.
 */
package it.qualebex.qualebex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.channels.CityAppResolver;

import it.qualebex.network.CoreController;
import it.qualebex.network.uielements.VolleyUi;
import it.qualebex.qualebex.R;
import it.qualebex.qualebex.core.controllers.AppStartCtrl;
import it.qualebex.qualebex.core.controllers.CitiesCtrl;
import it.qualebex.qualebex.core.models.CityApp;

/**
 * The launcher: runs the app start and shows the resolved city's name, or the error.
 */
public class SplashActivity extends Activity implements VolleyUi {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        setContentView(text);
        // Both outcomes replace the text, so the view shows either the city app's name or the
        // error message.
        new AppStartCtrl(this).start(getString(R.string.app_key), new CityAppResolver(new CitiesCtrl(this), new CoreController.ParsedResponse<CityApp>() {
            @Override
            public void onSuccess(CityApp cityApp) {
                text.setText(cityApp.name);
            }

            @Override
            public void onError(String message) {
                text.setText(message);
            }
        }));
    }

    @Override
    public Context getContext() {
        // The activity serves as its own VolleyUi, so GuestSessionCtrl reads the preferences
        // through it.
        return this;
    }
}
