/*
 * Tests the series course detail screen against the data seeded by CatalogueTestBase, where course
 * 231 is free and course 232 is paid. openSeries initialises the SDKs before opening the screen,
 * and tests that need a claimed course seed an enrolments row first. The tests cover claiming,
 * sharing, opening a lesson from the nested catalogue, the lock on lessons taken out of order, and
 * paying for the paid course through CourseLivePayActivity, down to the stored order.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** jobs1 J19: a series course: intro, catalogue, free claim, sequential unlock. */
public class SeriesCourseJobTest extends CatalogueTestBase {

    private SeriesCursesDetailsActivity openSeries(String id) {
        // the agreement was accepted on the way here, so the share SDKs are set up
        com.elratra.trainingroom.windows.HLApplicationManage.getInstance().initSDK();
        // The course id travels as a String under "courseId".
        return open(SeriesCursesDetailsActivity.class, new Intent().putExtra("courseId", id));
    }

    @Test
    public void claimAFreeSeriesCourse() {
        loginAs("13800000001");
        SeriesCursesDetailsActivity screen = openSeries("231");
        assertTrue(textOf(screen).contains("小动物内科系列课"));
        TextView button = screen.findViewById(R.id.bottom_purchase_course);
        assertEquals("免费领取", button.getText().toString());

        // The toast and the new enrolment are checked before settle; the button label changes only
        // after it.
        click(button);
        assertEquals("免费领取成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.find("enrolments", "course_id", "231"));
        settle();
        assertEquals("已购买", button.getText().toString());
    }

    @Test
    public void shareOpensTheShareSheetAndBackCloses() {
        SeriesCursesDetailsActivity screen = openSeries("231");
        click(screen.findViewById(R.id.share_icon));
        // The share sheet is a PopupWindow, found as the application shadow's latest popup.
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // firend_break closes the whole screen.
        click(screen.findViewById(R.id.firend_break));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClaimedCourseOpensItsFirstLesson() {
        loginAs("13800000001");
        backend.table("enrolments").add(com.google.gson.JsonParser.parseString("{\"user_id\":\"1\",\"course_id\":\"231\"}"));
        SeriesCursesDetailsActivity screen = openSeries("231");
        RecyclerView sections = screen.findViewById(R.id.search_online_recycleview);
        click(row(sections, 0).findViewById(R.id.series_course_catalog_tag));
        // Each section row holds its own RecyclerView of lessons.
        RecyclerView first = row(sections, 0).findViewById(R.id.series_course_catalog_recyclerview);
        click(row(first, 0).findViewById(R.id.course_catalog_chil_layout));
        Intent next = nextScreen(screen);
        // The first lesson of the first section is course 201.
        assertEquals("201", next.getStringExtra("id_course"));
    }

    @Test
    public void lessonsOfAnUnclaimedCourseAskToClaim() {
        loginAs("13800000001");
        SeriesCursesDetailsActivity screen = openSeries("231");
        RecyclerView sections = screen.findViewById(R.id.search_online_recycleview);
        RecyclerView first = row(sections, 0).findViewById(R.id.series_course_catalog_recyclerview);
        click(row(first, 0).findViewById(R.id.course_catalog_chil_layout));
        // Without an enrolment, tapping a lesson shows a claim prompt dialog instead of launching
        // the lesson.
        assertTrue(textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您尚未领取课程，是否领取课程？"));
    }

    @Test
    public void lessonsOfAnOrderedCourseUnlockOneByOne() {
        loginAs("13800000001");
        backend.table("enrolments").add(com.google.gson.JsonParser.parseString("{\"user_id\":\"1\",\"course_id\":\"231\"}"));
        SeriesCursesDetailsActivity screen = openSeries("231");
        RecyclerView sections = screen.findViewById(R.id.search_online_recycleview);
        click(row(sections, 0).findViewById(R.id.series_course_catalog_tag));
        RecyclerView first = row(sections, 0).findViewById(R.id.series_course_catalog_recyclerview);
        // the first lesson is half watched (5 of 10), so the test after it stays locked
        click(row(first, 1).findViewById(R.id.course_catalog_chil_layout));
        assertEquals("该课程未解锁，请按照课程顺序进行学习", ShadowToast.getTextOfLatestToast());
        // nextScreen yields null here because the locked lesson starts nothing.
        assertEquals(null, nextScreen(screen));
    }

    @Test
    public void aPaidSeriesCourseGoesToPayment() {
        loginAs("13800000001");
        SeriesCursesDetailsActivity screen = openSeries("232");
        TextView button = screen.findViewById(R.id.bottom_purchase_course);
        assertEquals("购买课程", button.getText().toString());
        click(button);
        Intent next = nextScreen(screen);
        assertEquals(com.elratra.trainingroom.module.main.activity.CourseLivePayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("seriesType", false));
        com.elratra.trainingroom.module.main.entity.CourseLiveModel model =
                (com.elratra.trainingroom.module.main.entity.CourseLiveModel) next.getSerializableExtra("CourseLiveModel");
        // Prices are carried in cents as strings, so 49900 is 499.00.
        assertEquals("49900", model.getTotal_price());

        // on a phone with Alipay: the first usable coupon (20.00 off) is priced by the stand-in, the order stays unpaid
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        // Installing a package with this name makes the Alipay option usable on the pay screen.
        alipay.packageName = "com.eg.android.AlipayGphone";
        org.robolectric.Shadows.shadowOf(context().getPackageManager()).installPackage(alipay);
        com.elratra.trainingroom.module.main.activity.CourseLivePayActivity pay =
                open(com.elratra.trainingroom.module.main.activity.CourseLivePayActivity.class, next);
        // 479.00 is 499.00 less the first usable coupon's 20.00.
        assertTrue(textOf(pay), textOf(pay).contains("¥479.00"));
        click(pay.findViewById(R.id.poppayselect_alipay));
        click(pay.findViewById(R.id.course_live_pay_submitbtn));
        com.google.gson.JsonObject order = backend.find("orders", "product_id", "232");
        // The order keeps the discounted 47900 cents, payment_type "5" from the Alipay choice and
        // order_state 1. No enrolment for 232 is created when the order is submitted.
        assertEquals(47900, order.get("actual_payment").getAsInt());
        assertEquals("5", order.get("payment_type").getAsString());
        assertEquals(1, order.get("order_state").getAsInt());
        assertEquals(null, backend.find("enrolments", "course_id", "232"));
    }
}
