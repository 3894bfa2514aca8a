/*
 * When CoreController delivers a reply, both methods run on the main thread.
 */
package it.qualebex.network.rest;

import org.json.JSONException;

/**
 * Receives the parsed reply of a request. A JSONException thrown here reaches onError.
 */
public interface CoreResponseListener<T> {
    void onSuccess(T result) throws JSONException;

    void onError(String message);
}
