/*
 * Robolectric tests that open each topic hub screen with a tid, lay it out, and check its text and
 * the intents its banner, rows and tabs fire. Each test edits the backend's tables before opening
 * the screen that reads them. A screen reached from a hub is built from the very intent the hub
 * fired (via nextScreen), so the extras the hub put in are what that screen loads from. The layout
 * and rowWith helpers are borrowed from CommunityJobTest. The other helpers (open, textOf,
 * nextScreen, settle, backend, tapAndLetTheReplyWait) come from the base class.
 */
package com.elratra.trainingroom.module.firstlesson;

import static com.elratra.trainingroom.module.main.community.CommunityJobTest.layout;
import static com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.template.PublicTemplateOfflineCourseFragment;
import com.elratra.trainingroom.module.xiaoke.SmallShellComponentCourseActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellComponentToolActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellInteractionCenterActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellInternalLiteratureActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so the hub pages (banners, countdowns, component grid) fit without scrolling. */
@Config(qualifiers = "w400dp-h2000dp")
/** First-lesson hub, task centre, cloud home, small-shell hub, cooperation academy, template pages. */
public class HubsJobTest extends AppTestBase {

    /**
     * Every hub gets the same title extra and differs only by tid, which picks the backend's data
     * for that hub (650, 651, 660 and 670 below). Layout runs before returning so the views have
     * sizes when a test reads their text or clicks them.
     */
    private static <T extends android.app.Activity> T openHub(Class<T> screen, String tid) {
        T hub = open(screen, new Intent().putExtra("title", "专区").putExtra("tid", tid));
        layout(hub);
        return hub;
    }

    /**
     * Depth-first search that returns the first ViewPager at or below v, or null when there is
     * none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        // The instanceof test sits in the loop condition, so a view with no children ends the loop
        // at once, before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void firstLessonHubShowsCountdownsAndOpensTaskCentreAndCloudHome() {
        FirstLessonHomeActivity hub = openHub(FirstLessonHomeActivity.class, "650");
        String shown = textOf(hub);
        assertTrue(shown, shown.contains("距离执兽考试") && shown.contains("任务中心") && shown.contains("云朵家"));
        // The banner's pager is nested somewhere inside the top-banner container, hence the
        // search. A null result would make the click below throw and fail the test.
        ViewPager banner = findPager(hub.findViewById(R.id.xiaoke_topbanner));
        banner.getChildAt(0).performClick();
        Intent event = nextScreen(hub);
        assertEquals(ActivitiesListActivity.class.getName(), event.getComponent().getClassName());
        // The banner's first page points at course 681, passed on as id_course.
        assertEquals("681", event.getStringExtra("id_course"));

        // Rows are found by their text anywhere in the window. Each click's intent is taken by the
        // nextScreen right after it, so clicks and checks must stay paired in this order.
        rowWith(hub.getWindow().getDecorView(), "任务中心").performClick();
        Intent task = nextScreen(hub);
        assertEquals(TaskCenterActivity.class.getName(), task.getComponent().getClassName());
        // The task centre is opened from the fired intent, so it receives exactly the extras the
        // hub put in it.
        TaskCenterActivity tasks = open(TaskCenterActivity.class, task);
        layout(tasks);
        assertTrue(textOf(tasks).contains("执兽备考任务一：病理学"));

        rowWith(hub.getWindow().getDecorView(), "云朵家").performClick();
        CloudHomeActivity cloud = open(CloudHomeActivity.class, nextScreen(hub));
        cloud.findViewById(com.elratra.trainingroom.R.id.startfirstplay).performClick();
        // Settling lets the player's posted start work run before the URL is read.
        settle();
        assertTrue(cloud.superPlayerView.getPlayUrl(), cloud.superPlayerView.getPlayUrl().endsWith("/static/ydj.mp4"));
    }

    @Test
    public void smallShellHubShowsCategoriesAndComponentsAndTools() {
        SmallShellHomeActivity hub = openHub(SmallShellHomeActivity.class, "651");
        String shown = textOf(hub);
        assertTrue(shown, shown.contains("狗狗") && shown.contains("猫咪") && shown.contains("学习工具"));
        assertTrue(shown, shown.contains("犬种") && shown.contains("疾病"));
        // A non-null drawable shows the hub's header image was loaded.
        assertNotNull(((android.widget.ImageView) hub.findViewById(R.id.xiaoke_image)).getDrawable());
        rowWith(hub.getWindow().getDecorView(), "内部文献").performClick();
        SmallShellInternalLiteratureActivity literature = open(SmallShellInternalLiteratureActivity.class, nextScreen(hub));
        layout(literature);
        assertTrue(textOf(literature), textOf(literature).contains("犬细小病毒的早期诊断"));
        rowWith(hub.getWindow().getDecorView(), "学习工具").performClick();
        // more tools than a page of ten: the one reply holds them all, each once
        for (int i = 1; i <= 10; i++) {
            // The ten extra tools share aid 655 with the one already seeded, giving eleven. They
            // must be added before the tools screen opens, since it asks for them as it opens.
            backend.table("app_tools").add(com.google.gson.JsonParser.parseString("{\"aid\": \"655\", \"name\": \"工具" + i + "\", \"url\": \"/static/tool.html\"}"));
        }
        SmallShellComponentToolActivity tools = open(SmallShellComponentToolActivity.class, nextScreen(hub));
        layout(tools);
        assertTrue(textOf(tools).contains("剂量计算器"));
        // Eleven tools plus one more adapter item: 12. This holds only if all eleven came back in
        // the single reply.
        assertEquals(11 + 1, ((RecyclerView) tools.findViewById(R.id.examination_list_recycler)).getAdapter().getItemCount());
        rowWith(hub.getWindow().getDecorView(), "小壳课程").performClick();
        SmallShellComponentCourseActivity courses = open(SmallShellComponentCourseActivity.class, nextScreen(hub));
        layout(courses);
        assertTrue(textOf(courses), textOf(courses).contains("执兽考前冲刺班"));
        rowWith(hub.getWindow().getDecorView(), "互动中心").performClick();
        SmallShellInteractionCenterActivity centre = open(SmallShellInteractionCenterActivity.class, nextScreen(hub));
        layout(centre);
        assertTrue(textOf(centre), textOf(centre).contains("犬瘟热疫苗接种时间"));
    }

    @Test
    public void cooperationAndTemplatePagesShowTheirTabs() {
        CooperateActivity academy = openHub(CooperateActivity.class, "660");
        String shown = textOf(academy);
        assertTrue(shown, shown.contains("合作课程") && shown.contains("合作工具") && shown.contains("执兽考前冲刺班"));

        // a price in fen with a fractional yuan part
        backend.find("courses", "id", "691").addProperty("price", "1990");
        // Opened after the price edit, so the page's request sees 1990.
        PublicTemplateActivity page = openHub(PublicTemplateActivity.class, "670");
        shown = textOf(page);
        // 1990 fen divided by 100 is 19.90, and the two decimals are kept in the display.
        assertTrue(shown, shown.contains("模板课程") && shown.contains("执兽考前冲刺班") && shown.contains("¥19.90"));
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Layout again so the second tab's page, just selected, is measured and its text can be
        // read.
        layout(page);
        assertTrue(textOf(page), textOf(page).contains("执兽备考任务一：病理学"));
    }

    @Test
    public void aLateReplyOfTheOfflineTabLeftDoesNotMixIntoTheOneChosen() throws InterruptedException {
        // A type-5 assembly for tid 670 gives the template page a third tab. That tab hosts the
        // offline course fragment the test looks for below.
        backend.table("app_assembly").add(com.google.gson.JsonParser.parseString(
                "{\"tid\": \"670\", \"id\": \"673\", \"name\": \"模板线下课\", \"type\": \"5\", \"children\": []}"));
        backend.find("offline_courses", "id", "262").addProperty("type", "4");
        PublicTemplateActivity page = openHub(PublicTemplateActivity.class, "670");
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
        layout(page);
        // The fragment is picked by type from the fragment manager. get() throws if the third tab
        // never made one.
        View offline = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublicTemplateOfflineCourseFragment).findFirst().get().getView();
        RecyclerView tabs = offline.findViewById(R.id.tabflowlayout);
        // 峰会 tapped, and 线下课 again before 峰会's list arrived
        tapAndLetTheReplyWait(tabs, 1);
        // At this point two replies are held back, the one for chip 1 and the one for chip 0.
        tapAndLetTheReplyWait(tabs, 0);
        // Settling releases both held replies. Whichever arrives last must not replace the list of
        // the chip now chosen.
        settle();
        layout(page);
        String shown = textOf(offline);
        // The text must hold chip 0's course and nothing from chip 1's late list.
        assertTrue(shown, shown.contains("北京犬猫超声实操班") && !shown.contains("上海猫科内科研讨会"));
    }

    @Test
    public void aTemplatePageSwitchesItsClass() {
        // Tab 671's class list is rebuilt with a new class first and its existing children after
        // it. The key names are spelled as the backend's data has them.
        com.google.gson.JsonObject tab = backend.find("app_assembly", "id", "671");
        com.google.gson.JsonArray classes = new com.google.gson.JsonArray();
        classes.add(com.google.gson.JsonParser.parseString("{\"categor_id\": \"692\", \"class_id\": \"694\", \"class_name\": \"备考任务\", \"selcted\": false}"));
        classes.addAll(tab.getAsJsonArray("children"));
        tab.add("children", classes);
        PublicTemplateActivity page = openHub(PublicTemplateActivity.class, "670");
        // Before the tap, the first screen of the page must not show the course.
        assertTrue(textOf(page), !textOf(page).contains("执兽考前冲刺班"));
        // Tapping the class row reloads the page's courses for it, and layout makes the new list
        // readable.
        rowWith(page.getWindow().getDecorView(), "执兽备考").performClick();
        layout(page);
        assertTrue(textOf(page), textOf(page).contains("执兽考前冲刺班"));
    }

    @Test
    public void aCooperationArticleOpensItsDetail() {
        CooperateActivity academy = openHub(CooperateActivity.class, "660");
        ((ViewPager) academy.findViewById(R.id.viewPager)).setCurrentItem(2);
        layout(academy);
        rowWith(academy.getWindow().getDecorView(), "执兽备考任务一：病理学").performClick();
        Intent detail = nextScreen(academy);
        assertEquals(ArticleNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article row passes its own id, 697, to the detail screen.
        assertEquals("697", detail.getStringExtra("id_article"));
    }
}
