/*
 * Robolectric tests of a quiz from loading to results. Load receives a unit name in the
 * Assignatura extra, fills app().preguntes from the question bank, and after a delay starts
 * QuizGame. The game's ten questions end in ResultatsQuiz, which updates the profile. play answers
 * through the visible buttons by matching the button text to the current question's correct answer
 * or to resposta3. Tests read the game state kept in Permanencia, such as puntuacioPartida,
 * preguntesFallades and idPreguntesPartida, and read profile values through stored.
 */
package app.zalrevo.QuizDAM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import app.zalrevo.QuizDAM.clases.PreguntesClass;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;

public class QuizTest extends AppTestBase {

    static final int[] ANSWERS = {R.id.btnResposta1, R.id.btnResposta2, R.id.btnResposta3, R.id.btnResposta4};

    static Load load(String unit) {
        // Opens Load with the same extra a unit button sends.
        return open(Load.class, new Intent(app(), Load.class).putExtra("Assignatura", unit));
    }

    static QuizGame loadUnit(String unit) {
        load(unit);
        // Three seconds lets both the bank read and the timed start of QuizGame run.
        idleFor(3);
        return follow(QuizGame.class);
    }

    /** Answers the next questions, with the right answer where right says so, else a wrong one. */
    static void play(QuizGame quiz, boolean... right) {
        for (boolean isRight : right) {
            // posicioPregunta indexes preguntesQuiz and gives the current question.
            PreguntesClass question = quiz.preguntesQuiz[quiz.posicioPregunta];
            String choice = isRight ? question.getRespostaCorrecta() : question.getResposta3();
            for (int id : ANSWERS) {
                // The test does not rely on the order of answers across the buttons, so the choice
                // is found by text, and each button showing that text is clicked.
                if (text(quiz, id).equals(choice)) {
                    click(quiz, id);
                }
            }
            // btnSeguent confirms the choice and moves on; on the last question it ends the game.
            click(quiz, R.id.btnSeguent);
        }
    }

    static boolean[] rightAnswers(int count) {
        // Always ten entries with the first count set to true; rightAnswers(3) gives three right
        // answers and then seven wrong ones.
        boolean[] right = new boolean[10];
        Arrays.fill(right, 0, count, true);
        return right;
    }

    @Test
    public void unitButtonLoadsThatUnitsQuestionsAndOpensTheQuiz() throws Exception {
        MainActivity menu = MenuTest.menu();
        MenuTest.tap(menu, R.id.btnSemTres);
        MenuTest.tap(menu, R.id.btnS3Android);
        MenuTest.tap(menu, R.id.btnAndroidUf1);
        Load load = follow(Load.class);
        assertTrue(text(load, R.id.load).endsWith("\nAndroid UF1"));
        idle();
        JSONArray unit = bank().getJSONArray("AndroidUf1");
        assertEquals(unit.length(), app().preguntes.size());
        // registresTotals is expected to equal the last index of the unit's array.
        assertEquals(unit.length() - 1, app().registresTotals);
        assertEquals(unit.getJSONObject(3).getString("pregunta"), app().preguntes.get(3).getPregunta());
        assertEquals(unit.getJSONObject(3).getString("resposta4"), app().preguntes.get(3).getResposta4());
        // After one idle the questions are loaded but QuizGame has not started; only the later
        // idleFor(3) starts it.
        assertNull(nextStarted());
        idleFor(3);
        QuizGame quiz = follow(QuizGame.class);
        assertEquals(quiz.preguntesQuiz[0].getPregunta(), text(quiz, R.id.textPregunta));

        // A second Load is cancelled; it returns to MainActivity, and its timer must not start
        // QuizGame afterwards.
        click(load("AndroidUf1"), R.id.btnCancel);
        follow(MainActivity.class);
        idleFor(3);
        assertNull(nextStarted());
    }

    @Test
    public void quizAnsweredToTheLastQuestionOpensResultsWithTheScoreOfItsRightAnswers() {
        FirebaseUser user = signedInUserWithProfile("quiz@dam.es");
        app().sonido = true;
        QuizGame quiz = loadUnit("ProgramacionUf1");
        // Seguent without a chosen answer only shows a toast and keeps the position at 0.
        click(quiz, R.id.btnSeguent);
        assertEquals(app().getString(R.string.selecResposta), toast());
        assertEquals(0, quiz.posicioPregunta);
        PreguntesClass first = quiz.preguntesQuiz[0];
        HashSet<String> shown = new HashSet<>();
        for (int id : ANSWERS) {
            shown.add(text(quiz, id));
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getRespostaCorrecta(), first.getResposta2(),
                first.getResposta3(), first.getResposta4())), shown);

        // Five entries are true, at 0, 2, 3, 6 and 9; the false ones at 1, 4, 5, 7 and 8 become
        // the 1s expected in preguntesFallades.
        boolean[] right = {true, false, true, true, false, false, true, false, false, true};
        play(quiz, right[0]);
        // A further Seguent with no answer chosen leaves the position at 1.
        click(quiz, R.id.btnSeguent);
        assertEquals(1, quiz.posicioPregunta);
        // Questions 2 to 9 are answered, leaving the tenth; the first nine hold four right answers
        // (0, 2, 3, 6), so the score shows 4 and the button reads finalitzar.
        play(quiz, Arrays.copyOfRange(right, 1, 9));
        assertEquals(app().getString(R.string.finalitzar), text(quiz, R.id.btnSeguent));
        assertEquals("4", text(quiz, R.id.puntuacioFinalQuiz));
        // p0 was answered right, p1 wrong, and p9 is the current question; each shows its own
        // image.
        assertEquals(R.drawable.rm, image(quiz, R.id.p0));
        assertEquals(R.drawable.rmw, image(quiz, R.id.p1));
        assertEquals(R.drawable.rfocus, image(quiz, R.id.p9));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app().mpRight).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app().mpWrong).getState());
        play(quiz, right[9]);
        // The tenth answer is right, which brings the game score to 5.
        assertEquals(5, app().puntuacioPartida);
        assertArrayEquals(new int[]{0, 1, 0, 0, 1, 1, 0, 1, 1, 0}, app().preguntesFallades);

        ResultatsQuiz results = follow(ResultatsQuiz.class);
        assertEquals("5", text(results, R.id.puntuacioFinalQuiz));
        assertEquals(R.drawable.rm, image(results, R.id.resposta1));
        assertEquals(R.drawable.resposta2w, image(results, R.id.resposta2));
        idle();
        // The new profile's PuntuacionTotal of 1 plus the game's 5 gives 6, and the unit key
        // pProgramacionUf1 stores the game score of 5.
        assertEquals("6", stored(user, "PuntuacionTotal"));
        assertEquals("5", stored(user, "pProgramacionUf1"));
        click(results, R.id.btnInicio);
        follow(MainActivity.class);
        // Going back to the menu resets the game score to 0.
        assertEquals(0, app().puntuacioPartida);
    }

    @Test
    public void backAsksBeforeLeavingTheQuizAndOfflineTheEndWaitsForTheConnection() {
        signedInUserWithProfile("atras@dam.es");
        QuizGame quiz = loadUnit("FolUf2");
        // btnNo dismisses the dialog and keeps the quiz; btnSi leaves for MainActivity.
        quiz.onBackPressed();
        dialog().findViewById(R.id.btnNo).performClick();
        assertFalse(dialog().isShowing());
        quiz.onBackPressed();
        dialog().findViewById(R.id.btnSi).performClick();
        follow(MainActivity.class);

        // A new QuizGame reuses the questions that loadUnit already loaded into the application.
        quiz = open(QuizGame.class);
        offline();
        // When offline, finishing the game shows a retry dialog instead of starting the results;
        // the retry works only after online restores the network.
        play(quiz, rightAnswers(10));
        assertNull(nextStarted());
        dialog().findViewById(R.id.btnReintentar).performClick();
        assertNull(nextStarted());
        online();
        dialog().findViewById(R.id.btnReintentar).performClick();
        follow(ResultatsQuiz.class);
    }

    @Test
    public void anInterstitialThatFailsToLoadLeavesTheQuizToEndInItsResults() {
        signedInUserWithProfile("sinanuncio@dam.es");
        // The network drops just as QuizGame opens and comes back right after, which covers the
        // interstitial failing to load; the quiz must still end in its results.
        load("FolUf1");
        idleFor(3);
        offline();
        QuizGame quiz = follow(QuizGame.class);
        online();
        assertNull(nextStarted());
        play(quiz, rightAnswers(10));
        follow(ResultatsQuiz.class);
    }

    @Test
    public void aTenQuestionUnitDrawsEachOfItsQuestionsOnce() throws Exception {
        assertEquals(10, bank().getJSONArray("AndroidUf2").length());
        loadUnit("AndroidUf2");
        // Cloned so that sorting leaves the app's state untouched; with exactly ten questions the
        // draw must be a permutation of 0 to 9, so no question repeats.
        int[] drawn = app().idPreguntesPartida.clone();
        Arrays.sort(drawn);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, drawn);
    }

    @Test
    public void achievementsAreAwardedOnceByTheirRule() {
        FirebaseUser user = signedInUserWithProfile("logros@dam.es");
        loadUnit("EIEUf1");
        // Zero right answers earns logroNefasta once, and a second game with zero shows no new
        // dialog.
        assertEquals("logro_nefasto", achievementOf(rightAnswers(0)));
        assertEquals("true", stored(user, "logroNefasta"));
        assertNull(achievementOf(rightAnswers(0)));
        assertEquals("logro_perfect", achievementOf(rightAnswers(10)));
        assertEquals("true", stored(user, "logroPerfecta"));
        // 95 plus a five-point game reaches 100, which awards logroCien but leaves logroMil
        // "false".
        profileRef(user).child("PuntuacionTotal").setValue("95");
        assertEquals("logro_cien", achievementOf(rightAnswers(5)));
        assertEquals("true", stored(user, "logroCien"));
        assertEquals("false", stored(user, "logroMil"));
        assertNull(achievementOf(rightAnswers(5)));
    }

    /** Plays a game on the loaded unit and returns the image of the achievement it shows, if any. */
    static String achievementOf(boolean[] right) {
        // Plays a new QuizGame on the unit already loaded and discards the ResultatsQuiz intent it
        // starts, then opens ResultatsQuiz directly.
        play(open(QuizGame.class), right);
        nextStarted();
        // The count of shown dialogs before and after tells whether the results screen showed a
        // new one, since dialog() alone could return an older dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open(ResultatsQuiz.class);
        idle();
        if (ShadowDialog.getShownDialogs().size() == dialogs) {
            return null;
        }
        // Returns the entry name of the achievement image, such as logro_cien.
        return app().getResources().getResourceEntryName(image((ImageView) dialog().findViewById(R.id.ivLogro)));
    }

    @Test
    public void reviewingAQuestionAndRetryingCountTheGameOnce() {
        FirebaseUser user = signedInUserWithProfile("repaso@dam.es");
        play(loadUnit("LenguajedeMarcasUf2"), rightAnswers(3));
        ResultatsQuiz results = follow(ResultatsQuiz.class);
        idle();
        // 1 from the new profile plus 3 right answers gives 4.
        assertEquals("4", stored(user, "PuntuacionTotal"));

        // resposta3 stands for the third question, position 2, which is passed as the string extra
        // numPregunta.
        click(results, R.id.resposta3);
        Intent review = nextStarted();
        assertEquals("2", review.getStringExtra("numPregunta"));
        BaseRespostes base = open(BaseRespostes.class, review);
        // idPreguntesPartida maps a position in the game to the question's index in preguntes.
        PreguntesClass question = app().preguntes.get(app().idPreguntesPartida[2]);
        assertEquals(question.getPregunta(), text(base, R.id.textPreguntaC));
        assertEquals(question.getRespostaCorrecta(), text(base, R.id.TextRespostaC));
        assertEquals(question.getResposta2(), text(base, R.id.TextResposta1));
        assertEquals(question.getResposta4(), text(base, R.id.TextResposta3));
        click(base, R.id.btnBackResposta);
        // Back finishes the review screen and starts nothing else.
        assertTrue(base.isFinishing());
        assertNull(nextStarted());

        offline();
        // When offline, btnInicio opens a retry dialog that stays open while offline and closes
        // once the network is back.
        click(results, R.id.btnInicio);
        dialog().findViewById(R.id.btnReintentar).performClick();
        assertTrue(dialog().isShowing());
        online();
        dialog().findViewById(R.id.btnReintentar).performClick();
        assertFalse(dialog().isShowing());
        assertNull(nextStarted());
        idle();
        // Reviewing a question and retrying leave the profile unchanged, so the game is counted
        // once: 4 in total and 3 for pLMarcasUf2.
        assertEquals("4", stored(user, "PuntuacionTotal"));
        assertEquals("3", stored(user, "pLMarcasUf2"));
    }
}
