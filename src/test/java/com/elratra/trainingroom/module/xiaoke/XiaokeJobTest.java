package com.elratra.trainingroom.module.xiaoke;

import static com.elratra.trainingroom.module.main.community.CommunityJobTest.layout;
import static com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Interaction-centre posts: publish, read and comment, like, report. */
public class XiaokeJobTest extends AppTestBase {

    @Test
    public void publishAPostChecksTitleAndBodyThenTheTopicListShowsIt() {
        loginAs("13800000001");
        PublishCommunityPostActivity publish = open(PublishCommunityPostActivity.class, new Intent().putExtra("tid", 611));
        ViewTitleBar bar = publish.findViewById(R.id.title_bar);
        bar.getTitleRightText().performClick();
        assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etTitle)).setText("狂犬疫苗加强针");
        bar.getTitleRightText().performClick();
        assertEquals("请输入帖子内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etComment)).setText("成年犬每年都要打吗？");
        bar.getTitleRightText().performClick();
        settle();
        assertEquals("发帖成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        JsonObject post = backend.find("community_posts", "title", "狂犬疫苗加强针");
        assertEquals("611", post.get("tid").getAsString());
        assertEquals("1", post.get("student_id").getAsString());

        SmallShellInteractionCenterActivity centre = open(SmallShellInteractionCenterActivity.class,
                new Intent().putExtra("tid", "651"));
        layout(centre);
        assertTrue(textOf(centre), textOf(centre).contains("狂犬疫苗加强针"));
    }

    @Test
    public void readAPostCommentAndLike() {
        loginAs("13800000001");
        SmallShellVideoActivity read = open(SmallShellVideoActivity.class, new Intent().putExtra("communityId", 641));
        layout(read);
        String shown = textOf(read);
        assertTrue(shown, shown.contains("犬瘟热疫苗接种时间") && shown.contains("一般六到八周龄首免"));

        read.findViewById(R.id.comment_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dilogPublish).performClick();
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialogComment)).setText("八周龄首免，间隔三周");
        dialog.findViewById(R.id.dilogPublish).performClick();
        settle();
        assertEquals("回复成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.find("community_post_replies", "content", "八周龄首免，间隔三周"));

        read.findViewById(R.id.communityDetailLike).performClick();
        settle();
        assertNotNull(backend.find("community_post_likes", "post_id", "641"));
    }

    @Test
    public void reportNeedsADescriptionAndATypeAndIsStored() {
        loginAs("13800000001");
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("communityId", 641).putExtra("communityType", 1));
        layout(report);
        report.onReportClick(null);
        assertEquals("请输入举报描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_content)).setText("标题与内容无关");
        report.onReportClick(null);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        rowWith(report.getWindow().getDecorView(), "内容不实").performClick();
        report.onReportClick(null);
        settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.find("card_complaints", "post_id", "641");
        assertEquals("内容不实", stored.get("complain_type").getAsString());
        assertEquals("标题与内容无关", stored.get("complain_memo").getAsString());
    }
}
