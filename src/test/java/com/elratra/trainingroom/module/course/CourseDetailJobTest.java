package com.elratra.trainingroom.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;

import org.junit.Test;

public class CourseDetailJobTest extends AppTestBase {

    static VideoCourseActivity openCourse(String id) {
        return open(VideoCourseActivity.class, new Intent().putExtra("id_course", id));
    }

    @Test
    public void detailShowsIntroLecturersCatalogueValidityRefundAndRecommendations() {
        VideoCourseActivity screen = openCourse("300");
        String text = textOf(screen);
        System.out.println(text);
        assertTrue(text.contains("犬猫常见病诊疗实战"));
        assertTrue(text.contains("课程有效期：购买后365天"));
        assertTrue(text.contains("购买后7天内未学习可申请退款"));
        assertTrue(text.contains("¥99.00"));
        assertTrue(text.contains("购买课程"));
        assertEquals("5", ((android.widget.TextView) screen.findViewById(R.id.tv_course_count)).getText().toString());
        screen.findViewById(R.id.course_outline_btn).performClick();
        settle();
        System.out.println(textOf(screen));
        assertTrue(textOf(screen).contains("问诊要点"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_content_recommend_btn).getVisibility());
    }
}
