/*
 * Robolectric tests that drive the profile screen and the mine tab through real clicks. Each
 * change is then checked in three places: the backend's rows, the user cached in UserHelper, and
 * what the screens show or start. Every step ends in settle() so queued work and backend replies
 * finish before the next assertion. The seeded row can be changed through me() before loginAs, so
 * the logged-in profile already carries the change. The static helpers are package-visible, and
 * clickText is also used by the shop tests in this package.
 */
package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.DeveloperDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.ForgetPassWordActivity;
import com.elratra.trainingroom.module.login.activity.VerifyLoginActivity;
import com.elratra.trainingroom.module.main.fragment.TabMineFragment;
import com.elratra.trainingroom.module.mine.info.MineInfoActivity;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** my profile, WeChat unbind, the hidden environment switch. */
@Config(qualifiers = "w400dp-h1400dp")
public class ProfileJobsTest extends AppTestBase {

    /**
     * Mobile number of the seeded user; loginAs logs in with it and me() finds its users row by
     * the mobile column.
     */
    private static final String DOCTOR = "13800000001";

    /**
     * Clicks the row's item view and settles. findViewHolderForAdapterPosition returns null for a
     * row that is not laid out, and this line would then fail with a NullPointerException. The row
     * must therefore fit on screen, which the tall screen set on the class allows.
     */
    static void clickRow(Activity screen, int recyclerId, int position) {
        RecyclerView list = screen.findViewById(recyclerId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Clicks the visible text view showing exactly this text under the view. */
    static void clickText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no view shows " + text, found);
        found.performClick();
        settle();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose whole text equals the
     * string, or null when none does. contentEquals is used, so a longer text that merely contains
     * the string does not match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the decor view of the most recently shown dialog, so findViewById reaches the
     * dialog's own layout. It fails with a NullPointerException if no dialog has been shown.
     * Callers fetch it afresh at each step because a later dialog replaces the earlier one as the
     * latest.
     */
    static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * Writes a 1200×900 single-colour bitmap as a quality-100 JPEG into the cache directory and
     * returns the file. Reusing a name overwrites the file. The file is never empty, which the
     * avatar test's size check relies on.
     */
    static File jpeg(String name) throws Exception {
        File file = new File(context().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Looks the user's row up again on every call, so assertions read it after the app's requests
     * have run.
     */
    private JsonObject me() {
        return backend.find("users", "mobile", DOCTOR);
    }

    /** The mine tab as the home screen hosts it. */
    private static Activity openMineTab() {
        // A bare FragmentActivity serves as host. The app theme is set before the fragment is
        // added so its inflated views resolve the theme's attributes. commitNow adds the fragment
        // synchronously, so its views exist when this returns.
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric
                .buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabMineFragment()).commitNow();
        settle();
        return host;
    }

    /**
     * Row 1 opens the name dialog; the new name is typed into its field and OK submits it.
     */
    private void rename(MineInfoActivity info, String name) {
        clickRow(info, R.id.account_reycleview, 1);
        ((EditText) latestDialog().findViewById(R.id.update_setting_ed)).setText(name);
        latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
    }

    @Test
    public void editMyProfileNameSexAndAvatar() throws Exception {
        loginAs(DOCTOR);
        MineInfoActivity info = open(MineInfoActivity.class);
        // The phone number is shown masked: 13800000001 keeps its first three and last four
        // digits, giving 138****0001.
        String shown = textOf(info);
        assertTrue(shown.contains("张医生"));
        assertTrue(shown.contains("138****0001"));
        assertTrue(shown.contains("未认证"));

        // A one-character name is refused with the 2 to 15 length toast. The valid rename must
        // then update both the backend row and the cached user.
        rename(info, "李");
        assertEquals("昵称长度范围应在2-15之间", ShadowToast.getTextOfLatestToast());
        rename(info, "李医生");
        assertEquals("修改用户信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李医生", me().get("username").getAsString());
        assertEquals("李医生", UserHelper.getInstance().getUserInfo().getName());

        // Row 3 opens a popup window rather than a dialog, so its content is reached through the
        // application's latest popup. Choosing the woman option stores sex "2".
        clickRow(info, R.id.account_reycleview, 3);
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.woman).performClick();
        settle();
        assertEquals("2", me().get("sex").getAsString());

        // Row 0 opens the avatar dialog. Picking the album option and confirming starts an
        // ACTION_GET_CONTENT request, which the test answers with a file URI as a gallery would.
        clickRow(info, R.id.account_reycleview, 0);
        clickText(latestDialog(), "从相册选择");
        latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        Intent pick = nextScreen(info);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = jpeg("avatar.jpg");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // The first uploads row is taken as this avatar's upload; its URL must be the same in the
        // backend row and in the cached user.
        JsonObject upload = backend.table("uploads").get(0).getAsJsonObject();
        assertTrue(upload.get("size").getAsLong() > 0);
        assertEquals(upload.get("url").getAsString(), me().get("avatar").getAsString());
        assertEquals(upload.get("url").getAsString(), UserHelper.getInstance().getUserInfo().getImgUrl());
        // A freshly opened mine tab must already show the new name.
        assertTrue(textOf(openMineTab()).contains("李医生"));
    }

    @Test
    public void phoneAndPasswordRowsOpenTheirScreens() {
        loginAs(DOCTOR);
        MineInfoActivity info = open(MineInfoActivity.class);
        // Row 2 leads to the login-verify screen and row 5 to the password screen. Only the class
        // of each started intent is checked; the screens themselves are not opened.
        clickRow(info, R.id.account_reycleview, 2);
        assertEquals(VerifyLoginActivity.class.getName(), nextScreen(info).getComponent().getClassName());
        clickRow(info, R.id.account_reycleview, 5);
        assertEquals(ForgetPassWordActivity.class.getName(), nextScreen(info).getComponent().getClassName());
    }

    @Test
    public void unbindMyWechat() {
        // Seeded before loginAs so the profile opens showing the account as bound.
        me().addProperty("wechat_oid", "wx-open-9");
        loginAs(DOCTOR);
        MineInfoActivity info = open(MineInfoActivity.class);
        assertTrue(textOf(info).contains("已绑定"));
        // While the account is bound, row 6 asks to confirm unbinding. After OK the field is
        // removed from the backend row and the row reads unbound.
        clickRow(info, R.id.account_reycleview, 6);
        assertTrue(textOf(latestDialog()).contains("是否确定与该微信解绑?"));
        latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("微信解绑成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(me().has("wechat_oid"));
        assertTrue(textOf(info).contains("未绑定"));

        // binding again needs WeChat, which is not installed: nothing is sent
        clickRow(info, R.id.account_reycleview, 6);
        assertFalse(backend.calls().contains("POST edu/md-cms/user/wechat-login-check"));
    }

    /**
     * Before each of the five taps, no DeveloperDialog may be showing, which proves the dialog
     * appears only after the fifth tap. A dismissed DeveloperDialog left over as the latest dialog
     * still passes, because isShowing is checked as well. Settling only after the loop means no
     * queued work runs between the taps.
     */
    private static void tapTitleFiveTimes(Activity screen) {
        View title = screen.findViewById(R.id.accountsetting_title);
        for (int i = 0; i < 5; i++) {
            assertFalse(ShadowDialog.getLatestDialog() instanceof DeveloperDialog && ShadowDialog.getLatestDialog().isShowing());
            title.performClick();
        }
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeveloperDialog);
    }

    @Test
    public void fiveTapsOnTheTitleSwitchTheEnvironmentAndLogOut() {
        loginAs(DOCTOR);
        MineInfoActivity info = open(MineInfoActivity.class);
        tapTitleFiveTimes(info);
        // item0 is the environment already in use, so the switch is refused with a toast.
        latestDialog().findViewById(R.id.item0).performClick();
        settle();
        assertEquals("你当前选择的环境和正处于的环境一致，请考虑清楚后再此选择", ShadowToast.getTextOfLatestToast());

        // Choosing item2 stores environment 2 and logs out: the logout request is sent, the login
        // type drops to 0, the cached user's id is empty and the profile screen finishes.
        tapTitleFiveTimes(info);
        latestDialog().findViewById(R.id.item2).performClick();
        settle();
        assertEquals(2, (int) SPUtil.getDevelopmentEnvironment());
        assertTrue(backend.calls().contains("GET edu-php/user/logout"));
        assertEquals(0, HLApplicationManage.getInstance().getLoginType());
        assertTrue(UserHelper.getInstance().getUserInfo().getId().isEmpty());
        assertTrue(info.isFinishing());
    }

    @Test
    public void switchMyLearnerIdentityOnTheMineTab() {
        // A user holding identities "1,2" opens the tab showing the 高校端 identity. The role dialog
        // hides item2, and choosing item0 switches to identity 1, which is shown as 宠业端 and stored
        // in the cached user.
        me().addProperty("role_identity", "1,2");
        loginAs(DOCTOR);
        Activity host = openMineTab();
        TextView role = host.findViewById(R.id.tab_mine_mobile);
        assertEquals("学员身份:高校端", role.getText().toString());
        role.performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.elratra.trainingroom.dialog.ChangeRoleDialog);
        assertEquals(View.GONE, latestDialog().findViewById(R.id.item2).getVisibility());
        latestDialog().findViewById(R.id.item0).performClick();
        settle();
        assertEquals("学员身份:宠业端", role.getText().toString());
        assertEquals(1, UserHelper.getInstance().getUserInfo().getIdentity());
    }
}
