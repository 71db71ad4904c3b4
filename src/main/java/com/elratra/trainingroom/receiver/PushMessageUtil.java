/*
 * Routes a notification tap to a screen in three steps: guard checks, reading pageType from the
 * JSON extras, and starting the matched activity. Every failed step returns quietly without an
 * exception.
 */
package com.elratra.trainingroom.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the screen a tapped push notification points at. The notification's extras are JSON with
 * "pageType": 1 and 4 open the messages, 2 the online course list, 3 the activity list. Pushes are
 * ignored while nobody is logged in, and so are empty or malformed extras.
 */
public class PushMessageUtil {

    private static final String TAG = "PushMessageUtil";

    public static void switchView(Context context, String extras) {
        if (context == null || TextUtils.isEmpty(extras)) {
            return;
        }
        // Checked before parsing, so a push received while logged out opens nothing, even when its
        // extras are valid.
        if (!HLApplicationManage.getInstance().isLogin()) {
            return;
        }
        String pageType;
        try {
            // optString gives "" when the key is missing and turns a number into text, so
            // {"pageType":2} and {"pageType":"2"} both yield "2" and open the online course list.
            pageType = new JSONObject(extras).optString("pageType");
        } catch (JSONException e) {
            Log.w(TAG, "bad push extras: " + extras);
            return;
        }
        Class<?> target;
        switch (pageType) {
            case "1":
            case "4":
                target = MessageActivity.class;
                break;
            case "2":
                target = OnlineCourseListActivity.class;
                break;
            case "3":
                target = ActivitiesListActivity.class;
                break;
            // An unknown or missing pageType ("" included) starts nothing.
            default:
                return;
        }
        Intent intent = new Intent(context, target);
        // If the target is already in the task, the activities above it are closed instead of a
        // new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as a receiver's, needs a new
            // task, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
