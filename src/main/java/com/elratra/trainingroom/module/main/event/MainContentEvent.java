/*
 * An event that carries one integer clickable type, set and read through plain accessors, on top
 * of what BaseEvent holds.
 */
package com.elratra.trainingroom.module.main.event;

import com.project.busEvent.BaseEvent;

public class MainContentEvent extends BaseEvent {
    private int ClickableType;

    public int getClickableType() {
        return ClickableType;
    }

    public void setClickableType(int clickableType) {
        ClickableType = clickableType;
    }
}
