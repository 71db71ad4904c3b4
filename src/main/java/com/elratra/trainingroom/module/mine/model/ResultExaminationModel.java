/*
 * Holds exam result figures as eight String fields: a result score, right and wrong counts for
 * single, multiple and judgment questions, and a total score.
 */
package com.elratra.trainingroom.module.mine.model;

public class ResultExaminationModel {

    /**
     * ResultScore : 0
     * SingleTrue : 0
     * SingleError : 28
     * MultipleTrue : 0
     * MultipleError : 10
     * JudgmentTrue : 0
     * JudgmentError : 7
     * TotalScore : 58
     */

    private String ResultScore;
    private String SingleTrue;
    private String SingleError;
    private String MultipleTrue;
    private String MultipleError;
    private String JudgmentTrue;
    private String JudgmentError;
    private String TotalScore;
}
