package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zalrevo.QuizDAM.clases.PreguntesClass;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Loading screen. It downloads every question of the chosen subject into Permanencia, then opens
 * QuizGame.
 */
public class Load extends AppCompatActivity {

    //Bases de dades
    DatabaseReference miReferencia = FirebaseDatabase.getInstance().getReference();

    //variables globals
    String nombreAsignatura;
    String nombreVisible;
    PreguntesClass pregunta;

    //clases
    Permanencia permanencia;
    Bundle extras;

    //Views
    ProgressBar pbLoad;
    Button btnCancel;
    TextView load;

    // The pending read and the delayed start of the quiz, which cancel stops
    ValueEventListener preguntesListener;
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        //Carregar views a variables
        pbLoad = findViewById(R.id.pbLoad);
        btnCancel = findViewById(R.id.btnCancel);
        load = findViewById(R.id.load);

        //clases globals
        permanencia = (Permanencia) getApplicationContext();

        //Rebre el nom de la asignatura
        extras = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras, so the caller must always send
        // "Assignatura".
        nombreAsignatura = extras.getString("Assignatura");
        permanencia.asignaturaActual = nombreAsignatura;

        //Selecció del codi asignatura
        renombrarAsignatura();
        // For a name not listed in renombrarAsignatura, nombreVisible stays null and the text
        // "null" is appended.
        load.setText(load.getText() + "\n" + nombreVisible);

        //Botó d'interrupció a mig crarrega de les preguntes
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                miReferencia.child(nombreAsignatura).removeEventListener(preguntesListener);
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(Load.this, MainActivity.class);
                startActivity(intent);
            }
        });

        //Captura de preguntes desde Firebase a la classe permanencia
        capturaPreguntes(nombreAsignatura);
    }

    //Nom visible de la asignatura seleccionada
    private void renombrarAsignatura() {
        // Only maps the key to a display label. The database query uses nombreAsignatura itself,
        // not nombreVisible. A null name makes the switch throw.
        switch (nombreAsignatura) {
            case "AndroidUf1":
                nombreVisible = "Android UF1";
                break;
            case "AndroidUf2":
                nombreVisible = "Android UF2";
                break;
            case "AndroidUf3":
                nombreVisible = "Android UF3";
                break;
            case "FolUf1":
                nombreVisible = "Fol UF1";
                break;
            case "FolUf2":
                nombreVisible = "Fol UF2";
                break;
            case "AccesoaDatosUf1":
                nombreVisible = "Acceso a Datos UF1";
                break;
            case "AccesoaDatosUf2":
                nombreVisible = "Acceso a Datos UF2";
                break;
            case "AccesoaDatosUf3":
                nombreVisible = "Acceso a Datos UF3";
                break;
            case "AccesoaDatosUf4":
                nombreVisible = "Acceso a Datos UF4";
                break;
            case "BasesdeDatosUf1":
                nombreVisible = "Bases de Datos UF1";
                break;
            case "BasesdeDatosUf2":
                nombreVisible = "Bases de Datos UF2";
                break;
            case "BasesdeDatosUf3":
                nombreVisible = "Bases de Datos UF3";
                break;
            case "BasesdeDatosUf4":
                nombreVisible = "Bases de Datos UF4";
                break;
            case "LenguajedeMarcasUf1":
                nombreVisible = "Lenguaje de Marcas UF1";
                break;
            case "LenguajedeMarcasUf2":
                nombreVisible = "Lenguaje de Marcas UF2";
                break;
            case "LenguajedeMarcasUf3":
                nombreVisible = "Lenguaje de Marcas UF3";
                break;
            case "DesarrollodeInterficiesUf1":
                nombreVisible = "Des. de Interficies UF1";
                break;
            case "DesarrollodeInterficiesUf2":
                nombreVisible = "Des. de Interficies UF2";
                break;
            case "EIEUf1":
                nombreVisible = "EIE UF1";
                break;
            case "SistemasdeGestionEmpresarialUf1":
                nombreVisible = "Sis.Gest.Empresarial UF1";
                break;
            case "SistemasdeGestionEmpresarialUf2":
                nombreVisible = "Sis.Gest.Empresarial UF2";
                break;
            case "ProgramacionUf1":
                nombreVisible = "Programacion UF1";
                break;
            case "ProgramacionUf2":
                nombreVisible = "Programacion UF2";
                break;
            case "ProgramacionUf3":
                nombreVisible = "Programacion UF3";
                break;
            case "ProgramacionUf4":
                nombreVisible = "Programacion UF4";
                break;
            case "ProgramacionUf5":
                nombreVisible = "Programacion UF5";
                break;
            case "ProgramacionUf6":
                nombreVisible = "Programacion UF6";
                break;
            case "SistemasInformaticosUf1":
                nombreVisible = "Sistemas Informáticos UF1";
                break;
            case "SistemasInformaticosUf2":
                nombreVisible = "Sistemas Informáticos UF2";
                break;
            case "SistemasInformaticosUf3":
                nombreVisible = "Sistemas Informáticos UF3";
                break;
        }
    }

    //Captura de preguntes desde Firebase a la classe permanencia
    private void capturaPreguntes(String p_childDB) {
        // Starts at -1 so that after n questions it equals n-1, the last index. For example, 20
        // children give 19.
        permanencia.registresTotals = -1;
        // Emptied first so questions from a previously loaded subject are not mixed in.
        permanencia.preguntes.clear();

        miReferencia.child(p_childDB).addListenerForSingleValueEvent(preguntesListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //Nombre total de preguntes a la base de dades
                int tamanyArrayRespostes = (int) snapshot.getChildrenCount();

                //Bucle per recollir les preguntes
                for (DataSnapshot objSnapshot : snapshot.getChildren()) {
                    // Firebase maps child fields onto PreguntesClass by name. The class needs a
                    // public no-argument constructor.
                    pregunta = objSnapshot.getValue(PreguntesClass.class);
                    permanencia.registresTotals++;
                    // After the loop this holds the last question loaded.
                    permanencia.pregunta = pregunta;

                    //afegir les preguntes al arraylist en memoria temporal "preguntes"
                    permanencia.preguntes.add(pregunta);

                    //Comprobació de fi del Array de preguntes
                    if (permanencia.preguntes.size() == tamanyArrayRespostes) {
                        // The quiz opens 3000 ms later, posted to the main thread so that the
                        // screen is not blocked meanwhile.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Load.this, QuizGame.class);
                                // Connectivity is checked again after the pause. Offline, the user
                                // returns to MainActivity instead of starting the quiz.
                                if (permanencia.ComprobarInternet()) {
                                    startActivity(intent);
                                }else{
                                    Intent intent1 = new Intent(Load.this, MainActivity.class);
                                    startActivity(intent1);
                                }
                            }
                        }, 3000);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    //Sobreescritura del botó "back"
    @Override
    public void onBackPressed() {}
}
