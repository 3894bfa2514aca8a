/*
 * A UserReplyCallback for the Google sign-up reply, with the Google type taken through
 * signUpCallback's userController. The one listener receives both the user and any error.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

public final class GoogleSignUpResultCallback extends UserReplyCallback {
    public final GoogleSignUpCallback signUpCallback;

    public GoogleSignUpResultCallback(GoogleSignUpCallback signUpCallback, CoreController.ParsedResponse listener, UserModel[] userModels) {
        super(listener, userModels, signUpCallback.userController.getSignUpType(SignActivity.SignUpType.GOOGLE), listener);
        this.signUpCallback = signUpCallback;
    }
}
