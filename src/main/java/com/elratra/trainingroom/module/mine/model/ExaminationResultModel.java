/*
 * Holds one exam result: ids for the record, user and paper, the total and achieved scores, right
 * and wrong counts per question type, times and a status. It is a plain bean with hand-written
 * accessors and no serialization or Parcelable support of its own.
 */
package com.elratra.trainingroom.module.mine.model;

public class ExaminationResultModel {

    private int Id;
    private int UserId;
    private int PaperId;
    /**
     * TotalScore and ResultScore are set independently; nothing here derives either one from the
     * other or from the per-type counts.
     */
    private int TotalScore;
    private int ResultScore;
    /**
     * Right and wrong counts are kept per question type (single, multiple and judgment), with a
     * separate pair of fields for each type.
     */
    private int SingleTrue;
    private int SingleError;
    private int MultipleTrue;
    private int MultipleError;
    private int JudgmentTrue;
    private int JudgmentError;
    /**
     * These times are ints, unlike the long times in ExaminationModel, and nothing here converts
     * them.
     */
    private int StartTime;
    private int EndTime;
    private int AddTime;
    private int Status;

    /**
     * Each accessor only reads or assigns its one field, with no checks.
     */
    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getPaperId() {
        return PaperId;
    }

    public void setPaperId(int PaperId) {
        this.PaperId = PaperId;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int TotalScore) {
        this.TotalScore = TotalScore;
    }

    public int getResultScore() {
        return ResultScore;
    }

    public void setResultScore(int ResultScore) {
        this.ResultScore = ResultScore;
    }

    public int getSingleTrue() {
        return SingleTrue;
    }

    public void setSingleTrue(int SingleTrue) {
        this.SingleTrue = SingleTrue;
    }

    public int getSingleError() {
        return SingleError;
    }

    public void setSingleError(int SingleError) {
        this.SingleError = SingleError;
    }

    public int getMultipleTrue() {
        return MultipleTrue;
    }

    public void setMultipleTrue(int MultipleTrue) {
        this.MultipleTrue = MultipleTrue;
    }

    public int getMultipleError() {
        return MultipleError;
    }

    public void setMultipleError(int MultipleError) {
        this.MultipleError = MultipleError;
    }

    public int getJudgmentTrue() {
        return JudgmentTrue;
    }

    public void setJudgmentTrue(int JudgmentTrue) {
        this.JudgmentTrue = JudgmentTrue;
    }

    public int getJudgmentError() {
        return JudgmentError;
    }

    public void setJudgmentError(int JudgmentError) {
        this.JudgmentError = JudgmentError;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int StartTime) {
        this.StartTime = StartTime;
    }

    public int getEndTime() {
        return EndTime;
    }

    public void setEndTime(int EndTime) {
        this.EndTime = EndTime;
    }

    public int getAddTime() {
        return AddTime;
    }

    public void setAddTime(int AddTime) {
        this.AddTime = AddTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
