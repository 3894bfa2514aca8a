/*
 * Shows short notices. The message text and the toast's host may come from two different contexts,
 * and duration is passed to Toast unchanged.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Shows the text of messageRes, read through resContext, as a toast on context.
     */
    public static void showToast(Context resContext, int messageRes, Context context, int duration) {
        Toast.makeText(context, resContext.getString(messageRes), duration).show();
    }
}
