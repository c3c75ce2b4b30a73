/*
 * Runs a sharing screen that sends a fixed invitation text to one of five messaging apps and keeps
 * a per-user share counter and an achievement flag in the Firebase Realtime Database under
 * Usuarios/<uid>. capturaVecesCompartido loads the stored counter and flag into fields, then each
 * icon tap reloads them, checks the achievement through compLogro, launches a targeted ACTION_SEND
 * intent and writes the incremented counter back. Dialog helpers handle a missing target app, no
 * connection and the unlocked achievement. Back navigation always starts MainActivity instead of
 * finishing this screen.
 */
package app.zalrevo.QuizDAM;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Share extends AppCompatActivity {

    Permanencia permanencia;
    /**
     * Local copy of the stored achievement flag, null until the first database read arrives.
     */
    Boolean logroShare;
    FirebaseAuth firebaseAuth;
    /**
     * Points at this user's profile node; reassigned to the same path on every reload.
     */
    DatabaseReference profileDBRef;
    ImageView ivWhatsapp, ivFacebook, ivGmail, ivTelegram, ivSignal, ivApp;
    Button btnCompAtras;
    String textoShare;
     /**
      * Built while the ImageView fields are still null, so the array starts with five null slots;
      * onCreate fills them by index and the named fields themselves stay unassigned.
      */
     ImageView[] iconosArray ={ivWhatsapp, ivFacebook, ivGmail, ivTelegram, ivSignal};
    /**
     * Local copy of the stored share count, which is kept in the database as a decimal string.
     */
    int vecesCompartidoCount=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        permanencia=(Permanencia)getApplicationContext();
        firebaseAuth=FirebaseAuth.getInstance();
        // Requires a signed-in Firebase user, since getUid is called on the current user directly.
        profileDBRef= FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseAuth.getCurrentUser().getUid());
        textoShare="Eiii !! Una aplicación estupenda para estudiar DAM, es un Quiz genial !!  https://play.google.com/store/apps/details?id=app.zalrevo.QuizDAM ";
        btnCompAtras=findViewById(R.id.btnCompAtras);
        // Slot order is WhatsApp, Facebook, Gmail, Telegram, Signal; funcionBotones and the
        // animation rely on all five slots being filled first.
        iconosArray[0]=findViewById(R.id.ivWhatsapp);
        iconosArray[1]=findViewById(R.id.ivFacebook);
        iconosArray[2]=findViewById(R.id.ivGmail);
        iconosArray[3]=findViewById(R.id.ivTelegram);
        iconosArray[4]=findViewById(R.id.ivSignal);
        ivApp=findViewById(R.id.ivApp);

        // The read is asynchronous, so the count and flag stay at their defaults until the
        // callback runs.
        capturaVecesCompartido();

        funcionBotones();

        //===========Animación=======================
        Animation anim = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        iconosArray[0].startAnimation(anim);
        iconosArray[1].startAnimation(anim);
        iconosArray[2].startAnimation(anim);
        iconosArray[3].startAnimation(anim);
        iconosArray[4].startAnimation(anim);


        btnCompAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity on top without finishing this activity.
                Intent intent= new Intent(Share.this, MainActivity.class);
                startActivity(intent);
                permanencia.reproducirSonido();

            }
        });
        ivApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first; if no app handles it,
                    // startActivity throws and the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.zalrevo.listinstalledapplications")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.zalrevo.listinstalledapplications")));
                }
            }
        });
    }

    private void funcionBotones() {
        for (ImageView boton: iconosArray) {
            // One new listener instance per icon; the listener tells the icons apart by view id.
            boton.setOnClickListener(new botonPulsado());
        }
    }
    public class botonPulsado implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            Boolean ok = true;
            permanencia.reproducirSonido();



            // Without a connection no share is attempted and the retry dialog appears instead.
            if (permanencia.ComprobarInternet()) {
                // Starts a fresh read, but its reply arrives later, so this tap still works with
                // the values from the earlier read.
                capturaVecesCompartido();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, textoShare);


                // Every case follows the same pattern and differs only in the target package set
                // on the intent.
                switch (v.getId()) {
                    case R.id.ivWhatsapp:

                        try {
                            // compLogro runs before startActivity, so the achievement can be
                            // granted even when the target app turns out to be missing and cdNoApp
                            // follows.
                            compLogro();
                            // Setting a package makes startActivity throw
                            // ActivityNotFoundException when that app is not installed, which the
                            // catch turns into the no-app dialog.
                            sendIntent.setPackage("com.whatsapp");
                            startActivity(sendIntent);
                        } catch (Exception ex) {
                            cdNoApp();
                            ok = false;
                        }
                        if (ok) {
                            // Counted only when the launch did not throw; e.g. stored "3" becomes
                            // 4 and is written back as "4".
                            vecesCompartidoCount++;
                            profileDBRef.child("logroShareCount").setValue(Integer.toString(vecesCompartidoCount));
                        }
                        break;

                    case R.id.ivFacebook:

                        try {
                            compLogro();
                            sendIntent.setPackage("com.facebook.orca");
                            startActivity(sendIntent);

                        } catch (Exception ex) {

                            cdNoApp();
                            ok = false;
                        }
                        if (ok) {
                            vecesCompartidoCount++;
                            profileDBRef.child("logroShareCount").setValue(Integer.toString(vecesCompartidoCount));
                        }

                        break;

                    case R.id.ivGmail:

                        try {
                            compLogro();
                            sendIntent.setPackage("com.google.android.gm");
                            startActivity(sendIntent);


                        } catch (Exception ex) {
                            cdNoApp();
                            ok = false;
                        }
                        if (ok) {
                            vecesCompartidoCount++;
                            profileDBRef.child("logroShareCount").setValue(Integer.toString(vecesCompartidoCount));
                        }

                        break;
                    case R.id.ivTelegram:

                        try {
                            compLogro();
                            sendIntent.setPackage("org.telegram.messenger");
                            startActivity(sendIntent);

                        } catch (Exception ex) {

                            cdNoApp();
                            ok = false;
                        }
                        if (ok) {
                            vecesCompartidoCount++;
                            profileDBRef.child("logroShareCount").setValue(Integer.toString(vecesCompartidoCount));
                        }

                        break;
                    case R.id.ivSignal:
                        try {
                            compLogro();
                            sendIntent.setPackage("org.thoughtcrime.securesms");
                            startActivity(sendIntent);

                        } catch (Exception ex) {

                            cdNoApp();
                            ok = false;
                        }
                        if (ok) {
                            vecesCompartidoCount++;
                            profileDBRef.child("logroShareCount").setValue(Integer.toString(vecesCompartidoCount));
                        }
                        break;


                }
            } else {

                cdNoInternet();
            }
        }

        // Unlocks the sharing achievement once the user has shared at least 5 times
        private void compLogro() {
            // Checked against the count before this tap's increment: with "5" stored and the flag
            // false, the next tap shows the dialog, writes "true", and then the count becomes 6.
            if (vecesCompartidoCount>=5 && logroShare==false){
                cdLogro();
                profileDBRef.child("logroShare").setValue("true");
            }
        }
    }

    private void cdNoApp() {
        AlertDialog.Builder builder= new AlertDialog.Builder(Share.this);
        // Inflated with a null parent, so the view takes its layout from the dialog it is set on.
        View v = getLayoutInflater().inflate(R.layout.no_app, null);
        builder.setView(v);
        AlertDialog dialog= builder.create();
        dialog.show();

        Button btnVolver=v.findViewById(R.id.btnVolver);

        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // Starts a new Share instance on top of this one instead of dismissing the dialog.
                Intent intent= new Intent(Share.this,Share.class);
                startActivity(intent);
            }
        });
    }
    private void capturaVecesCompartido() {
        // Rebuilds the same reference used in onCreate and then reads it once, without keeping a
        // listener attached.
        profileDBRef= FirebaseDatabase.getInstance().getReference().child("Usuarios").child(firebaseAuth.getCurrentUser().getUid());
        profileDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // If the node is missing, the fields keep their previous values.
                if(snapshot.exists()){

                    // When the node exists, both logroShare and logroShareCount must be present,
                    // because getValue().toString() is called on each without a null check.
                    logroShare=Boolean.parseBoolean(snapshot.child("logroShare").getValue().toString());
                    vecesCompartidoCount=Integer.parseInt(snapshot.child("logroShareCount").getValue().toString());



                }


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    private void cdLogro() {
        AlertDialog.Builder builder=new AlertDialog.Builder(Share.this);
        View v= getLayoutInflater().inflate(R.layout.logro,null);
        builder.setView(v);
        AlertDialog dialog=builder.create();
        dialog.show();
        Button btnAceptar=v.findViewById(R.id.btnAceptar);
        ImageView ivLogro=v.findViewById(R.id.ivLogro);
        TextView tvLogro=v.findViewById(R.id.tvLogroDescripción);
        // Reuses the generic achievement layout and fills in the sharing achievement's image and
        // text.
        ivLogro.setImageResource(R.drawable.logro_share);
        tvLogro.setText(R.string.logroShare);

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                dialog.dismiss();
            }
        });
    }
    private void cdNoInternet() {

        AlertDialog.Builder builder= new AlertDialog.Builder(Share.this);
        View v = getLayoutInflater().inflate(R.layout.cd_no_main_internet, null);
        builder.setView(v);
        AlertDialog dialog= builder.create();
        dialog.show();

        Button btnAbandonar=v.findViewById(R.id.btnAbandonar);
        Button btnReintentar=v.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // Finishes this activity and every activity below it in the same task.
                finishAffinity();
            }
        });

        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the connection is still down, the tap does nothing and the dialog stays open.
                if (permanencia.ComprobarInternet()) {
                    permanencia.reproducirSonido();
                    // Relaunches this screen and finishes the current instance, so the reload and
                    // the animation run again.
                    Intent intent= new Intent(getApplicationContext(),Share.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();


                }
            }
        });

    }
    @Override
    public void onBackPressed(){

        Intent backpressIntent= new Intent(this, MainActivity.class);
        startActivity(backpressIntent);
        permanencia.reproducirSonido();

    }
}
