/*
 * Tests the message centre as reached from the Mine tab: answering a reply in its comment dialog,
 * marking one and then all replies read, the 200-character limit, paging the reply list by
 * scrolling, and reading a system notice. openFromMineTab logs in and goes through the home screen
 * each time, so every test starts on the same route. Rows are read through row(), which lays a
 * list out by hand so its view holders exist before a tap.
 */
package com.elratra.trainingroom.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.dialog.TipNotificaDialog;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Message centre: replies (answer, mark read, mark all read) and system notices. */
public class MessageJobTest extends AppTestBase {

    /** Reaches the message centre the way a user does: Mine tab, "消息中心". */
    private MessageActivity openFromMineTab() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(4).select();
        settle();
        home.findViewById(R.id.tab_mine_message).performClick();
        return open(MessageActivity.class, nextScreen(home));
    }

    private static View row(MessageActivity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        // measure(0, 0) passes two UNSPECIFIED specs, then a fixed 1080 by 1920 layout binds the
        // visible rows. Without it findViewHolderForAdapterPosition has no holder to return, and
        // reading itemView fails.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private EditTextDialog replyTo(MessageActivity screen, int position) {
        // Tapping a reply's content area opens the comment dialog, which is the latest dialog
        // shown.
        row(screen, R.id.message_recyclerview, position).findViewById(R.id.contentlayout).performClick();
        return (EditTextDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void answerAReplyAndMarkAllRead() {
        MessageActivity screen = openFromMineTab();
        assertTrue(textOf(screen).contains("这个病例的处理思路很清晰"));

        EditTextDialog dialog = replyTo(screen, 0);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("谢谢指点");
        dialog.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Answering reply 100 stores the text under id_reply 100 and marks only that reply read;
        // reply 101 stays at status 0 until mark-all.
        assertEquals("谢谢指点", backend.find("reply_comments", "id_reply", "100").get("content").getAsString());
        assertEquals("1", backend.find("replies", "id_reply", "100").get("status").getAsString());
        assertEquals("0", backend.find("replies", "id_reply", "101").get("status").getAsString());

        ((ViewTitleBar) screen.findViewById(R.id.message_title)).getTitleRightText().performClick();
        settle();
        assertEquals("已全部标记为已读", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.find("replies", "id_reply", "101").get("status").getAsString());
        assertEquals(View.GONE, row(screen, R.id.message_recyclerview, 1).findViewById(R.id.sharebtmlayout_readtv).getVisibility());
    }

    @Test
    public void aReplyOf200CharactersIsNotSent() {
        MessageActivity screen = openFromMineTab();
        EditTextDialog dialog = replyTo(screen, 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append('字');
        }
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        // The warning view is already visible once the text is 200 characters, before send is
        // pressed, and the send then stores no reply.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.toasttextview).getVisibility());
        dialog.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals(0, backend.table("reply_comments").size());
    }

    @Test
    public void scrollingTheRepliesLoadsTheirLastPage() {
        for (int i = 0; i < 14; i++) {
            // Each copy of reply 101 gets its own id from 200 up and its own day, so the copies
            // sort by distinct times.
            JsonObject reply = backend.find("replies", "id_reply", "101").deepCopy();
            reply.addProperty("id_reply", String.valueOf(200 + i));
            reply.addProperty("created_at", String.format("2024-06-%02d 10:00:00", i + 1));
            backend.table("replies").add(reply);
        }
        MessageActivity screen = openFromMineTab();
        RecyclerView list = screen.findViewById(R.id.message_recyclerview);
        // The first page size is read rather than assumed. Scrolling to its last row makes the
        // list load the next page.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        settle();
        // 17 replies at 15 a page: the second and last page adds the two oldest
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void readASystemNotice() {
        MessageActivity screen = openFromMineTab();
        // The red dot marks unread notices and hides once the notification tab is opened.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_notification_red).getVisibility());
        screen.findViewById(R.id.txv_tab_notification).performClick();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_notification_red).getVisibility());
        assertTrue(textOf(screen).contains("系统升级通知"));

        row(screen, R.id.notification_recyclerview, 0).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a notice shows its full text in a TipNotificaDialog and records the read in
        // sys_message_reads.
        assertTrue(dialog instanceof TipNotificaDialog);
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("暂停服务两小时"));
        assertFalse(backend.where("sys_message_reads", "key", "1:100").isEmpty());
    }
}
