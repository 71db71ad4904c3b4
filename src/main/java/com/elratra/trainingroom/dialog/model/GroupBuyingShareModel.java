/*
 * Holds one share option as a title string plus two int values, an icon and a share type; the
 * constructor sets all three and plain getters and setters change them afterwards with no checks.
 */
package com.elratra.trainingroom.dialog.model;

public class GroupBuyingShareModel {
    private String shareTitle;
    private int shareIcon;
    private int shareType;

    public GroupBuyingShareModel(String shareTitle, int shareIcon, int shareType) {
        this.shareTitle = shareTitle;
        this.shareIcon = shareIcon;
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
