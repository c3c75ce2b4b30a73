/*
 * Shared Robolectric fixture for the app's tests. Before each test it installs a media info
 * provider so that ShadowMediaPlayer can prepare any data source, and it signs out of
 * FirebaseAuth. The static helpers reach the Permanencia application through RuntimeEnvironment
 * and drive screens by view id with open, follow, type and click. They read results from
 * Robolectric shadows with toast, dialog, nextStarted and image, and they read or write the
 * profile under Usuarios/uid in FirebaseDatabase. Tests call idle or idleFor after any
 * asynchronous action so that work posted to the main looper runs before they check.
 */
package app.zalrevo.QuizDAM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

/**
 * Does the host's part before the app starts: the device plays any sound, and nobody is signed in
 * unless a test signs in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void host() {
        // Every test starts signed out, whatever an earlier test left signed in.
        startHost();
        FirebaseAuth.getInstance().signOut();
    }

    static void startHost() {
        // MediaInfo(100, 0) gives every data source a duration of 100 ms and a preparation delay
        // of 0, so players prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static Permanencia app() {
        return (Permanencia) RuntimeEnvironment.getApplication();
    }

    /** Picasso's provider, which Robolectric does not create from the manifest. */
    static void picassoProvider() {
        // The authority is the app id followed by the library's package name.
        Robolectric.setupContentProvider(PicassoProvider.class, "app.zalrevo.QuizDAM.com.squareup.picasso");
    }

    /**
     * Holds the network info from before offline so that online can restore it; it stays null
     * until offline has run, so calling online first keeps the device without a network.
     */
    private static NetworkInfo network;

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        // A null active network is how the shadow ConnectivityManager reports that there is no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void online() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** The drawable an ImageView shows, as its resource id. */
    static int image(ImageView view) {
        // Gives the resource id the shadow recorded when the drawable was created, which tests
        // compare against R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int image(Activity screen, int view) {
        return image((ImageView) screen.findViewById(view));
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The question bank that ships with the app, by unit. */
    static JSONObject bank() throws Exception {
        // database.json is read from the root of the test classpath, and try-with-resources closes
        // the stream.
        try (InputStream in = AppTestBase.class.getResourceAsStream("/database.json")) {
            // The \A delimiter makes Scanner return the whole stream as one token; an empty file
            // would make next throw.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Advances the main looper clock by that many seconds and runs every delayed task that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The activity the app asked to start last, from any of its screens or its application. */
    static Intent nextStarted() {
        // Pops the queue: each started intent is returned once, and null comes back when none is
        // left.
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = nextStarted();
        // Fails when nothing started or a different activity did; the popped intent is not put
        // back.
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        // Opening with the intent the app sent keeps its extras.
        return open(screen, intent);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /** A verified account, signed in, with the profile that Permanencia.crearPerfil writes. */
    static FirebaseUser signedInUserWithProfile(String email) {
        app();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secreto");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Verification is requested the way Registro requests it, so email login accepts this
        // account.
        user.sendEmailVerification();
        app().crearPerfil(email, user.getUid());
        return user;
    }

    static DatabaseReference profileRef(FirebaseUser user) {
        return FirebaseDatabase.getInstance().getReference("Usuarios").child(user.getUid());
    }

    /** The stored profile, read as the app reads it. */
    static DataSnapshot profile(FirebaseUser user) {
        // The one-element array lets the anonymous listener hand back the snapshot.
        DataSnapshot[] read = new DataSnapshot[1];
        profileRef(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // idle delivers the single-value callback; if it has not arrived by then, or the read was
        // cancelled, null is returned.
        idle();
        return read[0];
    }

    static String stored(FirebaseUser user, String key) {
        Object value = profile(user).child(key).getValue();
        // Values come back through toString, so stored numbers and strings compare the same in
        // assertions; a missing key gives null.
        return value == null ? null : value.toString();
    }
}
