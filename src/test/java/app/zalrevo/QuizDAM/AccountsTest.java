/*
 * Robolectric tests of the account screens, driven through the helpers of AppTestBase. Each test
 * opens an activity, types into fields and clicks, then runs the main looper with idle so that
 * Firebase callbacks arrive. It then checks toasts, the next started activity and the stored
 * profile. Together they cover app launch, registration, email and Google sign-in, password reset
 * and the configuration screen. Tests share state through FirebaseAuth and the Permanencia
 * application. Each one begins signed out, and an account created inside a test stays signed in
 * until signOut.
 */
package app.zalrevo.QuizDAM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AccountsTest extends AppTestBase {

    @Test
    public void launcherIntentOpensLoginWithPermanenciaAsTheApplication() {
        // Resolved from the manifest, so this checks that Login is the launch activity and
        // Permanencia the application class.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Login login = open(Login.class, launcher);
        assertTrue(login.getApplication() instanceof Permanencia);
        assertEquals("1.0", text(login, R.id.tvVersion));
        // Nobody is signed in, so Login must not forward to any other screen.
        assertNull(nextStarted());
    }

    @Test
    public void aUserSignedInWhenTheAppStartsGoesToTheMenu() {
        // No screen is opened or clicked here, so the expected MainActivity start must come from
        // the signed-in state alone.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vuelve@dam.es", "secreto");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registeringCreatesTheProfileAndThenTheLoginReachesTheMenu() {
        Login login = open(Login.class);
        click(login, R.id.btnRegistro);
        Registro registro = follow(Registro.class);
        type(registro, R.id.etREmail, "nuevo@dam.es");
        // This first click has an email but no password, so registrar stops at the password check
        // and no account is created.
        click(registro, R.id.btnRegistrar);
        assertEquals(app().getString(R.string.contrasenyavacia), toast());
        type(registro, R.id.etRContrasenya, "secreto");
        click(registro, R.id.btnRegistrar);
        // idle delivers the account-creation callback, which writes the profile and starts Login.
        idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("nuevo@dam.es", stored(user, "email"));
        assertEquals("1", stored(user, "PuntuacionTotal"));
        assertTrue(app().sonido);
        // follow consumes the Login intent queued by the completion listener and fails if a
        // different activity was started.
        login = follow(Login.class);

        type(login, R.id.etLEmail, "nuevo@dam.es");
        type(login, R.id.etLContrasenya, "secreto");
        click(login, R.id.btnLogin);
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app().mp).getState());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app().getString(R.string.bienvenido) + " nuevo@dam.es", toast());
    }

    @Test
    public void registeringAnEmailTwiceOrWithoutOneIsRefused() {
        // The email already has an account, so registering it again must end in the failure toast.
        signedInUserWithProfile("repetido@dam.es");
        Registro registro = open(Registro.class);
        type(registro, R.id.etRContrasenya, "secreto");
        click(registro, R.id.btnRegistrar);
        // The password is filled and the email is empty, so only the email check fires.
        assertEquals(app().getString(R.string.emailvacio), toast());
        type(registro, R.id.etREmail, "repetido@dam.es");
        click(registro, R.id.btnRegistrar);
        idle();
        assertEquals(app().getString(R.string.faillogin), toast());
        // A refused registration starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void emailLoginRefusesEmptyFieldsWrongPasswordAndUnverifiedEmail() {
        // Two accounts exist: a verified one from signedInUserWithProfile and one never verified;
        // signOut leaves both stored with nobody signed in.
        signedInUserWithProfile("verificado@dam.es");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sinverificar@dam.es", "secreto");
        FirebaseAuth.getInstance().signOut();
        Login login = open(Login.class);

        click(login, R.id.btnLogin);
        assertEquals(app().getString(R.string.emailvacio), toast());
        type(login, R.id.etLEmail, "verificado@dam.es");
        click(login, R.id.btnLogin);
        assertEquals(app().getString(R.string.contrasenyavacia), toast());

        // A wrong password for an existing verified account yields the general failure toast.
        type(login, R.id.etLContrasenya, "otra");
        click(login, R.id.btnLogin);
        idle();
        assertEquals(app().getString(R.string.faillogin), toast());

        type(login, R.id.etLEmail, "sinverificar@dam.es");
        type(login, R.id.etLContrasenya, "secreto");
        click(login, R.id.btnLogin);
        idle();
        // Correct credentials for an unverified account are refused with the verification message,
        // and the menu does not start.
        assertEquals(app().getString(R.string.verificarMail), toast());
        assertNull(nextStarted());
    }

    @Test
    public void googleSignInCreatesTheProfileOnceAndACancelledOneFails() {
        Login login = open(Login.class);
        googleSignIn(login, "google@dam.es");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("google@dam.es", user.getEmail());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("google@dam.es", stored(user, "email"));

        // The score is changed after the first sign-in, so still reading "50" after a second
        // sign-in with the same account shows an existing profile is not rewritten.
        profileRef(user).child("PuntuacionTotal").setValue("50");
        googleSignIn(login, "google@dam.es");
        assertEquals("50", stored(user, "PuntuacionTotal"));

        click(login, R.id.btnLogGoogle);
        Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled chooser returns no data intent, and this must surface as the failure toast.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app().getString(R.string.faillogin), toast());
    }

    /**
     * Clicks the Google button and answers the for-result request that Login started last,
     * returning RESULT_OK and an intent with email, display name and id extras. It then drains the
     * looper so the sign-in callbacks run.
     */
    static void googleSignIn(Login login, String email) {
        click(login, R.id.btnLogGoogle);
        Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ana Google").putExtra(GoogleSignIn.EXTRA_ID, "1234");
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, account);
        idle();
    }

    @Test
    public void passwordResetNeedsSevenCharactersAndAnAccountAndGoesBackToLogin() {
        Login login = open(Login.class);
        click(login, R.id.tvLoginReset);
        PasswordReset reset = follow(PasswordReset.class);
        type(reset, R.id.etEmailPassReset, "a@b.es");
        click(reset, R.id.btnPassResetMail);
        assertEquals(app().getString(R.string.emailvacio), toast());
        type(reset, R.id.etEmailPassReset, "olvido@dam.es");
        click(reset, R.id.btnPassResetMail);
        idle();
        // A well-formed address with no account gets the not-sent message.
        assertEquals(app().getString(R.string.passwordNoEnviado), toast());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("olvido@dam.es", "secreto");
        FirebaseAuth.getInstance().signOut();
        // The field still holds the same address, and it now has an account, so the second click
        // succeeds.
        click(reset, R.id.btnPassResetMail);
        idle();
        assertEquals(app().getString(R.string.passwordEnviado), toast());
        click(reset, R.id.btnAtrasPassReset);
        follow(Login.class);
    }

    @Test
    public void configuracionShowsTheGoogleAccountKeepsTheSoundAndSignsOut() {
        Login login = open(Login.class);
        googleSignIn(login, "ajustes@dam.es");
        // Discards the MainActivity start from sign-in, so that later checks see only what
        // Configuracion starts.
        nextStarted();
        picassoProvider();
        Configuracion conf = open(Configuracion.class);
        idle();
        assertEquals("Ana Google", text(conf, R.id.tvGoogleSign));
        assertEquals("1234", text(conf, R.id.tvGoogleID));
        assertEquals("ajustes@dam.es", text(conf, R.id.tvConfIDUser));
        // A profile created through Google sign-in is expected to start at "0", unlike the "1"
        // that registration stores.
        assertEquals("0", text(conf, R.id.tvPuntuacion));

        assertEquals(app().getString(R.string.on), text(conf, R.id.btnSonido));
        click(conf, R.id.btnSonido);
        assertEquals(app().getString(R.string.off), text(conf, R.id.btnSonido));
        // Switching sound off is persisted in the sonido preferences as false, as well as in the
        // in-memory flag.
        assertFalse(app().getSharedPreferences("sonido", 0).getBoolean("sonido", true));
        assertFalse(app().sonido);

        click(conf, R.id.btnSignOut);
        // Sign-out clears the FirebaseAuth user and returns to Login.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        follow(Login.class);
    }
}
