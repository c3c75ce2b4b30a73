/*
 * Shows a signed-in user's quiz scores: first a total, then the scores for each course unit of a
 * chosen semester, laid out in up to four rows. onCreate binds the views and attaches one shared
 * listener class to the four semester buttons. It then starts a one-time read of the user's node
 * in Firebase Realtime Database, which sets the total and fills a set of String fields with
 * scores. Each semester click first hides every row slot through RefactorElementos, then shows
 * only the slots that semester uses and copies the stored strings into them. Every navigation or
 * menu action first checks connectivity through the application object and opens a retry-or-exit
 * dialog when offline.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Puntuacion extends AppCompatActivity {

    /**
     * The grid is addressed by row (L1 to L4) and slot (Uf1 to Uf4). The plain Uf text views are
     * slot labels that are only shown or hidden, the PUf text views receive score strings, and the
     * tvLinea views carry each row's course title. Row 2 has four slots, rows 1 and 3 have three,
     * and row 4 has two.
     */
    TextView tvL1Uf1, tvL1Uf2, tvL1Uf3, tvL2Uf1, tvL2Uf2, tvL2Uf3, tvL2Uf4,tvL3Uf1, tvL3Uf2, tvL3Uf3,tvL4Uf1, tvL4Uf2, tvL1PUf1, tvL1PUf2, tvL1PUf3, tvL2PUf1, tvL2PUf2, tvL2PUf3, tvL2PUf4,
            tvL3PUf1, tvL3PUf2, tvL3PUf3,tvL4PUf1, tvL4PUf2, tvLinea1,tvLinea2, tvLinea3,tvLinea4, tvPPuntuacionTotal, tvNumeroPuntuación;
    Button btnLogros, btnLeaderboard, btnPSem1, btnPSem2, btnPSem3,btnPSem4,bntAtrasPuntuacion;
    /**
     * One image per slot, shown and hidden together with that slot's two text views.
     */
    ImageView ivL1Uf1, ivL1Uf2, ivL1Uf3, ivL2Uf1, ivL2Uf2, ivL2Uf3, ivL2Uf4, ivL3Uf1, ivL3Uf2, ivL3Uf3,ivL4Uf1, ivL4Uf2;

    DatabaseReference profileDBRef;
    Permanencia permanencia;

    /**
     * colorSelec and colorDesSelec are hex colours for the chosen button and the other semester
     * buttons. The rest hold score values as text, written only by CapturaInfo's callback and read
     * by botonMenu, so they stay null until the database read has returned.
     */
    String colorSelec,colorDesSelec,sisInfoUf1,sisInfoUf2,sisInfoUf3,baseDatosUf1,baseDatosUf2,programacionUf1,
            programacionUf2,programacionUf3,baseDatosUf3,programacionUf4,programacionUf5,programacionUf6,
    baseDatosUf4,lenguajeMarcasUf1,lenguajeMarcasUf2,lenguajeMarcasUf3,folUf1,folUf2,androidUf1,androidUf2,
    androidUf3,aAdatosUf1,aAdatosUf2,aAdatosUf3,aAdatosUf4,interfacesUf1,interfacesUf2,
    sGestionEUf1,sGestionEUf2,eieUf1;



    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * The array is built while the four btnPSem fields are still null, so it starts as four null
     * slots. onCreate fills each slot from the layout before any listener is attached, and
     * botonMenu colours buttons only through this array.
     */
    Button[] menu = {btnPSem1,btnPSem2,btnPSem3,btnPSem4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puntuacion);
        // Both strings are parsed with Color.parseColor on every semester click.
        this.colorSelec = "#17C4F5";
        this.colorDesSelec = "#105b6f";


        tvL1Uf1 = findViewById(R.id.tvL1Uf1);
        tvL1Uf2 = findViewById(R.id.tvL1Uf2);
        tvL1Uf3 = findViewById(R.id.tvL1Uf3);

        tvL2Uf1 = findViewById(R.id.tvL2Uf1);
        tvL2Uf2 = findViewById(R.id.tvL2Uf2);
        tvL2Uf3 = findViewById(R.id.tvL2Uf3);
        tvL2Uf4 = findViewById(R.id.tvL2Uf4);

        tvL3Uf1 = findViewById(R.id.tvL3Uf1);
        tvL3Uf2 = findViewById(R.id.tvL3Uf2);
        tvL3Uf3 = findViewById(R.id.tvL3Uf3);


        tvL4Uf1 = findViewById(R.id.tvL4Uf1);
        tvL4Uf2 = findViewById(R.id.tvL4Uf2);

        tvL1PUf1 = findViewById(R.id.tvL1PUf1);
        tvL1PUf2 = findViewById(R.id.tvL1PUf2);
        tvL1PUf3 = findViewById(R.id.tvL1PUf3);

        tvL2PUf1 = findViewById(R.id.tvL2PUf1);
        tvL2PUf2 = findViewById(R.id.tvL2PUf2);
        tvL2PUf3 = findViewById(R.id.tvL2PUf3);
        tvL2PUf4 = findViewById(R.id.tvL2PUf4);

        tvL3PUf1 = findViewById(R.id.tvL3PUf1);
        tvL3PUf2 = findViewById(R.id.tvL3PUf2);
        tvL3PUf3 = findViewById(R.id.tvL3PUf3);

        tvL4PUf1 = findViewById(R.id.tvL4PUf1);
        tvL4PUf2 = findViewById(R.id.tvL4PUf2);

        // Stored in the array, not in the btnPSem fields; the loop below and botonMenu both rely
        // on indices 0 to 3 matching semesters 1 to 4.
        menu[0] = findViewById(R.id.btnPSem1);
        menu[1] = findViewById(R.id.btnPSem2);
        menu[2] = findViewById(R.id.btnPSem3);
        menu[3] = findViewById(R.id.btnPSem4);

        this.btnLeaderboard = findViewById(R.id.btnLeaderboard);
        this.btnLogros = findViewById(R.id.btnLogros);

        this.tvLinea1 = findViewById(R.id.tvLinea1);
        this.tvLinea2 = findViewById(R.id.tvLinea2);
        this.tvLinea3 = findViewById(R.id.tvLinea3);
        this.tvLinea4 = findViewById(R.id.tvLinea4);

        this.tvPPuntuacionTotal = findViewById(R.id.tvPPuntuacionTotal);
        this.tvNumeroPuntuación = findViewById(R.id.tvNumeroPuntuación);

        ivL1Uf1 = findViewById(R.id.ivL1Uf1);
        ivL1Uf2 = findViewById(R.id.ivL1Uf2);
        ivL1Uf3 = findViewById(R.id.ivL1Uf3);

        ivL2Uf1 = findViewById(R.id.ivL2Uf1);
        ivL2Uf2 = findViewById(R.id.ivL2Uf2);
        ivL2Uf3 = findViewById(R.id.ivL2Uf3);
        ivL2Uf4 = findViewById(R.id.ivL2Uf4);

        ivL3Uf1 = findViewById(R.id.ivL3Uf1);
        ivL3Uf2 = findViewById(R.id.ivL3Uf2);
        ivL3Uf3 = findViewById(R.id.ivL3Uf3);

        ivL4Uf1 = findViewById(R.id.ivL4Uf1);
        ivL4Uf2 = findViewById(R.id.ivL4Uf2);



        bntAtrasPuntuacion = findViewById(R.id.bntAtrasPuntuacion);

        // The application object is cast to Permanencia; it supplies the click sound, the
        // connectivity check and the user ID used by CapturaInfo.
        permanencia = (Permanencia) getApplicationContext();
        // Runs before CapturaInfo, which is called at the end of onCreate and reads
        // permanencia.firebaseUserID.
        permanencia.getUserInfo();

        // Each semester button gets its own empty anonymous subclass of botonMenu; all instances
        // share the activity's fields, so whichever button is clicked redraws the same grid.
        for (Button buttonYouWantToAddListner : menu) {
            buttonYouWantToAddListner.setOnClickListener(new botonMenu() { });
        }


        // The back button and the system back key both open MainActivity without finishing this
        // activity, so it stays on the back stack; offline, they show the dialog instead.
        bntAtrasPuntuacion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                if (permanencia.ComprobarInternet()) {
                    Intent intent = new Intent(Puntuacion.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    cdNoInternet();
                }
            }
        });

        // Same connectivity gate as the back button, leading to Logros instead of MainActivity.
        btnLogros.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                if (permanencia.ComprobarInternet()) {
                    Intent intent = new Intent(Puntuacion.this, Logros.class);
                    startActivity(intent);
                } else {
                    cdNoInternet();
                }


            }
        });

        btnLeaderboard.setOnClickListener(view -> {


        });
        // Started last, so all views, including tvNumeroPuntuación, are bound before the callback
        // can set text on them.
        CapturaInfo();

    }

    /**
     * Reads the user's node once and caches every per-unit score as a String. Apart from the
     * total, nothing is drawn here; the grid shows these values only on the next semester click. A
     * click before the read returns passes null fields to setText, which leaves those slots empty.
     */
    private void CapturaInfo() {
        String firebaseUserID = permanencia.firebaseUserID;
        // The path is Usuarios followed by the user ID, which is read from the application object
        // at call time.
        this.profileDBRef = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseUserID);
        // addListenerForSingleValueEvent delivers one snapshot and then detaches, so later changes
        // to the scores in the database appear only when the activity is created again.
        profileDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
               // Each child named here is expected to exist. getValue() returns null for an absent
               // key, and toString() on it would throw before the remaining fields are set. A
               // stored number such as 40 is kept as the text "40".
               tvNumeroPuntuación.setText(snapshot.child("PuntuacionTotal").getValue().toString());
               sisInfoUf1 = snapshot.child("pSInformaticosUf1").getValue().toString();
               sisInfoUf2 = snapshot.child("pSInformaticosUf2").getValue().toString();
               sisInfoUf3 = snapshot.child("pSInformaticosUf3").getValue().toString();

               // Semester 1 uses pBaseDatosUf1 and Uf2 and pProgramacionUf1 to Uf3; semester 2
               // reuses the same key families with Uf3 to Uf4 and Uf4 to Uf6, under different row
               // titles.
               baseDatosUf1 = snapshot.child("pBaseDatosUf1").getValue().toString();
               baseDatosUf2 = snapshot.child("pBaseDatosUf2").getValue().toString();
               programacionUf1 = snapshot.child("pProgramacionUf1").getValue().toString();
               programacionUf2 = snapshot.child("pProgramacionUf2").getValue().toString();
               programacionUf3 = snapshot.child("pProgramacionUf3").getValue().toString();

               baseDatosUf3 = snapshot.child("pBaseDatosUf3").getValue().toString();
               baseDatosUf4 = snapshot.child("pBaseDatosUf4").getValue().toString();
               programacionUf4 = snapshot.child("pProgramacionUf4").getValue().toString();
               programacionUf5 = snapshot.child("pProgramacionUf5").getValue().toString();
               programacionUf6 = snapshot.child("pProgramacionUf6").getValue().toString();

               lenguajeMarcasUf1 = snapshot.child("pLMarcasUf1").getValue().toString();
               lenguajeMarcasUf2 = snapshot.child("pLMarcasUf2").getValue().toString();
               lenguajeMarcasUf3 = snapshot.child("pLMarcasUf3").getValue().toString();
               folUf1 = snapshot.child("pFolUf1").getValue().toString();
               folUf2 = snapshot.child("pFolUf2").getValue().toString();


               androidUf1 = snapshot.child("pAndroidUf1").getValue().toString();
               androidUf2 = snapshot.child("pAndroidUf2").getValue().toString();
               androidUf3 = snapshot.child("pAndroidUf3").getValue().toString();
               aAdatosUf1 = snapshot.child("pAccesoDatosUf1").getValue().toString();
               aAdatosUf2 = snapshot.child("pAccesoDatosUf2").getValue().toString();
               aAdatosUf3 = snapshot.child("pAccesoDatosUf3").getValue().toString();
               aAdatosUf4 = snapshot.child("pAccesoDatosUf4").getValue().toString();
               interfacesUf1 = snapshot.child("pDesInterfacesUf1").getValue().toString();
               interfacesUf2 = snapshot.child("pDesInterfacesUf2").getValue().toString();

               sGestionEUf1 = snapshot.child("pSGesEmpreUf1").getValue().toString();
               sGestionEUf2 = snapshot.child("pSGesEmpreUf2").getValue().toString();
               eieUf1 = snapshot.child("pEIEUf1").getValue().toString();



            }

            // A cancelled read leaves every score field null and the total text as the layout
            // defines it.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });



    }

    /**
     * Inner (non-static) class, so it reads the activity's fields and views directly. On a click
     * it plays the sound, and when online it resets the grid and fills rows for the clicked
     * semester. Semester 1 uses rows 1 to 3 with 3, 2 and 3 slots; semester 2 uses all four rows
     * with 2, 3, 3 and 2 slots; semester 3 uses rows 1 to 3 with 3, 4 and 2 slots; semester 4 uses
     * rows 1 and 2 with 2 and 1 slots.
     */
    public class botonMenu implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            permanencia.reproducirSonido();
            if (permanencia.ComprobarInternet()) {
                // Must run before the switch: it hides every slot and shows every row title, and
                // each case only turns on what it needs. Without it, switching from semester 3 to
                // semester 4 would leave row 2's fourth slot and all of row 3 visible.
                RefactorElementos();
                switch (v.getId()) {

                    case R.id.btnPSem1:
                        // Each case gives colorSelec to exactly one of the four buttons, the one
                        // matching the case, and colorDesSelec to the other three.
                        menu[0].setTextColor(Color.parseColor(colorSelec));
                        menu[1].setTextColor(Color.parseColor(colorDesSelec));
                        menu[2].setTextColor(Color.parseColor(colorDesSelec));
                        menu[3].setTextColor(Color.parseColor(colorDesSelec));
                        tvLinea1.setText(R.string.sisInformaticos);
                        ivL1Uf1.setVisibility(View.VISIBLE);
                        ivL1Uf2.setVisibility(View.VISIBLE);
                        ivL1Uf3.setVisibility(View.VISIBLE);
                        tvL1Uf1.setVisibility(View.VISIBLE);
                        tvL1Uf2.setVisibility(View.VISIBLE);
                        tvL1Uf3.setVisibility(View.VISIBLE);
                        tvL1PUf1.setVisibility(View.VISIBLE);
                        tvL1PUf2.setVisibility(View.VISIBLE);
                        tvL1PUf3.setVisibility(View.VISIBLE);
                        tvL1PUf1.setText(sisInfoUf1);
                        tvL1PUf2.setText(sisInfoUf2);
                        tvL1PUf3.setText(sisInfoUf3);

                        tvLinea2.setText(R.string.db);
                        ivL2Uf1.setVisibility(View.VISIBLE);
                        ivL2Uf2.setVisibility(View.VISIBLE);
                        tvL2Uf1.setVisibility(View.VISIBLE);
                        tvL2Uf2.setVisibility(View.VISIBLE);
                        tvL2PUf1.setVisibility(View.VISIBLE);
                        tvL2PUf2.setVisibility(View.VISIBLE);
                        tvL2PUf1.setText(baseDatosUf1);
                        tvL2PUf2.setText(baseDatosUf2);

                        tvLinea3.setText(R.string.programacion);
                        ivL3Uf1.setVisibility(View.VISIBLE);
                        ivL3Uf2.setVisibility(View.VISIBLE);
                        ivL3Uf3.setVisibility(View.VISIBLE);
                        tvL3Uf1.setVisibility(View.VISIBLE);
                        tvL3Uf2.setVisibility(View.VISIBLE);
                        tvL3Uf3.setVisibility(View.VISIBLE);
                        tvL3PUf1.setVisibility(View.VISIBLE);
                        tvL3PUf2.setVisibility(View.VISIBLE);
                        tvL3PUf3.setVisibility(View.VISIBLE);
                        tvL3PUf1.setText(programacionUf1);
                        tvL3PUf2.setText(programacionUf2);
                        tvL3PUf3.setText(programacionUf3);

                        // Row 4 has no course in semester 1; hiding its title is enough, since its
                        // slots are already hidden by RefactorElementos.
                        tvLinea4.setVisibility(View.INVISIBLE);



                        break;
                    case R.id.btnPSem2:
                        menu[0].setTextColor(Color.parseColor(colorDesSelec));
                        menu[1].setTextColor(Color.parseColor(colorSelec));
                        menu[2].setTextColor(Color.parseColor(colorDesSelec));
                        menu[3].setTextColor(Color.parseColor(colorDesSelec));

                        tvLinea1.setText(R.string.db);
                        ivL1Uf1.setVisibility(View.VISIBLE);
                        ivL1Uf2.setVisibility(View.VISIBLE);
                        tvL1Uf1.setVisibility(View.VISIBLE);
                        tvL1Uf2.setVisibility(View.VISIBLE);
                        tvL1PUf1.setVisibility(View.VISIBLE);
                        tvL1PUf2.setVisibility(View.VISIBLE);
                        // Row 1 here shows the pBaseDatosUf3 and pBaseDatosUf4 scores, which
                        // semester 1 does not use.
                        tvL1PUf1.setText(baseDatosUf3);
                        tvL1PUf2.setText(baseDatosUf4);

                        tvLinea2.setText(R.string.progOO);
                        ivL2Uf1.setVisibility(View.VISIBLE);
                        ivL2Uf2.setVisibility(View.VISIBLE);
                        ivL2Uf3.setVisibility(View.VISIBLE);
                        tvL2Uf1.setVisibility(View.VISIBLE);
                        tvL2Uf2.setVisibility(View.VISIBLE);
                        tvL2Uf3.setVisibility(View.VISIBLE);
                        tvL2PUf1.setVisibility(View.VISIBLE);
                        tvL2PUf2.setVisibility(View.VISIBLE);
                        tvL2PUf3.setVisibility(View.VISIBLE);
                        // programacionUf4 to Uf6 fill row 2's three slots under the progOO title.
                        tvL2PUf1.setText(programacionUf4);
                        tvL2PUf2.setText(programacionUf5);
                        tvL2PUf3.setText(programacionUf6);

                        tvLinea3.setText(R.string.lenguajeMarcas);
                        ivL3Uf1.setVisibility(View.VISIBLE);
                        ivL3Uf2.setVisibility(View.VISIBLE);
                        ivL3Uf3.setVisibility(View.VISIBLE);
                        tvL3Uf1.setVisibility(View.VISIBLE);
                        tvL3Uf2.setVisibility(View.VISIBLE);
                        tvL3Uf3.setVisibility(View.VISIBLE);
                        tvL3PUf1.setVisibility(View.VISIBLE);
                        tvL3PUf2.setVisibility(View.VISIBLE);
                        tvL3PUf3.setVisibility(View.VISIBLE);
                        tvL3PUf1.setText(lenguajeMarcasUf1);
                        tvL3PUf2.setText(lenguajeMarcasUf2);
                        tvL3PUf3.setText(lenguajeMarcasUf3);

                        // The only semester that fills all four rows; row 4 uses both of its
                        // slots.
                        tvLinea4.setText(R.string.fol);
                        ivL4Uf1.setVisibility(View.VISIBLE);
                        ivL4Uf2.setVisibility(View.VISIBLE);
                        tvL4Uf1.setVisibility(View.VISIBLE);
                        tvL4Uf2.setVisibility(View.VISIBLE);
                        tvL4PUf1.setVisibility(View.VISIBLE);
                        tvL4PUf2.setVisibility(View.VISIBLE);
                        tvL4PUf1.setText(folUf1);
                        tvL4PUf2.setText(folUf2);
                        break;
                    case R.id.btnPSem3:
                        menu[0].setTextColor(Color.parseColor(colorDesSelec));
                        menu[1].setTextColor(Color.parseColor(colorDesSelec));
                        menu[2].setTextColor(Color.parseColor(colorSelec));
                        menu[3].setTextColor(Color.parseColor(colorDesSelec));


                        tvLinea1.setText(R.string.android);
                        ivL1Uf1.setVisibility(View.VISIBLE);
                        ivL1Uf2.setVisibility(View.VISIBLE);
                        ivL1Uf3.setVisibility(View.VISIBLE);
                        tvL1Uf1.setVisibility(View.VISIBLE);
                        tvL1Uf2.setVisibility(View.VISIBLE);
                        tvL1Uf3.setVisibility(View.VISIBLE);
                        tvL1PUf1.setVisibility(View.VISIBLE);
                        tvL1PUf2.setVisibility(View.VISIBLE);
                        tvL1PUf3.setVisibility(View.VISIBLE);
                        tvL1PUf1.setText(androidUf1);
                        tvL1PUf2.setText(androidUf2);
                        tvL1PUf3.setText(androidUf3);

                        tvLinea2.setText(R.string.accesoDatos);
                        ivL2Uf1.setVisibility(View.VISIBLE);
                        ivL2Uf2.setVisibility(View.VISIBLE);
                        ivL2Uf3.setVisibility(View.VISIBLE);
                        // Row 2's fourth slot is used only in this case.
                        ivL2Uf4.setVisibility(View.VISIBLE);
                        tvL2Uf1.setVisibility(View.VISIBLE);
                        tvL2Uf2.setVisibility(View.VISIBLE);
                        tvL2Uf3.setVisibility(View.VISIBLE);
                        tvL2Uf4.setVisibility(View.VISIBLE);
                        tvL2PUf1.setVisibility(View.VISIBLE);
                        tvL2PUf2.setVisibility(View.VISIBLE);
                        tvL2PUf3.setVisibility(View.VISIBLE);
                        tvL2PUf4.setVisibility(View.VISIBLE);
                        tvL2PUf1.setText(aAdatosUf1);
                        tvL2PUf2.setText(aAdatosUf2);
                        tvL2PUf3.setText(aAdatosUf3);
                        tvL2PUf4.setText(aAdatosUf4);

                        // Row 3 uses two of its three slots; the third stays hidden from
                        // RefactorElementos.
                        tvLinea3.setText(R.string.interfaces);
                        ivL3Uf1.setVisibility(View.VISIBLE);
                        ivL3Uf2.setVisibility(View.VISIBLE);

                        tvL3Uf1.setVisibility(View.VISIBLE);
                        tvL3Uf2.setVisibility(View.VISIBLE);

                        tvL3PUf1.setVisibility(View.VISIBLE);
                        tvL3PUf2.setVisibility(View.VISIBLE);

                        tvL3PUf1.setText(interfacesUf1);
                        tvL3PUf2.setText(interfacesUf2);

                        // Row 4 is unused in semester 3; its slots are already hidden, so only the
                        // title needs hiding.
                        tvLinea4.setVisibility(View.INVISIBLE);
                        break;


                    case R.id.btnPSem4:
                        menu[0].setTextColor(Color.parseColor(colorDesSelec));
                        menu[1].setTextColor(Color.parseColor(colorDesSelec));
                        menu[2].setTextColor(Color.parseColor(colorDesSelec));
                        menu[3].setTextColor(Color.parseColor(colorSelec));


                        tvLinea1.setText(R.string.sisGestion);
                        ivL1Uf1.setVisibility(View.VISIBLE);
                        ivL1Uf2.setVisibility(View.VISIBLE);

                        tvL1Uf1.setVisibility(View.VISIBLE);
                        tvL1Uf2.setVisibility(View.VISIBLE);

                        tvL1PUf1.setVisibility(View.VISIBLE);
                        tvL1PUf2.setVisibility(View.VISIBLE);


                        tvL1PUf1.setText(sGestionEUf1);
                        tvL1PUf2.setText(sGestionEUf2);

                        // Row 2 has a single slot in this semester.
                        tvLinea2.setText(R.string.eie);
                        ivL2Uf1.setVisibility(View.VISIBLE);

                        tvL2Uf1.setVisibility(View.VISIBLE);

                        tvL2PUf1.setVisibility(View.VISIBLE);

                        tvL2PUf1.setText(eieUf1);

                        // Rows 3 and 4 are unused; hiding the titles is enough, since their slots
                        // are already hidden.
                        tvLinea3.setVisibility(View.INVISIBLE);
                        tvLinea4.setVisibility(View.INVISIBLE);

                        break;
                }
            } else {
                // The grid is not reset when offline, so the previously shown semester stays on
                // screen behind the dialog.
                cdNoInternet();
            }
        }
    }



    /**
     * Returns the grid to a blank state. The total score label and number are hidden, and no shown
     * code makes them visible again, so the total appears only until the first semester click. All
     * four row titles are then shown and every slot image, label and score is set INVISIBLE.
     * INVISIBLE keeps each view's space, so the layout does not shift between semesters.
     */
    private void RefactorElementos() {
        tvPPuntuacionTotal.setVisibility(View.INVISIBLE);
        tvNumeroPuntuación.setVisibility(View.INVISIBLE);

        tvLinea1.setVisibility(View.VISIBLE);
        tvLinea2.setVisibility(View.VISIBLE);
        tvLinea3.setVisibility(View.VISIBLE);
        tvLinea4.setVisibility(View.VISIBLE);

        ivL1Uf1.setVisibility(View.INVISIBLE);
        ivL1Uf2.setVisibility(View.INVISIBLE);
        ivL1Uf3.setVisibility(View.INVISIBLE);
        ivL2Uf1.setVisibility(View.INVISIBLE);
        ivL2Uf2.setVisibility(View.INVISIBLE);
        ivL2Uf3.setVisibility(View.INVISIBLE);
        ivL2Uf4.setVisibility(View.INVISIBLE);
        ivL3Uf1.setVisibility(View.INVISIBLE);
        ivL3Uf2.setVisibility(View.INVISIBLE);
        ivL3Uf3.setVisibility(View.INVISIBLE);
        ivL4Uf1.setVisibility(View.INVISIBLE);
        ivL4Uf2.setVisibility(View.INVISIBLE);

        tvL1Uf1.setVisibility(View.INVISIBLE);
        tvL1Uf1.setVisibility(View.INVISIBLE);
        tvL1Uf2.setVisibility(View.INVISIBLE);
        tvL1Uf3.setVisibility(View.INVISIBLE);
        tvL2Uf1.setVisibility(View.INVISIBLE);
        tvL2Uf2.setVisibility(View.INVISIBLE);
        tvL2Uf3.setVisibility(View.INVISIBLE);
        tvL2Uf4.setVisibility(View.INVISIBLE);
        tvL3Uf1.setVisibility(View.INVISIBLE);
        tvL3Uf2.setVisibility(View.INVISIBLE);
        tvL3Uf3.setVisibility(View.INVISIBLE);
        tvL4Uf1.setVisibility(View.INVISIBLE);
        tvL4Uf2.setVisibility(View.INVISIBLE);

        tvL1PUf1.setVisibility(View.INVISIBLE);
        tvL1PUf2.setVisibility(View.INVISIBLE);
        tvL1PUf3.setVisibility(View.INVISIBLE);
        tvL2PUf1.setVisibility(View.INVISIBLE);
        tvL2PUf2.setVisibility(View.INVISIBLE);
        tvL2PUf3.setVisibility(View.INVISIBLE);
        tvL2PUf4.setVisibility(View.INVISIBLE);
        tvL3PUf1.setVisibility(View.INVISIBLE);
        tvL3PUf2.setVisibility(View.INVISIBLE);
        tvL3PUf3.setVisibility(View.INVISIBLE);
        tvL4PUf1.setVisibility(View.INVISIBLE);
        tvL4PUf2.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds the offline dialog from a custom layout. Each call creates and shows a separate
     * dialog instance.
     */
    private void cdNoInternet(){
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);

        // Inflated with a null parent because the dialog, not an existing view group, hosts the
        // view.
        View cd_internet = getLayoutInflater().inflate( R.layout.cd_no_main_internet,null);
        alerta.setView(cd_internet);
        AlertDialog alerta2 = alerta.create();
        alerta2.show();
        // The buttons are looked up in the inflated view rather than the activity, since they
        // belong to the dialog layout.
        Button btnAbandonar = cd_internet.findViewById(R.id.btnAbandonar);
        Button btnReintentar = cd_internet.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // finishAffinity finishes this activity and the ones below it in the same task,
                // leaving the app.
                finishAffinity();
            }
        });
        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline, the click does nothing and the dialog stays open. Once
                // online, it starts a new Puntuacion in place of this instance and its dialog.
                if (permanencia.ComprobarInternet()) {
                    permanencia.reproducirSonido();
                    Intent intent = new Intent(getApplicationContext(), Puntuacion.class);
                    startActivity(intent);
                    alerta2.dismiss();
                    finish();
                }
            }
        });

    }

    /**
     * Replaces the default back behaviour without calling super, so back never simply finishes
     * this screen. Online it opens MainActivity; offline it shows the dialog.
     */
    @Override
    public void onBackPressed() {
        permanencia.reproducirSonido();
        if (permanencia.ComprobarInternet()) {
            Intent intent = new Intent(Puntuacion.this, MainActivity.class);
            startActivity(intent);
        } else {
            cdNoInternet();
        }
    }
}
