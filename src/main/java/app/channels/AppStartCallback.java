/*
 * Chains an app-start request onto an earlier call. The String that call yields is passed to
 * getStart along with the stored key, the device id and fixed package and version literals. The
 * reply goes to an AppStartResponseListener that wraps this object and responseListener. If the
 * earlier call fails, only a toast is shown.
 */
package app.channels;

import android.content.Context;
import android.widget.Toast;

import util.ToastUtils;
import it.qualebex.qualebex.R;
import it.qualebex.qualebex.core.controllers.AppStartCtrl;
import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.network.CoreController;

public final class AppStartCallback implements CoreController.ParsedResponse {
    public final AppStartCtrl       appStartCtrl;
    public final String             key;
    public final String             deviceId;
    public final CoreController.ParsedResponse responseListener;

    public AppStartCallback(AppStartCtrl appStartCtrl, String key, String deviceId, CoreController.ParsedResponse responseListener) {
        this.appStartCtrl = appStartCtrl;
        this.key = key;
        this.deviceId = deviceId;
        this.responseListener = responseListener;
    }

    /**
     * The message is ignored. A generic long toast is shown in the view's context, and
     * responseListener is not told about the failure.
     */
    @Override
    public final void onError(String message) {
        Context context = this.appStartCtrl.getView().getContext();
        ToastUtils.showToast(context, R.string.all_failed_try_again_msg, context, Toast.LENGTH_LONG);
    }

    @Override
    public final void onSuccess(Object result) {
        APICtrl apiCtrl = (APICtrl) AppStartCtrl.getRestForAppStart(this.appStartCtrl);
        apiCtrl.getStart((String)result, this.key, "7.5.4", this.deviceId, "it.qualebex.cesenatoday", new AppStartResponseListener(this, this.responseListener));
    }
}
