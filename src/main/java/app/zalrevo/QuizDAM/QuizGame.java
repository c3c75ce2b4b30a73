package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.zalrevo.QuizDAM.clases.PreguntesClass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Activity that runs one ten-question quiz. It draws ten distinct question ids, shows each
 * question with its four answers in shuffled button order, and scores on "next". At the end it
 * stores the score in Permanencia and moves on to ResultatsQuiz through the interstitial.
 */
public class QuizGame extends AppCompatActivity {
    TextView textPregunta;
    Button btnResposta1,btnResposta2,btnResposta3,btnResposta4,btnSeguent;
    InterstitialAd mInterstitialAd;
    //Permanencia
    Permanencia permanencia;
    //Array sencero para registrar los ids
    int[] idPreguntes = {0,0,0,0,0,0,0,0,0,0};
    //array donde esta el objeto
    PreguntesClass [] preguntesQuiz = new PreguntesClass[10];
    //Array donde guardo las posiciones random de los 4 botones
    int[] posicioRespostes = new int[4];
    //Siguiente posición libre en idPreguntes
    int index = 0;
    //Siguiente posición libre en el array de posiciones de los botones
    int index2 = 0;
    /**
     * Index of the question on screen, from 0 to 9. It is incremented before the answer is
     * checked, so it reaches 10 after the last answer, and the graded question is always
     * posicioPregunta-1.
     */
    int posicioPregunta = 0;
    int puntuacio=0;
    TextView puntuacioText;
    ImageView p0,p1,p2,p3,p4,p5,p6,p7,p8,p9;
    /**
     * Set by any answer button and cleared when the next button advances. The next button refuses
     * to advance and shows a toast while this is false.
     */
    boolean btnSelected=false;
    String respostaSeleccionada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order in onCreate matters: the ids must be drawn before preguntesQuiz is filled, and
        // the positions must be shuffled before the button texts are set.
        setContentView(R.layout.activity_quiz_game);
        //Instancia de la aplicación
        permanencia= (Permanencia)getApplicationContext();
        //asignamos el array de ids como array de preguntas falladas
        permanencia.preguntesFallades=idPreguntes;
        //Enlazar con XML
        textPregunta = findViewById(R.id.textPregunta);
        btnResposta1=findViewById(R.id.btnResposta1);
        btnResposta2=findViewById(R.id.btnResposta2);
        btnResposta3=findViewById(R.id.btnResposta3);
        btnResposta4=findViewById(R.id.btnResposta4);
        btnSeguent=findViewById(R.id.btnSeguent);
        puntuacioText= findViewById(R.id.puntuacioFinalQuiz);
        p0=findViewById(R.id.p0);
        p1=findViewById(R.id.p1);
        p2=findViewById(R.id.p2);
        p3=findViewById(R.id.p3);
        p4=findViewById(R.id.p4);
        p5=findViewById(R.id.p5);
        p6=findViewById(R.id.p6);
        p7=findViewById(R.id.p7);
        p8=findViewById(R.id.p8);
        p9=findViewById(R.id.p9);

        //metodo para los numeros random de preguntes
        NumerosAleatorisPreguntes(permanencia);
        //Para la asignación de botones aleatorios
        AsignacioPosicioRandom();
        // From here on, preguntesFallades, idPreguntesQuiz and idPreguntes are the same array.
        // Each graded answer overwrites its slot with a 0/1 flag, so preguntesQuiz must be filled
        // from the ids before the first answer is graded.
        cargaAnuncioIntersticial();
        //Asignar idpreguntes en variable
        permanencia.idPreguntesQuiz=idPreguntes;
        //Asignación textos puntuacion
        puntuacioText.setText(Integer.toString(puntuacio));
        //Asignación de cada registro pregunta en posición respectiva por la id generada
        for (int i=0; i<idPreguntes.length; i++)preguntesQuiz[i]=permanencia.preguntes.get(idPreguntes[i]);
        //Asignación de textos respostes de la primera pregunta
        textPregunta.setText(preguntesQuiz[0].getPregunta());

        //Asignación del texto de los botones
        AsignacioTextBotons(posicioPregunta);
        //Botón pregunta seguent dynamic
        btnSeguent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnSelected){
                    //Posicion pregunta segun cuantos clicks en el btn
                    posicioPregunta++;
                    btnSelected=false;
                    //Cambio de colores rebordes y btn selected
                    btnResposta1.setBackgroundResource(R.drawable.botonrebordegris);
                    btnResposta2.setBackgroundResource(R.drawable.botonrebordegris);
                    btnResposta3.setBackgroundResource(R.drawable.botonrebordegris);
                    btnResposta4.setBackgroundResource(R.drawable.botonrebordegris);

                    // Only the first ten graded clicks pass this guard. Once posicioPregunta is
                    // past the length, further clicks only reset the button borders.
                    if(posicioPregunta <= idPreguntes.length){
                        //Correcto o incorrecto al seleccionar siguiente
                        if(respostaSeleccionada.equals(preguntesQuiz[posicioPregunta-1].getRespostaCorrecta())){
                            //Almento la variable puntuación
                            puntuacio++;
                            // The correctness check above compares the chosen button's text with
                            // the correct answer's text, so a wrong answer whose text equals the
                            // correct one counts as right.
                            puntuacioText.setText(Integer.toString(puntuacio));
                            ValidacioMiniCuadros();
                            permanencia.reproducirSonidoRight();
                        }else{
                            permanencia.reproducirSonidoWrong();
                            ValidacioMiniCuadrosWrong();
                        }
                        //Control de la pregunta
                        if(posicioPregunta<idPreguntes.length){
                            // No new question is loaded after the tenth answer, because
                            // preguntesQuiz has no index 10.
                            textPregunta.setText(preguntesQuiz[posicioPregunta].getPregunta());
                            AsignacioPosicioRandom();
                            AsignacioTextBotons(posicioPregunta);
                        }
                        //Controlar cuando es ultima pregunta
                        if (posicioPregunta==idPreguntes.length-1){
                            // Shown while the tenth question (index 9) is on screen, so the next
                            // click is the one that ends the quiz.
                            btnSeguent.setText(R.string.finalitzar);
                        }
                        //cuando seleccionan finalizar muestro el intersticial o cuadro dialogo
                        if (posicioPregunta==idPreguntes.length){

                            // The score is saved before navigating, so ResultatsQuiz can read it
                            // from Permanencia.
                            permanencia.puntuacioPartida=puntuacio;
                            if (permanencia.ComprobarInternet()){
                                // With the ad loaded, navigation to the results is driven by
                                // the ad listener (onAdClosed); else this click opens them.
                                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                                else startActivity(new Intent(QuizGame.this,ResultatsQuiz.class));
                            }else cdNoInternet();
                        }

                    }
                }else{
                    Toast.makeText(getApplicationContext(),R.string.selecResposta, Toast.LENGTH_SHORT).show();
                }
            }

            // Marks the square of the question just graded as right and highlights the next one.
            // The tenth square has no next square to highlight.
            private void ValidacioMiniCuadros() {
                // 0 means the question was answered correctly, 1 means it was failed. Slots are
                // indexed by question position, not by question id.
                permanencia.preguntesFallades[posicioPregunta-1]=0;
                switch (posicioPregunta-1){
                case 0:p0.setImageResource(R.drawable.rm);p1.setImageResource(R.drawable.rfocus);break;
                case 1:p1.setImageResource(R.drawable.rm);p2.setImageResource(R.drawable.rfocus);break;
                case 2:p2.setImageResource(R.drawable.rm);p3.setImageResource(R.drawable.rfocus);break;
                case 3:p3.setImageResource(R.drawable.rm);p4.setImageResource(R.drawable.rfocus);break;
                case 4:p4.setImageResource(R.drawable.rm);p5.setImageResource(R.drawable.rfocus);break;
                case 5:p5.setImageResource(R.drawable.rm);p6.setImageResource(R.drawable.rfocus);break;
                case 6:p6.setImageResource(R.drawable.rm);p7.setImageResource(R.drawable.rfocus);break;
                case 7:p7.setImageResource(R.drawable.rm);p8.setImageResource(R.drawable.rfocus);break;
                case 8:p8.setImageResource(R.drawable.rm);p9.setImageResource(R.drawable.rfocus);break;
                case 9:p9.setImageResource(R.drawable.rm);break;
            }
            }
            // Same as ValidacioMiniCuadros, but it marks the square as wrong and flags the slot
            // with 1.
            private void ValidacioMiniCuadrosWrong() {
                permanencia.preguntesFallades[posicioPregunta-1]=1;
                switch (posicioPregunta-1){
                    case 0:p0.setImageResource(R.drawable.rmw);p1.setImageResource(R.drawable.rfocus);break;
                    case 1:p1.setImageResource(R.drawable.rmw);p2.setImageResource(R.drawable.rfocus);break;
                    case 2:p2.setImageResource(R.drawable.rmw);p3.setImageResource(R.drawable.rfocus);break;
                    case 3:p3.setImageResource(R.drawable.rmw);p4.setImageResource(R.drawable.rfocus);break;
                    case 4:p4.setImageResource(R.drawable.rmw);p5.setImageResource(R.drawable.rfocus);break;
                    case 5:p5.setImageResource(R.drawable.rmw);p6.setImageResource(R.drawable.rfocus);break;
                    case 6:p6.setImageResource(R.drawable.rmw);p7.setImageResource(R.drawable.rfocus);break;
                    case 7:p7.setImageResource(R.drawable.rmw);p8.setImageResource(R.drawable.rfocus);break;
                    case 8:p8.setImageResource(R.drawable.rmw);p9.setImageResource(R.drawable.rfocus);break;
                    case 9:p9.setImageResource(R.drawable.rmw);break;
                }
            }
        });
        //Botones selección respuesta---------------------------------------------------------------------------------------------------------------------
        btnResposta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                btnSelected = true;
                btnResposta1.setBackgroundResource(R.drawable.botonselec);
                btnResposta2.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta3.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta4.setBackgroundResource(R.drawable.botonrebordegris);
                respostaSeleccionada=btnResposta1.getText().toString();
            }
        });
        btnResposta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                btnSelected = true;
                btnResposta2.setBackgroundResource(R.drawable.botonselec);
                btnResposta1.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta3.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta4.setBackgroundResource(R.drawable.botonrebordegris);
                respostaSeleccionada=btnResposta2.getText().toString();
            }
        });
        btnResposta3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                btnSelected = true;
                btnResposta3.setBackgroundResource(R.drawable.botonselec);
                btnResposta2.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta1.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta4.setBackgroundResource(R.drawable.botonrebordegris);
                respostaSeleccionada=btnResposta3.getText().toString();
            }
        });
        btnResposta4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                btnSelected = true;
                btnResposta3.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta2.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta1.setBackgroundResource(R.drawable.botonrebordegris);
                btnResposta4.setBackgroundResource(R.drawable.botonselec);
                respostaSeleccionada=btnResposta4.getText().toString();
            }
        });
}

    //Para la asignación de los números random de preguntas------------------------------------------------------------------------------------------------------------------------------
    private void NumerosAleatorisPreguntes(Permanencia permanencia) {
        // Fills idPreguntes with ten distinct ids in the range 0 to registresTotals, the last
        // index that Load leaves. Example: with registresTotals 49, a random value of 0.999 gives
        // floor(49.95) = 49. Only the slots filled so far count in the duplicate check.
        while (idPreguntes.length>index){
            //random
            int idPregunta = (int) Math.floor((Math.random()*(permanencia.registresTotals+1)));
            //Bandera
            int flag = 0;
            // After a new id is stored, this loop runs once more, finds the id it just added and
            // exits, so a fresh id is drawn for the next slot. A duplicate exits straight away and
            // is redrawn.
            while (flag==0){
                //comprobación si existe el registro en el rango de 10
                for(int j=0; j< index; j++){
                    if (idPreguntes[j]==idPregunta){
                        flag=1;
                        break;
                    }
                }
                //Al no existir el número en el array general, hace esto
                if (flag==0){
                    //Añade el numero en el array del Quiz
                    idPreguntes[index]=idPregunta;
                    //añade el numero tambien en el array total del Quiz para la partida
                    permanencia.idPreguntesPartida[index]=idPregunta;
                    //cambia de posiciones
                    index++;
                }

            }
        }
    }

    //intersticial anuncio
    private void cargaAnuncioIntersticial() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersticial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load leaves the ad unloaded, so the last click opens the results
                // without it and the quiz goes on until then.
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
            @Override
            public void onAdClosed() {
                // Closing the ad is the normal path from the last question to the results screen.
                Intent intent = new Intent(QuizGame.this,ResultatsQuiz.class );
                startActivity(intent);

            }
        });
    }
    //Asignación de los textos aleatorios de cada boton en cada pregunta
    private void AsignacioTextBotons(int posicio) {
        //Asignacio textos
        //Resposta correcta
        if(posicioRespostes[0]==1){
            // posicioRespostes[k] is the button number (1 to 4) for answer k: 0 is the correct
            // answer, and 1 to 3 are responses 2 to 4. The final else covers 4. Because the four
            // positions are a permutation, each button gets exactly one text.
            btnResposta1.setText(preguntesQuiz[posicio].getRespostaCorrecta());
        }else if(posicioRespostes[0]==2){
            btnResposta2.setText(preguntesQuiz[posicio].getRespostaCorrecta());
        }else if(posicioRespostes[0]==3){
            btnResposta3.setText(preguntesQuiz[posicio].getRespostaCorrecta());
        }else{
            btnResposta4.setText(preguntesQuiz[posicio].getRespostaCorrecta());
        }
        //Resposta no correcta 2
        if(posicioRespostes[1]==1){
            btnResposta1.setText(preguntesQuiz[posicio].getResposta2());
        }else if(posicioRespostes[1]==2){
            btnResposta2.setText(preguntesQuiz[posicio].getResposta2());
        }else if(posicioRespostes[1]==3){
            btnResposta3.setText(preguntesQuiz[posicio].getResposta2());
        }else{
            btnResposta4.setText(preguntesQuiz[posicio].getResposta2());
        }
        //Resposta no correcta 3
        if(posicioRespostes[2]==1){
            btnResposta1.setText(preguntesQuiz[posicio].getResposta3());
        }else if(posicioRespostes[2]==2){
            btnResposta2.setText(preguntesQuiz[posicio].getResposta3());
        }else if(posicioRespostes[2]==3){
            btnResposta3.setText(preguntesQuiz[posicio].getResposta3());
        }else{
            btnResposta4.setText(preguntesQuiz[posicio].getResposta3());
        }
        //Resposta no correcta 4
        if(posicioRespostes[3]==1){
            btnResposta1.setText(preguntesQuiz[posicio].getResposta4());
        }else if(posicioRespostes[3]==2){
            btnResposta2.setText(preguntesQuiz[posicio].getResposta4());
        }else if(posicioRespostes[3]==3){
            btnResposta3.setText(preguntesQuiz[posicio].getResposta4());
        }else{
            btnResposta4.setText(preguntesQuiz[posicio].getResposta4());
        }
    }

    //Asigación de los números randoms
    private void AsignacioPosicioRandom() {
        // Builds a random permutation of 1..4 into posicioRespostes. floor(1+random*4) is always
        // between 1 and 4, for example 0.99 gives floor(4.96) = 4. The fresh array's zeros
        // therefore never match a drawn value.
        int [] posicioRandoms=new int[4];
        // Reset on every call, because the method runs again for each question.
        index2=0;
        while (4>index2){
            //random
            int posicioRandom = (int) Math.floor((1+Math.random()*4));
            //Bandera
            int flag = 0;
            // Works the same way as in NumerosAleatorisPreguntes: after storing a value, one more
            // pass finds it and ends the inner loop.
            while (flag==0){
                //comprobación si ya existe la posición entre las 4
                for(int j=0; j< 4; j++){
                    if (posicioRandoms[j]==posicioRandom){flag=1;break;}
                }
                //Al no existir el número en el array local, hace esto
                if (flag==0){
                    //Añade el numero al array local
                    posicioRandoms[index2]=posicioRandom;
                    //cambia de posiciones
                    index2++;
                }
            }
            //asignacion del numero random en la variable global de la clase
            posicioRespostes=null;
            // Only the value left after the outer loop has finished is read, and by then the array
            // holds all four positions.
            posicioRespostes=posicioRandoms;
        }
    }
    //Cuadro dialogo no hay internet-----------------------------------------------------------------------
    private void cdNoInternet() {
        // Shown at the end of the quiz when there is no connection, in place of the ad.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(QuizGame.this);
        final View mView =  getLayoutInflater().inflate(R.layout.cd_no_internet, null);
        mBuilder.setView(mView);
        mBuilder.create().show();
        Button btnAbandonar = mView.findViewById(R.id.btnAbandonar);
        Button btnReintentar = mView.findViewById(R.id.btnReintentar);

        btnAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuizGame.this,MainActivity.class );
                startActivity(intent);
            }
        });
        btnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                // The results open only if the connection is back. Otherwise the dialog stays open
                // for another try.
                if (permanencia.ComprobarInternet()){
                    Intent intent = new Intent(QuizGame.this,ResultatsQuiz.class );
                    startActivity(intent);
                }
            }
        });
    }
    //cuadro del quiz-----------------------------------------------------------------------------------------------
    private void cuadroDialogo() {
        // Confirmation dialog for leaving the quiz. "Si" goes back to MainActivity, and "No" just
        // closes the dialog and keeps the current progress.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(QuizGame.this);
        final View mView =  getLayoutInflater().inflate(R.layout.cuadro_dialogo_atras, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();
        Button btnSi = mView.findViewById(R.id.btnSi);
        Button btnNo = mView.findViewById(R.id.btnNo);

        btnSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                Intent intent = new Intent(QuizGame.this,MainActivity.class );
                startActivity(intent);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permanencia.reproducirSonido();
                dialog.cancel();
            }
        });
    }
    //Controladora del botón del movil que vuelve atras
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the back button never leaves the quiz without
        // the confirmation dialog.
        cuadroDialogo();
    }
}
