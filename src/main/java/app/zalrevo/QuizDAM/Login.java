package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Login screen. Offers email and password login, which requires a verified email, or Google
 * sign-in through Firebase. New Google users get a profile created.
 */
public class Login extends AppCompatActivity {

    //Clases
    Permanencia permanencia;
    MediaPlayer mp;

    //Instancia a Firebase
    FirebaseAuth firebaseAuth;

    //Activitat de login de Google
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Any value works as long as onActivityResult compares against the same constant.
     */
    private static final int RC_SIGN_IN = 1;

    //fetch instance to Firebase Google user
    FirebaseUser user;

    //Variables globals
    private EditText etLEmail,
            etLContrasenya;
    private Button btnLogin,
            btnRegistro,
            btnLogGoogle;
    TextView tvLoginReset,
            tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Settings d'activity
        setContentView(R.layout.activity_login);

        //Firebase instances
        firebaseAuth = FirebaseAuth.getInstance();

        //Captura de elements de la interficie
        etLEmail = findViewById(R.id.etLEmail);
        etLContrasenya = findViewById(R.id.etLContrasenya);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegistro = findViewById(R.id.btnRegistro);
        btnLogGoogle = findViewById(R.id.btnLogGoogle);
        tvLoginReset = findViewById(R.id.tvLoginReset);
        tvVersion = findViewById(R.id.tvVersion);

        //Classes globals
        permanencia = (Permanencia) getApplicationContext();

        //setText del textview de la versió de l'app
        tvVersion.setText(getVersionName());

        //Botó que activa la classe de login de Google
        btnLogGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Sonido
                permanencia.reproducirSonido();

                // Offline, nothing further happens in this handler.
                if (permanencia.ComprobarInternet()) {
                    loginGoogle();
                }
            }
        });

        //Activar la classe d'alerta per canviar la contrasenya
        tvLoginReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();

                if (permanencia.ComprobarInternet()) {
                    Intent intent = new Intent(Login.this, PasswordReset.class);
                    startActivity(intent);
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sonido
                permanencia.reproducirSonido();

                // Clears the error backgrounds left by a previous attempt before validating again.
                etLEmail.setBackgroundResource(R.drawable.linea_edit_text);
                etLContrasenya.setBackgroundResource(R.drawable.linea_edit_text);

                //Activar la classe de login
                if (permanencia.ComprobarInternet()) {
                    login();
                }
            }

        });

        //Activar la classe de registre de usuari
        btnRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sonido
                permanencia.reproducirSonido();

                if (permanencia.ComprobarInternet()) {
                    Intent intent = new Intent(Login.this, Registro.class);
                    startActivity(intent);
                }
            }
        });

    }

    //Login de Google
    private void loginGoogle() {
        //Configuració del login de Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // A new client is built on every click with the options above. requestIdToken is what
        // makes account.getIdToken() return a token Firebase can accept.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        //Creació del intent del Login
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        //iniciar el intent
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    //Redirecció al listener per a que reconegui el resultat de l'activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are only passed to super.
        if (requestCode == RC_SIGN_IN) {
            //Genera el resultat del Login de Google amb la informació rebuda
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                //Login amb Google SignIn account
                GoogleSignInAccount account = task.getResult(ApiException.class);
                //Redireccio a firebase Auth amb Google
                firebaseAuthWithGoogle(account);

            } catch (ApiException e) {
                System.out.println("----------------------------------------------------");
                System.out.println("Fallo: " + e);
                System.out.println("----------------------------------------------------");
                Toast.makeText(this, R.string.faillogin, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Redirecció a Firebase Authentication
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        //credencials de l'usuari
        AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

        //Authentication en línia
        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    //Si es nou usuari (no existeix al DB)

                    boolean nou = task.getResult().getAdditionalUserInfo().isNewUser();
                    if (nou) {
                        //Captura d'info Google
                        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                        String email = firebaseUser.getEmail();
                        String uid = firebaseUser.getUid();
                        permanencia.crearPerfil(email,uid);


                    }

                    // New and returning Google users both reach MainActivity. This path has no
                    // email-verified check, unlike login().
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    startActivity(intent);

                    Toast.makeText(Login.this, R.string.bienvenido, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(Login.this, R.string.faillogin, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Sobreescritura del botó "back"
    @Override
    public void onBackPressed() { }

    //Login de finestra
    private void login() {
        //Introducció al camp de text el email i el password
        String email = etLEmail.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces are never sent.
        String password = etLContrasenya.getText().toString().trim();

        //Comprobacions de si el usuari ha introduit el email i el PW
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.emailvacio, Toast.LENGTH_SHORT).show();
            etLEmail.setBackgroundResource(R.drawable.edit_text_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.contrasenyavacia, Toast.LENGTH_SHORT).show();
            etLContrasenya.setBackgroundResource(R.drawable.edit_text_error);
            return;
        }

        //Si els camps de email i PW no estan buits, es fa el login
        firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The welcome toast shows before the verification check, so unverified users
                    // also see it.
                    Toast.makeText(Login.this, getString(R.string.bienvenido) + " " + etLEmail.getText().toString(), Toast.LENGTH_SHORT).show();

                    //Usuari actual per comprovar si el email està verificat
                    user = firebaseAuth.getCurrentUser();

                    //Si el email està verificat
                    if (user.isEmailVerified()) {
                        Intent intent = new Intent(Login.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Login.this, R.string.verificarMail, Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(Login.this, R.string.faillogin, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //Version de l'app
    public String getVersionName() {
        // Fixed string, not read from the package info.
        return "1.0";
    }

}
