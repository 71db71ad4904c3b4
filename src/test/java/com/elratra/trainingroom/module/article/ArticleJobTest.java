/*
 * Covers the article list and detail screens: filtering by category, opening a row, counting
 * visits, liking and collecting, the logged-out login prompt and the share sheet. clickRow and
 * shown give screens a real size by measuring and laying them out before rows are read or clicked.
 * They are public static so other tests can reuse them.
 */
package com.elratra.trainingroom.module.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.activity.ArticleActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticleJobTest extends AppTestBase {

    /** Clicks the row at this adapter position of a list. */
    public static void clickRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. The
        // 4000 px height leaves room for the rows these tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The screen's text, laid out tall enough for every row of its lists. */
    public static String shown(android.app.Activity screen) {
        View root = screen.getWindow().getDecorView();
        // 6000 px is taller than clickRow's 4000, so long lists bind all their rows before textOf
        // reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return textOf(root);
    }

    public static Intent detailIntent(String id) {
        return new Intent().putExtra("id_article", id);
    }

    @Test
    public void readArticlesByCategoryThenLikeAndCollect() {
        loginAs("13800000001");
        ArticleActivity list = open(ArticleActivity.class);
        String shown = shown(list);
        // The shown text is passed as the assertion message, so a failure prints what was on
        // screen.
        assertTrue(shown, shown.contains("全部") && shown.contains("养宠知识") && shown.contains("犬细小病毒的早期诊断"));

        // The category tabs are a RecyclerView too. Position 2 picks a category whose list shows a
        // different article and drops the first one.
        clickRow(list.findViewById(R.id.tabflowlayout), 2);
        shown = shown(list);
        assertTrue(shown, shown.contains("幼犬喂养指南") && !shown.contains("犬细小病毒的早期诊断"));

        clickRow(list.findViewById(R.id.article_recycleview), 0);
        Intent next = nextScreen(list);
        assertEquals(ArticleNewDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its article id as id_article, the same extra detailIntent builds.
        assertEquals("503", next.getStringExtra("id_article"));

        ArticleNewDetailActivity detail = open(ArticleNewDetailActivity.class, next);
        // Opening the detail raises the article's visit_num, here to 6.
        assertEquals(6, backend.find("articles", "id", "503").get("visit_num").getAsInt());
        detail.findViewById(R.id.bt_like).performClick();
        detail.findViewById(R.id.collect_icon).performClick();
        settle();
        // Like and collect are both clicked before a single settle. The like count then shows 1,
        // with one like and one collect stored.
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_num)).getText().toString());
        assertEquals(1, backend.where("article_likes", "user_id", "1").size());
        assertEquals(1, backend.where("article_collects", "article_id", "503").size());

        // A fresh detail screen reads the collect count back as 1. Tapping collect again removes
        // the collect and shows 0.
        ArticleNewDetailActivity again = open(ArticleNewDetailActivity.class, detailIntent("503"));
        assertEquals("1", ((TextView) again.findViewById(R.id.collect_num)).getText().toString());
        again.findViewById(R.id.collect_icon).performClick();
        settle();
        assertEquals("0", ((TextView) again.findViewById(R.id.collect_num)).getText().toString());
        assertTrue(backend.where("article_collects", "article_id", "503").isEmpty());
    }

    @Test
    public void likeWhileLoggedOutAsksToLogIn() {
        ArticleNewDetailActivity detail = open(ArticleNewDetailActivity.class, detailIntent("501"));
        detail.findViewById(R.id.bt_like).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("您尚未登录"));
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(TRLoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());
        // Confirming the prompt only opens login: no like row exists and the like request was
        // never sent.
        assertTrue(backend.table("article_likes").size() == 0);
        assertFalse(backend.calls().contains("POST edu/zy-app/course/course-article-like"));
    }

    @Test
    public void shareSheetCopiesTheArticleLink() {
        HLApplicationManage.getInstance().initSDK();
        ArticleNewDetailActivity detail = open(ArticleNewDetailActivity.class, detailIntent("502"));
        detail.findViewById(R.id.share_icon).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_qq).performClick();
        settle();
        // After the QQ tap, the same sheet's content view is still used to copy the link. The
        // copied address ends with the article id 502.
        sheet.getContentView().findViewById(R.id.share_friends_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("app/article/index?id=502"));
    }
}
