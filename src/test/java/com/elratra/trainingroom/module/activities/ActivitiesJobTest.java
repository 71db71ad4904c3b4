/*
 * Drives events, offline courses and learning camps through both their native screens and the JS
 * bridge their web pages call. For web screens, a test fetches the bridge from the WebView and
 * feeds it course JSON that page builds from a backend row. It then reads orders, joins, comments
 * and collects back from the backend tables. Purchases go through the registration screen, where
 * the chosen payment app must be installed before an order is made. Event detail tests call layout
 * before reading list text.
 */
package com.elratra.trainingroom.module.activities;

import static com.elratra.trainingroom.module.main.community.CommunityJobTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.PhoneDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesDeatilsActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesRegistrationActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.activities.activity.JoinDeatilsActivity;
import com.elratra.trainingroom.module.activities.activity.MyActivitiesListActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Events, offline courses and learning camps. */
public class ActivitiesJobTest extends CommerceTestBase {

    /** The JS bridge object the screen gave its page as window.android. */
    private static AndroidInterface bridge(Activity screen) {
        // Assumes the screen holds a WebView; find returns null otherwise.
        WebView web = find(screen.getWindow().getDecorView());
        return (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Depth-first search returning the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The course as the H5 page hands it to the bridge (its fields as the backend keeps them). */
    private String page(String table, String id) {
        // deepCopy keeps the added page fields out of the backend row itself. An unknown id makes
        // find return null, and this line then throws.
        JsonObject c = backend.find(table, "id", id).deepCopy();
        // These flags describe a course that is not bought and has nothing to exchange, which
        // leads the bridge to enrol or to registration.
        c.addProperty("is_buy", 0);
        c.addProperty("balance", "0");
        c.addProperty("is_exchange", "0");
        c.addProperty("max_exchange", "0");
        // The page sends the title as course_name while the backend row keeps it as name.
        c.addProperty("course_name", c.get("name").getAsString());
        return c.toString();
    }

    @Test
    public void offlineCourseBridgeEnrolsFreeOpensRegistrationForPaidAndDials() {
        loginAs("13800000001");
        ActivitiesListActivity list = open(ActivitiesListActivity.class, new Intent().putExtra("id_course", "685"));
        // The loaded page address carries the course id from the id_course extra.
        assertTrue(shadowOf(find(list.getWindow().getDecorView())).getLastLoadedUrl().contains("index/offineCourseDetail?id=685"));
        AndroidInterface page = bridge(list);

        // Course 685 is enrolled directly by the bridge: an order in state 2 is created and the
        // purchase toast shown.
        page.woffnetStep(page("offline_courses", "685"));
        settle();
        JsonObject order = backend.find("course_orders", "course_id", "685");
        assertEquals(2, order.get("order_state").getAsInt());
        assertEquals(list.getString(R.string.successful_purchase), ShadowToast.getTextOfLatestToast());

        // Course 686 instead opens the registration screen, and no order exists yet.
        page.woffnetStep(page("offline_courses", "686"));
        settle();
        Intent next = nextScreen(list);
        assertEquals(ActivitiesRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(backend.find("course_orders", "course_id", "686"));

        // Dialling asks first through PhoneDialog; only OK starts ACTION_DIAL with a tel: URI of
        // the given number.
        page.callphoneNum("4008001234");
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent dial = nextScreen(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // saveCode stores the claim against the logged-in user, id 1.
        page.saveCode(9);
        settle();
        assertEquals(9, backend.find("conduction_claims", "user_id", "1").get("conduction_code_id").getAsInt());
        page.wshare(page("offline_courses", "685"));
        settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Reporting the share done is what posts the mission finish to the server.
        list.onComplete(null, 0, null);
        settle();
        assertTrue(backend.calls().contains("POST edu-app/missions/finished"));
    }

    @Test
    public void buyingAPaidOfflineCourseNeedsTheChosenPaymentApp() {
        loginAs("13800000001");
        ActivitiesListActivity list = open(ActivitiesListActivity.class, new Intent().putExtra("id_course", "686"));
        bridge(list).woffnetStep(page("offline_courses", "686"));
        settle();
        // Registration is opened with the intent the bridge started, so it gets the course extras.
        ActivitiesRegistrationActivity buy = open(ActivitiesRegistrationActivity.class, nextScreen(list));
        assertTrue(textOf(buy).contains("猫科临床进阶班"));
        // the first usable coupon (seed 401: 20 yuan off from 100) is chosen and the stand-in prices the course with it
        assertEquals("-¥20.00", ((TextView) buy.findViewById(R.id.txv_go_coupon)).getText().toString());
        // With 20 off, the shown total is 1960.00, so the course price itself is 1980.00.
        assertEquals("¥1960.00", ((TextView) buy.findViewById(R.id.buy_coupon_select)).getText().toString());
        // WeChat is the payment choice until another is tapped, so this first attempt fails on the
        // missing WeChat app.
        buy.findViewById(R.id.activity_requirements_confirm_purchase).performClick();
        settle();
        assertEquals("该设备未安装微信", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.poppayselect_alipay).performClick();
        buy.findViewById(R.id.activity_requirements_confirm_purchase).performClick();
        settle();
        assertEquals("该设备未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt creates an order.
        assertNull(backend.find("course_orders", "course_id", "686"));

        // with Alipay on the phone the order is made and its pay request (order, amount after the coupon) reaches the pay call, unpaid
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Once the package manager lists the Alipay package, the same button goes on to make the
        // order.
        shadowOf(context().getPackageManager()).installPackage(alipay);
        buy.findViewById(R.id.activity_requirements_confirm_purchase).performClick();
        settle();
        JsonObject order = backend.find("course_orders", "course_id", "686");
        // State 1 is the unpaid order, unlike the state 2 of the directly enrolled courses above.
        assertEquals(1, order.get("order_state").getAsInt());
        UnifyPayRequest pay = UnifyPayPlugin.getInstance(context()).lastRequest();
        // totalAmount is the shown ¥1960.00 times 100, which is 196000, and merOrderId is the new
        // order's id.
        assertEquals("{\"merOrderId\":\"" + order.get("order_id").getAsString() + "\",\"totalAmount\":196000}", pay.payData);
        assertEquals("未安装支付宝客户端，支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningCampEnrolsFreeAndSendsNonMembersToVip() {
        loginAs("13800000001");
        H5StudyDetailActivity camp = open(H5StudyDetailActivity.class, new Intent().putExtra("id_course", "688"));
        AndroidInterface page = bridge(camp);
        // Camp 688 enrols at once with an order in state 2. Camp 689 sends this non-member to the
        // VIP centre and creates no order.
        page.wStudyStep(page("study_camps", "688"));
        settle();
        assertEquals(2, backend.find("course_orders", "course_id", "688").get("order_state").getAsInt());

        page.wStudyStep(page("study_camps", "689"));
        settle();
        assertEquals(VipCenterActivity.class.getName(), nextScreen(camp).getComponent().getClassName());
        assertNull(backend.find("course_orders", "course_id", "689"));

        // Study items: a document opens its preview and counts as studied; a quiz opens the exam page.
        page.clickItem("{\"type\":2,\"title\":\"体检记录表\",\"content\":\"/docs/313.docx\",\"vid\":313,\"courseId\":\"300\"}");
        settle();
        // The document's content path is appended to the preview address as wordUrl. Lesson 313,
        // the vid, gets progress 100.
        assertTrue(nextScreen(camp).getStringExtra("webUrl").endsWith("documentPreview/index?wordUrl=/docs/313.docx"));
        assertEquals(100, backend.find("lesson_progress", "lesson_id", "313").get("progress").getAsInt());
        // For a quiz the content is itself JSON, and its Id (9314) ends the exam address.
        page.clickItem("{\"type\":4,\"title\":\"第一章测验\",\"content\":\"{\\\"Id\\\":\\\"9314\\\"}\",\"vid\":314,\"courseId\":\"300\"}");
        settle();
        assertTrue(nextScreen(camp).getStringExtra("url").endsWith("paperDetail_id=9314"));
    }

    @Test
    public void eventDetailJoinNeedsNameAndPhoneThenCancelCollectAndComment() {
        loginAs("13800000001");
        ActivitiesDeatilsActivity event = open(ActivitiesDeatilsActivity.class, new Intent().putExtra("id_activity", "681"));
        // Lays the screen out so the text read below includes bound list rows.
        layout(event);
        assertTrue(textOf(event).contains("宠物医院经营沙龙"));
        TextView join = event.findViewById(R.id.activities_deatils_join);
        assertEquals("我要参加", join.getText().toString());

        join.performClick();
        Dialog form = ShadowAlertDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.phone)).setText("");
        form.findViewById(R.id.sure).performClick();
        assertEquals("姓名和手机号均不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.realname)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        // With both fields filled, the join is stored with the real name and the same button
        // switches to cancelling.
        form.findViewById(R.id.sure).performClick();
        settle();
        assertEquals("张三", backend.find("activity_joins", "id_activity", "681").get("realname").getAsString());
        assertEquals("取消报名", join.getText().toString());

        // The joiner list and the my-events list both read the new join back from the backend.
        JoinDeatilsActivity joiners = open(JoinDeatilsActivity.class, new Intent().putExtra("activities_id", "681"));
        layout(joiners);
        assertTrue(textOf(joiners).contains("张医生"));
        MyActivitiesListActivity mine = open(MyActivitiesListActivity.class);
        layout(mine);
        assertTrue(textOf(mine).contains("宠物医院经营沙龙"));

        // A second tap on the same button cancels, deleting the join row.
        join.performClick();
        settle();
        assertNull(backend.find("activity_joins", "id_activity", "681"));

        event.findViewById(R.id.fragment_activitiesdeatils_collet).performClick();
        settle();
        assertNotNull(backend.find("activity_collects", "id_activity", "681"));

        // the replies tab swaps the join bar for the message input
        clickText(event, "评论留言");
        settle();
        assertTrue(event.findViewById(R.id.sendmessage_textview).isShown() && !event.findViewById(R.id.activities_deatils_join).isShown());
        event.findViewById(R.id.sendmessage_textview).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // A 200-character message is more than the screen accepts: sending it stores no comment.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            tooLong.append('长');
        }
        ((EditText) input.findViewById(R.id.edit_text)).setText(tooLong);
        input.findViewById(R.id.send_btn).performClick();
        settle();
        assertNull(backend.find("activity_comments", "id_object", "681"));
        // The test keeps using the first dialog reference, relying on the screen showing that same
        // dialog again.
        event.findViewById(R.id.sendmessage_textview).performClick();
        ((EditText) input.findViewById(R.id.edit_text)).setText("几点签到？");
        input.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("几点签到？", backend.find("activity_comments", "id_object", "681").get("content").getAsString());
    }

    @Test
    public void eventShareSheetCopiesTheEventLink() {
        // No login is needed here. Copy link puts the event's H5 address, ending in its id 681, on
        // the clipboard and shows a toast.
        ActivitiesDeatilsActivity event = open(ActivitiesDeatilsActivity.class, new Intent().putExtra("id_activity", "681"));
        event.findViewById(R.id.img_right).performClick();
        android.widget.PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.share_friends_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) context().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(backend.url() + "/h5/activity/681", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void couponEventJoinsThroughTheRegistrationScreen() {
        loginAs("13800000001");
        ActivitiesDeatilsActivity event = open(ActivitiesDeatilsActivity.class, new Intent().putExtra("id_activity", "682"));
        // Event 682 offers a sign-up coupon, so joining goes through registration instead of the
        // name and phone form.
        assertTrue(textOf(event).contains("1张 活动报名券"));
        click(event, R.id.activities_deatils_join);
        ActivitiesRegistrationActivity buy = follow(event, ActivitiesRegistrationActivity.class);
        assertFalse(buy.findViewById(R.id.tbt_start_page).isShown());
        click(buy, R.id.activity_requirements_confirm_purchase);
        // Confirming with the coupon finishes registration at once, leaving a state 2 order and a
        // join row. A reopened detail then shows the joined label.
        assertTrue(buy.isFinishing());
        assertEquals(2, backend.find("course_orders", "course_id", "682").get("order_state").getAsInt());
        assertNotNull(backend.find("activity_joins", "id_activity", "682"));
        event = open(ActivitiesDeatilsActivity.class, new Intent().putExtra("id_activity", "682"));
        assertEquals("已报名", ((TextView) event.findViewById(R.id.activities_deatils_join)).getText().toString());
    }

    @Test
    public void eventCommentsTabRepliesToAndLikesAComment() {
        loginAs("13800000001");
        ActivitiesDeatilsActivity event = open(ActivitiesDeatilsActivity.class, new Intent().putExtra("id_activity", "682"));
        ((ViewPager) event.findViewById(R.id.activities_deatils_centerviewpager)).setCurrentItem(1);
        layout(event);
        // Climbs from the comment text to the first ancestor that also holds the reply button,
        // which is that comment's row; the loop assumes such an ancestor exists.
        View comment = (View) findText(event.getWindow().getDecorView(), "需要带什么资料？").getParent();
        while (comment.findViewById(R.id.reply_btmlayout_replytv) == null) {
            comment = (View) comment.getParent();
        }

        comment.findViewById(R.id.reply_btmlayout_replytv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("身份证和执业证");
        input.findViewById(R.id.send_btn).performClick();
        settle();
        layout(event);
        JsonObject reply = backend.find("activity_comments", "content", "身份证和执业证");
        // The reply is stored as a child of comment 671 and then shown inline in that row.
        assertEquals("671", reply.get("parent_id").getAsString());
        assertTrue(textOf(comment).contains("张医生:  身份证和执业证"));

        comment.findViewById(R.id.reply_btmlayout_liketv).performClick();
        settle();
        layout(event);
        assertNotNull(backend.find("activity_comment_likes", "id_comment", "671"));
        // The like is stored per comment, and the row's like count becomes 1.
        assertEquals("1", ((TextView) comment.findViewById(R.id.reply_btmlayout_liketv)).getText().toString());
    }
}
