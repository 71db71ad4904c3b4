/*
 * Robolectric tests of the interaction centre's posts: publishing with an image or a video,
 * uploading a large video in blocks, reading, commenting with an image, liking, sorting and
 * filtering comments, and reporting. Screens are laid out before they are read because their lists
 * create rows only on layout. Picker requests are answered with files written to the cache, and
 * results between screens are passed back by hand with receiveResult. Assertions read toasts,
 * screen text, and the backend's tables and call log. The helpers here are static and
 * package-visible.
 */
package com.elratra.trainingroom.module.xiaoke;

import static com.elratra.trainingroom.module.main.community.CommunityJobTest.layout;
import static com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.community.CommunityJobTest;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

/** Interaction-centre posts: publish, read and comment, like, report (on a tall screen, so list rows fit). */
@Config(qualifiers = "w400dp-h2000dp")
public class XiaokeJobTest extends AppTestBase {

    /** A file in the app's cache, as a gallery or camera leaves one. */
    static File fileOf(String name, int size) throws IOException {
        // Fills the file with bytes from a Random seeded with the size, so the same size always
        // gives the same content. The tests compare upload sizes and the downloaded video against
        // this file.
        File file = new File(context().getCacheDir(), name);
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A finger's tap where the view is drawn: the touch goes to whatever on screen takes it. */
    static void tap(Activity screen, View view) {
        // Finds the view's centre in window coordinates and dispatches a down and an up 10 ms
        // apart through the decor view. The touch therefore reaches whichever view is on top at
        // that point, not necessarily this view. For a view at (100, 200) sized 300×160, both
        // events land at (250, 280).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Answers the system picker the screen opened with this file, as a file manager does. */
    static void pick(Activity screen, File file) {
        // Consumes the next activity the screen started for a result and answers it with RESULT_OK
        // and the file's URI.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Lays the view out (grids create their tiles on layout) and taps the image of the tile. */
    static void tapTile(View root, int id, int position) {
        // Measures the root at exactly 1080 pixels wide and at most 2000 tall, then lays it out at
        // that size, because the grid creates its tiles only on layout. The click goes to the
        // first child of the tile at the given position. No settle follows, so callers settle
        // themselves.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        ((ViewGroup) ((RecyclerView) root.findViewById(id)).getChildAt(position)).getChildAt(0).performClick();
    }

    /** Opens the post screen, attaches a file through the popup's choice and fills the post in. */
    private PublishCommunityPostActivity writePost(Intent screen, String choice, File file, String title) {
        // Tile 0 of the attachment grid opens a dialog of choices. The chosen option's text is
        // clicked, and the picker it starts is answered with the file. The body is always the same
        // question, so only the title tells posts apart.
        PublishCommunityPostActivity publish = open(PublishCommunityPostActivity.class, screen);
        tapTile(publish.getWindow().getDecorView(), R.id.commentRV, 0);
        CommunityJobTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
        settle();
        pick(publish, file);
        ((EditText) publish.findViewById(R.id.etTitle)).setText(title);
        ((EditText) publish.findViewById(R.id.etComment)).setText("成年犬每年都要打吗？");
        return publish;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the post's text as drawn
    public void publishAPostWithAnImageChecksTitleAndBodyThenTheTopicListShowsIt() throws IOException {
        loginAs("13800000001");
        SmallShellInteractionCenterActivity centre = open(SmallShellInteractionCenterActivity.class, new Intent().putExtra("tid", "651"));
        layout(centre);
        centre.findViewById(R.id.create_contextimg).performClick();
        // The title is left empty so the first publish hits the title rule. A title with an empty
        // body then hits the body rule, in that order.
        PublishCommunityPostActivity publish = writePost(nextScreen(centre), "图片", fileOf("IMG_1.png", 2048), "");
        ViewTitleBar bar = publish.findViewById(R.id.title_bar);
        bar.getTitleRightText().performClick();
        assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etTitle)).setText("狂犬疫苗加强针");
        ((EditText) publish.findViewById(R.id.etComment)).setText("");
        bar.getTitleRightText().performClick();
        assertEquals("请输入帖子内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etComment)).setText("成年犬每年都要打吗？");
        bar.getTitleRightText().performClick();
        settle();
        assertEquals("发帖成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        JsonObject post = backend.find("community_posts", "title", "狂犬疫苗加强针");
        // The post is stored under tid 611, even though the centre was opened with tid 651, and
        // under the logged-in student "1".
        assertEquals("611", post.get("tid").getAsString());
        assertEquals("1", post.get("student_id").getAsString());
        // The newest uploads row holds the image, and its size equals the 2048-byte file. The
        // post's picture is a JSON array holding one URL built from the backend's URL, the upload
        // id and ".jpg".
        JsonObject upload = backend.table("uploads").get(backend.table("uploads").size() - 1).getAsJsonObject();
        assertEquals(2048, upload.get("size").getAsInt());
        assertEquals("[\"" + backend.url() + "/uploads/" + upload.get("id").getAsString() + ".jpg\"]", post.get("picture").getAsString());

        // The centre is reopened so its list loads again; the new post's row holds one image and
        // shows the body.
        centre = open(SmallShellInteractionCenterActivity.class, new Intent().putExtra("tid", "651"));
        layout(centre);
        View row = rowWith(centre.getWindow().getDecorView(), "狂犬疫苗加强针");
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.interation_center_image)).getAdapter().getItemCount());
        assertEquals("成年犬每年都要打吗？", ((TextView) row.findViewById(R.id.interation_center_context)).getText().toString());
    }

    @Test
    public void publishAPostWithAVideoFromTheCommunityTabUploadsItToTheCloudStorage() throws IOException {
        loginAs("13800000001");
        // Page 1 of the community tab's pager holds the interaction centre. The started-for-result
        // request is kept so the publish result can be delivered back to the tab later.
        FragmentActivity home = CommunityJobTest.communityTab();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        layout(home);
        home.findViewById(R.id.create_contextimg).performClick();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        PublishCommunityPostActivity publish = writePost(next.intent, "视频", fileOf("VID_1.mp4", 300_000), "幼犬疫苗接种视频");
        ((ViewTitleBar) publish.findViewById(R.id.title_bar)).getTitleRightText().performClick();
        settle();
        assertEquals("发帖成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        // The video goes to the cloud-storage table, not to uploads. Its recorded size matches the
        // 300,000-byte file, and the post's video URL is the backend's storage path plus the
        // stored key.
        JsonObject stored = backend.table("qiniu_files").get(0).getAsJsonObject();
        assertEquals(300_000, stored.get("fsize").getAsInt());
        JsonObject post = backend.find("community_posts", "title", "幼犬疫苗接种视频");
        assertEquals("611", post.get("tid").getAsString());
        assertEquals(backend.url() + "/qiniu/" + stored.get("key").getAsString(), post.get("video").getAsString());

        // The publish result is returned with no data, after which the tab's new row must show its
        // video area. Tapping the video on the reading screen opens the player with the post's
        // URL.
        shadowOf(home).receiveResult(next.intent, shadowOf(publish).getResultCode(), null);
        layout(home);
        View row = rowWith(home.getWindow().getDecorView(), "幼犬疫苗接种视频");
        assertEquals(View.VISIBLE, row.findViewById(R.id.interation_center_video_layout).getVisibility());
        row.performClick();
        SmallShellVideoActivity read = open(SmallShellVideoActivity.class, nextScreen(home));
        layout(read);
        tap(read, read.findViewById(R.id.interation_center_video));
        VideoBrowsingActivity player = open(VideoBrowsingActivity.class, nextScreen(read));
        assertEquals(post.get("video").getAsString(), player.superPlayerView.getPlayUrl());
        player.findViewById(R.id.close_video).performClick();
        assertTrue(player.isFinishing());

        // A player opened with no URL finishes at once and shows an error toast.
        assertTrue(open(VideoBrowsingActivity.class, new Intent()).isFinishing());
        assertEquals("视频地址错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoOver4MbGoesUpInBlocksAndIsServedWhole() throws IOException {
        loginAs("13800000001");
        SmallShellInteractionCenterActivity centre = open(SmallShellInteractionCenterActivity.class, new Intent().putExtra("tid", "651"));
        layout(centre);
        centre.findViewById(R.id.create_contextimg).performClick();
        // 5,000,000 bytes is over the 4,194,304-byte block size, so the upload must split.
        File video = fileOf("VID_2.mp4", 5_000_000);
        PublishCommunityPostActivity publish = writePost(nextScreen(centre), "视频", video, "犬瘟热康复记录");
        ((ViewTitleBar) publish.findViewById(R.id.title_bar)).getTitleRightText().performClick();
        settle();
        assertEquals("发帖成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        // two blocks (4 MB in two chunks, then the rest), joined by mkfile
        String calls = backend.calls().toString();
        // The calls must appear adjacent and in this order. mkblk opens a 4,194,304-byte block
        // with its first 2,097,152-byte chunk, and a bput adds the second chunk. mkblk then sends
        // the remaining 5,000,000 − 4,194,304 = 805,696 bytes, and mkfile joins the blocks using
        // the total size.
        assertTrue(calls.contains("POST qiniu/mkblk/4194304, POST qiniu/bput/1_2097152/2097152, POST qiniu/mkblk/805696, POST qiniu/mkfile/5000000/"));
        String url = backend.find("community_posts", "title", "犬瘟热康复记录").get("video").getAsString();
        // Downloading the post's URL must give back exactly the bytes written, which shows the
        // blocks were joined in order.
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void readAPostCommentWithAnImageAndLike() throws IOException {
        loginAs("13800000001");
        // Post 641 is opened directly, and the layout pass lets its comment list create rows.
        SmallShellVideoActivity read = open(SmallShellVideoActivity.class, new Intent().putExtra("communityId", 641));
        layout(read);
        String shown = textOf(read);
        assertTrue(shown, shown.contains("犬瘟热疫苗接种时间") && shown.contains("一般六到八周龄首免"));

        read.findViewById(R.id.comment_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dilogPublish).performClick();
        // An empty comment is refused. The dialog's tile 0 then starts a picker from the reading
        // screen, which is answered with an image before the text is typed.
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        tapTile(dialog.getWindow().getDecorView(), R.id.dialogRV, 0);
        settle();
        pick(read, fileOf("IMG_2.png", 1024));
        ((EditText) dialog.findViewById(R.id.dialogComment)).setText("八周龄首免，间隔三周");
        dialog.findViewById(R.id.dilogPublish).performClick();
        settle();
        assertEquals("回复成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        JsonObject reply = backend.find("community_post_replies", "content", "八周龄首免，间隔三周");
        // The reply's picture must be a JSON array with one upload URL whose id is digits, since
        // the upload id is not known in advance.
        assertTrue(reply.get("picture").getAsString().matches("\\[\"" + backend.url() + "/uploads/\\d+\\.jpg\"\\]"));

        // Liking stores a row for post 641.
        read.findViewById(R.id.communityDetailLike).performClick();
        settle();
        assertNotNull(backend.find("community_post_likes", "post_id", "641"));
    }

    @Test
    public void aPostsCommentsSortNewestFirstAndFilterToThePoster() {
        loginAs("13800000001");
        // Adds a later reply to post 641 by student "601". By default the older reply comes first,
        // and comment_details_desc reverses that order. course_outline_btn then leaves only the
        // new reply. Each change is followed by layout so the list's rows are rebuilt.
        backend.table("community_post_replies").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 646, \"pid\": \"641\", \"content\": \"首免后三周加强\", \"picture\": \"\", \"student_id\": \"601\", \"ctime\": \"2023-06-04 10:00:00\"}"));
        SmallShellVideoActivity read = open(SmallShellVideoActivity.class, new Intent().putExtra("communityId", 641));
        layout(read);
        String shown = textOf(read);
        assertTrue(shown, shown.indexOf("一般六到八周龄首免") < shown.indexOf("首免后三周加强"));
        read.findViewById(R.id.comment_details_desc).performClick();
        layout(read);
        shown = textOf(read);
        assertTrue(shown, shown.indexOf("首免后三周加强") < shown.indexOf("一般六到八周龄首免"));
        read.findViewById(R.id.course_outline_btn).performClick();
        layout(read);
        shown = textOf(read);
        assertTrue(shown, shown.contains("首免后三周加强") && !shown.contains("一般六到八周龄首免"));
    }

    @Test
    public void reportNeedsADescriptionAndATypeAndIsStored() {
        loginAs("13800000001");
        // The report names post 641 and type 1. Submitting checks the description first and then
        // the report type, each with its own toast. A complete report is stored with the chosen
        // type and description.
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("communityId", 641).putExtra("communityType", 1));
        layout(report);
        report.findViewById(R.id.report_submit).performClick();
        assertEquals("请输入举报描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_content)).setText("标题与内容无关");
        report.findViewById(R.id.report_submit).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        rowWith(report.getWindow().getDecorView(), "内容不实").performClick();
        report.findViewById(R.id.report_submit).performClick();
        settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.find("card_complaints", "post_id", "641");
        assertEquals("内容不实", stored.get("complain_type").getAsString());
        assertEquals("标题与内容无关", stored.get("complain_memo").getAsString());
    }
}
