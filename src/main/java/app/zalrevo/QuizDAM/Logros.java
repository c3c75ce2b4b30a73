/*
 * Shows the signed-in user's six achievements as images, reading their flags once from the user's
 * node under Usuarios in Firebase Realtime Database and swapping in the unlocked image for each
 * flag that is true. onCreate puts the layout views into ivArray first, then starts the read,
 * loads a banner ad and gives every image a botonPulsado listener, which opens a dialog describing
 * the tapped achievement. Both btnLogrosAtras and the system back key play the shared click sound
 * through the Permanencia application object. When a connection is found they open Puntuacion;
 * otherwise cdNoInternet offers to quit or retry.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class Logros extends AppCompatActivity {
    Button btnLogrosAtras;
    ImageView ivLogroCien,ivLogroMil,ivLogroDiezmil,ivLogroShare,ivLogroNefasto,ivLogroPerfect;
    /**
     * Slots 0 to 5 hold the ivLogroCien, ivLogroMil, ivLogroDiezmil, ivLogroShare, ivLogroNefasto
     * and ivLogroPerfect views in that order, and ActualizarlogrosFirebase relies on that order.
     * onCreate overwrites each slot with the view found in the layout.
     */
    ImageView ivArray[] = { ivLogroCien,ivLogroMil,ivLogroDiezmil,ivLogroShare,ivLogroNefasto,ivLogroPerfect};
    FirebaseAuth firebaseAuth;
    DatabaseReference profileDBRef;
    /**
     * These mirror the stored achievement values and stay false until the database read completes.
     */
    Boolean logroCien = false, logroMil = false, logroDiezmil = false, logroPerfecta = false, logroNefasta = false, logroShare=false;
    Permanencia permanencia;
    AdView anunciLogros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logros);

        firebaseAuth = FirebaseAuth.getInstance();
        // Points at Usuarios/<uid>, the node that crearPerfil in Permanencia writes. A user must
        // already be signed in when this activity starts, because getUid is called straight on the
        // result of getCurrentUser.
        profileDBRef = FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseAuth.getCurrentUser().getUid());

        btnLogrosAtras = findViewById(R.id.btnLogrosAtras);

        // These assignments must come before the listener loop below and before the read's
        // callback, since both index into ivArray.
        ivArray[0] = findViewById(R.id.ivLogroCien);
        ivArray[1] = findViewById(R.id.ivLogroMil);
        ivArray[2] = findViewById(R.id.ivLogroDiezmil);
        ivArray[3] = findViewById(R.id.ivLogroShare);
        ivArray[4] = findViewById(R.id.ivLogroNefasto);
        ivArray[5] = findViewById(R.id.ivLogroPerfect);

        anunciLogros = findViewById(R.id.anunciLogros);

        // The Application object is Permanencia, so this cast gives access to the shared click
        // sound and the connectivity check.
        permanencia = (Permanencia)getApplicationContext();

        // The read is asynchronous: the images change later, when the snapshot arrives, and the ad
        // load below does not wait for it.
        ActualizarlogrosFirebase();

        AdRequest adRequest = new AdRequest.Builder().build();
        anunciLogros.loadAd(adRequest);

        // Every image gets its own instance of the same listener class, which tells them apart by
        // view id.
        for (ImageView item: ivArray) {
            item.setOnClickListener(new botonPulsado());
        }

        btnLogrosAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                if(permanencia.ComprobarInternet()){
                    // Logros is not finished here, so it stays on the back stack beneath
                    // Puntuacion.
                    Intent intent = new Intent( Logros.this, Puntuacion.class);
                    startActivity(intent);
                }else{
                    cdNoInternet();
                }
            }
        });
    }

    /**
     * Chooses the achievement text by the clicked view's id. An id outside the six cases still
     * plays the sound but shows no dialog.
     */
    public class botonPulsado implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            permanencia.reproducirSonido();

            switch (v.getId()){
                case R.id.ivLogroCien:
                    cdLogroInfo(getResources().getString(R.string.logro100Puntos));
                    break;
                case R.id.ivLogroMil:
                    cdLogroInfo(getResources().getString(R.string.logro1000Puntos));
                    break;
                case R.id.ivLogroDiezmil:
                    cdLogroInfo(getResources().getString(R.string.logro10000Puntos));
                    break;
                case R.id.ivLogroShare:
                    cdLogroInfo(getResources().getString(R.string.logroShare));
                    break;
                case R.id.ivLogroNefasto:
                    cdLogroInfo(getResources().getString(R.string.logroNefasto));
                    break;
                case R.id.ivLogroPerfect:
                    cdLogroInfo(getResources().getString(R.string.logroPerfect));
                    break;
            }
        }
    }

    /**
     * Reads the user node once. crearPerfil stores each achievement as the string "true" or
     * "false", so toString followed by Boolean.parseBoolean turns it back into a flag, and any
     * text other than "true" (in any case) counts as false. For example, logroMil stored as "true"
     * sets ivArray[1] to logro_mil, while "false" leaves the image that the layout set.
     */
    private void ActualizarlogrosFirebase() {
        profileDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                logroCien = Boolean.parseBoolean(dataSnapshot.child("logroCien").getValue().toString());
                if(logroCien)
                    ivArray[0].setImageResource(R.drawable.logro_cien);

                logroMil = Boolean.parseBoolean(dataSnapshot.child("logroMil").getValue().toString());
                if(logroMil)
                    ivArray[1].setImageResource(R.drawable.logro_mil);

                logroDiezmil = Boolean.parseBoolean(dataSnapshot.child("logroDiezmil").getValue().toString());
                if(logroDiezmil)
                    ivArray[2].setImageResource(R.drawable.logro_diezmil);

                logroShare = Boolean.parseBoolean(dataSnapshot.child("logroShare").getValue().toString());
                if(logroShare)
                    ivArray[3].setImageResource(R.drawable.logro_share);

                logroNefasta = Boolean.parseBoolean(dataSnapshot.child("logroNefasta").getValue().toString());
                if(logroNefasta)
                    ivArray[4].setImageResource(R.drawable.logro_nefasto);

                logroPerfecta = Boolean.parseBoolean(dataSnapshot.child("logroPerfecta").getValue().toString());
                if(logroPerfecta)
                    ivArray[5].setImageResource(R.drawable.logro_perfect);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Puts the given text into the cd_logro_info layout and shows it. No buttons are added, so
     * only the dialog's default cancel behaviour closes it.
     */
    private void cdLogroInfo(String s) {
        //Informacion sobre el logro que se ha clickado
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.cd_logro_info, null);
        TextView tvLogroInfo = view.findViewById(R.id.tvLogroInfo);
        tvLogroInfo.setText(s);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Abandon closes every activity in the task. Retry opens a new Logros in place of this one only
     * once a connection is available. Otherwise ComprobarInternet shows its toast and the dialog
     * stays open.
     */
    private void cdNoInternet() {
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.cd_no_main_internet, null);
        builder.setView(view);
        AlertDialog cdNoConeccion = builder.create();
        // The buttons are looked up after show() on the same inflated view that the dialog
        // displays.
        cdNoConeccion.show();

        Button btnAbandonarInternet = view.findViewById(R.id.btnAbandonar);

        Button btnReintentarInternet = view.findViewById(R.id.btnReintentar);

        btnAbandonarInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                finishAffinity();
            }
        });

        btnReintentarInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ComprobarInternet runs before the sound, so a failed retry gives only its toast
                // and no click.
                if(permanencia.ComprobarInternet()){
                    permanencia.reproducirSonido();
                    // Starting a fresh Logros and then finishing this one re-runs onCreate, so the
                    // achievements are read again from the database.
                    Intent intent = new Intent( getApplicationContext(), Logros.class);
                    startActivity(intent);
                    cdNoConeccion.dismiss();
                    finish();
                }
            }
        });
    }

    /**
     * super.onBackPressed is never called, so the back key never closes this activity by itself;
     * it does the same as btnLogrosAtras.
     */
    @Override
    public void onBackPressed() {
        permanencia.reproducirSonido();
        if(permanencia.ComprobarInternet()){
            startActivity(new Intent (Logros.this, Puntuacion.class));
        }else{
            cdNoInternet();
        }

    }
    
}
