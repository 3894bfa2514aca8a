/*
 * A UserReplyCallback fixed to the Google sign-up type, which is read from userController when the
 * callback is constructed. The reply user fills userModels[0] and goes to listener, and errors go
 * to errorListener.
 */
package app.users;

import it.qualebex.network.CoreController;
import it.qualebex.qualebex.dataControllers.UserController;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SignActivity;

public final class GoogleSignInCallback extends UserReplyCallback {
    public final UserController userController;

    public GoogleSignInCallback(UserController userController, CoreController.ParsedResponse errorListener, UserModel[] userModels, CoreController.ParsedResponse listener) {
        super(errorListener, userModels, userController.getSignUpType(SignActivity.SignUpType.GOOGLE), listener);
        this.userController = userController;
    }
}
