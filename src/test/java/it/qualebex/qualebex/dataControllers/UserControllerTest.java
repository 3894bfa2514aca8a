/*
 * Runs UserController end to end against ApiServer: sign-up and sign-in by e-mail and by OAuth,
 * user data and deletion, one-time codes for authentication and password recovery, a multipart
 * sign-up with a picture, and failures when no server answers. Each test starts a SplashActivity
 * and waits until the controller holds a token. Its calls then report to Reply objects or upload
 * delegates while the main looper is run until they answer. A fresh e-mail per test instance keeps
 * accounts apart, since ApiServer's user list lasts for the whole JVM.
 */
package it.qualebex.qualebex.dataControllers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;

import apistub.ApiServer;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;
import it.qualebex.qualebex.TestApi;
import it.qualebex.qualebex.TestApi.Reply;
import it.qualebex.qualebex.dataControllers.UserController.EndPoint;
import it.qualebex.qualebex.dataModels.UserModel;
import it.qualebex.qualebex.ui.activities.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserControllerTest {
    private UserController uc;
    /**
     * nanoTime makes each test's address unique, because ApiServer rejects a second sign-up with
     * the same e-mail, ignoring case.
     */
    private final String email = "u" + System.nanoTime() + "@example.org";

    @Before
    public void startTheApp() throws Exception {
        TestApi.start();
        uc = new UserController(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The calls below need this token, since ApiServer answers INVALID_TOKEN on every path but
        // token, channels and users/me without a known one.
        TestApi.await(() -> uc.getToken() != null);
    }

    private Reply<UserModel> signUp(String mail, String name) throws InterruptedException {
        Reply<UserModel> r = new Reply<>();
        uc.signUp(mail, "pw", null, name, "Rossi", "M", "1990-01-01", "FC", "Cesena", "centro", null, r);
        return r.await();
    }

    private Reply<UserModel> signIn(String mail, String password) throws InterruptedException {
        Reply<UserModel> r = new Reply<>();
        uc.signInWithEmailAndPassword(mail, password, "", r);
        return r.await();
    }

    @Test
    public void emailSignUpAndSignIn() throws Exception {
        UserModel user = signUp(email, "Mario").result;
        assertEquals("Mario e_mail " + email, user.name + " " + user.type + " " + user.email);
        // The upper-cased address still collides, because ApiServer compares e-mails ignoring
        // case.
        assertEquals(UserController.USER_ALREADY_REGISTERED, signUp(email.toUpperCase(), "Mario").error);
        // The empty name fails ApiServer's required-field check, which is reported as
        // INVALID_FIELDS.
        assertEquals(UserController.INVALID_FIELDS, signUp("x" + email, "").error);

        UserModel data = signIn(email, "pw").result;
        assertEquals(user.id + " Mario Rossi", data.id + " " + data.name + " " + data.surname);
        // A wrong password gives INVALID_FIELDS, while an unknown e-mail gives
        // USER_NOT_REGISTERED.
        assertEquals(UserController.INVALID_FIELDS, signIn(email, "wrong").error);
        assertEquals(UserController.USER_NOT_REGISTERED, signIn("nobody" + email, "pw").error);
    }

    @Test
    public void oauthSignUpAndSignIn() throws Exception {
        Reply<UserModel> facebook = new Reply<>(), google = new Reply<>(), in = new Reply<>();
        // Both sign-ups are issued before either await, so the two requests are in flight
        // together.
        uc.signupWithFacebook("fb-" + email, email, "Ada", "Bianchi", "F", "1980-02-02", "FC", "Cesena", null, facebook);
        uc.signupWithGoogle("g-" + email, "g" + email, "Bea", "Verdi", "F", "1985-03-03", "FC", "Cesena", "mare", google);
        assertEquals("oauth_facebook Ada", facebook.await().result.type + " " + facebook.result.name);
        assertEquals("oauth_google Bea", google.await().result.type + " " + google.result.name);
        // The e-mail is already taken by the Facebook account, so an e-mail sign-up gets
        // USER_ALREADY_REGISTERED_BY_OAUTH rather than the plain error.
        assertEquals(UserController.USER_ALREADY_REGISTERED_BY_OAUTH, signUp(email, "Ada").error);

        // The sign-in goes by provider id alone; the OAuth account has no password, and ApiServer
        // compares that with an empty one.
        uc.signInWithFacebook("fb-" + email, in);
        assertEquals(facebook.result.id, in.await().result.id);
        Reply<UserModel> googleIn = new Reply<>();
        uc.signInWithGoogle("g-" + email, googleIn);
        assertEquals(google.result.id + " oauth_google", googleIn.await().result.id + " " + googleIn.result.type);
    }

    @Test
    public void userDataThroughBothOverloadsAndDelete() throws Exception {
        UserModel user = signUp(email, "Luca").result;
        Reply<UserModel> parsed = new Reply<>(), listened = new Reply<>(), wrong = new Reply<>(), deleted = new Reply<>();
        // The casts select the two getUserData overloads; Reply implements both callback
        // interfaces.
        uc.getUserData(user.accessToken, "e_mail", (CoreController.ParsedResponse<UserModel>) parsed);
        uc.getUserData(user.accessToken, "e_mail", (CoreResponseListener<UserModel>) listened);
        // The result carries the access token that was passed in, even though ApiServer's users/me
        // reply has a null one.
        assertEquals("Luca " + user.accessToken, parsed.await().result.name + " " + parsed.result.accessToken);
        assertEquals(user.id, listened.await().result.id);

        // A wrong password leaves the account in place, as the later successful deletion shows.
        uc.deleteUser(user.id, "wrong", user.accessToken, wrong);
        assertEquals(UserController.INVALID_FIELDS, wrong.await().error);
        uc.deleteUser(user.id, "pw", user.accessToken, deleted);
        assertEquals(user.id + " e_mail", deleted.await().result.id + " " + deleted.result.type);
        // After deletion the e-mail no longer signs in.
        assertEquals(UserController.USER_NOT_REGISTERED, signIn(email, "pw").error);
    }

    @Test
    public void codesAuthenticateAndRecoverThePassword() throws Exception {
        signUp(email, "Sara");
        Reply<JSONObject> auth = new Reply<>(), authCheck = new Reply<>(), recover = new Reply<>(), badCode = new Reply<>(), changed = new Reply<>();
        // start makes ApiServer store a six-digit code in codes under endpoint:username instead of
        // delivering it.
        uc.start(email, EndPoint.AUTH, "pw", auth);
        assertNotNull(auth.await().result);
        // The code is read straight from ApiServer.codes. A passed authenticate check signs the
        // user in, so the reply carries the e-mail.
        uc.check(email, EndPoint.AUTH, ApiServer.codes.get("authenticate:" + email), "phone", authCheck);
        assertEquals(email, authCheck.await().result.getString("email"));

        uc.start(email, EndPoint.RECOVER, "", recover);
        assertNotNull(recover.await().result);
        String code = ApiServer.codes.get("recover:" + email);
        // Prefixing 0 gives a seven-character string, which can never equal the stored six-digit
        // code.
        uc.recoverPassword(email, "new-pw", "0" + code, "phone", badCode);
        assertEquals(UserController.INVALID_FIELDS, badCode.await().error);
        uc.recoverPassword(email, "new-pw", code, "phone", changed);
        changed.await();
        // The new password now works and the old one fails.
        assertEquals("Sara", signIn(email, "new-pw").result.name);
        assertEquals(UserController.INVALID_FIELDS, signIn(email, "pw").error);
    }

    @Test
    public void signUpWithAPicture() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        // The six bytes include 200, CR and LF. ApiServer reads the part as ISO-8859-1, one char
        // per byte, and reports only its length, so "6 bytes" is expected.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, (byte) 200, 13, 10});
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "e_mail");
        data.put("username", email);
        data.put("email", email);
        data.put("password", "pw");
        // A non-ASCII name checks that UTF-8 text fields come back intact.
        data.put("name", "Élodie");
        data.put("surname", "Neri");
        data.put("picture", picture.getPath());
        String[] body = new String[1];
        uc.signUpAndUpload(() -> null, data, new RequestObserverDelegate() {
            @Override
            public void onSuccess(Context context, ServerResponse serverResponse) {
                // Checks that the delegate runs on the main looper.
                assertEquals(getMainLooper(), Looper.myLooper());
                body[0] = serverResponse.getBodyString();
            }

            @Override
            public void onError(Context context, Throwable exception) {
                body[0] = exception.toString();
            }
        });
        // onError also fills body, so the wait ends on failure too, and the JSON parse below then
        // fails.
        TestApi.await(() -> body[0] != null);
        JSONObject user = new JSONObject(body[0]);
        assertEquals("Élodie 6 bytes", user.getString("name") + " " + user.getString("picture"));
    }

    @Test
    public void noTokenReachesTheRecoveryAndUploadCallers() throws Exception {
        // unreachable clears the token and points to port 1. The old URL is restored in finally so
        // that later tests still reach the server.
        String url = TestApi.unreachable();
        try {
            Reply<JSONObject> recover = new Reply<>();
            // Both calls start without a token; each caller is expected to get an error rather
            // than wait forever.
            uc.recoverPassword(email, "pw", "1", "phone", recover);
            Throwable[] failure = new Throwable[1];
            uc.signUpAndUpload(() -> null, new HashMap<>(), new RequestObserverDelegate() {
                @Override
                public void onSuccess(Context context, ServerResponse serverResponse) {
                }

                @Override
                public void onError(Context context, Throwable exception) {
                    failure[0] = exception;
                }
            });
            assertNotNull(recover.await().error);
            // A timeout leaves failure[0] null, which the next assertion catches.
            TestApi.await(() -> failure[0] != null);
            assertNotNull(failure[0]);
        } finally {
            System.setProperty("api.url", url);
        }
    }
}
