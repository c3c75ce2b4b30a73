/*
 * Robolectric tests of the profile screens Puntuacion, Logros and Share. Each is set up by writing
 * values under the user's Usuarios node, then idling until the screen has read them. TABS pairs
 * each semester tab button with the string ids expected in its row headers and the profile keys
 * expected in its unit cells, row by row. The score test turns those positions into view ids named
 * tvLinea<n> and tvL<n>PUf<m>. Values are written as strings, and stored reads them back as text.
 */
package app.zalrevo.QuizDAM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;

public class ProfileTest extends AppTestBase {

    /** Each semester tab: its row headers, then for each row the profile keys of its unit cells. */
    static final Object[][] TABS = {
            {R.id.btnPSem1, new int[]{R.string.sisInformaticos, R.string.db, R.string.programacion},
                    new String[][]{{"pSInformaticosUf1", "pSInformaticosUf2", "pSInformaticosUf3"},
                            {"pBaseDatosUf1", "pBaseDatosUf2"}, {"pProgramacionUf1", "pProgramacionUf2", "pProgramacionUf3"}}},
            {R.id.btnPSem2, new int[]{R.string.db, R.string.progOO, R.string.lenguajeMarcas, R.string.fol},
                    new String[][]{{"pBaseDatosUf3", "pBaseDatosUf4"}, {"pProgramacionUf4", "pProgramacionUf5", "pProgramacionUf6"},
                            {"pLMarcasUf1", "pLMarcasUf2", "pLMarcasUf3"}, {"pFolUf1", "pFolUf2"}}},
            {R.id.btnPSem3, new int[]{R.string.android, R.string.accesoDatos, R.string.interfaces},
                    new String[][]{{"pAndroidUf1", "pAndroidUf2", "pAndroidUf3"},
                            {"pAccesoDatosUf1", "pAccesoDatosUf2", "pAccesoDatosUf3", "pAccesoDatosUf4"},
                            {"pDesInterfacesUf1", "pDesInterfacesUf2"}}},
            {R.id.btnPSem4, new int[]{R.string.sisGestion, R.string.eie},
                    new String[][]{{"pSGesEmpreUf1", "pSGesEmpreUf2"}, {"pEIEUf1"}}}};

    @Test
    public void eachSemesterTabShowsTheUnitScoresTheProfileHolds() {
        FirebaseUser user = signedInUserWithProfile("puntos@dam.es");
        for (Object[] tab : TABS) {
            for (String[] row : (String[][]) tab[2]) {
                for (String key : row) {
                    // Each cell gets a value unique to its key, the key's hashCode as text, so a
                    // cell showing another key's score fails the check.
                    profileRef(user).child(key).setValue(String.valueOf(key.hashCode()));
                }
            }
        }
        profileRef(user).child("PuntuacionTotal").setValue("321");
        Puntuacion puntuacion = open(Puntuacion.class);
        idle();
        // The total shown is read from PuntuacionTotal.
        assertEquals("321", text(puntuacion, R.id.tvNumeroPuntuación));
        for (Object[] tab : TABS) {
            // The tabs are checked in turn on one screen, so each tab must overwrite the headers
            // and cells that the previous tab filled.
            click(puntuacion, (Integer) tab[0]);
            String[][] rows = (String[][]) tab[2];
            for (int line = 0; line < rows.length; line++) {
                assertEquals(app().getString(((int[]) tab[1])[line]), text(puntuacion, id("tvLinea" + (line + 1))));
                for (int uf = 0; uf < rows[line].length; uf++) {
                    int cell = id("tvL" + (line + 1) + "PUf" + (uf + 1));
                    assertEquals(View.VISIBLE, puntuacion.findViewById(cell).getVisibility());
                    // The key serves as the assertion message, naming the cell that differs.
                    assertEquals(rows[line][uf], String.valueOf(rows[line][uf].hashCode()), text(puntuacion, cell));
                }
            }
        }
        click(puntuacion, R.id.btnLogros);
        follow(Logros.class);
        // Atras is clicked on the same Puntuacion instance after Logros has started, and it must
        // start MainActivity.
        click(puntuacion, R.id.bntAtrasPuntuacion);
        follow(MainActivity.class);
    }

    static int id(String name) {
        // Looks up an id by resource name; an unknown name gives 0, and findViewById then returns
        // null, so text fails.
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    @Test
    public void logrosShowsTheUnlockedAchievementsAndTheirDescription() {
        FirebaseUser user = signedInUserWithProfile("vitrina@dam.es");
        // Only logroCien is set, so logroMil must still show the locked image.
        profileRef(user).child("logroCien").setValue("true");
        Logros logros = open(Logros.class);
        idle();
        assertEquals(R.drawable.logro_cien, image(logros, R.id.ivLogroCien));
        assertEquals(R.drawable.logro_bloqueado, image(logros, R.id.ivLogroMil));
        click(logros, R.id.ivLogroCien);
        // Tapping an unlocked achievement opens a dialog with its description.
        assertEquals(app().getString(R.string.logro100Puntos),
                ((TextView) dialog().findViewById(R.id.tvLogroInfo)).getText().toString());
        click(logros, R.id.btnLogrosAtras);
        follow(Puntuacion.class);
    }

    @Test
    public void sharingCountsEachShareAwardsItsAchievementAndReportsAMissingApp() {
        FirebaseUser user = signedInUserWithProfile("comparte@dam.es");
        // Starting the count at 4 means the first share stores 5 with logroShare still "false",
        // and the second stores 6 with it "true".
        profileRef(user).child("logroShareCount").setValue("4");
        Share share = open(Share.class);
        idle();
        click(share, R.id.ivApp);
        // ivApp opens a store page through a market URI instead of sharing.
        assertEquals("market://details?id=app.zalrevo.listinstalledapplications", nextStarted().getDataString());

        // With checkActivities on, starting an intent that resolves to nothing throws, so one
        // target package is registered for a plain-text send and the others stay unresolved.
        shadowOf(app()).checkActivities(true);
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Send";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), whatsapp);

        click(share, R.id.ivWhatsapp);
        Intent sent = nextStarted();
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getStringExtra(Intent.EXTRA_TEXT));
        idle();
        // A successful share adds one to logroShareCount and stores the award flag as "false"
        // while below the threshold.
        assertEquals("5", stored(user, "logroShareCount"));
        assertEquals("false", stored(user, "logroShare"));

        click(share, R.id.ivWhatsapp);
        idle();
        // The sixth share shows the achievement dialog with the share image and stores logroShare
        // as "true".
        assertEquals(R.drawable.logro_share, image((ImageView) dialog().findViewById(R.id.ivLogro)));
        assertEquals("6", stored(user, "logroShareCount"));
        assertEquals("true", stored(user, "logroShare"));
        // Discards the send intent from the second share.
        nextStarted();

        // Nothing resolves ivTelegram's send, so the start fails and a dialog with btnVolver
        // appears instead.
        click(share, R.id.ivTelegram);
        assertNotNull(dialog().findViewById(R.id.btnVolver));
        idle();
        // A failed share leaves the count at 6.
        assertEquals("6", stored(user, "logroShareCount"));

        click(share, R.id.btnCompAtras);
        follow(MainActivity.class);
    }
}
