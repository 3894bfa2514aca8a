/*
 * Keeps one random identifier per installation in private preferences.
 */
package it.qualebex.qualebex.core.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GuestSessionCtrl {

    /**
     * The same id on every call for this installation, made once and kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("guest_session", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        // On the first call a random UUID is stored. apply writes it in the background, so the id
        // is returned before the write finishes.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
