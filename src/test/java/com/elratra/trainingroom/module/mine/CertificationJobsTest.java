/*
 * Walks the certification screens as a logged-in doctor: real-name verification, graduate
 * certificate, practising licence, career certification from the account screen, and creating an
 * industry of one's own. Each form is submitted with fields missing to check its toasts in their
 * fixed order, then filled, given photos through pickPhoto, and checked against the row the
 * backend files for user 1. Picker screens (school, hospital, identity) are opened by the test,
 * and their result is fed back to the caller with receiveResult, since Robolectric runs no started
 * activity by itself. The @Before step grants the camera permission and logs in before every test.
 */
package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.certification.CompleteCertificationActivity;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.PracticeCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.SelectHostptailsActivity;
import com.elratra.trainingroom.module.mine.certification.WorkTypeActivity;
import com.elratra.trainingroom.module.mine.info.MineInfoActivity;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.certification.SchoolCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.SelectSchoolActivity;
import com.elratra.trainingroom.module.mine.certification.VerifiedActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** real-name, graduation and practising-licence certifications with their photos. */
@Config(qualifiers = "w400dp-h1400dp")
public class CertificationJobsTest extends AppTestBase {

    private static final String DOCTOR = "13800000001";

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        loginAs(DOCTOR);
    }

    /** Taps the photo slot, agrees to the consent dialog and picks a picture in the system picker. */
    private static void pickPhoto(Activity screen, int slotId, String name) throws Exception {
        // The steps must run in this order: the slot tap shows a consent dialog, its ok starts a
        // chooser intent, and only then can a picked file be returned to the screen.
        screen.findViewById(slotId).findViewById(R.id.iv_img).performClick();
        settle();
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        Intent chooser = nextScreen(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File photo = ProfileJobsTest.jpeg(name);
        // The result is RESULT_OK with the photo's file Uri as data, as the system picker would
        // send it.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
    }

    private static void submit(Activity screen) {
        screen.findViewById(R.id.certification_submint).performClick();
        settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject mine(String table) {
        // The row filed under user_id 1, the id these checks expect for the logged-in doctor.
        return backend.find(table, "user_id", "1");
    }

    /** Where the identity list shows this position (a blank fills a last row of one). */
    private int listIndexOf(String name) {
        com.google.gson.JsonArray positions = backend.table("positions");
        for (int i = 0; i < positions.size(); i++) {
            if (name.equals(positions.get(i).getAsJsonObject().get("name").getAsString())) {
                // When the count leaves one item alone in a last row of three (count % 3 == 1),
                // the blank shifts that last item one place. With 7 positions, the seventh, at
                // index 6, is shown at list index 7; all others keep their index.
                return positions.size() % 3 == 1 && i == positions.size() - 1 ? i + 1 : i;
            }
        }
        // A name missing from positions fails the test with that name.
        throw new AssertionError(name);
    }

    @Test
    public void realNameVerificationUploadsBothSidesAndGoesUnderReview() throws Exception {
        VerifiedActivity verified = open(VerifiedActivity.class);
        // Fields are checked in order: name, ID number, front photo, back photo. Each submit names
        // only the first one still missing.
        submit(verified);
        assertEquals("请填写真实姓名", toast());
        ((EditText) verified.findViewById(R.id.actual_name)).setText("张三");
        submit(verified);
        assertEquals("请填写身份证号", toast());
        ((EditText) verified.findViewById(R.id.identity_number)).setText("110101199001011234");
        submit(verified);
        assertEquals("请上传身份证正面", toast());
        pickPhoto(verified, R.id.id_card_front, "front.jpg");
        submit(verified);
        assertEquals("请上传身份证反面", toast());
        pickPhoto(verified, R.id.id_card_reverse, "back.jpg");
        submit(verified);
        // The last submit asks for confirmation, and its ok files the request.
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();

        JsonObject row = mine("identify_certs");
        assertEquals("张三", row.get("name").getAsString());
        assertEquals("0", row.get("approval_status").getAsString());
        // Both photos were uploaded. The row is under review (approval_status 0) and stores the
        // back side's file in img_b.
        assertEquals(2, backend.table("uploads").size());
        assertTrue(row.get("img_b").getAsString().endsWith(".jpg"));
        assertEquals(CompleteCertificationActivity.class.getName(), nextScreen(verified).getComponent().getClassName());

        // reopened while under review: shown, locked, no submit
        VerifiedActivity again = open(VerifiedActivity.class, new Intent().putExtra("id", row.get("id").getAsInt()));
        assertEquals("110101199001011234", ((EditText) again.findViewById(R.id.identity_number)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.certification_submint).getVisibility());
    }

    @Test
    public void graduateCertificateWithSchoolFromTheList() throws Exception {
        SchoolCertificationActivity school = open(SchoolCertificationActivity.class);
        // The major is checked before the school.
        submit(school);
        assertEquals("请填写您的专业", toast());
        ((EditText) school.findViewById(R.id.school_major)).setText("动物医学");
        submit(school);
        assertEquals("请填写您的学校", toast());

        school.findViewById(R.id.school_name).performClick();
        settle();
        Intent select = nextScreen(school);
        assertEquals(SelectSchoolActivity.class.getName(), select.getComponent().getClassName());
        // The school comes from SelectSchoolActivity. Its row 1 yields school_id 10022, and the
        // list's result is handed back to the form by hand.
        SelectSchoolActivity list = open(SelectSchoolActivity.class, select);
        assertTrue(textOf(list).contains("南京农业大学"));
        ProfileJobsTest.clickRow(list, R.id.select_school_recyclerview, 1);
        shadowOf(school).receiveResult(select, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        submit(school);
        assertTrue(toast().startsWith("请上传您的"));

        pickPhoto(school, R.id.practice_certification_image, "diploma.jpg");
        submit(school);
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        JsonObject row = mine("graduate_certs");
        assertEquals("10022", row.get("school_id").getAsString());
        assertEquals("动物医学", row.get("major").getAsString());
        assertEquals("0", row.get("approval_status").getAsString());
    }

    @Test
    public void practisingLicenceIsFiled() throws Exception {
        PracticeCertificationActivity practice = open(PracticeCertificationActivity.class);
        submit(practice);
        assertEquals("请填写真实姓名", toast());
        ((EditText) practice.findViewById(R.id.actual_name)).setText("张医生");
        ((EditText) practice.findViewById(R.id.license_number)).setText("A2024-0001");
        submit(practice);
        assertEquals("请上传执业兽医资格证照", toast());
        pickPhoto(practice, R.id.practice_certification_image, "licence.jpg");
        // Unlike the other forms, this submit files at once with no confirmation dialog. It stores
        // the first upload's URL as img and closes the form.
        submit(practice);
        JsonObject row = mine("practise_certs");
        assertEquals("A2024-0001", row.get("cert_no").getAsString());
        assertEquals(backend.table("uploads").get(0).getAsJsonObject().get("url").getAsString(), row.get("img").getAsString());
        assertEquals(CompleteCertificationActivity.class.getName(), nextScreen(practice).getComponent().getClassName());
        assertTrue(practice.isFinishing());
    }

    @Test
    public void careerCertificationFromTheAccountScreen() throws Exception {
        MineInfoActivity info = open(MineInfoActivity.class);
        // Row 7 of the account list opens identity selection with isReturn set.
        ProfileJobsTest.clickRow(info, R.id.account_reycleview, 7);
        Intent pickIdentity = nextScreen(info);
        assertTrue(pickIdentity.getBooleanExtra("isReturn", false));
        SelectionIdentityActivity select = open(SelectionIdentityActivity.class, pickIdentity);
        // listIndexOf turns the position's name into its cell in the grid, allowing for the blank
        // cell.
        ProfileJobsTest.clickRow(select, R.id.search_online_recycleview, listIndexOf("实习兽医"));
        select.findViewById(R.id.identity_submit).performClick();
        settle();
        Intent next = nextScreen(select);
        assertEquals(PhysicianCertificationActivity.class.getName(), next.getComponent().getClassName());

        PhysicianCertificationActivity career = open(PhysicianCertificationActivity.class, next);
        View root = career.getWindow().getDecorView();
        assertTrue(textOf(career).contains("实习兽医"));
        career.findViewById(R.id.physiciancertificaiton_submit).performClick();
        // The checks run hospital first, then the time the identity was gained, then the photo.
        assertEquals("请填写您的医院/公司名称", toast());

        // a new hospital: area from the picker, then its name
        career.findViewById(R.id.hostptails_name).performClick();
        settle();
        Intent hospitalScreen = nextScreen(career);
        SelectHostptailsActivity hospital = open(SelectHostptailsActivity.class, hospitalScreen);
        // The picker requires an area before a name. Confirming the area picker's default gives
        // the new hospitals row a non-empty province.
        hospital.findViewById(R.id.select_hostptails_submit).performClick();
        assertEquals("请选择医院所在地区", toast());
        hospital.findViewById(R.id.select_hostptails_area).performClick();
        settle();
        ProfileJobsTest.clickText(hospital.getWindow().getDecorView(), "确定");
        ((EditText) hospital.findViewById(R.id.select_hostptails_name)).setText("安心动物医院");
        hospital.findViewById(R.id.select_hostptails_submit).performClick();
        settle();
        JsonObject created = backend.find("hospitals", "name", "安心动物医院");
        assertTrue(created.get("province").getAsString().length() > 0);
        // The picker's result goes back to the form, which then carries the new hospital's id.
        shadowOf(career).receiveResult(hospitalScreen, shadowOf(hospital).getResultCode(), shadowOf(hospital).getResultIntent());
        settle();

        career.findViewById(R.id.physiciancertificaiton_submit).performClick();
        assertEquals("请填写您的身份获得时间", toast());
        career.findViewById(R.id.work_time).performClick();
        settle();
        // Confirming the date picker with its default fills the time.
        ProfileJobsTest.clickText(root, "确定");
        career.findViewById(R.id.physiciancertificaiton_submit).performClick();
        assertTrue(toast().startsWith("请上传您的"));
        pickPhoto(career, R.id.practice_certification_image, "proof.jpg");
        career.findViewById(R.id.physiciancertificaiton_submit).performClick();
        settle();
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();

        JsonObject row = mine("career_approvals");
        assertEquals("0", row.get("approval_status").getAsString());
        assertEquals(created.get("id").getAsString(), row.get("hospital_id").getAsString());
        // The career row links the new hospital and position 10003, and the account screen then
        // shows the under-review label.
        assertEquals("10003", row.get("position_id").getAsString());
        assertEquals(CompleteCertificationActivity.class.getName(), nextScreen(career).getComponent().getClassName());
        assertTrue(textOf(open(MineInfoActivity.class)).contains("审核中"));
    }

    @Test
    public void anIndustryOfMyOwnIsCreatedForTheCertification() {
        // The user's identity is set to 1 in the backend, and login is repeated after the change.
        backend.find("users", "mobile", DOCTOR).addProperty("identity", 1);
        loginAs(DOCTOR);
        WorkTypeModel current = new WorkTypeModel();
        WorkTypeActivity types = open(WorkTypeActivity.class, new Intent().putExtra("selectWorkTypeModel", current));
        ViewGroup flow = types.findViewById(R.id.tabflowlayout);
        // The last tag in the flow layout is the free-text industry, and submit then requires its
        // name.
        flow.getChildAt(flow.getChildCount() - 1).performClick();
        types.findViewById(R.id.submitbtn).performClick();
        assertEquals("请填写行业名称", toast());
        ((EditText) types.findViewById(R.id.input_else)).setText("宠物营养师");
        types.findViewById(R.id.submitbtn).performClick();
        settle();
        // The screen returns code 2001 with a WorkTypeModel whose id is that of the positions row
        // just created for the name.
        assertEquals(2001, shadowOf(types).getResultCode());
        WorkTypeModel created = shadowOf(types).getResultIntent().getParcelableExtra("selectPhyModel");
        assertEquals(backend.find("positions", "name", "宠物营养师").get("id").getAsInt(), created.getId());
    }
}
