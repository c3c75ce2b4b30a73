/*
 * Registration screen logic. A click on the register button plays the app sound and resets both
 * fields to their normal underline, and it validates and submits the form only when Permanencia
 * reports a connection. registrar trims both fields and stops at the first empty one with a toast
 * and an error background. Otherwise it asks FirebaseAuth to create the account. The completion
 * listener, bound to this activity, sends the verification email, writes the profile through
 * Permanencia and opens Login, or it shows the failure toast. The back button opens Login without
 * checking anything.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Registration screen. Creates an email and password account, sends the verification email and
 * creates the user's profile, then returns to Login.
 */
public class Registro extends AppCompatActivity {

    //Clases
    Permanencia permanencia;

    //Instancia a Firebase
    FirebaseAuth firebaseAuth;

    //Variables globals
    private EditText etREmail,
            etRContrasenya;
    private Button btnRegistrar,
            btnAtrasRegistro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        // Fetched before the listeners are set, because registrar uses it from the register click
        // handler.
        firebaseAuth = FirebaseAuth.getInstance();

        //Captura de elements de la interficie
        etREmail = findViewById(R.id.etREmail);
        etRContrasenya = findViewById(R.id.etRContrasenya);
        btnRegistrar = findViewById(R.id.btnRegistrar);
        btnAtrasRegistro = findViewById(R.id.btnAtrasRegistro);

        //Classes globals
        permanencia = (Permanencia) getApplicationContext();

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                // Both backgrounds are reset on every click so that an error highlight from the
                // previous attempt disappears before the new check; registrar sets it again only
                // on the field that fails.
                etREmail.setBackgroundResource(R.drawable.linea_edit_text);
                etRContrasenya.setBackgroundResource(R.drawable.linea_edit_text);
                // When ComprobarInternet returns false, the form is neither validated nor sent.
                if (permanencia.ComprobarInternet()) {
                    registrar();
                }
            }
        });

        //Tornar al login
        btnAtrasRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(Registro.this, Login.class);
                startActivity(intent);
            }
        });
    }

    //Registre de l'usuari
    private void registrar() {
        String email = etREmail.getText().toString().trim();
        String password = etRContrasenya.getText().toString().trim();

        // Email is checked before password, so with both empty only the email toast and highlight
        // appear; since both were trimmed, an entry of only spaces counts as empty.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.emailvacio, Toast.LENGTH_SHORT).show();
            etREmail.setBackgroundResource(R.drawable.edit_text_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.contrasenyavacia, Toast.LENGTH_SHORT).show();
            etRContrasenya.setBackgroundResource(R.drawable.edit_text_error);
            return;
        }

        // Passing this activity scopes the listener to it, so the callback is dropped if the
        // activity stops before the task completes.
        firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    //Email de verificació i perfil del nou usuari
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // On success the new account is the signed-in user, so getCurrentUser returns
                    // it; the verification email is requested without waiting for its result.
                    user.sendEmailVerification();
                    // The profile is keyed by the account uid; AccountsTest expects it to hold the
                    // email and a PuntuacionTotal of "1".
                    permanencia.crearPerfil(email, user.getUid());

                    // Registro itself is not finished here, so it stays on the back stack under
                    // Login.
                    Intent intent = new Intent(Registro.this, Login.class);
                    startActivity(intent);
                } else {
                    // Every failure, including an email that is already registered, shows the same
                    // login-failure string.
                    Toast.makeText(Registro.this, R.string.faillogin, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
