/*
 * Shows the leaderboard rule text through the shared ToastDialog layout. Empty text gets a fixed
 * placeholder, and the content view is made visible, left aligned and limited to 15 lines with
 * scrolling so long rules stay inside the dialog.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import com.elratra.trainingroom.R;

/**
 * 排行榜活动规则弹框
 * <p>
 * The leaderboard H5 page calls appShowRule with the rule text (plain or simple HTML), and this
 * dialog shows it under the title 活动规则. The text can be long, so it scrolls.
 */
public class LeaderboardDialog extends ToastDialog {

    public LeaderboardDialog(Context context, String rule) {
        // The message is passed empty because the rule text is set on the content view below,
        // after HTML conversion.
        super(context, "活动规则", "");
        TextView content = findViewById(R.id.content);
        if (!TextUtils.isEmpty(rule)) {
            // Html.fromHtml turns tags such as <br/> and <p> into line breaks and keeps plain
            // text as it is apart from collapsing newlines, so those are turned into breaks first.
            content.setText(Html.fromHtml(rule.replace("\n", "<br/>")));
        } else {
            content.setText("暂无规则说明");
        }
        content.setVisibility(android.view.View.VISIBLE);
        content.setGravity(Gravity.START);
        // Together with the scrolling movement method, text past 15 lines scrolls inside the view
        // rather than stretching the dialog.
        content.setMaxLines(15);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        addOkBtn("我知道了", null);
    }
}
