/*
 * Holds a list of comment entries; getList never returns null but hands back a new empty ArrayList
 * when unset, and items added to that list are not stored.
 */
package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.activities.response.CommentModeReponse;

import java.util.ArrayList;
import java.util.List;

public class MyCommentResponse extends BaseResponse {

    private List<CommentModeReponse> list;

    public List<CommentModeReponse> getList() {
        return list == null? new ArrayList<>() : list;
    }

    public void setList(List<CommentModeReponse> list) {
        this.list = list;
    }
}
