/*
 * Each controller creates its own APICtrl, but the guest token lives in a static field of
 * CoreController, so every instance shares it.
 */
package it.qualebex.qualebex.core.controllers;

import it.qualebex.network.CoreController;
import it.qualebex.network.uielements.VolleyUi;
import it.qualebex.qualebex.core.rest.APICtrl;

/**
 * Base of the controllers that work for a view; rest is the API they call.
 */
public class UICtrl {
    private final VolleyUi view;
    protected final CoreController rest = new APICtrl();

    /**
     * The view may be null, and getView then returns null to any caller that needs a context.
     */
    public UICtrl(VolleyUi ui) {
        this.view = ui;
    }

    public VolleyUi getView() {
        return view;
    }

    public String getToken() {
        return rest.getToken();
    }

    public void getToken(CoreController.ParsedResponse l) {
        rest.getToken(l);
    }
}
