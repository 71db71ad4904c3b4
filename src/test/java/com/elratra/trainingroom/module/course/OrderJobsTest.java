/*
 * Robolectric tests of the course-order flows, run as a logged-in user against the test backend.
 * They cover the order list and its tabs, cancelling an order, and a group's days-left countdown.
 * They also cover retrying payment with WeChat absent, the order-detail screen, the
 * payment-success screen, and the WeChat pay callback. Each test checks the screen and the order
 * rows in the backend, where order_state 1 is shown as unpaid and -1 follows a cancel.
 */
package com.elratra.trainingroom.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.CourseOrderListActivity;
import com.elratra.trainingroom.module.course.activity.OrderDetailsActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.mine.info.SuccessfulPaymentActivity;
import com.elratra.trainingroom.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.CommerceEndpoints;

public class OrderJobsTest extends CommerceTestBase {

    /**
     * Reads an order's order_state from the backend row matched by order_id, so assertions see
     * what the screen's requests changed.
     */
    private int state(String orderId) {
        return backend.find("orders", "order_id", orderId).get("order_state").getAsInt();
    }

    /**
     * Presses OK on the most recent dialog and lets queued work finish, so the request behind the
     * confirmation has reached the backend before the caller asserts.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
    }

    @Test
    public void myOrdersListUnpaidOrdersAndCancelChangesTheStatus() {
        loginAs(DOCTOR);
        CourseOrderListActivity orders = open(CourseOrderListActivity.class);
        String shown = textOf(orders);
        // The assertion message carries the whole screen text, so a failure shows what was
        // actually rendered.
        assertTrue(shown, shown.contains("订单编号:403") && shown.contains("待支付"));

        clickText(orders, "取消订单");
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要取消订单吗？"));
        confirm();
        assertEquals("取消成功", toast());
        assertEquals(-1, state("403"));
        // Order 402 keeps state 1, which shows that the cancel touched only the order whose button
        // was tapped.
        assertEquals(1, state("402"));
        assertTrue(textOf(orders).contains("已取消"));
    }

    @Test
    public void theOrderTabsSitAboveTheListAndSwitchIt() {
        loginAs(DOCTOR);
        CourseOrderListActivity orders = open(CourseOrderListActivity.class);
        View strip = orders.findViewById(R.id.tabLayout);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // A height above zero shows the strip was laid out, and its top must be above the pager's
        // top.
        assertTrue(strip.getHeight() > 0 && strip.getTop() < pager.getTop());
        clickText(strip, "已完成");
        // The completed tab sits at pager index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aGroupWaitingForMembersCountsDownItsDaysLeft() {
        loginAs("13800000401");
        CourseOrderListActivity orders = open(CourseOrderListActivity.class);
        // end_at is in seconds, so the current time is divided down to seconds before subtracting.
        // Integer division by 86400 drops part days: 2.6 days left shows as 2.
        long days = (backend.find("groups", "id", "401").get("end_at").getAsLong() - System.currentTimeMillis() / 1000) / 86400;
        assertTrue(textOf(orders), textOf(orders).contains("还差2人拼团成功，剩余" + days + "天"));
    }

    @Test
    public void continuingToPayShowsTheNotInstalledPathAndTheOrderStaysUnpaid() {
        loginAs(DOCTOR);
        CourseOrderListActivity orders = open(CourseOrderListActivity.class);
        clickText(orders, "去支付");
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.poppayselect_wechatlayout).performClick();
        settle();
        // The test device has no WeChat, so the app shows the not-installed toast. The
        // go-on-paying request is still sent, and the order stays at state 1.
        assertEquals("该设备未安装微信", toast());
        assertTrue(backend.calls().contains("POST edu/zy-app/order/go-on-paying"));
        assertEquals(1, state("403"));
    }

    @Test
    public void orderDetailNeedsAnIdShowsTheOrderAndCancels() {
        loginAs(DOCTOR);
        // Opened with no OrderId extra, the screen shows a toast and finishes at once.
        OrderDetailsActivity empty = open(OrderDetailsActivity.class);
        assertTrue(ShadowToast.showedToast("订单编号不能为空!"));
        assertTrue(empty.isFinishing());

        Intent intent = new Intent().putExtra("OrderId", "402").putExtra("orderGroupId", "G402");
        OrderDetailsActivity details = open(OrderDetailsActivity.class, intent);
        assertTrue(textOf(details), textOf(details).contains("宠物影像学入门") && textOf(details).contains("待支付"));
        // On an unpaid order this button starts a cancel. After confirming, the order goes to -1
        // and the screen shows it as no longer valid.
        click(details, R.id.order_look_over_course);
        confirm();
        assertEquals(-1, state("402"));
        assertTrue(textOf(details).contains("已失效"));
    }

    @Test
    public void paidOrderShowsAsCompletedAndThePaymentResultRecommendsCourses() {
        loginAs(DOCTOR);
        // The order is marked paid before the screen opens, so the same button now leads to the
        // course page instead.
        CommerceEndpoints.markPaid(backend, "402");
        Intent intent = new Intent().putExtra("OrderId", "402").putExtra("orderGroupId", "G402");
        OrderDetailsActivity details = open(OrderDetailsActivity.class, intent);
        assertTrue(textOf(details).contains("已完成"));
        click(details, R.id.order_look_over_course);
        assertEquals(VideoCourseActivity.class.getName(), nextScreen(details).getComponent().getClassName());

        Intent result = new Intent().putExtra("course_id", "402").putExtra("son_order_id", "402").putExtra("courseType", "4");
        SuccessfulPaymentActivity success = open(SuccessfulPaymentActivity.class, result);
        String shown = textOf(success);
        // The success screen lists recommended courses, but not the course that was just bought.
        assertTrue(shown, shown.contains("人看过") && !shown.contains("宠物影像学入门"));
        click(success, R.id.look_over_order);
        // The order button passes the order id on under the OrderId extra, the same key the detail
        // screen reads.
        assertEquals("402", nextScreen(success).getStringExtra("OrderId"));
        click(success, R.id.look_over_course);
        assertEquals(VideoCourseActivity.class.getName(), nextScreen(success).getComponent().getClassName());
    }

    @Test
    public void weChatPayResultCancelledClosesWithItsToast() {
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // An errCode of -2 is the result this screen treats as a cancelled payment: it toasts and
        // closes.
        resp.errCode = -2;
        entry.onResp(resp);
        settle();
        assertEquals("取消支付", toast());
        assertTrue(entry.isFinishing());
    }
}
