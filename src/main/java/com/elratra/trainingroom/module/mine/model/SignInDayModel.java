/*
 * One sign-in day: its points and whether it is signed, built empty or through the two-argument
 * constructor.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

public class SignInDayModel implements Serializable {

    /**
     * integralNum : 200
     * isSign : false
     */

    private int integralNum;
    private boolean isSign;

    public SignInDayModel() {
    }

    public SignInDayModel(int integralNum, boolean isSign) {
        this.integralNum = integralNum;
        this.isSign = isSign;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    /**
     * The accessors isSign and setSign expose the boolean as a bean property named sign, while the
     * field itself keeps the name isSign.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

}
