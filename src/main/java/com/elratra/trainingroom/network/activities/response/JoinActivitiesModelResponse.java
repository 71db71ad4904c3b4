/*
 * Response holding a page count and a list of JoinActivitiesMode entries, both plain fields with
 * accessors; userList stays null until set, and pageCount defaults to 0.
 */
package com.elratra.trainingroom.network.activities.response;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

public class JoinActivitiesModelResponse extends BaseResponse {


    private int pageCount;
    private List<JoinActivitiesMode> userList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<JoinActivitiesMode> getUserList() {
        return userList;
    }

    public void setUserList(List<JoinActivitiesMode> userList) {
        this.userList = userList;
    }

}
