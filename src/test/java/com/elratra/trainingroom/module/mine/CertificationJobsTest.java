package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.certification.CompleteCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.PracticeCertificationActivity;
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

/** Issue 14: real-name, graduation and practising-licence certifications with their photos. */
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
        screen.findViewById(slotId).findViewById(R.id.iv_img).performClick();
        settle();
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        Intent chooser = nextScreen(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File photo = ProfileJobsTest.jpeg(name);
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
        return backend.find(table, "uid", "1");
    }

    @Test
    public void realNameVerificationUploadsBothSidesAndGoesUnderReview() throws Exception {
        VerifiedActivity verified = open(VerifiedActivity.class);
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
        ProfileJobsTest.latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();

        JsonObject row = mine("identify_certs");
        assertEquals("张三", row.get("name").getAsString());
        assertEquals("0", row.get("approval_status").getAsString());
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
        submit(school);
        assertEquals("请填写您的专业", toast());
        ((EditText) school.findViewById(R.id.school_major)).setText("动物医学");
        submit(school);
        assertEquals("请填写您的学校", toast());

        school.findViewById(R.id.school_name).performClick();
        settle();
        Intent select = nextScreen(school);
        assertEquals(SelectSchoolActivity.class.getName(), select.getComponent().getClassName());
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
        submit(practice);
        JsonObject row = mine("practise_certs");
        assertEquals("A2024-0001", row.get("cert_no").getAsString());
        assertEquals(backend.table("uploads").get(0).getAsJsonObject().get("url").getAsString(), row.get("img").getAsString());
    }
}
