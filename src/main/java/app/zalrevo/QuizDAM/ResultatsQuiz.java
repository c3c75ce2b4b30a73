/*
 * Shows the end-of-round results: the round score, which of the ten answer icons were missed, a
 * banner ad, and at most one achievement popup. On creation it reads the signed-in user's node
 * under Usuarios once. It adds the round score from the shared Permanencia application object to
 * both the overall total and a per-unit subject total, and writes both back as strings. Then,
 * through an OnGetDataListener callback, it runs checkLogros on the new total, which stores any
 * newly earned flag on the same node. Tapping an answer icon opens BaseRespostes for that
 * question, and the home button returns to MainActivity only when Permanencia reports a
 * connection.
 */
package app.zalrevo.QuizDAM;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ResultatsQuiz extends AppCompatActivity {
    Button btnInicio;
    /**
     * Answer icons in question order: resposta1 to resposta10 match indexes 0 to 9 of
     * permanencia.preguntesFallades and the numPregunta extra sent to BaseRespostes.
     */
    ImageView resposta1, resposta2, resposta3, resposta4, resposta5, resposta6, resposta7, resposta8, resposta9, resposta10;
    TextView puntuacioFinalQuiz;
    /**
     * puntuacionPartida is copied once in onCreate. puntuacionTotal and puntuacionUfAsignatura
     * stay 0 until the database read completes, then hold the stored values plus this round's
     * score.
     */
    int puntuacionPartida, puntuacionTotal, puntuacionUfAsignatura;
    /**
     * Child key of the current unit's score on the user's node, set by renombrarAsignatura just
     * before it is read.
     */
    String nomAssignatura;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Permanencia permanencia;
    /**
     * Only bolLogro has an initializer. The five achievement flags stay null until
     * ActualizarPuntuacionFirebase fills them, and checkLogros unboxes them, so it must run after
     * that fill, as the success callback does.
     */
    Boolean logroPerfecta, logroNefasta, logroCien, logroMil, logroDiezmil, bolLogro = true;
    FirebaseAuth firebaseAuth;
    DatabaseReference profileDBRef;

    AdView anunciResultats;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultats_quiz);

        //Firebase esdeveniments i instancies
        firebaseAuth = FirebaseAuth.getInstance();
        // The application object is state shared across screens: the round score, missed-question
        // flags and current subject, plus the helpers called on every tap.
        permanencia = (Permanencia) getApplicationContext();
        // A signed-in user is required here, since FirebaseAuth.getCurrentUser() returns null when
        // nobody is signed in.
        profileDBRef = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseAuth.getCurrentUser().getUid());
        // Kept in a field so the database callback adds this round's score even if btnInicio has
        // already reset permanencia.puntuacioPartida to 0 by then.
        puntuacionPartida = permanencia.puntuacioPartida;
        // The database result arrives asynchronously, so the rest of onCreate runs and the screen
        // shows before any achievement dialog. Only onSuccess does work in this listener.
        ActualizarPuntuacionFirebase(new OnGetDataListener() {
            @Override
            public void onSuccess(DataSnapshot dataSnapshot) {
                // Uses the fields the callback has just updated, so the total already includes
                // this round: a stored 95 plus a round of 7 is checked as 102.
                checkLogros(puntuacionTotal, puntuacionPartida);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }
        });

        prefs =  getSharedPreferences("Logros", Context.MODE_PRIVATE);
        editor = prefs.edit();

        puntuacioFinalQuiz = findViewById(R.id.puntuacioFinalQuiz);
        btnInicio = findViewById(R.id.btnInicio);
        resposta1 = findViewById(R.id.resposta1);
        resposta2 = findViewById(R.id.resposta2);
        resposta3 = findViewById(R.id.resposta3);
        resposta4 = findViewById(R.id.resposta4);
        resposta5 = findViewById(R.id.resposta5);
        resposta6 = findViewById(R.id.resposta6);
        resposta7 = findViewById(R.id.resposta7);
        resposta8 = findViewById(R.id.resposta8);
        resposta9 = findViewById(R.id.resposta9);
        resposta10 = findViewById(R.id.resposta10);
        anunciResultats = findViewById(R.id.anunciResultats);

        // Shows the round score straight from the shared object, which at this point equals
        // puntuacionPartida.
        puntuacioFinalQuiz.setText(Integer.toString(permanencia.puntuacioPartida));
        AdRequest adRequest = new AdRequest.Builder().build();

        anunciResultats.loadAd(adRequest);

        //Marquem quines preguntes s'ha fallat
        if(permanencia.preguntesFallades[0] == 1)
            resposta1.setImageResource(R.drawable.resposta1w);
        // Each index is checked on its own. Only the value 1 swaps in the w image; any other value
        // keeps the layout's default icon.
        if(permanencia.preguntesFallades[1] == 1)
            resposta2.setImageResource(R.drawable.resposta2w);
        if(permanencia.preguntesFallades[2] == 1)
            resposta3.setImageResource(R.drawable.resposta3w);
        if(permanencia.preguntesFallades[3] == 1)
            resposta4.setImageResource(R.drawable.resposta4w);
        if(permanencia.preguntesFallades[4] == 1)
            resposta5.setImageResource(R.drawable.resposta5w);
        if(permanencia.preguntesFallades[5] == 1)
            resposta6.setImageResource(R.drawable.resposta6w);
        if(permanencia.preguntesFallades[6] == 1)
            resposta7.setImageResource(R.drawable.resposta7w);
        if(permanencia.preguntesFallades[7] == 1)
            resposta8.setImageResource(R.drawable.resposta8w);
        if(permanencia.preguntesFallades[8] == 1)
            resposta9.setImageResource(R.drawable.resposta9w);
        if(permanencia.preguntesFallades[9] == 1)
            resposta10.setImageResource(R.drawable.resposta10w);

        btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // Offline, the round score is kept and cdNoInternet offers retry or exit instead
                // of navigation.
                if(permanencia.ComprobarInternet()){
                    //Tornem a la pantalla principal
                    Intent intent = new Intent(ResultatsQuiz.this, MainActivity.class);
                    startActivity(intent);
                    // Reset after starting MainActivity so the next round starts from 0. This
                    // screen's own puntuacionPartida copy is unaffected.
                    permanencia.puntuacioPartida = 0;
                }else
                    cdNoInternet();
            }
        });
        // Each icon passes its zero-based question index as a String extra under numPregunta, the
        // same index used in preguntesFallades.
        resposta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "0");
                startActivity(intent);
            }
        });
        resposta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "1");
                startActivity(intent);
            }
        });
        resposta3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "2");
                startActivity(intent);
            }
        });
        resposta4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "3");
                startActivity(intent);
            }
        });
        resposta5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "4");
                startActivity(intent);
            }
        });
        resposta6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "5");
                startActivity(intent);
            }
        });
        resposta7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "6");
                startActivity(intent);
            }
        });
        resposta8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "7");
                startActivity(intent);
            }
        });
        resposta9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "8");
                startActivity(intent);
            }
        });
        resposta10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(ResultatsQuiz.this, BaseRespostes.class);
                intent.putExtra("numPregunta", "9");
                startActivity(intent);
            }
        });
    }

    /**
     * The empty body makes the system back press do nothing here. The screen is left only through
     * btnInicio or the exit button of the no-internet dialog.
     */
    @Override
    public void onBackPressed(){

    }

    /**
     * The else-if chain awards at most one achievement per call, tried in this order: zero score,
     * score of 10, then total thresholds from lowest to highest. With a total of 1200 and neither
     * cien nor mil earned, only cien is shown now, and mil is checked again on a later call.
     */
    private void checkLogros(int puntuacionTotal, int puntuacionPartida){
        // The Boolean fields are unboxed in these comparisons, so they must already be set.
        if(puntuacionPartida == 0 && logroNefasta != true){
            cdLogro("nefasto");
            // The flag is stored as the string true, matching how ActualizarPuntuacionFirebase
            // reads flags back with Boolean.parseBoolean on toString().
            profileDBRef.child("logroNefasta").setValue("true");
        }else if(puntuacionPartida == 10 && logroPerfecta != true){
            cdLogro("perfecto");
            profileDBRef.child("logroPerfecta").setValue("true");
        }else if(puntuacionTotal >= 100 && logroCien != true){
            cdLogro("cien");
            profileDBRef.child("logroCien").setValue("true");
        }else if(puntuacionTotal >= 1000 && logroMil != true){
            cdLogro("mil");
            profileDBRef.child("logroMil").setValue("true");
        }else if(puntuacionTotal >= 10000 && logroDiezmil != true){
            cdLogro("diezmil");
            profileDBRef.child("logroDiezmil").setValue("true");
        }
    }

    /**
     * Builds a dialog from the logro layout and picks its image and text by key. The dialog is
     * shown first and its views are filled afterwards.
     */
    private void cdLogro(String logro){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.logro, null);

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        Button btnAceptar = view.findViewById(R.id.btnAceptar);
        ImageView ivLogro = view.findViewById(R.id.ivLogro);
        TextView tvLogroDescripcion = view.findViewById(R.id.tvLogroDescripción);

        // A key that matches no case leaves the layout's default image and description.
        switch (logro) {
            case "cien":
                ivLogro.setImageResource(R.drawable.logro_cien);
                tvLogroDescripcion.setText(R.string.logro100Puntos);
                break;
            case "mil":
                ivLogro.setImageResource(R.drawable.logro_mil);
                tvLogroDescripcion.setText(R.string.logro1000Puntos);
                break;
            case "diezmil":
                ivLogro.setImageResource(R.drawable.logro_diezmil);
                tvLogroDescripcion.setText(R.string.logro10000Puntos);
                break;
            case "nefasto":
                ivLogro.setImageResource(R.drawable.logro_nefasto);
                tvLogroDescripcion.setText(R.string.logroNefasto);
                break;
            case "perfecto":
                ivLogro.setImageResource(R.drawable.logro_perfect);
                tvLogroDescripcion.setText(R.string.logroPerfect);
                break;
        }

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // The dialog local is captured by the listener, so each button closes only its own
                // dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps the subject identifier in permanencia.asignaturaActual to its score key on the user's
     * node, for example AccesoaDatosUf2 becomes pAccesoDatosUf2. Many keys do not simply prefix
     * the identifier, so each one is listed. An unmatched identifier leaves nomAssignatura
     * unchanged.
     */
    private void renombrarAsignatura(String asignaturaActual){
        switch (asignaturaActual){
            case "AndroidUf1":
                nomAssignatura = "pAndroidUf1";
                break;
            case "AndroidUf2":
                nomAssignatura = "pAndroidUf2";
                break;
            case "AndroidUf3":
                nomAssignatura = "pAndroidUf3";
                break;
            case "FolUf1":
                nomAssignatura = "pFolUf1";
                break;
            case "FolUf2":
                nomAssignatura = "pFolUf2";
                break;
            case "AccesoaDatosUf1":
                nomAssignatura = "pAccesoDatosUf1";
                break;
            case "AccesoaDatosUf2":
                nomAssignatura = "pAccesoDatosUf2";
                break;
            case "AccesoaDatosUf3":
                nomAssignatura = "pAccesoDatosUf3";
                break;
            case "AccesoaDatosUf4":
                nomAssignatura = "pAccesoDatosUf4";
                break;
            case "BasesdeDatosUf1":
                nomAssignatura = "pBaseDatosUf1";
                break;
            case "BasesdeDatosUf2":
                nomAssignatura = "pBaseDatosUf2";
                break;
            case "BasesdeDatosUf3":
                nomAssignatura = "pBaseDatosUf3";
                break;
            case "BasesdeDatosUf4":
                nomAssignatura = "pBaseDatosUf4";
                break;
            case "LenguajedeMarcasUf1":
                nomAssignatura = "pLMarcasUf1";
                break;
            case "LenguajedeMarcasUf2":
                nomAssignatura = "pLMarcasUf2";
                break;
            case "LenguajedeMarcasUf3":
                nomAssignatura = "pLMarcasUf3";
                break;
            case "DesarrollodeInterficiesUf1":
                nomAssignatura = "pDesInterfacesUf1";
                break;
            case "DesarrollodeInterficiesUf2":
                nomAssignatura = "pDesInterfacesUf2";
                break;
            case "EIEUf1":
                nomAssignatura = "pEIEUf1";
                break;
            case "SistemasdeGestionEmpresarialUf1":
                nomAssignatura = "pSGesEmpreUf1";
                break;
            case "SistemasdeGestionEmpresarialUf2":
                nomAssignatura = "pSGesEmpreUf2";
                break;
            case "ProgramacionUf1":
                nomAssignatura = "pProgramacionUf1";
                break;
            case "ProgramacionUf2":
                nomAssignatura = "pProgramacionUf2";
                break;
            case "ProgramacionUf3":
                nomAssignatura = "pProgramacionUf3";
                break;
            case "ProgramacionUf4":
                nomAssignatura = "pProgramacionUf4";
                break;
            case "ProgramacionUf5":
                nomAssignatura = "pProgramacionUf5";
                break;
            case "ProgramacionUf6":
                nomAssignatura = "pProgramacionUf6";
                break;
            case "SistemasInformaticosUf1":
                nomAssignatura = "pSInformaticosUf1";
                break;
            case "SistemasInformaticosUf2":
                nomAssignatura = "pSInformaticosUf2";
                break;
            case "SistemasInformaticosUf3":
                nomAssignatura = "pSInformaticosUf3";
                break;
        }
    }

    /**
     * Callback contract for ActualizarPuntuacionFirebase: onStart runs synchronously before the
     * read is registered, and onSuccess runs after every score and flag field is updated.
     */
    public interface OnGetDataListener {
        //make new interface for call back
        void onSuccess(DataSnapshot dataSnapshot);
        void onStart();
        void onFailure();
    }

    //Funció bastida per poder esperar la resposta de firebase
    private void ActualizarPuntuacionFirebase(OnGetDataListener listener) {
        // Runs before the request, on the calling thread.
        listener.onStart();

        // A single-value listener is removed after one delivery, so the writes made inside
        // onDataChange do not trigger it again.
        profileDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Must run before the per-unit read below, since it sets nomAssignatura, the child
                // key used there.
                renombrarAsignatura(permanencia.asignaturaActual);

                // Scores are stored as strings, so each value goes through toString and then
                // parseInt: "95" becomes 95.
                puntuacionTotal = Integer.parseInt(dataSnapshot.child("PuntuacionTotal").getValue().toString());
                puntuacionUfAsignatura = Integer.parseInt(dataSnapshot.child(nomAssignatura).getValue().toString());

                // Both totals get the same round score: a unit value of 20 and a total of 95 with
                // a round of 7 become 27 and 102.
                puntuacionUfAsignatura += puntuacionPartida;
                puntuacionTotal +=puntuacionPartida;

                // Written back as strings, keeping the format this method parses on the next read.
                profileDBRef.child("PuntuacionTotal").setValue(String.valueOf(puntuacionTotal));
                profileDBRef.child(nomAssignatura).setValue(String.valueOf(puntuacionUfAsignatura));

                // The flags come from this same snapshot, so they reflect the node as it was
                // before this round's checkLogros call.
                logroCien = Boolean.parseBoolean(dataSnapshot.child("logroCien").getValue().toString());
                logroMil = Boolean.parseBoolean(dataSnapshot.child("logroMil").getValue().toString());
                logroDiezmil = Boolean.parseBoolean(dataSnapshot.child("logroDiezmil").getValue().toString());
                logroPerfecta = Boolean.parseBoolean(dataSnapshot.child("logroPerfecta").getValue().toString());
                logroNefasta = Boolean.parseBoolean(dataSnapshot.child("logroNefasta").getValue().toString());

                // Called last, once every field that checkLogros reads has been set.
                listener.onSuccess(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Dialog shown when the home button finds no connection. It offers exit or a retry that only
     * closes the dialog.
     */
    private void cdNoInternet()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.cd_no_main_internet, null);

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        Button btnAbandonar, btnReintentar;
        btnAbandonar = view.findViewById(R.id.btnAbandonar);
        btnReintentar = view.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                finishAffinity();
            }
        });
        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the tap does nothing and the dialog stays open for another try.
                if(permanencia.ComprobarInternet())
                {
                    permanencia.reproducirSonido();
                    // Only the dialog closes: a new ResultatsQuiz would add the game's points
                    // again.
                    dialog.dismiss();
                }
            }
        });
    }
}
