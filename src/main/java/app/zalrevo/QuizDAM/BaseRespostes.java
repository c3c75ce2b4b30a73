/*
 * Shows one question from the finished game with its correct answer and three other answers, read
 * from the question list held in the shared application object. The Intent extra "numPregunta"
 * picks a slot in the game's id array, and the id stored in that slot picks the question in the
 * list. The back button closes the screen, and the report label has a listener with an empty body.
 */
package app.zalrevo.QuizDAM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseRespostes extends AppCompatActivity {

    //Clases
    Permanencia permanencia;

    //Variables globales
    int posicioPregunta;
    int numPreguntaQuiz;
    String pregunta,
            resposta,
            resposta1,
            resposta2,
            resposta3;

    //views
    TextView textPreguntaC,
            TextRespostaC,
            TextResposta1,
            TextResposta2,
            TextResposta3,
            tvBaseReport;
    Button btnBackResposta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Settings de layout
        setContentView(R.layout.activity_base_respostes);

        //Globales
        permanencia = (Permanencia) getApplicationContext();

        //Carregar
        textPreguntaC = findViewById(R.id.textPreguntaC);
        TextRespostaC = findViewById(R.id.TextRespostaC);
        TextResposta1 = findViewById(R.id.TextResposta1);
        TextResposta2 = findViewById(R.id.TextResposta2);
        TextResposta3 = findViewById(R.id.TextResposta3);
        tvBaseReport = findViewById(R.id.tvBaseReport);
        btnBackResposta = findViewById(R.id.btnBackResposta);

        //Carregar numero pregunta
        Intent intent = getIntent();
        String numPregunta = intent.getStringExtra("numPregunta");
        // The extra arrives as a string and must hold a decimal integer. If it is missing or not
        // numeric, parseInt throws and the screen never opens.
        posicioPregunta = Integer.parseInt(numPregunta);

        //Setejar preguntes
        pregunta = permanencia.preguntes.get(permanencia.idPreguntesPartida[posicioPregunta]).getPregunta();
        // Each field repeats the same two-step lookup. For posicioPregunta 2, the id at
        // idPreguntesPartida[2] is read (say 7), and element 7 of preguntes supplies the text. The
        // index must lie inside the id array and the id inside the list, or the lookup throws.
        resposta = permanencia.preguntes.get(permanencia.idPreguntesPartida[posicioPregunta]).getRespostaCorrecta();
        resposta1 = permanencia.preguntes.get(permanencia.idPreguntesPartida[posicioPregunta]).getResposta2();
        resposta2 = permanencia.preguntes.get(permanencia.idPreguntesPartida[posicioPregunta]).getResposta3();
        resposta3 = permanencia.preguntes.get(permanencia.idPreguntesPartida[posicioPregunta]).getResposta4();


        // The correct answer always goes into TextRespostaC, so its place on screen is set by the
        // layout rather than shuffled.
        textPreguntaC.setText(pregunta);
        TextRespostaC.setText(resposta);
        TextResposta1.setText(resposta1);
        TextResposta2.setText(resposta2);
        TextResposta3.setText(resposta3);

        //Report de la pregunta en concret
        tvBaseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //Botó per tornar a la pantalla de resultats
        btnBackResposta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sonido
                permanencia.reproducirSonido();
                // Finishing returns to the ResultatsQuiz already open below, which does not add
                // the game's points again.
                finish();
            }
        });

    }
}
