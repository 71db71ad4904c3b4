/*
 * Drives the "mine" area screens end to end against the in-memory backend: coupons and their
 * redemption, VIP plans and payment, buying points, credit scores and posters, invitations and
 * leaderboards, certificates, feedback with screenshots, exams and the big-image viewer. Each test
 * logs in (when it needs a user), opens an activity, taps views or dialog buttons, and then checks
 * the visible text, the last toast, the screen launched next and the rows the backend now holds.
 * Dialogs are always reached through the latest dialog shown, so a button press must follow the
 * click that opened its dialog.
 */
package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.InputNameDialog;
import com.elratra.trainingroom.module.mine.info.BigImageActivity;
import com.elratra.trainingroom.module.mine.info.CreditShareActivity;
import com.elratra.trainingroom.module.mine.info.CreditStructureActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationChildListActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationResultActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.info.InviteFriendsActivity;
import com.elratra.trainingroom.module.mine.info.InviteFriendsDetailsActivity;
import com.elratra.trainingroom.module.mine.info.LeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.MineCreditActivity;
import com.elratra.trainingroom.module.mine.model.ExaminationModel;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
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
import com.elratra.trainingroom.module.mine.info.VipOpenSuccessfullyActivity;
import com.elratra.trainingroom.module.mine.info.VipPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.backend.CommerceEndpoints;

public class MineJobsTest extends CommerceTestBase {

    /**
     * Reads the newest dialog on every call, so a test that opens a second dialog gets that one
     * rather than the first.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void myCouponsListByStatusAndACourseCouponIsRedeemed() {
        loginAs(DOCTOR);
        IntegralMyCouponActivity coupons = open(IntegralMyCouponActivity.class);
        // The failure message is the whole screen text, so a missing label shows what was actually
        // rendered.
        assertTrue(textOf(coupons), textOf(coupons).contains("课程兑换券") && textOf(coupons).contains("已用优惠券"));
        click(coupons, R.id.txv_change);
        IntegralMyCouponCourseActivity courses = follow(coupons, IntegralMyCouponCourseActivity.class);
        assertTrue(textOf(courses), textOf(courses).contains("宠物影像学入门"));
        click(courses, R.id.txv_change);
        // Confirms the redeem dialog that opened after tapping the course coupon's button.
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("兑换成功", toast());
        // The redemption must leave the backend recording ownership for the pair "1" and "402".
        assertTrue(CommerceEndpoints.owns(backend, "1", "402"));

        MineCouponActivity old = open(MineCouponActivity.class);
        assertTrue(textOf(old), textOf(old).contains("课程兑换券"));
        // The redeemed coupon row 404 must now have coupons_status 1.
        assertEquals(1, backend.find("user_coupons", "id", "404").get("coupons_status").getAsInt());
    }

    @Test
    public void aVipCouponIsRedeemedForItsDaysOfMembership() {
        loginAs(DOCTOR);
        IntegralMyCouponActivity coupons = open(IntegralMyCouponActivity.class);
        com.elratra.trainingroom.module.main.community.CommunityJobTest.layout(coupons);
        View row = findText(coupons.getWindow().getDecorView(), "会员兑换券");
        // Climbs from the matched text view through its parents until one of them holds a
        // txv_change button, which gives the row that owns the "会员兑换券" label.
        while (row.findViewById(R.id.txv_change) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.txv_change).performClick();
        // The dialog must state the 30-day term before the redemption is confirmed.
        assertTrue(textOf(dialogView()).contains("兑换后会员有效期为30天"));
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("兑换成功", toast());
        assertEquals(1, user(DOCTOR).get("is_vip").getAsInt());
        // The expiry must be today plus 30 days in ISO form, for example a redemption on
        // 2025-03-01 expects "2025-03-31".
        assertEquals(java.time.LocalDate.now().plusDays(30).toString(), user(DOCTOR).get("vip_valid_period").getAsString());
    }

    @Test
    public void vipCenterPricesThePlanWithItsCouponAndPayingNeedsTheApp() {
        loginAs(DOCTOR);
        VipCenterActivity vip = open(VipCenterActivity.class);
        String shown = textOf(vip);
        // The monthly plan must show as not yet opened and priced at 20.00.
        assertTrue(shown, shown.contains("月度会员") && shown.contains("暂未开通") && shown.contains("20.00"));
        click(vip, R.id.btnOpenVip);
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("该设备未安装微信", toast());
        // The orders table must still hold exactly three rows after the declined WeChat payment,
        // so no order may be created when the app is missing.
        assertEquals(0, backend.table("orders").size() - 3);

        click(vip, R.id.btnOpenVip);
        // Switches the payment choice to Alipay in the freshly opened pay dialog before confirming
        // again.
        dialogView().findViewById(R.id.rb_alipay).performClick();
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("该设备未安装支付宝", toast());
        // The same three-row check is applied after the Alipay attempt.
        assertEquals(0, backend.table("orders").size() - 3);
    }

    @Test
    public void vipPaidWithWeChatOpensTheSuccessScreen() {
        loginAs(DOCTOR);
        // Registers a package named com.tencent.mm with one signature, so the package manager
        // reports WeChat as installed and payment moves past the install check.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(context().getPackageManager()).installPackage(weChat);
        VipCenterActivity vip = open(VipCenterActivity.class);
        click(vip, R.id.btnOpenVip);
        dialogView().findViewById(R.id.ok_btn).performClick();
        settle();
        // The order just placed is the last row of the orders table and must be in order_state 1.
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals(1, order.get("order_state").getAsInt());

        // WeChat's mini program pays it and answers through WXEntryActivity
        CommerceEndpoints.markPaid(backend, order.get("order_id").getAsString());
        // A response whose extMsg is "success" is handed straight to WXEntryActivity.onResp, the
        // way the mini program's reply would arrive.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "success";
        open(WXEntryActivity.class).onResp(resp);
        settle();
        // The next screen started from the VIP center must be the success screen.
        Intent success = nextScreen(vip);
        assertEquals(VipOpenSuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        String until = user(DOCTOR).get("vip_valid_period").getAsString();
        // The end date stored on the user must appear both on the success screen and, followed by
        // two spaces and "到期", on a reopened VIP center.
        assertTrue(textOf(open(VipOpenSuccessfullyActivity.class, success)).contains(until));
        assertTrue(textOf(open(VipCenterActivity.class)).contains(until + "  到期"));
    }

    @Test
    public void vipOpenedShowsItsEndDateAndReturns() {
        // The end date comes only from the valid_period extra, so no login is needed here.
        VipOpenSuccessfullyActivity done = open(VipOpenSuccessfullyActivity.class, new Intent().putExtra("valid_period", "2027-01-15"));
        assertTrue(textOf(done).contains("2027-01-15"));
        click(done, R.id.return_shop);
        // The return button must close the screen.
        assertTrue(done.isFinishing());
    }

    @Test
    public void vipPayFromTheH5PageAppliesTheCouponAndNeedsAlipay() {
        loginAs(DOCTOR);
        // The pay screen gets its plan id and price through the payId and payPrice extras, and
        // with payPrice 3000 it is expected to display 20.00.
        VipPayActivity pay = open(VipPayActivity.class, new Intent().putExtra("payId", 401).putExtra("payPrice", 3000));
        assertTrue(textOf(pay), textOf(pay).contains("20.00"));
        click(pay, R.id.poppayselect_alipay);
        click(pay, R.id.vip_pay_submit);
        // Here the toast is checked without settle, so the missing-app message is expected at
        // once.
        assertEquals("该设备未安装支付宝", toast());
        // A failed payment must leave is_vip at 0.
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
        // The balance must stay at 120 points because no payment took place.
        assertEquals(120, points(DOCTOR));
    }

    @Test
    public void creditScoreShowsItsPartsWeeklyLogStructureAndPoster() {
        loginAs(DOCTOR);
        MineCreditActivity mine = open(MineCreditActivity.class);
        clickText(mine, "学分明细");
        CreditDetailsActivity credit = follow(mine, CreditDetailsActivity.class);
        String shown = textOf(credit);
        assertTrue(shown, shown.contains("优秀"));
        // Both the radar view and the progress bar must have been laid out with a nonzero height.
        assertTrue(credit.findViewById(R.id.radarView).getHeight() > 0 && credit.findViewById(R.id.progressBar).getHeight() > 0);
        ((RecyclerView) credit.findViewById(R.id.credit_details_credit_record)).scrollToPosition(1);
        settle();
        assertTrue(textOf(credit), textOf(credit).contains("+30"));
        click(credit, R.id.credit_details_structure);
        // The structure screen is opened from the details screen and must describe the five parts
        // of the score.
        assertTrue(textOf(follow(credit, CreditStructureActivity.class)).contains("学分由以下5个方面构成"));

        clickText(credit, "分享海报");
        CreditShareActivity poster = follow(credit, CreditShareActivity.class);
        assertTrue(textOf(poster), textOf(poster).contains("400 学分") && textOf(poster).contains("兽医学堂"));
        assertNotNull(((ImageView) poster.findViewById(R.id.credit_share_qr)).getDrawable());
        click(poster, R.id.invite_friends_save);
        assertEquals("保存成功!", toast());
        // The saved file is located through the media-scanner broadcast whose path contains the
        // "zhiyue_credit_" prefix, and it must not be empty.
        assertTrue(savedPicture("zhiyue_credit_").length() > 0);
        // Saving the poster must also record a share_tracks row of type "7".
        assertEquals("7", backend.find("share_tracks", "type", "7").get("type").getAsString());
    }

    @Test
    public void inviteRecordsAndLeaderboardComeFromTheInvitedUsers() {
        loginAs(DOCTOR);
        InviteLeaderboardActivity invites = open(InviteLeaderboardActivity.class);
        String shown = textOf(invites);
        assertTrue(shown, shown.contains("张医生"));
        // Backend calls are recorded as "METHOD path" strings, so this checks that the invitation
        // leaderboard was fetched.
        assertTrue(backend.calls().contains("GET edu/zy-app/toplist/invitation-list"));

        clickText(invites, "面对面邀请");
        // The face-to-face invite dialog must carry a drawn QR code image.
        assertNotNull(((ImageView) dialogView().findViewById(R.id.img_ercode)).getDrawable());
        clickText(invites, "海报邀请");
        InviteFriendsActivity poster = follow(invites, InviteFriendsActivity.class);
        assertTrue(textOf(poster), textOf(poster).contains("每邀请一位好友注册，您可获得50积分"));
        click(poster, R.id.tv_right);
        // The right-hand button on the poster screen opens a rules dialog that repeats the
        // 50-point reward.
        assertTrue(textOf(dialogView()).contains("您可获得50积分"));
        click(poster, R.id.invite_friends_save);
        assertEquals("保存成功!", toast());
        assertTrue(savedPicture("zhiyue_integral_").length() > 0);
        // Calls the share-complete callback directly with null and zero arguments, and the test
        // then expects the balance to go from 120 to 130.
        poster.onComplete(null, 0, null);
        settle();
        assertEquals(130, points(DOCTOR));
    }

    @Test
    public void leaderboardAndInviteDetailsShowMyRankAndInvitees() {
        loginAs(DOCTOR);
        LeaderboardActivity board = open(LeaderboardActivity.class);
        assertTrue(textOf(board), textOf(board).contains("第1名"));
        InviteFriendsDetailsActivity details = open(InviteFriendsDetailsActivity.class);
        String shown = textOf(details);
        // The details screen must show the invite count "1/10", the masked phone number and the
        // registered status.
        assertTrue(shown, shown.contains("1/10") && shown.contains("138****0401") && shown.contains("已注册"));
    }

    @Test
    public void certificatesAreCountedListedAndClaimedInMyName() {
        loginAs(DOCTOR);
        MyCertificateActivity certs = open(MyCertificateActivity.class);
        assertTrue(textOf(certs), textOf(certs).contains("宠物影像学入门结业证书"));
        clickText(certs, "宠物影像学入门结业证书");
        // Tapping an owned certificate opens a dialog whose txv_save button saves the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_save).performClick();
        settle();
        assertEquals("图片保存成功!", toast());
        assertTrue(savedPicture("zhiyue_cert_").length() > 0);
        // Switches to the tab of unclaimed certificates before choosing one to claim.
        click(certs, R.id.txv_tab_unget);
        clickText(certs, "犬猫内科诊疗精讲结业证书");
        Dialog claim = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) claim.findViewById(R.id.et_user_name)).setText("");
        claim.findViewById(R.id.txv_save).performClick();
        assertEquals("请输入证书上的姓名", toast());
        ((android.widget.EditText) claim.findViewById(R.id.et_user_name)).setText("张三");
        claim.findViewById(R.id.txv_save).performClick();
        settle();
        // The claim stores the entered name on student_certs row 401.
        assertEquals("张三", backend.find("student_certs", "id", "401").get("user_name").getAsString());
    }

    @Test
    public void feedbackNeedsContentAndSendsUpToFiveScreenshots() throws Exception {
        loginAs(DOCTOR);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        click(feedback, R.id.tv_right);
        // Submitting with no content must be refused and must leave the feedback table empty.
        assertEquals("内容不能为空", toast());
        assertTrue(backend.table("feedback").size() == 0);

        // six pictures chosen in the system picker: five are kept and the add button goes
        click(feedback, R.id.postmessage_photo_choose);
        // The intent launched by the add-photo button is kept so the picker result can be routed
        // back to it.
        Intent chooser = nextScreen(feedback);
        // Builds a ClipData with six file URIs: s0 as the first item plus s1 to s5 added by the
        // loop.
        ClipData six = ClipData.newRawUri("", Uri.fromFile(ProfileJobsTest.jpeg("s0.jpg")));
        for (int i = 1; i < 6; i++) {
            six.addItem(new ClipData.Item(Uri.fromFile(ProfileJobsTest.jpeg("s" + i + ".jpg"))));
        }
        Intent picked = new Intent();
        picked.setClipData(six);
        // Delivers the six picks as RESULT_OK for the picker request that was just started.
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, picked);
        settle();
        // Once five pictures are held, the add button must be hidden.
        assertEquals(View.GONE, feedback.findViewById(R.id.postmessage_photo_choose).getVisibility());

        type(feedback, R.id.postmessage_contentedtext, "播放页希望增加倍速");
        click(feedback, R.id.tv_right);
        JsonObject sent = backend.table("feedback").get(0).getAsJsonObject();
        assertEquals("播放页希望增加倍速", sent.get("content").getAsString());
        // Exactly five uploads must happen and the image_list must name five comma-separated
        // entries, so the sixth pick is dropped.
        assertEquals(5, backend.table("uploads").size());
        assertEquals(5, sent.get("image_list").getAsString().split(",").length);
        // A successful submit must close the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void examsListAndAskForTheRealNameFirst() {
        loginAs(DOCTOR);
        ExaminationActivity exams = open(ExaminationActivity.class);
        RecyclerView list = exams.findViewById(R.id.examination_list_recycler);
        // The exam list must have at least two entries before one is chosen.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        clickText(exams, "执业兽医模拟考试");
        Dialog name = ShadowDialog.getLatestDialog();
        // Choosing an exam must first show InputNameDialog, and an empty name is refused with a
        // toast.
        assertTrue(name instanceof InputNameDialog);
        name.findViewById(R.id.input_ok).performClick();
        assertEquals("请输入姓名", toast());
        ((EditText) name.findViewById(R.id.et_input_name)).setText("张三");
        name.findViewById(R.id.input_ok).performClick();
        settle();
        // The entered name is saved as the user's real_name before the exam opens.
        assertEquals("张三", user(DOCTOR).get("real_name").getAsString());
        Intent exam = nextScreen(exams);
        // The exam page URL must start with the backend URL, the H5 paper-status path and
        // paperDetail_id=4011.
        assertTrue(exam.getStringExtra("url"), exam.getStringExtra("url").startsWith(backend.url() + "/course-h5/#/pages/wrPaperStatus/index?paperDetail_id=4011"));
    }

    @Test
    public void anExamsPapersOpenTheirPageAndTheResultRecommendsCourses() {
        loginAs(DOCTOR);
        // Builds the ExaminationModel from backend exam row 401 through Gson and passes it in the
        // examModel extra.
        ExaminationModel exam = new Gson().fromJson(backend.find("exams", "id", "401"), ExaminationModel.class);
        ExaminationChildListActivity papers = open(ExaminationChildListActivity.class, new Intent().putExtra("examModel", exam));
        clickText(papers, "模拟卷一");
        ExaminationWebviewActivity page = follow(papers, ExaminationWebviewActivity.class);
        // The JavaScript bridge registered under the name "android" on the page's WebView is
        // fetched and called directly.
        AndroidInterface bridge = (AndroidInterface) shadowOf((WebView) findWeb(page.getWindow().getDecorView())).getJavascriptInterface("android");
        // An empty result string must end in the exam-data error toast and open no result screen.
        bridge.resultDatas("");
        settle();
        assertEquals("考试数据异常", toast());
        bridge.resultDatas("{\"TotalScore\":100,\"ResultScore\":80,\"SingleTrue\":8,\"SingleError\":2,\"MultipleTrue\":3,\"MultipleError\":1,\"JudgmentTrue\":5,\"JudgmentError\":0}");
        settle();
        ExaminationResultActivity result = follow(page, ExaminationResultActivity.class);
        assertTrue(textOf(result), textOf(result).contains("8 正确/ 2 错误"));
        RecyclerView courses = result.findViewById(R.id.examination_result_recycler);
        // The list is measured and laid out to 1080 by 4000 so that view holders exist for
        // findViewHolderForAdapterPosition.
        courses.measure(0, 0);
        courses.layout(0, 0, 1080, 4000);
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The item at adapter position 1 must open the course whose id is on the first row of the
        // courses table.
        assertEquals(backend.table("courses").get(0).getAsJsonObject().get("id").getAsString(), nextScreen(result).getStringExtra("id_course"));
    }

    /** The picture the screen last saved and handed to the media scanner. */
    private static File savedPicture(String prefix) {
        // Scans every broadcast sent so far and keeps the last matching media-scan path, so the
        // newest save wins. The assertion fails the test if nothing was saved with the prefix.
        File saved = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && sent.getData().getPath().contains(prefix)) {
                saved = new File(sent.getData().getPath());
            }
        }
        assertNotNull(saved);
        return saved;
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    private static View findWeb(View v) {
        if (v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void bigImageOpensThePicture() {
        // Only the imgUrl extra is supplied, and the screen must open with its photo view and must
        // not finish.
        BigImageActivity big = open(BigImageActivity.class, new Intent().putExtra("imgUrl", backend.url() + "/static/cert402.png"));
        assertNotNull(big.findViewById(R.id.photoimg));
        assertTrue(!big.isFinishing());
    }
}
