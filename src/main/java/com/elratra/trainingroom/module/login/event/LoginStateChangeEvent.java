/*
 * Carries an int login-state value on the event bus; LoginPwdFragment posts it with 1 after a
 * successful password login.
 */
package com.elratra.trainingroom.module.login.event;

import com.project.busEvent.BaseEvent;

public class LoginStateChangeEvent extends BaseEvent {
    private int loginStateChange;

    public int getLoginStateChange() {
        return loginStateChange;
    }

    public void setLoginStateChange(int loginStateChange) {
        this.loginStateChange = loginStateChange;
    }
}
