/*
 * Keeps what a sign-up with upload needs: the controller, a LifecycleOwner, the device id, an
 * extras map and an upload observer delegate. All of it is handed to signUpAndUpload once
 * onSuccess supplies a token. Both paths take the context from the controller's view.
 */
package app.users;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import it.qualebex.qualebex.core.rest.APICtrl;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.network.CoreController;

import java.util.HashMap;

import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

/**
 * Runs once a token is available. The token, cast from result, goes to signUpAndUpload with the
 * stored device id, extras and upload delegate. A failure to get the token goes to the delegate.
 */
public final class SignUpUploadCallback implements CoreController.ParsedResponse {
    public final UserController             userController;
    public final LifecycleOwner             lifecycleOwner;
    public final String                     deviceId;
    public final HashMap                   extras;
    /**
     * Passed to signUpAndUpload and also used directly by onError.
     */
    public final RequestObserverDelegate delegate;

    public SignUpUploadCallback(UserController userController, LifecycleOwner lifecycleOwner, String deviceId, HashMap extras, RequestObserverDelegate delegate) {
        this.userController = userController;
        this.lifecycleOwner = lifecycleOwner;
        this.deviceId = deviceId;
        this.extras = extras;
        this.delegate = delegate;
    }

    /**
     * The message is wrapped in a new Exception to fit the delegate's onError, which also receives
     * the view's context.
     */
    @Override
    public final void onError(String message) {
        this.delegate.onError(this.userController.getView().getContext(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // A non-String result throws ClassCastException before the upload starts.
        String   token        = (String) result;
        APICtrl apiCtrl = (APICtrl)UserController.getRestForSignUpUpload(this.userController);
        Context  context      = this.userController.getView().getContext();

        apiCtrl.signUpAndUpload(context, this.lifecycleOwner, token, "it.qualebex.cesenatoday", this.userController.sdkVersion, "7.5.4", this.deviceId, this.extras, this.delegate);
    }

}
