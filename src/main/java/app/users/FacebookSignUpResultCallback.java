/*
 * A UserReplyCallback for the Facebook sign-up reply, with the Facebook type taken through
 * signUpCallback's userController. The one listener receives both the user and any error.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

public final class FacebookSignUpResultCallback extends UserReplyCallback {
    public final FacebookSignUpCallback signUpCallback;

    public FacebookSignUpResultCallback(FacebookSignUpCallback signUpCallback, CoreController.ParsedResponse listener, UserModel[] userModels) {
        super(listener, userModels, signUpCallback.userController.getSignUpType(SignActivity.SignUpType.FACEBOOK), listener);
        this.signUpCallback = signUpCallback;
    }
}
