/*
 * Robolectric tests of the learning screens: the learning tab on the home screen, learning
 * history, offline courses, training camps, and the partner course player. Each test logs in (or
 * first acts as a guest), opens one screen, and checks its text. It then taps an item with
 * CourseDetailJobTest.tap and asserts either a toast or the class and extras of the next intent.
 * Backend rows are added directly where the list needs a known entry.
 */
package com.elratra.trainingroom.module.course;

import static com.elratra.trainingroom.module.course.CourseDetailJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.course.activity.LearningHistoryActivity;
import com.elratra.trainingroom.module.course.activity.MineOffCourseActivity;
import com.elratra.trainingroom.module.course.activity.MineStudyCourseActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyLearningJobTest extends AppTestBase {

    private static final String USER = "13800000001";

    /**
     * Class name of the screen an intent targets, so it can be compared with an activity's
     * getName().
     */
    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void learningTabListsMyCoursesAndOpensThem() {
        loginAs(USER);
        // Adds an unpaid enrolment (id 395) in course 301 so the learning list holds exactly one
        // course.
        JsonObject e = new JsonObject();
        e.addProperty("id", 395);
        e.addProperty("user_id", "1");
        e.addProperty("course_id", "301");
        e.addProperty("paid", 0);
        e.addProperty("joined_at", System.currentTimeMillis() / 1000);
        backend.table("course_enrolments").add(e);
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(3).view.performClick();
        settle();
        String text = textOf(home);
        // 全部(1) matches the single enrolment added above; the row also shows the lesson count,
        // status and validity.
        assertTrue(text, text.contains("全部(1)") && text.contains("兽医基础入门"));
        assertTrue(text.contains("共3课时") && text.contains("未学习") && text.contains("课程有效期：永久有效"));
        tap(home.getWindow().getDecorView(), "兽医基础入门");
        Intent course = nextScreen(home);
        assertEquals(VideoCourseActivity.class.getName(), screenOf(course));
        assertEquals("301", course.getStringExtra("id_course"));
        home.findViewById(R.id.tab_learning_history).performClick();
        assertEquals(LearningHistoryActivity.class.getName(), screenOf(nextScreen(home)));
    }

    @Test
    public void historyOpensAvailableCoursesOnly() {
        loginAs(USER);
        LearningHistoryActivity screen = open(LearningHistoryActivity.class);
        String text = textOf(screen);
        assertTrue(text, text.contains("课程｜") && text.contains("小贝壳：宠物营养学"));
        // A course that is no longer available shows a toast instead of opening; an available one
        // opens in the partner course screen with autoplay set to true.
        tap(screen.getWindow().getDecorView(), "已下架：旧版外科课");
        assertEquals("该课程在此产品端不存在，如有疑问请联系客服", ShadowToast.getTextOfLatestToast());
        tap(screen.getWindow().getDecorView(), "小贝壳：宠物营养学");
        Intent next = nextScreen(screen);
        assertEquals(SmallShellVideoCourseActivity.class.getName(), screenOf(next));
        assertTrue(next.getBooleanExtra("autoplay", false));
    }

    @Test
    public void offlineCoursesOpenUnlessExpired() {
        loginAs(USER);
        MineOffCourseActivity screen = open(MineOffCourseActivity.class);
        assertTrue(textOf(screen).contains("超声诊断线下班"));
        // An expired offline course only shows a toast. A current one opens the activities list
        // with its course id 361.
        tap(screen.getWindow().getDecorView(), "临床技能线下实训营");
        assertEquals("线下课程已过期", ShadowToast.getTextOfLatestToast());
        tap(screen.getWindow().getDecorView(), "超声诊断线下班");
        Intent next = nextScreen(screen);
        assertEquals(ActivitiesListActivity.class.getName(), screenOf(next));
        assertEquals("361", next.getStringExtra("id_course"));
    }

    @Test
    public void trainingCampsAreSearchedAndOpened() {
        loginAs(USER);
        MineStudyCourseActivity screen = open(MineStudyCourseActivity.class);
        assertTrue(textOf(screen).contains("宠物医生成长营") && textOf(screen).contains("免费"));
        EditText search = screen.findViewById(R.id.et_top_search);
        search.setText("冲刺");
        // Search runs on the keyboard's search action rather than on each change of text, then
        // settles so the list reloads without entries that do not match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertFalse(textOf(screen).contains("宠物医生成长营"));
        tap(screen.getWindow().getDecorView(), "执业兽医冲刺训练营");
        Intent next = nextScreen(screen);
        assertEquals(BaseWebViewActivity.class.getName(), screenOf(next));
        // A camp opens in the web view with its detail address, ending in the camp id and
        // comeFrom=1.
        assertTrue(next.getStringExtra("webUrl").endsWith("index/xetTrainDetail?id=p_370&comeFrom=1"));
    }

    @Test
    public void partnerCourseAutoplaysAndAsksGuestsToLogIn() {
        // One intent is used twice, first for a guest and then after logging in, so both screens
        // get the same course and autoplay flag.
        Intent intent = new Intent().putExtra("id_course", "303").putExtra("autoplay", true);
        SmallShellVideoCourseActivity guest = open(SmallShellVideoCourseActivity.class, intent);
        tap(guest.getWindow().getDecorView(), "营养需求");
        // As a guest, tapping a lesson brings up the login prompt.
        assertTrue(textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录"));

        loginAs(USER);
        // The network-state permission is granted before the logged-in screen is created, as with
        // the other course screens.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        SmallShellVideoCourseActivity screen = open(SmallShellVideoCourseActivity.class, intent);
        SuperPlayerView player = screen.findViewById(R.id.rvet_video_player);
        // With autoplay set, the first lesson is already playing when the screen opens, without
        // any tap.
        assertEquals(backend.url() + "/media/340.mp4", player.getPlayUrl());
        tap(screen.getWindow().getDecorView(), "配方表");
        // A document lesson opens as a web preview of its .pdf address.
        assertTrue(nextScreen(screen).getStringExtra("webUrl").endsWith("documentPreview/index?wordUrl=" + backend.url() + "/docs/341.pdf"));
    }
}
