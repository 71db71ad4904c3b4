/*
 * Robolectric tests for several course screens, built on the catalogue data seeded by
 * CatalogueTestBase. The screens are a course courier list filtered by class chips, a
 * skill-competition case list, hot-knowledge clips, a XiaoE web page and the live-course list
 * page. Each test opens one screen with the extras its caller would pass, reads rows with row and
 * textOf, clicks with click, and then checks the extras of the intent from nextScreen or the URL a
 * WebView loaded. webOf finds the WebView anywhere in an activity's view tree, so no view id is
 * needed for it.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.firstlesson.GoodCourseCourierActivity;
import com.elratra.trainingroom.module.hotknowled.activity.HotKnowledListActivity;
import com.elratra.trainingroom.module.main.activity.CourseLiveListActivity;
import com.elratra.trainingroom.module.main.activity.SkillCompetitionActivity;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.windows.AndroidInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** jobs1 J21, J30, J31, J32 and jobs2 J24: live list H5, XiaoE pages, skill competition, hot clips, courier list. */
public class MoreCourseScreensJobTest extends CatalogueTestBase {

    /**
     * Depth-first search that returns the first WebView in the tree, or null. The loop condition
     * also fails for views that are not ViewGroups, so leaf views end the recursion.
     */
    private static WebView webOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView webOf(Activity activity) {
        return webOf(activity.getWindow().getDecorView());
    }

    @Test
    public void theCourierListFollowsItsClassChips() {
        // what the first-lesson home hands over: the assembly's course component
        CooperateModel component = backend.gson().fromJson(backend.find("app_assembly", "id", "201"), CooperateModel.class);
        GoodCourseCourierActivity screen = open(GoodCourseCourierActivity.class, new Intent().putExtra("cooperateModel", component));
        RecyclerView list = screen.findViewById(R.id.examination_list_recycler);
        assertTrue(textOf(row(list, 0)).contains("犬猫内科诊疗精讲"));
        assertTrue(textOf(row(list, 1)).contains("猫咪内科常见病"));
        // Clicking the second class chip refilters the list, so row 0 becomes a different course.
        click(row(screen.findViewById(R.id.tabflowlayout), 1));
        assertTrue(textOf(row(list, 0)).contains("犬猫外科手术入门"));
        click(row(list, 0));
        Intent next = nextScreen(screen);
        assertEquals("202", next.getStringExtra("id_course"));
        // The course screen also receives a button background resource, which must be the yellow
        // gradient.
        assertEquals(R.drawable.background_yellow_gradient_24, next.getIntExtra("btnBgColor", 0));
    }

    @Test
    public void skillCompetitionListsTheLeaderboardsCases() {
        loginAs("13800000001");
        // what the H5 bridge's appShowMore builds
        SkillCompetitionActivity screen = open(SkillCompetitionActivity.class,
                new Intent().putExtra("title", "技能大赛").putExtra("LeaderboardId", 291));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertTrue(textOf(screen).contains("技能大赛"));
        assertTrue(textOf(row(list, 0)).contains("犬呕吐病例分享"));
        assertTrue(!textOf(list).contains("猫咪尿闭急诊处理"));
        click(row(list, 0));
        Intent next = nextScreen(screen);
        // Tapping the first case passes its community id 281 as an int.
        assertEquals(281, next.getIntExtra("communityId", 0));
        // the user's own case opens as theirs
        assertTrue(next.getBooleanExtra("mine", false));
    }

    @Test
    public void hotKnowledgeClips() {
        loginAs("13800000001");
        HotKnowledListActivity screen = open(HotKnowledListActivity.class);
        RecyclerView list = screen.findViewById(R.id.hotknow_list_recycleview);
        String clip = textOf(row(list, 0));
        // A clip row shows its title, an mm:ss duration and its source course.
        assertTrue(clip, clip.contains("三分钟看懂犬呕吐") && clip.contains("01:35") && clip.contains("来源课程: 犬猫内科诊疗精讲"));
        click(row(list, 0));
        assertEquals("201", nextScreen(screen).getStringExtra("id_course"));
    }

    @Test
    public void xiaoEPagesOpenTheirAddress() {
        XETongWebActivity screen = open(XETongWebActivity.class, new Intent().putExtra("url", backend.url() + "/xe/course/1"));
        // The WebView must load exactly the address given in the url extra.
        assertEquals(backend.url() + "/xe/course/1", shadowOf(webOf(screen)).getLastLoadedUrl());
    }

    @Test
    public void theLiveListAsksAGuestToLogInAndSendsABuyerToPay() {
        CourseLiveListActivity screen = open(CourseLiveListActivity.class);
        WebView web = webOf(screen);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("index/livingList"));
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        // The same course JSON is sent twice. As a guest it produces a login prompt dialog, and
        // after loginAs it leads to the pay screen, so the login state is checked when the bridge
        // call arrives.
        String course = "{\"id\":295,\"name\":\"周三直播\",\"price\":9900,\"is_buy\":0,\"is_member_watch\":0,\"balance\":\"0\",\"is_exchange\":\"0\",\"max_exchange\":\"0\"}";
        bridge.wnetStep(course);
        settle();
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，暂时无法使用此功能，请前往登录"));

        loginAs("13800000001");
        bridge.wnetStep(course);
        settle();
        Intent next = nextScreen(screen);
        assertEquals(com.elratra.trainingroom.module.main.activity.CourseLivePayActivity.class.getName(), next.getComponent().getClassName());
    }
}
