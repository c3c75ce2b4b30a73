/*
 * Settings screen that shows the signed-in user's Google name, id, email and photo, and the user's
 * total score, read once from Firebase Realtime Database. It also has a sound on/off toggle that
 * is stored in SharedPreferences and mirrored in the shared application object. Sign-out and both
 * ways back to MainActivity run only when permanencia reports a connection; otherwise cdNoInternet
 * shows a dialog offering to quit or retry. onCreate binds the views and loads the preferences
 * before botonSonidoSetInicial, CapturaInfoGoogle and capturaPuntuación run, because each of them
 * writes to those views or fields.
 */
package app.zalrevo.QuizDAM;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Configuracion extends AppCompatActivity {

    //Clases
    Permanencia permanencia;
    SharedPreferences preferencias; //Preferencias de alojamiento local
    /**
     * Editor used by both toggle branches. Each put is followed by commit, which writes
     * synchronously.
     */
    SharedPreferences.Editor editor;

    //Firebase
    FirebaseAuth firebaseAuth;
    /**
     * Uid of the Firebase user, used as the key of the user's record under "Usuarios".
     */
    String firebaseUserID;
    DatabaseReference profileDBRef;

    //Views
    Button btnSignOut,
            btnConfiAtras,
            btnSonido;
    TextView tvConfIDUser,
            tvPuntuacion,
            tvGoogleSign,
            tvGoogleID;
    AdView anunci;

    /**
     * Current sound state. The click handler flips it, and the button label follows it.
     */
    Boolean sonido;
    ImageView ivFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuracion);

        btnConfiAtras = findViewById(R.id.btnConfiAtras);
        btnSignOut = findViewById(R.id.btnSignOut);
        btnSonido = findViewById(R.id.btnSonido);
        tvConfIDUser = findViewById(R.id.tvConfIDUser);
        tvPuntuacion = findViewById(R.id.tvPuntuacion);
        tvGoogleSign = findViewById(R.id.tvGoogleSign);
        tvGoogleID = findViewById(R.id.tvGoogleID);
        ivFoto = findViewById(R.id.ivFoto);
        anunci = findViewById(R.id.anunciResultats);

        //Classes globals
        permanencia = (Permanencia) getApplicationContext();

        //Firebase instances
        firebaseAuth = FirebaseAuth.getInstance();
        // Assumes a Firebase user is signed in. With none, getCurrentUser returns null and this
        // line throws.
        firebaseUserID = FirebaseAuth.getInstance().getCurrentUser().getUid();

        //Sonido
        preferencias = getSharedPreferences("sonido",Context.MODE_PRIVATE);
        editor = preferencias.edit();
        // botonSonidoSetInicial reads this key again right after, with false as its default
        // instead of true, and its result replaces this one.
        sonido = preferencias.getBoolean("sonido", true);

        //Anuncis
        AdRequest adRequest = new AdRequest.Builder().build();
        anunci.loadAd(adRequest);

        //Botó de so
        botonSonidoSetInicial();

        // Captura iformació de Google user
        CapturaInfoGoogle();

        //Captura de la puntuación del usuari
        capturaPuntuación();

        //Sign Out del Usuari (pasat a la pantalla de Login)
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                // Signing out requires a connection here. The two flags leave Login as the only
                // activity in the task, so back cannot return to signed-in screens.
                if (permanencia.ComprobarInternet()) {
                    FirebaseAuth.getInstance().signOut();
                    Intent intent = new Intent(Configuracion.this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else{
                    cdNoInternet();

                }
            }


        });

        //Botó per tornar a la pantalla anterior
        btnConfiAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                if (permanencia.ComprobarInternet()) {
                    Intent intent = new Intent(Configuracion.this, MainActivity.class);
                    // No flags are set and this screen is not finished before MainActivity starts.
                    startActivity(intent);
                }else{
                    cdNoInternet();

                }
            }
        });


        //Botó de so
        btnSonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                // The label, the stored preference, permanencia.sonido and the local flag are
                // updated together, so other screens reading permanencia and the next launch
                // agree. For example, with sonido true, a click shows R.string.off and stores
                // false.
                if (sonido) {
                    btnSonido.setText(R.string.off);
                    editor.putBoolean("sonido",false).commit();
                    permanencia.sonido = false;
                    sonido = false;
                } else {
                    btnSonido.setText(R.string.on);
                    editor.putBoolean("sonido",true).commit();
                    permanencia.sonido = true;
                    sonido = true;
                }

            }
        });
    }

    //Captura del nom i correu de l'usuari de Google
    private void CapturaInfoGoogle() {

        // Returns null when nobody is signed in through Google Sign-In, as after an email and
        // password login. The texts and photo then keep their layout values.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if (acct != null) {
            String personName = acct.getDisplayName();
            tvGoogleSign.setText(personName);
            String personId = acct.getId();
            tvGoogleID.setText(personId);
            String personEmail = acct.getEmail();
            tvConfIDUser.setText(personEmail);
            Uri fotoGoogle = acct.getPhotoUrl();

            //Foto de perfil de l'usuari (carregat amb Picasso)
            Picasso.get().load(fotoGoogle).into(ivFoto);

        }
    }

    //Captura de Puntuació total
    private void capturaPuntuación() {

        //Limitar la cerca al subarbre de l'usuari
        profileDBRef = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseUserID);


        //Recollir les dades del subarbre només una vegada
        profileDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                //Si existeix el registre de l'usuari seguir el recorregut de dades. Si no fa res
                if (snapshot.exists()) {
                    // PuntuacionTotal must exist under the user's record. If it is absent,
                    // getValue returns null and toString throws; if it holds non-integer text,
                    // parseInt throws.
                    String puntuacion = snapshot.child("PuntuacionTotal").getValue().toString();
                    // A stored total of exactly 1 is shown as "0", and any other value is shown as
                    // stored. For example, 1 shows "0" and 25 shows "25".
                    if (Integer.parseInt(puntuacion) != 1) {
                        tvPuntuacion.setText(puntuacion);
                    } else {
                        tvPuntuacion.setText("0");
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    //Comprobació del estat del so
    private void botonSonidoSetInicial() {
        // The default of false here means a missing key leaves sound marked off and the button
        // labelled R.string.off.
        sonido = preferencias.getBoolean("sonido", false);
        if (sonido) {
            btnSonido.setText(R.string.on);
        } else {
            btnSonido.setText(R.string.off);
        }
    }

    //CD de no internet
    private void cdNoInternet() {
        // Each call inflates and shows a new dialog from cd_no_main_internet, and earlier ones are
        // not dismissed.
        AlertDialog.Builder ctd = new AlertDialog.Builder(Configuracion.this);
        View cdNoInternet = getLayoutInflater().inflate(R.layout.cd_no_main_internet,null);
        ctd.setView(cdNoInternet);
        AlertDialog dialog = ctd.create();
        dialog.show();
        Button btnAbandonar = cdNoInternet.findViewById(R.id.btnAbandonar);
        Button btnReintentar = cdNoInternet.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                // finishAffinity closes this activity together with those below it in the same
                // task.
                finishAffinity();
            }
        });

        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permanencia.ComprobarInternet()) {
                    //Sonido
                    permanencia.reproducirSonido();
                    // Starts a new Configuracion in place of this one and its dialog when back
                    // online. While still offline, the click does nothing.
                    Intent intent = new Intent(getApplicationContext(), Configuracion.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    //Sobreescritura del botó "back" de fora configuració
    @Override
    public void onBackPressed() {
        //Sonido
        permanencia.reproducirSonido();
        // super is not called, so back never closes this screen directly. Online it starts
        // MainActivity; offline it shows the dialog.
        if (permanencia.ComprobarInternet()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }else{
            cdNoInternet();

        }
    }
}
