/*
 * Application subclass that activities reach by casting getApplicationContext. It holds state
 * shared across screens: the sound preference and three prepared MediaPlayer clips, the Firebase
 * user's ID and email, and the current quiz's questions, score and three ten-slot id arrays.
 * onCreate loads the sound flag and the clips; then, if Firebase already has a signed-in user, it
 * records that user's ID and email and launches MainActivity. Screens call ComprobarInternet and
 * the reproducirSonido methods on their taps. crearPerfil switches sound on and writes a new
 * user's default profile to the database.
 */
package app.zalrevo.QuizDAM;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.zalrevo.QuizDAM.clases.PreguntesClass;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Permanencia extends Application {

    //Sonido
    Boolean sonido;
    /**
     * Both refer to the "sonido" preferences file; editor is assigned only inside crearPerfil.
     */
    SharedPreferences preferencias;
    SharedPreferences.Editor editor;
    MediaPlayer mp, mpWrong, mpRight;

    // Identificar usuario
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    /**
     * firebaseUserID and userEmail are filled in onCreate when a user is already signed in, and
     * again by getUserInfo.
     */
    String firebaseUserID, userEmail, asignaturaActual;

    ArrayList<PreguntesClass>preguntes = new ArrayList<PreguntesClass>();

    int puntuacioPartida = 0;

    /**
     * Each array has ten slots, and every slot starts at 0.
     */
    int[] idPreguntesQuiz= new int[]{0,0,0,0,0,0,0,0,0,0};
    int[] idPreguntesPartida = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int[] preguntesFallades= new int[]{0,0,0,0,0,0,0,0,0,0};

    PreguntesClass pregunta = new PreguntesClass();

    @Override
    public void onCreate() {
        super.onCreate();

        //Firebase
        firebaseAuth=FirebaseAuth.getInstance();
        // Taken once, when the process starts. A later sign-in does not update this field;
        // getUserInfo refreshes only the ID and the email.
        firebaseUser = firebaseAuth.getCurrentUser();

        //Sonido
        preferencias=getSharedPreferences("sonido", Context.MODE_PRIVATE);
        // Sound stays off until crearPerfil switches it on.
        sonido=preferencias.getBoolean("sonido",false);

        // Each clip is prepared once here and reused by the matching reproducirSonido method.
        mp=MediaPlayer.create(this,R.raw.bep);
        mpWrong=MediaPlayer.create(this,R.raw.wrong);
        mpRight=MediaPlayer.create(this,R.raw.acierto);

        if (firebaseUser != null) {// existing user
            firebaseUserID = firebaseAuth.getCurrentUser().getUid();
            userEmail = firebaseAuth.getCurrentUser().getEmail();
            Intent intent = new Intent(this, MainActivity.class);
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo gives null when there is no network. On false it already shows the
     * no_connection toast, so callers need no message of their own.
     */
    public boolean ComprobarInternet() {
        ConnectivityManager conect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conect.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void reproducirSonido(){
        // Checks the in-memory flag. Changing the stored preference alone has no effect until the
        // next process start or a call to crearPerfil.
        if(sonido){
            mp.start();
        }
    }

    public void reproducirSonidoWrong(){
        if(sonido){
            mpWrong.start();
        }
    }

    public void reproducirSonidoRight(){
        if(sonido){
            mpRight.start();
        }
    }

    long registresTotals=-1L;

    /**
     * Sound is switched on and committed synchronously before the profile is written.
     */
    public void crearPerfil(String email, String userID) {
        preferencias  = getSharedPreferences("sonido", Context.MODE_PRIVATE);
        editor=preferencias.edit();
        
        editor.putBoolean("sonido", true);
        editor.commit();
        // Setting the field as well makes the sounds play at once, without reading the preferences
        // again.
        sonido = true;

        // Every value is a string: PuntuacionTotal starts at "1", each p score at "0" and the six
        // logro flags at "false". Logros later turns these flags back into booleans with
        // Boolean.parseBoolean.
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("ID", userID);
        map.put("PuntuacionTotal", "1");
        map.put("pAccesoDatosUf1", "0");
        map.put("pAccesoDatosUf2", "0");
        map.put("pAccesoDatosUf3", "0");
        map.put("pAccesoDatosUf4", "0");
        map.put("pAndroidUf1", "0");
        map.put("pAndroidUf2", "0");
        map.put("pAndroidUf3", "0");
        map.put("pBaseDatosUf1", "0");
        map.put("pBaseDatosUf2", "0");
        map.put("pBaseDatosUf3", "0");
        map.put("pBaseDatosUf4", "0");
        map.put("pDesInterfacesUf1", "0");
        map.put("pDesInterfacesUf2", "0");
        map.put("pEIEUf1", "0");
        map.put("pEDesarrolloUf1", "0");
        map.put("pEDesarrolloUf2", "0");
        map.put("pFolUf1", "0");
        map.put("pFolUf2", "0");
        map.put("pLMarcasUf1", "0");
        map.put("pLMarcasUf2", "0");
        map.put("pLMarcasUf3", "0");
        map.put("pProgramacionUf1", "0");
        map.put("pProgramacionUf2", "0");
        map.put("pProgramacionUf3", "0");
        map.put("pProgramacionUf4", "0");
        map.put("pProgramacionUf5", "0");
        map.put("pProgramacionUf6", "0");
        map.put("pSInformaticosUf1", "0");
        map.put("pSInformaticosUf2", "0");
        map.put("pSInformaticosUf3", "0");
        map.put("pSGesEmpreUf1", "0");
        map.put("pSGesEmpreUf2", "0");
        map.put("logroCien", "false");
        map.put("logroMil", "false");
        map.put("logroDiezmil", "false");
        map.put("logroPerfecta", "false");
        map.put("logroNefasta", "false");
        map.put("logroShare", "false");
        map.put("logroShareCount","0");

        // setValue replaces whatever is stored at Usuarios/<userID>, so calling this for an
        // existing user resets that user's scores and achievements.
        FirebaseDatabase.getInstance().getReference("Usuarios").child(userID).setValue(map);
    }
    public void getUserInfo(){
            // Copies the ID and email from the current Firebase user. A user must be signed in,
            // because the result of getCurrentUser is used without a null check.
            firebaseUserID = firebaseAuth.getCurrentUser().getUid();
            userEmail = firebaseAuth.getCurrentUser().getEmail();
    }
}
