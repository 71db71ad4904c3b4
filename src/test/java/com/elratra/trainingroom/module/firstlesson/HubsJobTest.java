package com.elratra.trainingroom.module.firstlesson;

import static com.elratra.trainingroom.module.main.community.CommunityJobTest.layout;
import static com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellComponentToolActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so the hub pages (banners, countdowns, component grid) fit without scrolling. */
@Config(qualifiers = "w400dp-h2000dp")
/** First-lesson hub, task centre, cloud home, small-shell hub, cooperation academy, template pages. */
public class HubsJobTest extends AppTestBase {

    private static <T extends android.app.Activity> T openHub(Class<T> screen, String tid) {
        T hub = open(screen, new Intent().putExtra("title", "专区").putExtra("tid", tid));
        layout(hub);
        return hub;
    }

    @Test
    public void firstLessonHubShowsCountdownsAndOpensTaskCentreAndCloudHome() {
        FirstLessonHomeActivity hub = openHub(FirstLessonHomeActivity.class, "650");
        String shown = textOf(hub);
        assertTrue(shown, shown.contains("距离执兽考试") && shown.contains("任务中心") && shown.contains("云朵家"));

        rowWith(hub.getWindow().getDecorView(), "任务中心").performClick();
        Intent task = nextScreen(hub);
        assertEquals(TaskCenterActivity.class.getName(), task.getComponent().getClassName());
        TaskCenterActivity tasks = open(TaskCenterActivity.class, task);
        layout(tasks);
        assertTrue(textOf(tasks).contains("执兽备考任务一：病理学"));

        rowWith(hub.getWindow().getDecorView(), "云朵家").performClick();
        CloudHomeActivity cloud = open(CloudHomeActivity.class, nextScreen(hub));
        cloud.findViewById(com.elratra.trainingroom.R.id.startfirstplay).performClick();
        settle();
        assertTrue(cloud.superPlayerView.getPlayUrl(), cloud.superPlayerView.getPlayUrl().endsWith("/static/ydj.mp4"));
    }

    @Test
    public void smallShellHubShowsCategoriesAndComponentsAndTools() {
        SmallShellHomeActivity hub = openHub(SmallShellHomeActivity.class, "651");
        String shown = textOf(hub);
        assertTrue(shown, shown.contains("狗狗") && shown.contains("猫咪") && shown.contains("学习工具"));
        rowWith(hub.getWindow().getDecorView(), "学习工具").performClick();
        SmallShellComponentToolActivity tools = open(SmallShellComponentToolActivity.class, nextScreen(hub));
        layout(tools);
        assertTrue(textOf(tools).contains("剂量计算器"));
    }

    @Test
    public void cooperationAndTemplatePagesShowTheirTabs() {
        CooperateActivity academy = openHub(CooperateActivity.class, "660");
        String shown = textOf(academy);
        assertTrue(shown, shown.contains("合作课程") && shown.contains("合作工具") && shown.contains("执兽考前冲刺班"));

        PublicTemplateActivity page = openHub(PublicTemplateActivity.class, "670");
        shown = textOf(page);
        assertTrue(shown, shown.contains("模板课程") && shown.contains("执兽考前冲刺班"));
    }
}
