/*
 * Tests version updates, push and deep-link routing, and the identity chip on the home header. The
 * update tests seed an app_versions row, open the home and act on the UpdateDialog it shows. The
 * download test then runs UpdateService by hand from the started-service intent and polls for the
 * installer intent. The forced-update test installs a SecurityManager so the app's exit surfaces
 * as an exception, and restores the previous manager in finally. The routing tests pass push or
 * web extras and check which screen each one launches.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.SelectionIdentityDialog;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.version.UpdateDialog;
import com.elratra.trainingroom.version.UpdateService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Version update, push and deep-link routing, identity chip on the home header. */
public class UpdatePushIdentityJobTest extends AppTestBase {

    /**
     * Returns the first dialog of the type ever shown, whether or not it is still showing, or
     * null.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The seeded row for platform "2" with version 2 is the update the home offers.
        backend.table("app_versions").add(JsonParser.parseString("{\"id\":101,\"platform\":\"2\",\"version\":2,\"bulid\":\"2.0\",\"type\":3,"
                + "\"download\":\"/static/app/trainingroom.apk?v=2\",\"file_size_bytes\":\"2048\",\"message\":\"修复问题==优化体验\",\"is_update_agree\":0}"));
        loginAs("13800000001");
        open(TRHomeActivity.class);
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.update_select).performClick();

        // Choosing to update starts a service rather than an activity, and the service intent
        // carries the apk address under apkURL.
        Intent download = shadowOf((android.app.Application) context()).getNextStartedService();
        assertTrue(download.getStringExtra("apkURL").endsWith("/static/app/trainingroom.apk?v=2"));
        // Robolectric only records started services, so UpdateService is built with that intent
        // and its start command is run directly.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent install = null;
        // The download completes later, so the loop settles up to 50 times until an activity start
        // appears. If none appears, install stays null and the next line throws.
        for (int i = 0; i < 50 && install == null; i++) {
            settle();
            install = shadowOf((android.app.Application) context()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The recorded call leaves out the ?v=2 query of the download address.
        assertTrue(backend.calls().contains("GET static/app/trainingroom.apk"));
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingAForcedUpdateClosesTheApp() {
        backend.table("app_versions").add(JsonParser.parseString("{\"id\":102,\"platform\":\"2\",\"version\":3,\"bulid\":\"3.0\",\"type\":4,"
                + "\"download\":\"/static/app/trainingroom.apk?v=3\",\"file_size_bytes\":\"4096\",\"message\":\"必须升级\",\"is_update_agree\":0}"));
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        UpdateDialog dialog = shown(UpdateDialog.class);
        // The forced update cannot be cancelled, and its cancel button is labelled as an exit.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView exit = dialog.findViewById(R.id.cancel_update_select);
        assertEquals("退出", exit.getText().toString());

        // the app's System.exit is turned into an exception so the test JVM lives on (Java 17 still
        // lets a test set a security manager)
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, including restoring the old manager in finally.
        // checkExit throws with the status so the test can assert exit code 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The home is finishing as well after the exit attempt.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTappedPushOpensTheMessagesWhenHomeIsOpen() {
        loginAs("13800000001");
        open(TRHomeActivity.class);
        // n_extras is itself a JSON string inside the push payload, and its pageType "1" must
        // route to MessageActivity.
        Intent tap = new Intent().putExtra("JMessageExtra",
                "{\"msg_id\":\"9\",\"n_title\":\"新回复\",\"n_content\":\"李医生回复了你\",\"n_extras\":\"{\\\"pageType\\\":\\\"1\\\"}\"}");
        OpenClickActivity click = open(OpenClickActivity.class, tap);
        assertEquals(MessageActivity.class.getName(), nextScreen(click).getComponent().getClassName());
    }

    @Test
    public void aWebDeepLinkOpensTheCommunityCase() {
        loginAs("13800000001");
        // webType "5" with webId "3" routes to a community case, and the id arrives as the int 3.
        TRHomeActivity home = open(TRHomeActivity.class, new Intent().putExtra("webType", "5").putExtra("webId", "3"));
        Intent next = nextScreen(home);
        assertEquals(CommunityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("communityId", 0));
    }

    @Test
    public void theIdentityChipPicksAnIdentityOrOpensTheCertification() {
        JsonObject user = backend.find("users", "mobile", "13800000001");
        // identity 1 and position_id 100 make the header chip visible with the label checked
        // below.
        user.addProperty("identity", 1);
        user.addProperty("position_id", 100);
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        TextView chip = home.findViewById(R.id.Identity_selection_tv);
        assertEquals(View.VISIBLE, chip.getVisibility());
        assertEquals("执业兽医", chip.getText().toString());
        chip.performClick();
        assertNotNull(shown(SelectionIdentityDialog.class));

        // Once the user has a career approval with status "0", the chip on a reopened home opens
        // certification for approval 100 instead of the selection dialog.
        backend.table("career_approvals").add(JsonParser.parseString("{\"id\":100,\"user_id\":\"1\",\"approval_status\":\"0\"}"));
        home = open(TRHomeActivity.class);
        home.findViewById(R.id.Identity_selection_tv).performClick();
        Intent next = nextScreen(home);
        assertEquals(PhysicianCertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, next.getIntExtra("id", 0));
    }
}
