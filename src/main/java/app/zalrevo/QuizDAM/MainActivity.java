/*
 * Runs the app's home screen: a splash sequence on the logo, then a menu tree of semesters,
 * subjects and units whose groups of buttons all sit in one layout and are swapped by sliding one
 * group out and the next one in. Every clickable view gets a botonPulsado listener. Its single
 * onClick asks the shared Permanencia application object whether there is a connection, then
 * switches on the view id to go one level deeper, go one level back, or start another activity. In
 * onCreate the button arrays must be filled from the layout before OcultacionBotones and
 * botonesdehabilitados walk them. Each button's alpha and enabled flag are the only record of
 * which menu is showing, and the system back key is swallowed.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Each array below is built from these fields when the activity object is constructed, before
     * any view exists, so every slot starts as null and receives its button in onCreate; apart
     * from btnPuntuacion these named fields are never assigned, and the buttons are reached only
     * through the arrays.
     */
    Button btnSemUno, btnSemDos, btnSemTres, btnSemCuatro, btnConfiguracion, btnPuntuacion;
    /**
     * Top level: the four semester buttons plus settings and scores; slot 5 ends up holding the
     * same view that btnPuntuacion also references.
     */
    Button[] btnArraySem = {btnSemUno, btnSemDos, btnSemTres, btnSemCuatro,btnConfiguracion, btnPuntuacion};
    Button btnS1SisInfo,btnS1BD,btnS1Prog,btnAtrasS1;
    /**
     * First-semester menu; in this and every other submenu array the last slot is its back button,
     * which returns one level up.
     */
    Button [] btnArraySem1= {btnS1SisInfo,btnS1BD,btnS1Prog,btnAtrasS1};
    Button btnS2BaseDatos,btnS2Poo,btnS2Lenguaje,btnS2FOL, btnS2Atras;
    Button[] btnArraySem2 = {btnS2BaseDatos,btnS2Poo,btnS2Lenguaje,btnS2FOL,btnS2Atras};
    Button btnS3Android,btnS3AccesoDatos,btnS3Interfaces, btnS3Atras;
    Button[] btnArraySem3 = {btnS3Android,btnS3AccesoDatos,btnS3Interfaces, btnS3Atras};
    Button btnS4SisGestion,btnS4EIE,btnS4Atras;
    Button[] btnArraySem4 = {btnS4SisGestion,btnS4EIE,btnS4Atras};
    Button btnAndroidUf1,btnAndroidUf2,btnAndroidUf3,btnAndroidAtras;
    /**
     * Subject arrays like this one hold unit buttons that open Load with a subject-and-unit key,
     * plus the trailing back button.
     */
    Button[] btnArrayAndroid = {btnAndroidUf1,btnAndroidUf2,btnAndroidUf3,btnAndroidAtras};
    Button btnFolUf1, btnFolUf2, btnFolAtras;
    Button[] btnArrayFol =  {btnFolUf1, btnFolUf2, btnFolAtras};
    Button btnAccDatosUf1,btnAccDatosUf2,btnAccDatosUf3,btnAccDatosUf4,btnADAtras;
    Button[] btnArrayAD = {btnAccDatosUf1,btnAccDatosUf2,btnAccDatosUf3,btnAccDatosUf4,btnADAtras};
    Button btnDBUf1,btnDBUf2,btnDBAtras1;
    /**
     * The database subject is split across two arrays: DB1 (units 1 and 2) is reached from
     * semester 1 and DB2 (units 3 and 4) from semester 2.
     */
    Button[] btnArrayDB1 = {btnDBUf1,btnDBUf2,btnDBAtras1};
    Button btnDBUf3,btnDBUf4,btnDBAtras2;
    Button[] btnArrayDB2 = {btnDBUf3,btnDBUf4,btnDBAtras2};
    Button btnLMUf1,btnLMUf2,btnLMUf3, btnLMAtras;
    Button[] btnArrayLM = {btnLMUf1,btnLMUf2,btnLMUf3, btnLMAtras};
    Button btnDIUf1,btnDIUf2,btnDIAtras;
    Button[] btnArrayDI = {btnDIUf1, btnDIUf2,btnDIAtras};
    Button btnEIEUf1, btnEIEAtras;
    Button[] btnArrayEIE = {btnEIEUf1, btnEIEAtras};
    Button btnSGEUf1,btnSGEUf2, btnSGEAtras;
    Button[] btnArraySGE = {btnSGEUf1,btnSGEUf2,btnSGEAtras};
    Button btnPOOUf4,btnPOOUf5,btnPOOUf6, btnPOOAtras;
    Button[] btnArrayPOO = {btnPOOUf4,btnPOOUf5,btnPOOUf6, btnPOOAtras};
    Button btnSIUf1,btnSIUf2,btnSIUf3, btnSIAtras1;
    Button[] btnArraySIS1 = {btnSIUf1,btnSIUf2,btnSIUf3, btnSIAtras1};
    Button btnPROGUf1, btnPROGUf2, btnPROGUf3,btnPROGAtras;
    Button[] btnArrayPROG = {btnPROGUf1,btnPROGUf2, btnPROGUf3,btnPROGAtras};
    ImageView ivLogo,ivRodaFija,ivOut,ivShare;
    /**
     * Slide used for the logo at the end of the splash; it is a field because the rotation's end
     * listener reads it when it fires, while botonSaliendo and botonesEntrando declare their own
     * local of the same name.
     */
    TranslateAnimation desplazar;
    AdView anunci;
    /**
     * Shared application object that provides the click sound and the connectivity check used
     * before every navigation.
     */
    Permanencia permanencia;

    /**
     * The array slots must all be filled from the layout before OcultacionBotones runs; a slot
     * left null would make its loop throw a NullPointerException on setAlpha.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast only succeeds when the manifest's application class is Permanencia; otherwise
        // it throws ClassCastException at startup.
        permanencia = (Permanencia)getApplicationContext();

        anunci = findViewById(R.id.anunciResultats);

        ivLogo = findViewById(R.id.ivLogo);
        ivRodaFija = findViewById(R.id.ivRodaFija);
        ivOut = findViewById(R.id.ivOut);
        // Same view as the one stored in btnArraySem[5], so changes made through either reference
        // affect one button.
        btnPuntuacion = findViewById(R.id.btnPuntuacion);


        //Cada array se rellena con los botones del layout
        btnArraySem[0] = findViewById(R.id.btnSemUno);
        btnArraySem[1] = findViewById(R.id.btnSemDos);
        btnArraySem[2] = findViewById(R.id.btnSemTres);
        btnArraySem[3] = findViewById(R.id.btnSemCuatro);
        btnArraySem[4] = findViewById(R.id.btnConfiguracion);
        btnArraySem[5] = findViewById(R.id.btnPuntuacion);

        btnArraySem1[0] = findViewById(R.id.btnS1SisInfo);
        btnArraySem1[1] = findViewById(R.id.btnS1BD);
        btnArraySem1[2] = findViewById(R.id.btnS1Prog);
        // The layout id is spelled bntAtrasS1, and the matching case in botonPulsado uses that
        // same spelling; renaming only one side breaks the way back from semester 1.
        btnArraySem1[3] = findViewById(R.id.bntAtrasS1);

        btnArraySem2[0]= findViewById(R.id.btnS2BaseDatos);
        btnArraySem2[1]= findViewById(R.id.btnS2Poo);
        btnArraySem2[2]= findViewById(R.id.btnS2Lenguaje);
        btnArraySem2[3]= findViewById(R.id.btnS2FOL);
        btnArraySem2[4]= findViewById(R.id.btnS2Atras);

        btnArraySem3[0] = findViewById(R.id.btnS3Android);
        btnArraySem3[1] = findViewById(R.id.btnS3AccesoDatos);
        btnArraySem3[2] = findViewById(R.id.btnS3Interfaces);
        btnArraySem3[3] = findViewById(R.id.btnS3Atras);

        btnArraySem4[0] = findViewById(R.id.btnS4SisGestion);
        btnArraySem4[1] = findViewById(R.id.btnS4EIE);
        btnArraySem4[2] = findViewById(R.id.btnS4Atras);

        btnArrayAndroid[0] = findViewById(R.id.btnAndroidUf1);
        btnArrayAndroid[1] = findViewById(R.id.btnAndroidUf2);
        btnArrayAndroid[2] = findViewById(R.id.btnAndroidUf3);
        btnArrayAndroid[3] = findViewById(R.id.btnAndroidAtras);

        btnArrayFol[0] = findViewById(R.id.btnFolUf1);
        btnArrayFol[1] = findViewById(R.id.btnFolUf2);
        btnArrayFol[2] = findViewById(R.id.btnFolAtras);

        btnArrayAD[0] = findViewById(R.id.btnAccDatosUf1);
        btnArrayAD[1] = findViewById(R.id.btnAccDatosUf2);
        btnArrayAD[2] = findViewById(R.id.btnAccDatosUf3);
        btnArrayAD[3] = findViewById(R.id.btnAccDatosUf4);
        btnArrayAD[4] = findViewById(R.id.btnADAtras);

        btnArrayDB1[0] = findViewById(R.id.btnDBUf1);
        btnArrayDB1[1] = findViewById(R.id.btnDBUf2);
        btnArrayDB1[2] = findViewById(R.id.btnDBAtras1);

        btnArrayDB2[0] = findViewById(R.id.btnDBUf3);
        btnArrayDB2[1] = findViewById(R.id.btnDBUf4);
        btnArrayDB2[2] = findViewById(R.id.btnDBAtras2);

        btnArrayLM[0] = findViewById(R.id.btnLMUf1);
        btnArrayLM[1] = findViewById(R.id.btnLMUf2);
        btnArrayLM[2] = findViewById(R.id.btnLMUf3);
        btnArrayLM[3] = findViewById(R.id.btnLMAtras);

        btnArrayDI[0] = findViewById(R.id.btnDIUf1);
        btnArrayDI[1] = findViewById(R.id.btnDIUf2);
        btnArrayDI[2] = findViewById(R.id.btnDIAtras);

        btnArrayEIE[0] = findViewById(R.id.btnEIEUf1);
        btnArrayEIE[1] = findViewById(R.id.btnEIEAtras);

        btnArraySGE[0] = findViewById(R.id.btnSGEUf1);
        btnArraySGE[1] = findViewById(R.id.btnSGEUf2);
        btnArraySGE[2] = findViewById(R.id.btnSGEAtras);

        btnArrayPOO[0] = findViewById(R.id.btnPOOUf4);
        btnArrayPOO[1] = findViewById(R.id.btnPOOUf5);
        btnArrayPOO[2] = findViewById(R.id.btnPOOUf6);
        btnArrayPOO[3] = findViewById(R.id.btnPOOAtras);

        btnArraySIS1[0] = findViewById(R.id.btnSIUf1);
        btnArraySIS1[1] = findViewById(R.id.btnSIUf2);
        btnArraySIS1[2] = findViewById(R.id.btnSIUf3);
        btnArraySIS1[3] = findViewById(R.id.btnSIAtras1);

        btnArrayPROG[0] = findViewById(R.id.btnPROGUf1);
        btnArrayPROG[1] = findViewById(R.id.btnPROGUf2);
        btnArrayPROG[2] = findViewById(R.id.btnPROGUf3);
        btnArrayPROG[3] = findViewById(R.id.btnPROGAtras);

        //Boton compartir
        ivShare = findViewById(R.id.ivShare);

        // The completion callback is empty, so nothing in this class waits on it; cargarAnuncio
        // issues its request right after this call returns.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        cargarAnuncio();

        //Accion para salir de la app
        ivOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the same
                // task, so the app leaves rather than returning to a previous screen.
                finishAffinity();
            }
        });


        // ejecuta los diferentes metodos
        OcultacionBotones();
        // A button with zero alpha still receives taps, so this disabling pass has to follow the
        // hiding pass; the only place that enables buttons again is the end of the splash or of a
        // botonesEntrando slide.
        botonesdehabilitados();
        // Three chained 1000 ms steps, so the top-level buttons become usable about three seconds
        // after launch.
        animacionSplashEntrada();
    }

    //Metodo para cargar un anuncio de "publicidad"
    private void cargarAnuncio() {
        // A default request with no extra parameters; loadAd fetches an ad into the AdView bound
        // to anunciResultats.
        AdRequest adRequest = new AdRequest.Builder().build();
        anunci.loadAd(adRequest);
    }


    //Metodo para animar la rueda y que se parezca a la de boton
    private void rotarRuedaFija(){
        // Full clockwise turn about the image's center (pivot 0.5 of its own width and height),
        // played once because repeat count is 0.
        RotateAnimation izquierda;
        izquierda = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Callers run this once per button in a loop; each startAnimation replaces the wheel's
        // running animation, so the turn seen is the one started by the last call.
        izquierda.setDuration(1000);
        izquierda.setRepeatCount(0);
        ivRodaFija.startAnimation(izquierda);
    }
    /**
     * Counter-clockwise twin used by every back case, so going deeper turns the wheel one way and
     * going back turns it the other.
     */
    private void rotarRuedaFijaBack() {
        RotateAnimation atras;
        atras = new RotateAnimation(0f, -360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        atras.setDuration(1000);
        atras.setRepeatCount(0);
        ivRodaFija.startAnimation(atras);
    }


    //Metodo para cuando salen los botones
    private void botonSaliendo(Button botons){
        // Fades the button out over 1000 ms while the slide below moves it away; setAlpha(0)
        // further down fixes its final transparency.
        botons.animate().alpha(0).setDuration(1000);

        // X moves from 0 to one width of the button itself (RELATIVE_TO_SELF 1f) and Y stays put;
        // a 300 px wide button is drawn 300 px to the right after 500 ms.
        TranslateAnimation desplazar = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // fillAfter keeps the button drawn at the shifted spot once the slide ends, but it only
        // moves the drawing and not the touch area, which is why the button is also disabled
        // below.
        desplazar.setFillAfter(true);
        desplazar.setDuration(500);
        botons.startAnimation(desplazar);
        botons.setAlpha(0);

        //Desabilitar botons animacio
        botons.setEnabled(false);


    }

    //Metodo para cuando vuelven los botones
    private void botonesEntrando(Button botons) {

        // Mirror of botonSaliendo: fades to full opacity over 1000 ms while sliding from one own
        // width to the right back to its layout position; fillAfter at offset 0 leaves it where
        // the layout puts it.
        botons.animate().alpha(1).setDuration(1000);
        TranslateAnimation desplazar = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        desplazar.setFillAfter(true);
        desplazar.setDuration(1000);
        botons.startAnimation(desplazar);

        // Attaching the listener after startAnimation still catches the end, because the animation
        // only begins on the next drawn frame; the button stays disabled, as botonSaliendo or
        // botonesdehabilitados left it, until this end callback enables it.
        desplazar.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Habilitar botons animacio
                botons.setEnabled(true);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Chains three 1000 ms animations on the logo through end listeners: shrink into place, spin,
     * slide left; the menu appears only when the last one finishes.
     */
    private void animacionSplashEntrada() {

        Animation transicionLogo;
        // Scales both axes from 2 to 1 about the logo's center; a 200 px logo is first drawn at
        // 400 px and shrinks to 200 px. The pivot constant is reached through RotateAnimation but
        // is the inherited Animation.RELATIVE_TO_SELF.
        transicionLogo = new ScaleAnimation(2, 1, 2, 1
                , RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        transicionLogo.setDuration(1000);
        ivLogo.setVisibility(View.VISIBLE);
        ivLogo.startAnimation(transicionLogo);

        RotateAnimation rotar;
        rotar = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One clockwise turn, started by the scale's end listener rather than right away, so it
        // begins only once the logo has reached normal size.
        rotar.setDuration(1000);
        rotar.setRepeatCount(0);
        // Moves the logo left by half its own width; a 200 px logo ends 100 px left of its place
        // and, with fillAfter, stays drawn there until clearAnimation runs.
        desplazar = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        desplazar.setFillAfter(true);
        desplazar.setDuration(1000);

        //Fer que la animacio entre primer el logo despes gire i despres faci el swipe funcion
        transicionLogo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting rotar here replaces the finished scale on the same view, giving the
                // second step of the chain.
                ivLogo.startAnimation(rotar);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rotar.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Third step; its own end listener below is where the screen is switched from
                // splash to menu.
                ivLogo.startAnimation(desplazar);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //actlaizar ui quan fiquin tot el finals de la animacions secuencials
        desplazar.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //aparegui botons
                for (Button botons : btnArraySem) {
                    botons.setAlpha(1);
                }
                //aparegui Globo
                ivShare.animate().alpha(1).setDuration(1000);
                //actualizar ui
                ivLogo.clearAnimation();
                ivLogo.setVisibility(View.INVISIBLE);
                // From here on the wheel image, not the logo, is what rotarRuedaFija and
                // rotarRuedaFijaBack spin during menu changes.
                ivRodaFija.setVisibility(View.VISIBLE);

                //Habilitar botons
                for (Button botons : btnArraySem) {
                    // Only the top-level group is enabled; every submenu button stays transparent
                    // and disabled until a menu change slides its group in with botonesEntrando.
                    botons.setEnabled(true);
                    //Botons apareuen en el swipe
                    botons.animate().alpha(1).setDuration(1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Each view gets its own botonPulsado instance, and the empty braces make each one an
     * anonymous subclass with no overrides; all of them share one onClick that dispatches on the
     * tapped view's id, so an instance holds no per-button state.
     */
    private void OcultacionBotones() {
        //Oculta els botons  i despres apareuen en la animacio swipe
        for (Button botons : btnArraySem) {
            botons.setAlpha(0f);
            //ApretarBoton
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySem1) {
            botons.setAlpha(0f);
            //ApretarBoton
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySem2) {
            botons.setAlpha(0f);
            //ApretarBoton
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySem3) {
            botons.setAlpha(0f);
            //ApretarBoton
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySem4) {
            botons.setAlpha(0f);
            //ApretarBoton
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayAndroid) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayFol) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayAD) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayDB1) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayDB2) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayLM) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayDI) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayEIE) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySGE) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayPOO) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArraySIS1) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        for (Button botons : btnArrayPROG) {
            botons.setAlpha(0);
            //pulsar botón
            botons.setOnClickListener(new botonPulsado() {
            });
        }
        // The share icon starts invisible here and is faded in at the end of the splash.
        ivShare.setAlpha(0f);
        //pulsar botón
        ivShare.setOnClickListener(new botonPulsado() {});
        // Same view as btnArraySem[5], already handled by the first loop; setting the listener
        // again swaps it for an equivalent botonPulsado.
        btnPuntuacion.setAlpha(0);
        //pulsar botón
        btnPuntuacion.setOnClickListener(new botonPulsado() {});

    }

    /**
     * Walks all seventeen arrays; together with the zero alpha from OcultacionBotones this leaves
     * the whole menu inert until the splash enables btnArraySem.
     */
    private void botonesdehabilitados() {
        //Deshabilita els botons
        for (Button botons : btnArraySem) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySem1) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySem2) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySem3) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySem4) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayAndroid) {
            botons.setEnabled(false);
        }

        for (Button botons : btnArrayFol) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayAD) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayDB1) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayDB2) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayLM) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayDI) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayEIE) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySGE) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayPOO) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArraySIS1) {
            botons.setEnabled(false);
        }
        for (Button botons : btnArrayPROG) {
            botons.setEnabled(false);
        }
    }
    /**
     * Shows the offline dialog from the cd_no_main_internet layout; it is called on each tap made
     * while offline, so repeated taps each open another dialog.
     */
    private void cdNoInternet(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // Inflated with a null parent because the dialog supplies its own container; the two
        // buttons below are looked up in this inflated view, not in the activity's layout.
        View view = getLayoutInflater().inflate(R.layout.cd_no_main_internet, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button btnAbandonar = view.findViewById(R.id.btnAbandonar);
        final Button btnReintentar = view.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the click sound, then finishAffinity closes this activity and those below
                // it in the task, ending the app from the dialog.
                permanencia.reproducirSonido();
                finishAffinity();
            }
        });
        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While still offline Reintentar does nothing, so the dialog stays open until the
                // check succeeds. On success it starts a fresh MainActivity, which plays the
                // splash again, in place of this one and its dialog.
                if(permanencia.ComprobarInternet()){
                    permanencia.reproducirSonido();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }
    /**
     * Single listener type for every menu view; onClick plays the click sound, then acts only when
     * Permanencia reports a connection, and otherwise shows the offline dialog.
     */
    public class botonPulsado implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Built on every tap but started only by the unit cases, each of which first adds an
            // "Assignatura" extra naming the subject and unit for Load.
            Intent intent = new Intent(MainActivity.this,Load.class);
            // The sound plays before the connectivity check, so taps made while offline are heard
            // too.
            permanencia.reproducirSonido();


            // When offline no case runs at all, including back buttons and share; cdNoInternet is
            // shown instead.
            if(permanencia.ComprobarInternet()) {

                switch (v.getId()) {

                    // Settings hides the top-level group with the forward wheel turn, then opens
                    // Configuracion.
                    case R.id.btnConfiguracion:
                        //apretar btnConfiguracion para ir a la configuración
                        for (Button botons : btnArraySem) {
                            // Called once per top-level button; each call restarts the same wheel
                            // animation, so a single turn is seen.
                            rotarRuedaFija();
                            //Animaciones desaparicion
                            botonSaliendo(botons);
                        }
                        Intent intentConf = new Intent(MainActivity.this, Configuracion.class);
                        startActivity(intentConf);
                        break;
                    // Scores works like settings: the top-level group slides out, then Puntuacion
                    // is started.
                    case R.id.btnPuntuacion:
                        //apretar btnPuntuacion para ir a las puntucaciones
                        for (Button botons : btnArraySem) {
                            rotarRuedaFija();
                            //Animaciones desaparicion
                            botonSaliendo(botons);
                        }
                        Intent intentPunt = new Intent(MainActivity.this, Puntuacion.class);
                        startActivity(intentPunt);
                        break;

                    //boton para ir a la actividad compartir
                    case R.id.ivShare:
                        // Share opens Share directly, without hiding any group or turning the
                        // wheel.
                        Intent intentShare = new Intent(MainActivity.this, Share.class);
                        startActivity(intentShare);
                        break;

                    //cuando se apreta el boton se apreta el boton dle semestre1
                    case R.id.btnSemUno:
                        // Pattern shared by every forward and back case: the outer loop walks the
                        // group being left, and for each of its buttons the inner loop runs
                        // botonesEntrando over the group being entered. With 6 top-level and 4
                        // semester-1 buttons that is 6 botonSaliendo and 24 botonesEntrando calls;
                        // each repeat restarts the same button's entrance, so the one started last
                        // is what plays and later enables it.
                        for (Button botons : btnArraySem) {
                            rotarRuedaFija();
                            //Animaciones desaparicion
                            botonSaliendo(botons);

                            //Animaciones entrada
                            for (Button botons1 : btnArraySem1) {
                                botonesEntrando(botons1);
                            }
                        }
                        break;
                    //cuando se apreta el boton se apreta el boton dle semestre2
                    case R.id.btnSemDos:
                        // Semester 2 opens the five-button group btnArraySem2, with the same
                        // leave-and-enter loops as semester 1.
                        for (Button botons : btnArraySem) {
                            rotarRuedaFija();
                            botonSaliendo(botons);

                            for (Button botons2 : btnArraySem2) {
                                botonesEntrando(botons2);
                            }
                        }
                        break;
                    case R.id.btnSemTres:
                        for (Button botons : btnArraySem) {
                            rotarRuedaFija();
                            botonSaliendo(botons);

                            for (Button botons3 : btnArraySem3) {
                                botonesEntrando(botons3);
                            }
                        }
                        break;
                    case R.id.btnSemCuatro:
                        for (Button botons : btnArraySem) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botons4 : btnArraySem4) {
                                botonesEntrando(botons4);
                            }
                        }
                        break;
                    // Semester 1 subjects: databases opens DB1 (units 1 and 2), programming opens
                    // PROG and information systems opens SIS1.
                    case R.id.btnS1BD:
                        for (Button botons : btnArraySem1) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsDB1 : btnArrayDB1) {
                                botonesEntrando(botonsDB1);
                            }
                        }
                        break;
                    case R.id.btnS1Prog:
                        for (Button botons : btnArraySem1) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsProg : btnArrayPROG) {
                                botonesEntrando(botonsProg);
                            }
                        }
                        break;
                    case R.id.btnS1SisInfo:
                        for (Button botons : btnArraySem1) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsSis1 : btnArraySIS1) {
                                botonesEntrando(botonsSis1);
                            }
                        }
                        break;
                    // Semester 2 subjects: databases opens DB2 (units 3 and 4), object-oriented
                    // programming opens POO, the language subject opens LM and FOL opens Fol.
                    case R.id.btnS2BaseDatos:
                        for (Button botons : btnArraySem2) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsDB2 : btnArrayDB2) {
                                botonesEntrando(botonsDB2);
                            }
                        }
                        break;
                    case R.id.btnS2Poo:
                        for (Button botons : btnArraySem2) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsPOO : btnArrayPOO) {
                                botonesEntrando(botonsPOO);
                            }
                        }
                        break;
                    case R.id.btnS2Lenguaje:
                        for (Button botons : btnArraySem2) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsLM : btnArrayLM) {
                                botonesEntrando(botonsLM);
                            }
                        }
                        break;
                    case R.id.btnS2FOL:
                        for (Button botons : btnArraySem2) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsFol : btnArrayFol) {
                                botonesEntrando(botonsFol);
                            }
                        }
                        break;
                    // Semester 3 subjects: data access opens AD (four units), Android opens
                    // Android and interfaces opens DI.
                    case R.id.btnS3AccesoDatos:
                        for (Button botons : btnArraySem3) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsAD : btnArrayAD) {
                                botonesEntrando(botonsAD);
                            }
                        }
                        break;
                    case R.id.btnS3Android:
                        for (Button botons : btnArraySem3) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsAndroid : btnArrayAndroid) {
                                botonesEntrando(botonsAndroid);
                            }
                        }
                        break;
                    case R.id.btnS3Interfaces:
                        for (Button botons : btnArraySem3) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsDI : btnArrayDI) {
                                botonesEntrando(botonsDI);
                            }
                        }
                        break;
                    // Semester 4 subjects: EIE opens its single-unit group and the management
                    // subject opens SGE.
                    case R.id.btnS4EIE:
                        for (Button botons : btnArraySem4) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsEIE : btnArrayEIE) {
                                botonesEntrando(botonsEIE);
                            }
                        }
                        break;
                    case R.id.btnS4SisGestion:
                        for (Button botons : btnArraySem4) {
                            rotarRuedaFija();
                            botonSaliendo(botons);
                            for (Button botonsSGE : btnArraySGE) {
                                botonesEntrando(botonsSGE);
                            }
                        }
                        break;
                    // Unit cases pass their key under "Assignatura" and start Load; the menu is
                    // left as it is, with no hiding or wheel turn.
                    case R.id.btnAndroidUf1:
                        intent.putExtra("Assignatura","AndroidUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnAndroidUf2:
                        intent.putExtra("Assignatura","AndroidUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnAndroidUf3:
                        intent.putExtra("Assignatura","AndroidUf3");
                        startActivity(intent);
                        break;
                    case R.id.btnDBUf1:
                        intent.putExtra("Assignatura", "BasesdeDatosUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnDBUf2:
                        intent.putExtra("Assignatura", "BasesdeDatosUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnDBUf3:
                        intent.putExtra("Assignatura", "BasesdeDatosUf3");
                        startActivity(intent);
                        break;
                    case R.id.btnDBUf4:
                        intent.putExtra("Assignatura", "BasesdeDatosUf4");
                        startActivity(intent);
                        break;
                    case R.id.btnDIUf2:
                        intent.putExtra("Assignatura", "DesarrollodeInterficiesUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnDIUf1:
                        intent.putExtra("Assignatura", "DesarrollodeInterficiesUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnEIEUf1:
                        intent.putExtra("Assignatura", "EIEUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnFolUf1:
                        intent.putExtra("Assignatura", "FolUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnFolUf2:
                        intent.putExtra("Assignatura", "FolUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnLMUf1:
                        intent.putExtra("Assignatura", "LenguajedeMarcasUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnLMUf2:
                        intent.putExtra("Assignatura", "LenguajedeMarcasUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnLMUf3:
                        intent.putExtra("Assignatura", "LenguajedeMarcasUf3");
                        startActivity(intent);
                        break;
                    // The POO group's units use keys ProgramacionUf4 to ProgramacionUf6,
                    // continuing the ProgramacionUf1 to ProgramacionUf3 keys of the PROG group.
                    case R.id.btnPOOUf4:
                        intent.putExtra("Assignatura", "ProgramacionUf4");
                        startActivity(intent);
                        break;
                    case R.id.btnPOOUf5:
                        intent.putExtra("Assignatura", "ProgramacionUf5");
                        startActivity(intent);
                        break;
                    case R.id.btnPOOUf6:
                        intent.putExtra("Assignatura", "ProgramacionUf6");
                        startActivity(intent);
                        break;
                    case R.id.btnPROGUf1:
                        intent.putExtra("Assignatura", "ProgramacionUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnPROGUf2:
                        intent.putExtra("Assignatura", "ProgramacionUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnPROGUf3:
                        intent.putExtra("Assignatura", "ProgramacionUf3");
                        startActivity(intent);
                        break;
                    case R.id.btnSGEUf1:
                        intent.putExtra("Assignatura", "SistemasdeGestionEmpresarialUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnSGEUf2:
                        intent.putExtra("Assignatura", "SistemasdeGestionEmpresarialUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnSIUf1:
                        intent.putExtra("Assignatura", "SistemasInformaticosUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnSIUf2:
                        intent.putExtra("Assignatura", "SistemasInformaticosUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnSIUf3:
                        intent.putExtra("Assignatura", "SistemasInformaticosUf3");
                        startActivity(intent);
                        break;
                    case R.id.btnAccDatosUf1:
                        intent.putExtra("Assignatura", "AccesoaDatosUf1");
                        startActivity(intent);
                        break;
                    case R.id.btnAccDatosUf2:
                        intent.putExtra("Assignatura", "AccesoaDatosUf2");
                        startActivity(intent);
                        break;
                    case R.id.btnAccDatosUf3:
                        intent.putExtra("Assignatura", "AccesoaDatosUf3");
                        startActivity(intent);
                        break;
                    case R.id.btnAccDatosUf4:
                        intent.putExtra("Assignatura", "AccesoaDatosUf4");
                        startActivity(intent);
                        break;


                    // Subject back cases turn the wheel counter-clockwise and return to the
                    // semester group that opened the subject: Android, AD and DI go to semester 3,
                    // Fol, DB2, LM and POO to semester 2, DB1, PROG and SIS1 to semester 1, EIE
                    // and SGE to semester 4.
                    case R.id.btnAndroidAtras:
                        for (Button botons : btnArrayAndroid) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons3 : btnArraySem3) {
                                botonesEntrando(botons3);
                            }
                        }
                        break;
                    case R.id.btnADAtras:
                        for (Button botons : btnArrayAD) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons3 : btnArraySem3) {
                                botonesEntrando(botons3);
                            }
                        }
                        break;
                    case R.id.btnFolAtras:
                        for (Button botons : btnArrayFol) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsLM : btnArraySem2) {
                                botonesEntrando(botonsLM);
                            }
                        }
                        break;
                    case R.id.btnDBAtras1:
                        for (Button botons : btnArrayDB1) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsDB1 : btnArraySem1) {
                                botonesEntrando(botonsDB1);
                            }
                        }
                        break;
                    case R.id.btnDBAtras2:
                        for (Button botons : btnArrayDB2) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsDB2 : btnArraySem2) {
                                botonesEntrando(botonsDB2);
                            }
                        }
                        break;
                    case R.id.btnDIAtras:
                        for (Button botons : btnArrayDI) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons3 : btnArraySem3) {
                                botonesEntrando(botons3);
                            }
                        }
                        break;
                    case R.id.btnEIEAtras:
                        for (Button botons : btnArrayEIE) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsEIE : btnArraySem4) {
                                botonesEntrando(botonsEIE);
                            }
                        }
                        break;
                    case R.id.btnLMAtras:
                        for (Button botons : btnArrayLM) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsLM : btnArraySem2) {
                                botonesEntrando(botonsLM);
                            }
                        }
                        break;
                    case R.id.btnPOOAtras:
                        for (Button botons : btnArrayPOO) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsPOO : btnArraySem2) {
                                botonesEntrando(botonsPOO);
                            }
                        }
                        break;
                    case R.id.btnSGEAtras:
                        for (Button botons : btnArraySGE) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsSGE : btnArraySem4) {
                                botonesEntrando(botonsSGE);
                            }
                        }
                        break;
                    case R.id.btnPROGAtras:
                        for (Button botons : btnArrayPROG) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsProg : btnArraySem1) {
                                botonesEntrando(botonsProg);
                            }
                        }
                        break;
                    case R.id.btnSIAtras1:
                        for (Button botons : btnArraySIS1) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botonsSis : btnArraySem1) {
                                botonesEntrando(botonsSis);
                            }
                        }
                        break;

                    // Semester back cases return to the top-level group, which also holds
                    // btnConfiguracion and btnPuntuacion, so those slide back in with the semester
                    // buttons.
                    case R.id.bntAtrasS1:
                        for (Button botons : btnArraySem1) {
                            //deshabilitar botons
                            botons.setEnabled(false);
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons1 : btnArraySem) {
                                botonesEntrando(botons1);
                            }
                        }
                        break;
                    case R.id.btnS2Atras:
                        for (Button botons : btnArraySem2) {
                            //deshabilitar botons
                            botons.setEnabled(false);
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons1 : btnArraySem) {
                                botonesEntrando(botons1);
                            }
                        }
                        break;
                    case R.id.btnS3Atras:
                        for (Button botons : btnArraySem3) {
                            //deshabilitar botons
                            botons.setEnabled(false);
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons1 : btnArraySem) {
                                botonesEntrando(botons1);
                            }
                        }
                        break;
                    // Semester 4's back leaves the explicit setEnabled(false) out; botonSaliendo
                    // disables each outgoing button anyway, so the result is the same.
                    case R.id.btnS4Atras:
                        for (Button botons : btnArraySem4) {
                            rotarRuedaFijaBack();
                            botonSaliendo(botons);
                            for (Button botons1 : btnArraySem) {
                                botonesEntrando(botons1);
                            }
                        }
                        break;
                }
            }else{
                // Offline taps end here, so no menu change or activity start happens until a later
                // tap finds a connection.
                cdNoInternet();
            }
        }
    }
    //Metodo para que no pulsen el bonto atras
    @Override
    public void onBackPressed() {
    }
}
