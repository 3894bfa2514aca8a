/*
 * Declares the sign-up methods as an enum nested in an activity.
 */
package it.qualebex.qualebex.ui.activities;

import android.app.Activity;

public class SignActivity extends Activity {
    public enum SignUpType { EMAIL, MSISDN, FACEBOOK, GOOGLE }
}
