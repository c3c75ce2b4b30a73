package app.zalrevo.QuizDAM.clases;

/**
 * One question of a unit as it is stored in the database: the question, its correct answer and
 * three wrong ones. The database maps each question node onto these fields by name.
 */
public class PreguntesClass {
    String pregunta, respostaCorrecta, resposta2, resposta3, resposta4;

    public PreguntesClass() {
    }

    public String getPregunta() {
        return pregunta;
    }

    public String getRespostaCorrecta() {
        return respostaCorrecta;
    }

    public String getResposta2() {
        return resposta2;
    }

    public String getResposta3() {
        return resposta3;
    }

    public String getResposta4() {
        return resposta4;
    }
}
