/*
 * Event object carrying a user photo URL and a current name on top of BaseEvent; both are plain
 * strings read and written through the accessors.
 */
package com.elratra.trainingroom.module.mine.event;

import com.project.busEvent.BaseEvent;

public class MineInfoEvent extends BaseEvent {
    private String UserPhotoUrl;
    private String currentName;

    public String getUserPhotoUrl() {
        return UserPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        UserPhotoUrl = userPhotoUrl;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }
}
