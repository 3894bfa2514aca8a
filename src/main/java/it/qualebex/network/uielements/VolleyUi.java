/*
 * Gives controllers the Android context, which is used here for preference lookups.
 */
package it.qualebex.network.uielements;

import android.content.Context;

/**
 * The view a controller works for.
 */
public interface VolleyUi {
    Context getContext();
}
