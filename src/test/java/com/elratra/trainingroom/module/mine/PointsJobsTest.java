/*
 * Drives the points center against the in-memory backend: the daily sign-in and its seven-day
 * streak reward, the certification tasks, the paged points bill, and redeeming a points card by
 * code. Each test checks both the balance the backend stores for the user and the text or toast on
 * screen. The doctor account starts at 120 points, and every expected balance is counted from that
 * figure.
 */
package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.ExchangeDialog;
import com.elratra.trainingroom.dialog.IntegralLuckyBarDialog;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.IntegralDetailsActivity;
import com.elratra.trainingroom.module.mine.info.IntegralExchangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PointsJobsTest extends CommerceTestBase {

    @Test
    public void dailySignInAddsPointsOnceAndTheBalanceFollows() {
        loginAs(DOCTOR);
        IntegralCenterActivity center = open(IntegralCenterActivity.class);
        assertTrue(textOf(center).contains("当前积分:120 >"));
        assertTrue(textOf(center), textOf(center).contains("每日签到"));

        clickText(center, "点击签到");
        // One sign-in adds 5 points, taking the balance from 120 to 125, and the header must
        // update to match.
        assertEquals(125, points(DOCTOR));
        assertTrue(textOf(center).contains("今日已签到"));
        assertTrue(textOf(center).contains("当前积分:125 >"));

        // A second tap on the same day must only show the already-signed toast and leave the
        // balance at 125.
        center.findViewById(R.id.txv_sign_in).performClick();
        settle();
        assertEquals("今日已签到", toast());
        assertEquals(125, points(DOCTOR));
    }

    @Test
    public void theSeventhDayInARowShowsTheSignInReward() {
        // Seeds sign-ins for user "1" on each of the six days before today, so today's sign-in
        // becomes the seventh in a row.
        for (int day = 1; day <= 6; day++) {
            backend.table("sign_ins").add(com.google.gson.JsonParser.parseString("{\"user_id\":\"1\",\"date\":\""
                    + java.time.LocalDate.now().minusDays(day) + "\"}"));
        }
        loginAs(DOCTOR);
        IntegralCenterActivity center = open(IntegralCenterActivity.class);
        clickText(center, "点击签到");
        // The seventh-day sign-in takes the balance from 120 to 140, and the reward dialog must
        // show 20.
        assertEquals(140, points(DOCTOR));
        // Picks the first shown IntegralLuckyBarDialog; get() throws if no such dialog is showing.
        Dialog reward = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof IntegralLuckyBarDialog).findFirst().get();
        assertTrue(textOf(reward.getWindow().getDecorView()).contains("积分奖励\n"));
        assertEquals("20", ((android.widget.TextView) reward.findViewById(R.id.txv_num)).getText().toString());
        reward.findViewById(R.id.img_close).performClick();
        assertFalse(reward.isShowing());
    }

    @Test
    public void certificationTasksOpenTheirFormsAndShowTheReview() {
        loginAs(DOCTOR);
        IntegralCenterActivity center = open(IntegralCenterActivity.class);
        com.elratra.trainingroom.module.main.community.CommunityJobTest.layout(center);
        task(center, "实名认证");
        assertEquals(com.elratra.trainingroom.module.mine.certification.VerifiedActivity.class.getName(),
                nextScreen(center).getComponent().getClassName());
        task(center, "执业资格认证");
        assertEquals(com.elratra.trainingroom.module.mine.certification.PracticeCertificationActivity.class.getName(),
                nextScreen(center).getComponent().getClassName());

        // Adds an identify_certs row for user "1" with approval_status "0", then opens a new
        // center so the task list reads the new row.
        backend.table("identify_certs").add(com.google.gson.JsonParser.parseString("{\"id\":10001,\"user_id\":\"1\",\"approval_status\":\"0\"}"));
        IntegralCenterActivity again = open(IntegralCenterActivity.class);
        com.elratra.trainingroom.module.main.community.CommunityJobTest.layout(again);
        android.view.View row = com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith(again.getWindow().getDecorView(), "实名认证");
        assertTrue(textOf(row), textOf(row).contains("查看详情"));
    }

    /** Taps the button of the task row that shows this text. */
    private static void task(android.app.Activity center, String text) {
        com.elratra.trainingroom.module.main.community.CommunityJobTest.rowWith(center.getWindow().getDecorView(), text)
                .findViewById(R.id.ll_task_layout).performClick();
        settle();
    }

    @Test
    public void historyListsTheBillPageByPage() {
        loginAs(DOCTOR);
        IntegralCenterActivity center = open(IntegralCenterActivity.class);
        clickText(center, "明细");
        IntegralDetailsActivity details = follow(center, IntegralDetailsActivity.class);
        assertTrue(textOf(details), textOf(details).contains("学习课程11"));
        RecyclerView list = details.findViewById(R.id.mine_coupon_recyclerview);
        // Scrolling to the last loaded item must fetch the second page, giving exactly two bill
        // requests and 12 items in all.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(2, backend.calls().stream().filter(c -> c.equals("GET edu-app/points/bill")).count());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void pointsCardCodeIsCheckedAndCredited() {
        loginAs(DOCTOR);
        IntegralExchangeActivity exchange = open(IntegralExchangeActivity.class);
        click(exchange, R.id.submitbtn);
        assertEquals("请输入积分卡卡密", toast());

        type(exchange, R.id.exchange_tv, "JF20");
        // A code as short as "JF20" must leave the submit button not clickable.
        assertFalse(exchange.findViewById(R.id.submitbtn).isClickable());
        type(exchange, R.id.exchange_tv, "JF2024CARD");
        click(exchange, R.id.submitbtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeDialog && dialog.isShowing());
        // Redeeming the card takes the balance from 120 to 220 and shows ExchangeDialog.
        assertEquals(220, points(DOCTOR));

        // Resubmitting the same code must be refused with a toast and leave the balance at 220.
        click(exchange, R.id.submitbtn);
        assertEquals("该积分卡已被使用", toast());
        assertEquals(220, points(DOCTOR));
    }
}
