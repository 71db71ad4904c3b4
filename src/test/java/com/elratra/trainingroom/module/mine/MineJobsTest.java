package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.InputNameDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.info.BigImageActivity;
import com.elratra.trainingroom.module.mine.info.CreditDetailsActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationActivity;
import com.elratra.trainingroom.module.mine.info.FeedBackActivity;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponActivity;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponCourseActivity;
import com.elratra.trainingroom.module.mine.info.MineCouponActivity;
import com.elratra.trainingroom.module.mine.info.InviteLeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.MyCertificateActivity;
import com.elratra.trainingroom.module.mine.info.RechargeActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.info.VipPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.CommerceEndpoints;

public class MineJobsTest extends CommerceTestBase {

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void myCouponsListByStatusAndACourseCouponIsRedeemed() {
        loginAs(DOCTOR);
        IntegralMyCouponActivity coupons = open(IntegralMyCouponActivity.class);
        assertTrue(textOf(coupons), textOf(coupons).contains("课程兑换券") && textOf(coupons).contains("已用优惠券"));
        click(coupons, R.id.txv_change);
        IntegralMyCouponCourseActivity courses = follow(coupons, IntegralMyCouponCourseActivity.class);
        assertTrue(textOf(courses), textOf(courses).contains("宠物影像学入门"));
        click(courses, R.id.txv_change);
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("兑换成功", toast());
        assertTrue(CommerceEndpoints.owns(backend, "1", "402"));

        MineCouponActivity old = open(MineCouponActivity.class);
        assertTrue(textOf(old), textOf(old).contains("课程兑换券"));
        assertEquals(1, backend.find("user_coupons", "id", "404").get("coupons_status").getAsInt());
    }

    @Test
    public void vipCenterPricesThePlanWithItsCouponAndPayingNeedsTheApp() {
        loginAs(DOCTOR);
        VipCenterActivity vip = open(VipCenterActivity.class);
        String shown = textOf(vip);
        assertTrue(shown, shown.contains("月度会员") && shown.contains("暂未开通") && shown.contains("20.00"));
        click(vip, R.id.btnOpenVip);
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("该设备未安装微信", toast());
        assertEquals(0, backend.table("orders").size() - 3);
    }

    @Test
    public void vipPayFromTheH5PageAppliesTheCouponAndNeedsAlipay() {
        loginAs(DOCTOR);
        VipPayActivity pay = open(VipPayActivity.class, new Intent().putExtra("payId", 401).putExtra("payPrice", 3000));
        assertTrue(textOf(pay), textOf(pay).contains("20.00"));
        click(pay, R.id.poppayselect_alipay);
        click(pay, R.id.vip_pay_submit);
        assertEquals("该设备未安装支付宝", toast());
        assertEquals(0, user(DOCTOR).get("is_vip").getAsInt());
    }

    @Test
    public void buyingPointsOpensAndStaysUnpaid() {
        loginAs(DOCTOR);
        RechargeActivity recharge = open(RechargeActivity.class);
        assertTrue(textOf(recharge), textOf(recharge).contains("¥30  购买300积分"));
        clickText(recharge, "立即充值");
        dialogView().findViewById(R.id.poppayselect_paylayout).performClick();
        settle();
        assertEquals("该设备未安装支付宝", toast());
        assertEquals(120, points(DOCTOR));
    }

    @Test
    public void creditScoreShowsItsPartsAndWeeklyLog() {
        loginAs(DOCTOR);
        CreditDetailsActivity credit = open(CreditDetailsActivity.class);
        String shown = textOf(credit);
        assertTrue(shown, shown.contains("优秀") && shown.contains("+30"));
    }

    @Test
    public void inviteRecordsAndLeaderboardComeFromTheInvitedUsers() {
        loginAs(DOCTOR);
        InviteLeaderboardActivity invites = open(InviteLeaderboardActivity.class);
        String shown = textOf(invites);
        assertTrue(shown, shown.contains("张医生"));
        assertTrue(backend.calls().contains("GET edu/zy-app/toplist/invitation-list"));
    }

    @Test
    public void certificatesAreCountedListedAndClaimedInMyName() {
        loginAs(DOCTOR);
        MyCertificateActivity certs = open(MyCertificateActivity.class);
        assertTrue(textOf(certs), textOf(certs).contains("宠物影像学入门结业证书"));
        clickText(certs, "宠物影像学入门结业证书");
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_save).performClick();
        settle();
        assertEquals("图片保存成功!", toast());
        click(certs, R.id.txv_tab_unget);
        clickText(certs, "犬猫内科诊疗精讲结业证书");
        Dialog claim = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) claim.findViewById(R.id.et_user_name)).setText("");
        claim.findViewById(R.id.txv_save).performClick();
        assertEquals("请输入证书上的姓名", toast());
        ((android.widget.EditText) claim.findViewById(R.id.et_user_name)).setText("张三");
        claim.findViewById(R.id.txv_save).performClick();
        settle();
        assertEquals("张三", backend.find("student_certs", "id", "401").get("user_name").getAsString());
    }

    @Test
    public void feedbackNeedsContentAndIsStored() {
        loginAs(DOCTOR);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        click(feedback, R.id.tv_right);
        assertEquals("内容不能为空", toast());
        assertTrue(backend.table("feedback").size() == 0);
        type(feedback, R.id.postmessage_contentedtext, "播放页希望增加倍速");
        click(feedback, R.id.tv_right);
        assertEquals("播放页希望增加倍速", backend.table("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void examsListAndAskForTheRealNameFirst() {
        loginAs(DOCTOR);
        ExaminationActivity exams = open(ExaminationActivity.class);
        RecyclerView list = exams.findViewById(R.id.examination_list_recycler);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        clickText(exams, "执业兽医模拟考试");
        Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(name instanceof InputNameDialog);
        name.findViewById(R.id.input_ok).performClick();
        assertEquals("请输入姓名", toast());

        UserHelper.getInstance().getUserInfo().setReal_name("张医生");
        clickText(exams, "执业兽医模拟考试");
        Intent exam = nextScreen(exams);
        assertTrue(exam.getStringExtra("url"), exam.getStringExtra("url").startsWith(backend.url() + "/course-h5/#/pages/wrPaperStatus/index?paperDetail_id=4011"));
    }

    @Test
    public void bigImageOpensThePicture() {
        BigImageActivity big = open(BigImageActivity.class, new Intent().putExtra("imgUrl", backend.url() + "/static/cert402.png"));
        assertNotNull(big.findViewById(R.id.photoimg));
        assertTrue(!big.isFinishing());
    }
}
