/*
 * Robolectric tests of the course detail screen (VideoCourseActivity): the intro, catalogue,
 * playback rules, enrolment, member unlocks, sharing, progress and certificates. Tests put rows
 * straight into backend tables (enrolments, lesson unlocks, media lengths) before opening a
 * course, then drive the UI. tap() finds a view by its exact text and clicks the nearest clickable
 * ancestor, so catalogue rows, popups and player controls can all be clicked by label. Assertions
 * read dialogText(), player() and backend rows or calls. Where a test must leave a screen so that
 * progress is posted, it builds the activity with an ActivityController so it can pause, stop and
 * destroy it.
 */
package com.elratra.trainingroom.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.dialog.VipDrainageDialog;
import com.elratra.trainingroom.module.course.activity.JoinCoursePersonActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.google.gson.JsonObject;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;

public class CourseDetailJobTest extends AppTestBase {

    /**
     * The login most tests use. The helpers below write rows with user_id "1" so that they belong
     * to this account.
     */
    private static final String USER = "13800000001";

    /**
     * Grants the network-state permission first, then opens the course whose id is passed as the
     * id_course extra.
     */
    private static VideoCourseActivity openCourse(String id) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        return open(VideoCourseActivity.class, new Intent().putExtra("id_course", id));
    }

    /** Clicks the view showing exactly this text (or its catalogue row). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        View row = v;
        // The climb stops at an ll_content view even if it has no listener, and stops at the root
        // once the parent is no longer a View. A label with no clickable ancestor therefore clicks
        // the topmost view reached.
        while (row.getParent() instanceof View && row.getId() != R.id.ll_content && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /**
     * Searches in pre-order, checking the view itself before its children, and returns the first
     * match or null. contentEquals compares characters, so styled text matches the plain label
     * too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Content of the most recent popup window. It throws if no popup has been shown yet, so call
     * it only after an action that opens one.
     */
    private static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void outline(Activity screen) {
        screen.findViewById(R.id.course_outline_btn).performClick();
        settle();
    }

    /**
     * The player's current URL. It is null while nothing has been played, which the tests use to
     * show that playback was blocked.
     */
    private static String player(VideoCourseActivity screen) {
        return ((SuperPlayerView) screen.findViewById(R.id.rvet_video_player)).getPlayUrl();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog exists or the latest one has been dismissed. contains() checks
        // then fail cleanly instead of throwing or matching stale text.
        return d == null || !d.isShowing() ? "" : textOf(d.getWindow().getDecorView());
    }

    private void buy(String courseId) {
        enrol(courseId, 1);
    }

    /**
     * Puts an enrolment straight into the backend with the fixed id 390. paid is 1 for a bought
     * course and 0 for a free join. joined_at is in Unix seconds. Calling it twice adds two rows
     * with the same id.
     */
    private void enrol(String courseId, int paid) {
        JsonObject e = new JsonObject();
        e.addProperty("id", 390);
        e.addProperty("user_id", "1");
        e.addProperty("course_id", courseId);
        e.addProperty("paid", paid);
        e.addProperty("joined_at", System.currentTimeMillis() / 1000);
        backend.table("course_enrolments").add(e);
    }

    private void unlockedToday(int... lessons) {
        for (int lesson : lessons) {
            JsonObject u = new JsonObject();
            // Ids come from the lesson's last digit: lesson 330 gets 392 and 331 gets 393, so two
            // lessons ending in the same digit would clash.
            u.addProperty("id", 392 + lesson % 10);
            u.addProperty("user_id", "1");
            u.addProperty("course_id", "302");
            u.addProperty("lesson_id", lesson);
            // The date is today in the Asia/Shanghai zone, so the backend counts these as today's
            // unlocks.
            u.addProperty("date", LocalDate.now(ZoneId.of("Asia/Shanghai")).toString());
            backend.table("lesson_unlocks").add(u);
        }
    }

    /**
     * Registers a length for the media at backend.url() + path, in milliseconds (10 seconds →
     * "10000"), so the player reads a known duration for that file.
     */
    private void mediaLength(String path, int seconds) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(backend.url() + path, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
    }

    @Test
    public void detailShowsIntroLecturersCatalogueValidityRefundAndRecommendations() {
        VideoCourseActivity screen = openCourse("300");
        String text = textOf(screen);
        assertTrue(text.contains("犬猫常见病诊疗实战"));
        assertTrue(text.contains("王老师") && text.contains("李老师"));
        assertTrue(text.contains("课程有效期：购买后365天"));
        assertTrue(text.contains("购买后7天内未学习可申请退款"));
        assertTrue(text.contains("¥99.00") && text.contains("购买课程"));
        // The lesson count is read from its own field to check the number alone, not just some
        // text containing it.
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_course_count)).getText().toString());
        outline(screen);
        // The catalogue opens only after outline(), so lesson names and the trial marker are
        // checked afterwards.
        assertTrue(textOf(screen).contains("问诊要点") && textOf(screen).contains("试学"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_content_recommend_btn).getVisibility());
    }

    @Test
    public void trailerPlaysLockedLessonOffersPurchaseAndLoggedOutTapAsksToLogIn() {
        VideoCourseActivity guest = openCourse("300");
        outline(guest);
        tap(guest, "问诊要点");
        assertTrue(dialogText().contains("您尚未登录"));
        // For a guest, tapping the trial lesson shows the login prompt and starts no playback.
        assertNull(player(guest));

        loginAs(USER);
        VideoCourseActivity screen = openCourse("300");
        outline(screen);
        tap(screen, "问诊要点");
        // Once logged in, the same trial lesson plays its 720 file, while a locked lesson brings
        // up the purchase prompt instead.
        assertEquals(backend.url() + "/media/311-720.mp4", player(screen));
        tap(screen, "综合病例分析");
        assertTrue(dialogText().contains("你尚未购买本节课程，是否前往购买?"));
    }

    @Test
    public void progressIsPostedOnLeavingAndTheCourseIsInTheHistory() {
        loginAs(USER);
        backend.find("users", "id", "1").addProperty("username", "张医生");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        mediaLength("/media/320.mp4", 10);
        mediaLength("/media/321.mp4", 3);
        // A controller is used instead of open() so the test can pause, stop and destroy the
        // screen; leaving the screen is what posts the progress.
        ActivityController<VideoCourseActivity> first = Robolectric.buildActivity(VideoCourseActivity.class,
                new Intent(context(), VideoCourseActivity.class).putExtra("id_course", "301")).setup();
        settle();
        VideoCourseActivity screen = first.get();
        assertEquals("加入学习", ((TextView) screen.findViewById(R.id.tvJoinCourse)).getText().toString());
        outline(screen);
        tap(screen, "认识兽医行业");
        assertEquals(backend.url() + "/media/320.mp4", player(screen));
        // The extra settles let playback run before teardown. The saved watched_at of 10 equals
        // the 10-second length registered for 320.mp4.
        settle();
        settle();
        first.pause().stop().destroy();
        settle();
        JsonObject progress = backend.find("lesson_progress", "lesson_id", "320");
        assertEquals("10", progress.get("watched_at").getAsString());

        VideoCourseActivity again = openCourse("301");
        outline(again);
        // Any of the three join or continue labels is accepted; the test checks that the course
        // reopens and appears in the learning records, not which label shows.
        assertTrue(textOf(again).contains("开始学习") || textOf(again).contains("继续学习") || textOf(again).contains("加入学习"));
        assertNotNull(backend.find("learning_records", "id", "301"));
    }

    @Test
    public void documentAndQuizLessonsOpenTheirPages() {
        loginAs(USER);
        // The course is marked bought first so that its document and quiz lessons can be opened.
        buy("300");
        VideoCourseActivity screen = openCourse("300");
        outline(screen);
        tap(screen, "体检记录表");
        Intent doc = nextScreen(screen);
        // The document opens as a web preview with the lesson's .docx address appended after
        // wordUrl=.
        assertTrue(doc.getStringExtra("webUrl").endsWith("documentPreview/index?wordUrl=" + backend.url() + "/docs/313.docx"));
        tap(screen, "第一章测验");
        Intent quiz = nextScreen(screen);
        assertEquals(ExaminationWebviewActivity.class.getName(), quiz.getComponent().getClassName());
        assertTrue(quiz.getStringExtra("url").endsWith("wrPaperStatus/index?paperDetail_id=9314"));
        // Opening the document lesson alone records its progress as 100.
        assertEquals("100", backend.find("lesson_progress", "lesson_id", "313").get("progress").getAsString());
    }

    @Test
    public void mobileDataWarnsBeforePlaying() {
        loginAs(USER);
        VideoCourseActivity screen = openCourse("300");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switches the active network to a connected mobile network and broadcasts the change, so
        // the screen sees non-WiFi before a lesson is tapped.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        outline(screen);
        tap(screen, "问诊要点");
        assertTrue(dialogText().contains("当前为非WiFi网络"));
        // The warning appears instead of playback, so the player URL stays null.
        assertNull(player(screen));
    }

    @Test
    public void audioSwitchPlaysTheLessonAudio() {
        loginAs(USER);
        VideoCourseActivity screen = openCourse("300");
        outline(screen);
        tap(screen, "问诊要点");
        SuperPlayerView view = screen.findViewById(R.id.rvet_video_player);
        // The play-type icon switches the same lesson from its video file to its .mp3 audio.
        view.playTypeIcon.performClick();
        settle();
        assertEquals(backend.url() + "/media/311.mp3", view.getPlayUrl());
    }

    @Test
    public void freeCourseJoinCreatesTheEnrolment() {
        VideoCourseActivity guest = openCourse("301");
        // Joining as a guest asks the user to log in instead of creating an enrolment.
        guest.findViewById(R.id.tvJoinCourse).performClick();
        assertTrue(dialogText().contains("您尚未登录"));

        loginAs(USER);
        VideoCourseActivity screen = openCourse("301");
        screen.findViewById(R.id.tvJoinCourse).performClick();
        settle();
        assertNotNull(backend.find("course_enrolments", "user_id", "1"));
        // After joining, the button reads 开始学习, and an enrolment row exists for user "1".
        assertEquals("开始学习", ((TextView) screen.findViewById(R.id.tvJoinCourse)).getText().toString());
    }

    @Test
    public void memberCourseUnlocksOneLessonADayAndVipWatchesEverything() {
        loginAs(USER);
        // Yesterday's unlock of lesson 332 sets up two cases. That lesson cannot be unlocked
        // again, while today's free unlock is still unused for lesson 331.
        JsonObject old = new JsonObject();
        old.addProperty("id", 391);
        old.addProperty("user_id", "1");
        old.addProperty("course_id", "302");
        old.addProperty("lesson_id", 332);
        old.addProperty("date", LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1).toString());
        backend.table("lesson_unlocks").add(old);

        VideoCourseActivity screen = openCourse("302");
        assertEquals("免费学习", ((TextView) screen.findViewById(R.id.tvJoinCourse)).getText().toString());
        outline(screen);
        tap(screen, "腹腔影像");
        assertTrue(dialogText().contains("解锁失败，此小节已解锁过，不能再解锁"));
        tap(screen, "胸腔影像");
        assertTrue(dialogText().contains("您每天可免费学习一节课时"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        // Confirming the daily unlock adds a second row (yesterday's plus today's), and the lesson
        // then plays.
        assertEquals(2, backend.table("lesson_unlocks").size());
        tap(screen, "胸腔影像");
        assertEquals(backend.url() + "/media/331.mp4", player(screen));

        // loginAs is run again after is_vip is set on the user row, so the new flag is read before
        // the course reopens. Lesson 332, refused above, then plays.
        backend.find("users", "id", "1").addProperty("is_vip", 1);
        loginAs(USER);
        VideoCourseActivity vip = openCourse("302");
        outline(vip);
        tap(vip, "腹腔影像");
        assertEquals(backend.url() + "/media/332.mp4", player(vip));
    }

    @Test
    public void collectShareOfferAndWhoJoined() {
        loginAs(USER);
        VideoCourseActivity screen = openCourse("300");
        screen.findViewById(R.id.tv_course_collect).performClick();
        settle();
        // One collect tap raises the course's collect count to 7 and adds a collect row for user
        // "1".
        assertEquals("7", backend.find("courses", "id", "300").get("collect_num").getAsString());
        assertNotNull(backend.find("course_collects", "user_id", "1"));

        screen.findViewById(R.id.txv_receive_vip).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof VipDrainageDialog);
        assertTrue(textOf(offer.getWindow().getDecorView()).contains("添加顾问，领取会员学习资料"));
        settle(); // the offer is laid out, as a user sees it before saving
        offer.findViewById(R.id.txv_save).performClick();
        settle();
        assertEquals("图片保存成功!", ShadowToast.getTextOfLatestToast());
        java.util.List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast carries the saved picture's file path in its data. A non-empty file
        // there shows the image was actually written.
        assertTrue(new java.io.File(sent.get(sent.size() - 1).getData().getPath()).length() > 0);

        screen.findViewById(R.id.ll_join_data).performClick();
        Intent join = nextScreen(screen);
        // The join-data row launches the learner list with the class id "1300"; opening that
        // screen triggers the learner-list request.
        assertEquals("1300", join.getStringExtra("classId"));
        JoinCoursePersonActivity people = open(JoinCoursePersonActivity.class, join);
        assertTrue(backend.calls().contains("GET edu-app-mid/course/learner-list"));
    }

    @Test
    public void resumeAtTheSavedPointThenSpeedAndNextLesson() {
        loginAs(USER);
        // An unpaid enrolment in free course 301 makes the button read 开始学习, which the test taps
        // directly.
        enrol("301", 0);
        mediaLength("/media/320.mp4", 10);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        ActivityController<VideoCourseActivity> first = Robolectric.buildActivity(VideoCourseActivity.class,
                new Intent(context(), VideoCourseActivity.class).putExtra("id_course", "301")).setup();
        settle();
        tap(first.get(), "开始学习");
        settle();
        first.pause().stop().destroy();
        settle();
        // watched_at is read from the row after the screen is destroyed. Its value 8 is then the
        // point playback resumes from on reopening.
        assertEquals("8", backend.find("lesson_progress", "lesson_id", "320").get("watched_at").getAsString());

        VideoCourseActivity screen = openCourse("301");
        SuperPlayerView view = screen.findViewById(R.id.rvet_video_player);
        tap(screen, "继续学习");
        assertEquals(backend.url() + "/media/320.mp4", view.getPlayUrl());
        // The resumed lesson starts at the saved 8 seconds, and the next-lesson control is shown
        // because the course has a following lesson.
        assertEquals(8f, view.getStartPlayTime(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_play).getVisibility());
        // The speed label lives inside the player view, and the speed options open in a popup, so
        // each is tapped through its own root.
        tap(view, "倍速");
        tap(popup(), "1.5x");
        assertEquals(1.5f, view.getSpeed(), 0f);
        screen.findViewById(R.id.next_play).performClick();
        // Next-lesson moves from lesson 320 to 321 in the same player.
        assertEquals(backend.url() + "/media/321.mp4", view.getPlayUrl());
    }

    @Test
    public void finishingTheCertificateLessonAwardsTheCertificate() {
        loginAs(USER);
        mediaLength("/media/321.mp4", 6);
        VideoCourseActivity screen = openCourse("301");
        outline(screen);
        tap(screen, "常用器械");
        Dialog cert = null;
        // Settles up to six times, looking through every shown dialog for the certificate dialog.
        // The lesson must play its 6 seconds and the progress reply arrive before that dialog
        // appears.
        for (int i = 0; i < 6 && cert == null; i++) {
            settle(); // the lesson plays to its end, then the progress reply brings the certificate
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                cert = d instanceof SetUserNameMyCertificateDialog ? d : cert;
            }
        }
        assertNotNull(cert);
        ((EditText) cert.findViewById(R.id.et_user_name)).setText("");
        cert.findViewById(R.id.txv_save).performClick();
        assertEquals("请输入证书上的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) cert.findViewById(R.id.et_user_name)).setText("张医生");
        cert.findViewById(R.id.txv_save).performClick();
        // Settles up to four more times until the success toast shows, since the save reply
        // arrives later.
        for (int i = 0; i < 4 && !"领取成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The saved certificate row stores the name exactly as typed.
        JsonObject row = backend.find("student_certs", "cert_id", "3001");
        assertEquals("张医生", row.get("user_name").getAsString());
    }

    @Test
    public void memberCourseWithoutUnlocksLeftSendsToVipCenter() {
        loginAs(USER);
        // With two lessons already unlocked today, no free unlock is left. The join button then
        // offers membership and sends the user to the VIP centre with fromType 1.
        unlockedToday(330, 331);
        VideoCourseActivity screen = openCourse("302");
        assertEquals("开通会员获取会员权益", ((TextView) screen.findViewById(R.id.tvJoinCourse)).getText().toString());
        screen.findViewById(R.id.tvJoinCourse).performClick();
        Intent vip = nextScreen(screen);
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("fromType", 0));
    }

    @Test
    public void shareToUnlockSavesThePictureAndUnlocks() {
        loginAs(USER);
        unlockedToday(330);
        VideoCourseActivity screen = openCourse("302");
        outline(screen);
        tap(screen, "胸腔影像");
        assertTrue(dialogText().contains("若想解锁该章节可开通会员或分享好友进行解锁"));
        // Cancelling the prompt leaves the share sheet as the latest popup, where 保存图片 is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.canel_btn).performClick();
        tap(popup(), "保存图片");
        for (int i = 0; i < 6 && !"保存图片成功!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle(); // the poster's picture is fetched off the main thread
        }
        assertEquals("保存图片成功!", ShadowToast.getTextOfLatestToast());
        settle();
        // Saving the poster unlocks lesson 331, adding exactly one unlock row, and the lesson then
        // plays.
        assertEquals(1, backend.where("lesson_unlocks", "lesson_id", "331").size());
        tap(screen, "胸腔影像");
        assertEquals(backend.url() + "/media/331.mp4", player(screen));
    }

    @Test
    public void shareSheetHidesWeChatAndCopiesTheCourseLink() {
        loginAs(USER);
        VideoCourseActivity screen = openCourse("300");
        ((SuperPlayerView) screen.findViewById(R.id.rvet_video_player)).share_icon.performClick();
        View sheet = popup();
        // The WeChat share option is hidden on this sheet. Sharing to QQ does not report the
        // sharing mission as finished.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_wx).getVisibility());
        sheet.findViewById(R.id.share_qq).performClick();
        settle();
        assertFalse(backend.calls().contains("POST edu-app/missions/finished"));
        sheet.findViewById(R.id.share_friends_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the course's detail address, ending in its id 300, on the
        // clipboard.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("app/course/detail?id=300"));
    }
}
