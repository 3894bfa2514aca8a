/*
 * Base for listeners that only decide what a success means. Every error message goes unchanged to
 * errorListener, and this class never calls errorListener's onSuccess.
 */
package it.qualebex.network.rest;

import it.qualebex.network.CoreController;

/**
 * A response listener whose errors go to errorListener.
 */
public abstract class CoreDefaultErrorResponseListener implements CoreResponseListener<Object> {
    public final CoreController.ParsedResponse errorListener;

    public CoreDefaultErrorResponseListener(CoreController.ParsedResponse errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onError(String message) {
        this.errorListener.onError(message);
    }
}
