package com.velvarex.aeul.model;

/**
 * One quiz question with up to four answers. correct is the 1-based number of the right answer.
 */
public class QuizModel {
    private String question;
    private String a1, a2, a3, a4;
    private int correct;

    public String getQuestion() {
        return question;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getA4() {
        return a4;
    }

    public int getCorrect() {
        return correct;
    }
}
