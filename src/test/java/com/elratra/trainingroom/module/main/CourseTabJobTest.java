/*
 * Robolectric tests for the home screen's course tab (tab 1), the category index, the study tab
 * (tab 3) and two purchased-course pages. Each test seeds the backend first, with enrolments,
 * series copies or learning records, because the screens fetch as they open. It then reads row
 * text and adapter counts and follows the intent a row fires. The counts expected are one above
 * the number of courses, since each adapter holds one item beyond its rows. Pages are reached
 * either through the visible pager item (currentPage) or by hosting a lone fragment (hostOf).
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.main.fragment.TabLiveCourseFragment;
import com.elratra.trainingroom.module.main.fragment.TabOffCourseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** jobs1 J13: the course tab, the category index and the study tab's course lists. */
public class CourseTabJobTest extends CatalogueTestBase {

    /** The page the category index shows now. */
    private static View currentPage(ClassifyIndexActivity screen) {
        // Delegates to the pager overload with the index screen's own pager.
        return currentPage((ViewPager) screen.findViewById(R.id.viewPager));
    }

    private static View currentPage(ViewPager pager) {
        // Asks the adapter for the fragment at the current position and relies on it handing back
        // the fragment already made there, whose view is the page on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /**
     * Adds an enrolment of user 1 in the course. It must run before the screen that lists the
     * user's courses is opened.
     */
    private void enrol(String courseId) {
        backend.table("enrolments").add(JsonParser.parseString("{\"user_id\":\"1\",\"course_id\":\"" + courseId + "\"}"));
    }

    /** The study tab's pager (TRHomeActivity, tab 3). */
    private static ViewPager studyPager(TRHomeActivity home) {
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        // Settling lets the tab's fragment create its view before it is looked up by tag.
        settle();
        // Home's fragments are tagged "tab" plus their index, as the tab1 and tab4 lookups
        // elsewhere also assume.
        return home.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.viewPager);
    }

    /** A page nothing in the app hosts, alone in a plain activity. */
    private static FragmentActivity hostOf(Fragment page) {
        // setup() drives the activity to resumed, so the fragment added next attaches at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when the method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Settling then lets the fragment's first list reply arrive.
        settle();
        return host;
    }

    @Test
    public void theCourseTabListsOnlineOfflineAndSeriesCourses() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        settle();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The three page titles must appear in this order.
        assertTrue(textOf(tab).contains("线上课\n线下课程\n系列课程"));

        // the first category chip (临床医学) is chosen: its courses, and the category button opens its index
        RecyclerView online = tab.findViewById(R.id.online_courselist_recycleview);
        assertTrue(textOf(row(online, 0)).contains("犬猫内科诊疗精讲"));
        // Three courses in the first category plus the extra item: 4.
        assertEquals(3 + 1, online.getAdapter().getItemCount());
        click(tab.findViewById(R.id.tabhome_select_class_btn));
        Intent classify = nextScreen(home);
        assertEquals(ClassifyIndexActivity.class.getName(), classify.getComponent().getClassName());
        // The category button passes the chosen category's id, 201.
        assertEquals("201", classify.getStringExtra("categorId"));

        ViewPager pager = tab.findViewById(R.id.tabhome_autofitviewpage);
        pager.setCurrentItem(1);
        settle();
        click(row(tab.findViewById(R.id.search_offline_recycleview), 0));
        Intent offline = nextScreen(home);
        assertEquals(ActivitiesListActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("261", offline.getStringExtra("id_course"));

        pager.setCurrentItem(2);
        settle();
        // The series page is taken as the pager's third child view.
        RecyclerView series = pager.getChildAt(2).findViewById(R.id.search_online_recycleview);
        assertTrue(textOf(row(series, 0)).contains("小动物内科系列课"));
        click(row(series, 0));
        // The series row passes its id under courseId, not id_course.
        assertEquals("231", nextScreen(home).getStringExtra("courseId"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theCourseTabsListsShowSeveralRowsOnAPhone() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        // Clicking the tab's view works like a user's tap, where select() is a programmatic
        // choice.
        click(((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(1).view);
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // the category chips take their own height, the courses the rest of the page
        assertTrue(((RecyclerView) tab.findViewById(R.id.online_courselist_recycleview)).getChildCount() > 2);
        click(withText(tab, "线下课程"));
        RecyclerView offline = tab.findViewById(R.id.search_offline_recycleview);
        // an offline course row starts with its title, and several rows fit
        View row = offline.getChildAt(0);
        // With topIn, the title's top must lie within the first quarter of the row's height. For a
        // 400px row that is under 100px.
        assertTrue(topIn(row, row.findViewById(R.id.offlinecourse_item_tilte)) < row.getHeight() / 4);
        assertTrue(offline.getChildCount() > 2);
    }

    @Test
    public void aCourseFromTheCourseTabOpensWithItsLessonsAndPlaysAFreeOne() {
        loginAs("13800000001");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        TRHomeActivity home = open(TRHomeActivity.class);
        click(((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(1).view);
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        click(row(tab.findViewById(R.id.online_courselist_recycleview), 0));
        Intent next = nextScreen(home);
        // The first online course is 201. The course screen below is opened from this intent.
        assertEquals("201", next.getStringExtra("id_course"));
        VideoCourseActivity course = open(VideoCourseActivity.class, next);
        assertEquals("3", ((TextView) course.findViewById(R.id.tv_course_count)).getText().toString());
        click(course.findViewById(R.id.course_outline_btn));
        assertTrue(textOf(course).contains("第一章 消化系统疾病") && textOf(course).contains("第三课 内科病例讨论"));
        View lesson = withText(course.getWindow().getDecorView(), "第一课 犬呕吐的鉴别诊断");
        // Climbs from the lesson's title text to the enclosing ll_content container, the view that
        // takes the tap. If none exists, the climb reaches a parent that is not a View and the
        // cast fails the test.
        while (lesson.getId() != R.id.ll_content) {
            lesson = (View) lesson.getParent();
        }
        click(lesson);
        // The free lesson's video is served by the fake backend at /media/206.mp4.
        assertEquals(backend.url() + "/media/206.mp4", ((SuperPlayerView) course.findViewById(R.id.rvet_video_player)).getPlayUrl());
    }

    @Test
    public void aCampLabelGivesTheCourseTabItsCampPage() {
        // the server's labels decide the course tab's pages: value 15 is the training camps
        backend.table("home_tabs").add(JsonParser.parseString("{\"id\":5,\"type\":\"1\",\"name\":\"训练营\",\"title\":\"训练营\","
                + "\"isShow\":\"1\",\"isSelect\":\"0\",\"url\":{\"type\":\"2\",\"value\":\"15\"}}"));
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        settle();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The added camp tab follows the series tab.
        assertTrue(textOf(tab).contains("系列课程\n训练营"));
        ViewPager pager = tab.findViewById(R.id.tabhome_autofitviewpage);
        // Index 3 is the fourth page, the one the camp label added.
        pager.setCurrentItem(3);
        settle();
        RecyclerView camps = currentPage(pager).findViewById(R.id.search_online_recycleview);
        assertTrue(textOf(row(camps, 0)).contains("21天内科训练营"));
        click(row(camps, 0));
        Intent next = nextScreen(home);
        assertEquals(H5StudyDetailActivity.class.getName(), next.getComponent().getClassName());
        // A camp course opens the H5 study screen with the camp's id, 296.
        assertEquals("296", next.getStringExtra("id_course"));
    }

    @Test
    public void theCategoryIndexFiltersAndSorts() {
        // as the course tab's category button opens it
        ClassifyIndexActivity screen = open(ClassifyIndexActivity.class,
                new Intent().putExtra("is_free", true).putExtra("categorId", "201"));
        // Opened with is_free and category 201, as the course tab's button does, so the first list
        // is that category's free courses.
        View page = currentPage(screen);
        RecyclerView right = page.findViewById(R.id.tab_classify_right_recyclerview);
        assertTrue(textOf(row(right, 0)).contains("犬猫外科手术入门"));
        // One free course in category 201.
        assertEquals(1, rowsToTheEnd(right));
        // newest first, all prices
        click(page.findViewById(R.id.tab_filter_new));
        assertTrue(textOf(row(right, 0)).contains("猫咪内科常见病"));
        // Sorting newest first drops the free filter: three courses, the newest being course 204.
        assertEquals(3, rowsToTheEnd(right));
        click(row(right, 0));
        Intent next = nextScreen(screen);
        // Course 204 opens in the small-shell video screen.
        assertEquals(SmallShellVideoCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("id_course"));
    }

    @Test
    public void aLateReplyOfTheSortLeftDoesNotMixIntoTheOneChosen() throws InterruptedException {
        ClassifyIndexActivity screen = open(ClassifyIndexActivity.class,
                new Intent().putExtra("is_free", true).putExtra("categorId", "201"));
        View page = currentPage(screen);
        RecyclerView right = page.findViewById(R.id.tab_classify_right_recyclerview);
        // newest first tapped, and back to the free ones before that list arrived
        tapAndLetTheReplyWait(page.findViewById(R.id.tab_filter_new));
        tapAndLetTheReplyWait(page.findViewById(R.id.tab_filter_free));
        settle();
        // The list matches the free one in the earlier test, so the newest-first reply that
        // arrived late was dropped.
        assertTrue(textOf(row(right, 0)).contains("犬猫外科手术入门"));
        assertEquals(1, rowsToTheEnd(right));
    }

    @Test
    public void aSubCategoryFromTheHomePageOpensOnItsTab() {
        // The integer id extra names a subcategory, 212, rather than passing a categorId string.
        ClassifyIndexActivity screen = open(ClassifyIndexActivity.class, new Intent().putExtra("id", 212));
        View page = currentPage(screen);
        RecyclerView right = page.findViewById(R.id.tab_classify_right_recyclerview);
        // The parent category's title comes before the subcategory's in the tab strip.
        assertTrue(textOf(screen).contains("临床医学\n影像诊断"));
        assertTrue(textOf(row(right, 0)).contains("犬猫外科手术入门"));
        // The subcategory's page lists the single course it shares with the free list of 201.
        assertEquals(1, rowsToTheEnd(right));
    }

    @Test
    public void theStudyTabListsMySeriesAndLiveCourses() {
        loginAs("13800000001");
        // 231 is a series course and 295 a live one. The counts below show them as all 2, online
        // 0, series 1.
        enrol("231");
        enrol("295");
        TRHomeActivity home = open(TRHomeActivity.class);
        ViewPager pager = studyPager(home);
        assertTrue(textOf(pager.getRootView()).contains("全部(2)\n线上课(0)\n系列课(1)"));
        RecyclerView all = currentPage(pager).findViewById(R.id.tab_purchased_courselayout_recycleview);
        // The series row shows its three lessons and that none has been studied.
        assertTrue(textOf(row(all, 0)).contains("小动物内科系列课\n共3课时\n未学习"));
        // The second row is the live course with its start time and live state.
        assertTrue(textOf(row(all, 1)).contains("2023-09-06 20:00\n直播中"));
        // live courses are not available in the app
        click(row(all, 1).findViewById(R.id.course_learn_child_layout));
        // The toast text is what the live row's tap shows.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        click(row(all, 0).findViewById(R.id.course_learn_child_layout));
        Intent next = nextScreen(home);
        assertEquals(SeriesCursesDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("231", next.getStringExtra("courseId"));
    }

    @Test
    public void theStudyTabsSeriesPageLoadsItsNextPage() {
        loginAs("13800000001");
        // Eleven copies of series 231, ids 900 to 910 named by i, each enrolled. That is one more
        // than a page of ten.
        for (int i = 0; i < 11; i++) {
            JsonObject series = backend.find("series_courses", "id", "231").deepCopy();
            series.addProperty("id", 900 + i);
            series.addProperty("name", "系列课第" + i + "期");
            backend.table("series_courses").add(series);
            enrol(String.valueOf(900 + i));
        }
        TRHomeActivity home = open(TRHomeActivity.class);
        ViewPager pager = studyPager(home);
        pager.setCurrentItem(2);
        settle();
        RecyclerView series = currentPage(pager).findViewById(R.id.tab_purchased_courselayout_recycleview);
        // The first page holds ten series plus the extra item: 11.
        assertEquals(10 + 1, series.getAdapter().getItemCount());
        // Between the two counts only row 10 is fetched. Bringing that last position into view is
        // what loads the next page, so the count becomes 11 series plus one: 12.
        assertTrue(textOf(row(series, 10)).contains("系列课第10期\n包含3门课程"));
        assertEquals(11 + 1, series.getAdapter().getItemCount());
        click(row(series, 10).findViewById(R.id.course_learn_child_layout));
        // Row 10 is the copy made with i = 10, id 910.
        assertEquals("910", nextScreen(home).getStringExtra("courseId"));
    }

    @Test
    public void theLiveAndOfflinePagesListMyCourses() {
        loginAs("13800000001");
        // TabPurchasedFragment makes the live page but leaves it out of its pager; nothing makes the offline one
        FragmentActivity live = hostOf(new TabLiveCourseFragment());
        RecyclerView lives = live.findViewById(R.id.tab_purchased_courselayout_recycleview);
        assertTrue(textOf(row(lives, 0)).contains("犬猫皮肤病直播课"));
        // One live course plus the extra item: 2.
        assertEquals(1 + 1, lives.getAdapter().getItemCount());
        click(row(lives, 0));
        // The live row opens a web page for that course, passed as webUrl.
        assertTrue(nextScreen(live).getStringExtra("webUrl").endsWith("index/xetLivingDetail?id=l_372&comeFrom=1"));

        FragmentActivity offline = hostOf(new TabOffCourseFragment());
        RecyclerView offlines = offline.findViewById(R.id.tab_purchased_courselayout_recycleview);
        // Row 1 of the offline list is course 361.
        assertTrue(textOf(row(offlines, 1)).contains("超声诊断线下班"));
        click(row(offlines, 1));
        assertEquals("361", nextScreen(offline).getStringExtra("id_course"));

        // "最近学习": the courses started (learning/create records), latest first
        for (String id : new String[]{"360", "361", "360"}) {
            // Course 360 is recorded twice and last, so latest first puts it at the top and the
            // duplicate leaves two distinct courses.
            backend.table("learning_records").add(JsonParser.parseString("{\"user_id\":\"1\",\"course_id\":\"" + id + "\"}"));
        }
        // The filter opens a pop-up, and its pop_hottest entry picks the started-courses list.
        click(offline.findViewById(R.id.tab_filter));
        click(latestPopup().getContentView().findViewById(R.id.pop_hottest));
        // Two courses from the records plus the extra item: 3.
        assertEquals(2 + 1, offlines.getAdapter().getItemCount());
        assertTrue(textOf(row(offlines, 0)).contains("临床技能线下实训营\n2020-03-01~2020-03-03"));
        click(row(offlines, 0));
        // The top course's dates have passed, so its tap only shows the expired toast.
        assertEquals("线下课程已过期", ShadowToast.getTextOfLatestToast());
    }
}
