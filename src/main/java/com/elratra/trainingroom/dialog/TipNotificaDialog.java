/*
 * One reusable dialog for notification details. The constructor sets up a scrollable, left-aligned
 * content view and keeps a reference to it; resetView then rewrites the title and the content for
 * each notice and scrolls back to the top, because the same view is reused.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.network.message.response.NotificationModel;

/**
 * 系统通知详情弹框
 * <p>
 * The notification list creates it once and refills it through resetView after each notice has
 * been marked read, so one dialog shows whichever notice was tapped last.
 */
public class TipNotificaDialog extends ToastDialog {

    /**
     * Kept so resetView can reset the scroll position of the view it fills.
     */
    private final TextView content;

    public TipNotificaDialog(Context context) {
        super(context, "系统通知", "");
        content = findViewById(R.id.content);
        content.setGravity(Gravity.START);
        content.setMaxLines(15);
        // With at most 15 lines shown, longer notices scroll inside the view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        addOkBtn("我知道了", null);
    }

    /**
     * Shows the notice's title, its text and, on a line of its own, the time it was sent.
     */
    public void resetView(NotificationModel model) {
        if (model == null) {
            // A null notice leaves the dialog showing whatever it showed before.
            return;
        }
        // An empty title falls back to the default 系统通知 heading.
        setTitleValue(TextUtils.isEmpty(model.getTitle()) ? "系统通知" : model.getTitle());
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(model.getContent())) {
            builder.append(model.getContent());
        }
        if (!TextUtils.isEmpty(model.getCreated_at())) {
            // The blank-line gap appears only when there is text above it: content "A" and time
            // "T" give "A\n\nT", while a time alone gives just "T".
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(model.getCreated_at());
        }
        setMessage(builder.toString());
        // The reused view keeps its last scroll offset, so it is moved back to the top for each
        // new notice.
        content.scrollTo(0, 0);
    }
}
