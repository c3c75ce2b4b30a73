/*
 * Robolectric tests of the MainActivity menu: the main buttons, the semester, subject and unit
 * rows that replace each other, the offline dialog and the side buttons. A row counts as shown
 * when all its buttons are enabled and fully opaque, and as hidden when all are disabled and
 * transparent. tap refuses to click a hidden button and waits two seconds after clicking. For each
 * semester, SEMESTERS holds the button that opens it, then its subject row ending in Atras, then
 * one unit row per subject in the same order, each also ending in Atras. The loops index this
 * structure by position.
 */
package app.zalrevo.QuizDAM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;


public class MenuTest extends AppTestBase {

    /**
     * The six buttons of the first row, which each semester's Atras brings back.
     */
    static final int[] MAIN = {R.id.btnSemUno, R.id.btnSemDos, R.id.btnSemTres, R.id.btnSemCuatro, R.id.btnConfiguracion, R.id.btnPuntuacion};
    /** Each semester button, its subject row (Atras last), then each subject's unit row (Atras last). */
    static final int[][][] SEMESTERS = {
            {{R.id.btnSemUno}, {R.id.btnS1SisInfo, R.id.btnS1BD, R.id.btnS1Prog, R.id.bntAtrasS1},
                    {R.id.btnSIUf1, R.id.btnSIUf2, R.id.btnSIUf3, R.id.btnSIAtras1},
                    {R.id.btnDBUf1, R.id.btnDBUf2, R.id.btnDBAtras1},
                    {R.id.btnPROGUf1, R.id.btnPROGUf2, R.id.btnPROGUf3, R.id.btnPROGAtras}},
            {{R.id.btnSemDos}, {R.id.btnS2BaseDatos, R.id.btnS2Poo, R.id.btnS2Lenguaje, R.id.btnS2FOL, R.id.btnS2Atras},
                    {R.id.btnDBUf3, R.id.btnDBUf4, R.id.btnDBAtras2},
                    {R.id.btnPOOUf4, R.id.btnPOOUf5, R.id.btnPOOUf6, R.id.btnPOOAtras},
                    {R.id.btnLMUf1, R.id.btnLMUf2, R.id.btnLMUf3, R.id.btnLMAtras},
                    {R.id.btnFolUf1, R.id.btnFolUf2, R.id.btnFolAtras}},
            {{R.id.btnSemTres}, {R.id.btnS3Android, R.id.btnS3AccesoDatos, R.id.btnS3Interfaces, R.id.btnS3Atras},
                    {R.id.btnAndroidUf1, R.id.btnAndroidUf2, R.id.btnAndroidUf3, R.id.btnAndroidAtras},
                    {R.id.btnAccDatosUf1, R.id.btnAccDatosUf2, R.id.btnAccDatosUf3, R.id.btnAccDatosUf4, R.id.btnADAtras},
                    {R.id.btnDIUf1, R.id.btnDIUf2, R.id.btnDIAtras}},
            {{R.id.btnSemCuatro}, {R.id.btnS4SisGestion, R.id.btnS4EIE, R.id.btnS4Atras},
                    {R.id.btnSGEUf1, R.id.btnSGEUf2, R.id.btnSGEAtras},
                    {R.id.btnEIEUf1, R.id.btnEIEAtras}}};

    static MainActivity menu() {
        MainActivity menu = open(MainActivity.class);
        // Four seconds lets delayed start-up work on the main looper finish before the first
        // check.
        idleFor(4);
        return menu;
    }

    /** Clicks a button as a user can: only while it shows and is enabled, then lets the slide end. */
    static void tap(MainActivity menu, int id) {
        View button = menu.findViewById(id);
        // Alpha must be exactly 1, so a button that is part way through a fade counts as not
        // clickable.
        assertTrue("enabled " + menu.getResources().getResourceEntryName(id), button.isEnabled() && button.getAlpha() == 1f);
        button.performClick();
        idleFor(2);
    }

    static void assertShown(MainActivity menu, int[] row, boolean shown) {
        for (int id : row) {
            View button = menu.findViewById(id);
            String name = menu.getResources().getResourceEntryName(id);
            assertEquals(name, shown, button.isEnabled());
            // Delta 0: alpha must be exactly 1 or exactly 0, never in between.
            assertEquals(name, shown ? 1f : 0f, button.getAlpha(), 0f);
        }
    }

    @Test
    public void semesterBringsItsSubjectsASubjectItsUnitsAndEachAtrasTheRowBefore() {
        MainActivity menu = menu();
        assertShown(menu, MAIN, true);
        for (int[][] semester : SEMESTERS) {
            int[] subjects = semester[1];
            tap(menu, semester[0][0]);
            assertShown(menu, MAIN, false);
            assertShown(menu, subjects, true);
            // Stops before the last entry, Atras, so s indexes both the subject button and its
            // unit row semester[2 + s]; for semester two, s = 3 taps btnS2FOL and checks the FOL
            // row.
            for (int s = 0; s < subjects.length - 1; s++) {
                int[] units = semester[2 + s];
                tap(menu, subjects[s]);
                assertShown(menu, subjects, false);
                assertShown(menu, units, true);
                // The last unit button is Atras, which must bring the subject row back.
                tap(menu, units[units.length - 1]);
                assertShown(menu, units, false);
                assertShown(menu, subjects, true);
            }
            tap(menu, subjects[subjects.length - 1]);
            assertShown(menu, subjects, false);
            assertShown(menu, MAIN, true);
        }
        // Moving between rows only changes visibility and starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void everyUnitButtonAsksLoadForAUnitOfTheQuestionBank() throws Exception {
        JSONObject bank = bank();
        MainActivity menu = menu();
        int units = 0;
        for (int[][] semester : SEMESTERS) {
            // Rows from index 2 onward are unit rows, and the inner loop skips each trailing
            // Atras.
            for (int r = 2; r < semester.length; r++) {
                for (int u = 0; u < semester[r].length - 1; u++) {
                    // performClick instead of tap calls the handler without showing the row or
                    // idling, and the intent it starts carries the unit name in Assignatura.
                    menu.findViewById(semester[r][u]).performClick();
                    String unit = nextStarted().getStringExtra("Assignatura");
                    // Each unit name must be a key of the bundled bank with at least ten
                    // questions; getJSONArray throws on a missing key.
                    assertTrue(unit, bank.getJSONArray(unit).length() >= 10);
                    units++;
                }
            }
        }
        // Unit buttons per semester are 3+2+3, 2+3+3+2, 3+4+2 and 2+1, which makes 30.
        assertEquals(30, units);
    }

    @Test
    public void offlineAMenuTapOpensTheNoConnectionDialogInstead() {
        MainActivity menu = menu();
        offline();
        // Clicked without the enabled check; when offline, the tap must leave the main row in
        // place.
        menu.findViewById(R.id.btnSemUno).performClick();
        idleFor(2);
        assertShown(menu, MAIN, true);
        assertEquals(app().getString(R.string.no_connection), toast());
        assertNotNull(dialog().findViewById(R.id.btnAbandonar));
        // Retrying while still offline starts nothing.
        dialog().findViewById(R.id.btnReintentar).performClick();
        assertNull(nextStarted());
        dialog().findViewById(R.id.btnAbandonar).performClick();
        // Leaving from the dialog finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void sideButtonsOpenTheirScreensAndOutCloses() {
        MainActivity menu = menu();
        // The share icon is drawn fully opaque, 255 out of 255.
        assertEquals(255, ((ImageView) menu.findViewById(R.id.ivShare)).getImageAlpha());
        tap(menu, R.id.ivShare);
        assertEquals(Share.class.getName(), nextStarted().getComponent().getClassName());
        tap(menu, R.id.btnPuntuacion);
        assertEquals(Puntuacion.class.getName(), nextStarted().getComponent().getClassName());
        menu = menu();
        tap(menu, R.id.btnConfiguracion);
        assertEquals(Configuracion.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.ivOut).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void soundPlaysOnlyWhileSwitchedOnInConfiguracion() {
        signedInUserWithProfile("sonido@dam.es");
        picassoProvider();
        Configuracion conf = open(Configuracion.class);
        click(conf, R.id.btnSonido);
        assertFalse(app().sonido);
        // app().mp is paused by hand so that the checks below show that switching sound on leaves
        // it paused and that Atras starts it again.
        app().mp.pause();
        click(conf, R.id.btnConfiAtras);
        click(conf, R.id.btnSonido);
        assertTrue(app().sonido);
        // Switching sound back on sets the flag but does not resume playback.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(app().mp).getState());
        click(conf, R.id.btnConfiAtras);
        // Atras with sound on restarts playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app().mp).getState());
    }
}
