/*
 * Course purchase tests built on CommerceTestBase. openBuy reaches the buy screen the way a user
 * does, by tapping join on the course page and following the intent it launches, and returns it.
 * Tests then check the prices on screen, the points and coupon controls, and the rows left in the
 * backend's orders table. The first test also follows one order through CommerceEndpoints.markPaid
 * to see when points are spent and the course is owned. Amounts in the table are in cents: ¥169.00
 * is stored as 16900.
 */
package com.elratra.trainingroom.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.BuyTrainRoomActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.CourseLivePayActivity;
import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.module.mine.info.MyCouponSelectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.backend.CommerceEndpoints;

public class BuyCourseJobsTest extends CommerceTestBase {

    /** The buy screen as the course page opens it (its 立即报名). */
    private BuyTrainRoomActivity openBuy(String courseId) {
        // The network-state permission is granted before the course screen is created, as every
        // path in these tests that opens that screen does.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        VideoCourseActivity course = open(VideoCourseActivity.class, new Intent().putExtra("id_course", courseId));
        click(course, R.id.tvJoinCourse);
        // follow() takes the screen the course page just launched, so a join button that stops
        // opening the buy screen fails here.
        return follow(course, BuyTrainRoomActivity.class);
    }

    /**
     * Reads the newest order row. With an empty table the index is -1 and get() throws, so call it
     * only after a submit has added a row.
     */
    private JsonObject lastOrder() {
        return backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void buyingWithCouponAndPointsCreatesAnUnpaidOrderUntilPaid() {
        loginAs(DOCTOR);
        BuyTrainRoomActivity buy = openBuy("401");
        // 199.00 less the 20.00 coupon and 100 points (10.00)
        assertTrue(textOf(buy), textOf(buy).contains("¥169.00"));
        click(buy, R.id.points_rules_icon);
        android.app.Dialog rules = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(textOf(rules.getWindow().getDecorView()).contains("最多可以使用积分抵扣10元"));
        rules.findViewById(R.id.points_rules_comment_cloase).performClick();
        assertTrue(!rules.isShowing());

        click(buy, R.id.buycourse_submitbtn);
        JsonObject order = lastOrder();
        // Submitting creates the order straight away in state 1, before any payment. The amount is
        // 19900 − 2000 (coupon) − 1000 (100 points) = 16900 cents, with payment type "4".
        assertEquals(1, order.get("order_state").getAsInt());
        assertEquals(16900, order.get("actual_payment").getAsInt());
        assertEquals("4", order.get("payment_type").getAsString());
        // The balance here is 120 before payment and 20 after it, so the 100 points come off only
        // when the order is paid, not when it is created.
        assertEquals(120, points(DOCTOR));

        CommerceEndpoints.markPaid(backend, order.get("order_id").getAsString());
        // This reads the object fetched before markPaid, so the check depends on markPaid changing
        // that same row in place rather than adding a new one.
        assertEquals(2, order.get("order_state").getAsInt());
        assertEquals(20, points(DOCTOR));
        assertTrue(CommerceEndpoints.owns(backend, "1", "401"));
    }

    @Test
    public void thePointsSwitchTakesThePointsOffAndOnAgain() {
        loginAs(DOCTOR);
        BuyTrainRoomActivity buy = openBuy("401");
        assertTrue(textOf(buy), textOf(buy).contains("¥169.00") && textOf(buy).contains("-¥10.00"));
        // The points toggle removes the ¥10.00 points deduction: 169 + 10 = 179. Clicking it again
        // restores 169, so the toggle can be switched back and forth.
        click(buy, R.id.tbt_start_page);
        assertTrue(textOf(buy), textOf(buy).contains("¥179.00") && !textOf(buy).contains("-¥10.00"));
        click(buy, R.id.tbt_start_page);
        assertTrue(textOf(buy), textOf(buy).contains("¥169.00") && textOf(buy).contains("-¥10.00"));
    }

    @Test
    public void alipayReachesThePayStandInAndTheOrderStaysUnpaid() {
        loginAs(DOCTOR);
        BuyTrainRoomActivity buy = openBuy("401");
        click(buy, R.id.poppayselect_alipay);
        // The order row is created on submit even though the Alipay app is missing. It records
        // payment type "5" instead of the default "4" and stays in state 1.
        click(buy, R.id.buycourse_submitbtn);
        assertEquals("未安装支付宝客户端，支付未完成", toast());
        assertEquals("5", lastOrder().get("payment_type").getAsString());
        assertEquals(1, lastOrder().get("order_state").getAsInt());
    }

    @Test
    public void pickingNoCouponAtCheckoutReturnsCode10AndThePriceFollows() {
        loginAs(DOCTOR);
        BuyTrainRoomActivity buy = openBuy("401");
        click(buy, R.id.txv_go_coupon);
        Intent next = nextScreen(buy);
        MyCouponSelectActivity select = open(MyCouponSelectActivity.class, next);
        assertTrue(textOf(select), textOf(select).contains("满100减20"));
        // The list opens with the 满100减20 coupon already selected. Tapping it clears the choice,
        // so the screen then returns code 10 with couponId −1.
        clickText(select, "满100减20");
        click(select, R.id.txv_select);
        assertEquals(10, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(-1, result.getIntExtra("couponId", 0));

        // The coupon screen was opened separately rather than launched by the buy screen, so its
        // result is delivered to the buy screen by hand.
        shadowOf(buy).receiveResult(next, 10, result);
        settle();
        // With no coupon only the points apply: 19900 − 1000 = 18900. The order records coupons_id
        // 0 for "no coupon", not the −1 the coupon screen returned.
        assertTrue(textOf(buy), textOf(buy).contains("¥189.00"));
        click(buy, R.id.buycourse_submitbtn);
        assertEquals(18900, lastOrder().get("actual_payment").getAsInt());
        assertEquals(0, lastOrder().get("coupons_id").getAsInt());
    }

    @Test
    public void seriesCheckoutNeedsTheWeChatAppBeforeAnyOrder() {
        loginAs(DOCTOR);
        CourseLiveModel live = new CourseLiveModel();
        live.setId_course(401);
        live.setTitle("犬猫内科诊疗精讲");
        live.setTotal_price("19900");
        live.setIs_free(1);
        // The series checkout screen is given the model and seriesType directly in its intent
        // instead of being reached from a course page.
        CourseLivePayActivity pay = open(CourseLivePayActivity.class, new Intent().putExtra("CourseLiveModel", live).putExtra("seriesType", true));
        // The screen asks the backend for usable coupons as soon as it opens, before anything is
        // tapped.
        assertTrue(backend.calls().contains("POST edu/zy-app/operate/coupons-list-use"));
        click(pay, R.id.course_live_pay_submitbtn);
        assertEquals("该设备未安装微信", toast());
        // The orders table still holds the rows it had before the click: without WeChat installed,
        // submit stops before any order is created.
        assertEquals(3, backend.table("orders").size());
    }
}
