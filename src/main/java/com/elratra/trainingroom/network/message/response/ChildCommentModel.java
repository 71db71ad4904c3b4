/*
 * Holds one comment plus a single level of replies. It can be filled through setters or by
 * setJsonBindValue from an org.json object. setJsonBindValue reads the top comment's fields first,
 * then builds a new ChildCommentModel for each entry of the childrens array. Those child models
 * are not recursed into, so replies never get replies of their own from parsing.
 */
package com.elratra.trainingroom.network.message.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildCommentModel implements Serializable {
    private String id;
    private String iconUrl;
    private String hasParent;
    private String name;
    private String time;
    private String context;
    private String parentId;
    private String parentName;
    private String like;
    /**
     * setJsonBindValue never touches this flag. It starts false and changes only through
     * setUnfold.
     */
    private boolean isUnfold;
    /**
     * Null until setmChildCommentLists or setJsonBindValue runs. setJsonBindValue always replaces
     * it with a new list, even when there are no replies.
     */
    private ArrayList<ChildCommentModel> mChildCommentLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHasParent() {
        return hasParent;
    }

    public void setHasParent(String hasParent) {
        this.hasParent = hasParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public ArrayList<ChildCommentModel> getmChildCommentLists() {
        return mChildCommentLists;
    }

    public void setmChildCommentLists(ArrayList<ChildCommentModel> mChildCommentLists) {
        this.mChildCommentLists = mChildCommentLists;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }


    /**
     * Uses optString, so a missing key becomes an empty string rather than an exception.
     * hasParent, parentId, parentName and like are not read for the top comment and keep their
     * earlier values.
     */
    public void setJsonBindValue(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optString("id_comment");
        name = jsonObject.optString("username");
        iconUrl = jsonObject.optString("avatar");
        time = jsonObject.optString("created_at");
        context = jsonObject.optString("content");
        JSONArray childrens = jsonObject.optJSONArray("childrens");
        // A missing or non-array childrens value gives a length of 0, which leaves the list empty
        // rather than null. For example, a childrens array of 2 objects yields 2 replies in their
        // original order.
        int len = childrens == null ? 0 : childrens.length();
        mChildCommentLists = new ArrayList<>();
        for (int index = 0; index < len; index++) {
            JSONObject entry = childrens.optJSONObject(index);
            // Each reply gets only id, parentName, name, context and hasParent. Its iconUrl, time,
            // like and reply list stay null.
            ChildCommentModel childCommentModel = new ChildCommentModel();
            childCommentModel.setId(entry.optString("id_comment"));
            childCommentModel.setParentName(entry.optString("parentName"));
            childCommentModel.setName(entry.optString("username"));
            childCommentModel.setContext(entry.optString("content"));
            childCommentModel.setHasParent(entry.optString("has_parent"));
            mChildCommentLists.add(childCommentModel);
        }
    }
}
