/*
 * Lets a user ask Firebase Authentication for a password-reset email sent to the address typed
 * into etEmailPassReset. Both buttons first play the click sound through the Permanencia
 * application object and go on only when ComprobarInternet finds a connection; offline, that
 * method's toast is the only feedback. The back button opens Login without finishing this
 * activity. The send button passes the typed text to sendPasswordResetEmail and reports the
 * outcome with a toast.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class PasswordReset extends AppCompatActivity {
    Button btnAtrasPassReset, btnPassResetMail;
    EditText etEmailPassReset;
    FirebaseAuth firebaseAuth;
    Permanencia permanencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);

        permanencia = (Permanencia)getApplicationContext();
        //firebase
        firebaseAuth = FirebaseAuth.getInstance();

        //campos introducir email
        etEmailPassReset = findViewById(R.id.etEmailPassReset);

        //Boton que envia el email para resetear la contraseña
        btnPassResetMail = findViewById(R.id.btnPassResetMail);

        //Boton que vuelve a la activity de inicio de sesion
        btnAtrasPassReset = findViewById(R.id.btnAtrasPassReset);
        btnAtrasPassReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permanencia.reproducirSonido();
                // With no connection nothing is opened, and the user stays on this screen after
                // the no_connection toast.
                if(permanencia.ComprobarInternet()){
                    Intent intent = new Intent( PasswordReset.this, Login.class);
                    startActivity(intent);
                }
            }
        });

        btnPassResetMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Al clickar el boton se accede a firebase mediante el metodo Send Password
                permanencia.reproducirSonido();
                if(permanencia.ComprobarInternet()){
                    if(etEmailPassReset.getText().toString().length() > 6){
                        // The text is read again here instead of reusing the checked value, so the
                        // same field content is used in both places.
                        firebaseAuth.sendPasswordResetEmail(etEmailPassReset.getText().toString())
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    //Cuando la tarea esta completada hacemos un Toast de si el email se ha enviado
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // The task's success picks the toast. Any failure reported
                                        // by Firebase shows passwordNoEnviado, and no retry is
                                        // made.
                                        if (task.isSuccessful()) {
                                            Toast.makeText(PasswordReset.this, R.string.passwordEnviado,Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(PasswordReset.this, R.string.passwordNoEnviado,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }else{
                        Toast.makeText(PasswordReset.this, R.string.emailvacio, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
