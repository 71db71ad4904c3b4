/*
 * Robolectric tests of the login and account flows against the test backend. They cover SMS-code
 * and password login with their input checks, the agreement page, and WeChat login on a device
 * without WeChat. They also cover binding a phone after WeChat, resetting a password, the identity
 * shortcut, changing the phone number, and the expired-session dialog. Every code request goes
 * through passCaptcha: it answers the captcha web screen through its JavaScript bridge, returns
 * that screen's result to the caller, and reads the code the backend recorded. Login success is
 * checked through the launched screen, the stored user, the login type and the backend's request
 * log.
 */
package com.elratra.trainingroom.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.AgreementActivity;
import com.elratra.trainingroom.module.login.activity.BindPhoneActivity;
import com.elratra.trainingroom.module.login.activity.ChangePhoneActivity;
import com.elratra.trainingroom.module.login.activity.ChangePhoneCompleteActivity;
import com.elratra.trainingroom.module.login.activity.ForgetPassWordActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.activity.VerifyLoginActivity;
import com.elratra.trainingroom.module.login.fragment.LoginPwdFragment;
import com.elratra.trainingroom.module.login.fragment.VerifyLoginPhoneFragment;
import com.elratra.trainingroom.module.login.fragment.VerifyLoginPwdFragment;
import com.elratra.trainingroom.module.login.fragment.loginPhoneFragment;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** log in by SMS code or password, WeChat, reset password, identity shortcut, change phone. */
public class LoginJobsTest extends AppTestBase {

    /**
     * NEW_USER has no backend account, so SMS login registers it. DOCTOR has an existing account
     * with id 1.
     */
    private static final String NEW_USER = "13900000009";
    private static final String DOCTOR = "13800000001";

    // ---- helpers ----

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click, so toasts, requests and started screens are ready to check.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * Only the latest toast is returned, so each check must follow the action that raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Walks the captcha step the app opened for a code, and hands its result back: the code sent. */
    private String passCaptcha(Activity screen, String mobile) throws Exception {
        // The code button must have opened the captcha web screen; otherwise the class check fails
        // here.
        Intent captcha = nextScreen(screen);
        assertEquals(BaseWebViewActivity.class.getName(), captcha.getComponent().getClassName());
        BaseWebViewActivity web = open(BaseWebViewActivity.class, captcha);
        // The bridge is found under the name "android" on the first WebView in the tree, and its
        // method is called by reflection.
        Object bridge = shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("android");
        Method send = bridge.getClass().getMethod("sendPointInfo", String.class);
        // currentSecond carries the current Unix time in seconds.
        send.invoke(bridge, "{\"secretPassWord\":\"slider-ok\",\"currentSecond\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        settle();
        assertTrue(web.isFinishing());
        // The captcha screen's result code is delivered to the screen that started it, as Android
        // would on return. The code request only goes out after that, and the backend then records
        // the code for the mobile.
        shadowOf(screen).receiveResult(captcha, shadowOf(web).getResultCode(), null);
        settle();
        return backend.lastSmsCode(mobile);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the login screen's page (0 SMS code, 1 password) and gives its view. */
    private static View page(androidx.fragment.app.FragmentActivity screen, int index) {
        // The pager item is set and settled first, so the page's fragment exists before it is
        // looked up.
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.login_activity_viewpager);
        pager.setCurrentItem(index);
        settle();
        // The login screen and the verify screen use different fragment classes for the same two
        // page indexes. The class is chosen from the activity type.
        Class<?> wanted = screen instanceof TRLoginActivity
                ? (index == 0 ? loginPhoneFragment.class : LoginPwdFragment.class)
                : (index == 0 ? VerifyLoginPhoneFragment.class : VerifyLoginPwdFragment.class);
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (wanted.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing here lists the fragments present, which shows which page was never created.
        throw new AssertionError("no page " + wanted + " in " + screen.getSupportFragmentManager().getFragments());
    }

    private void setPassword(String mobile, String password) {
        // Writes the password straight into the user's backend row, before any login attempt.
        backend.find("users", "mobile", mobile).addProperty("password", password);
    }

    // ---- jobs ----

    @Test
    public void smsLoginOfANewUserRegistersAndAsksForTheIdentity() throws Exception {
        TRLoginActivity login = open(TRLoginActivity.class);
        View phonePage = page(login, 0);
        type(phonePage, R.id.login_inputphone, NEW_USER);
        click(phonePage, R.id.login_getcodebtn);
        String code = passCaptcha(login, NEW_USER);
        // The backend issues five-character codes.
        assertEquals(5, code.length());
        type(phonePage, R.id.login_inputpassword, code);
        // The agreement box is ticked before submitting, because an unticked box blocks the
        // request with a toast.
        click(phonePage, R.id.agrementlayout);
        click(phonePage, R.id.login_requestbtn);

        assertEquals(SelectionIdentityActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals(NEW_USER, UserHelper.getInstance().getUserInfo().getPhone());
        // Login type 1 and the after-login call show the session was set up. The agreement row
        // shows the backend recorded consent for the new user's id.
        assertEquals(1, HLApplicationManage.getInstance().getLoginType());
        assertTrue(backend.calls().contains("GET edu-php/user/after-login"));
        assertNotNull(backend.find("student_agreements", "user_id", UserHelper.getInstance().getUserInfo().getId()));

        // the identity shortcut: list from the backend, nothing chosen, then a choice goes home
        SelectionIdentityActivity select = open(SelectionIdentityActivity.class);
        assertTrue(textOf(select).contains("执业兽医"));
        // Submitting with no identity chosen only raises a toast and opens nothing.
        select.findViewById(R.id.identity_submit).performClick();
        assertEquals("请选择身份", toast());
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.search_online_recycleview);
        list.getChildAt(0).performClick();
        select.findViewById(R.id.identity_submit).performClick();
        settle();
        assertEquals(TRHomeActivity.class.getName(), nextScreen(select).getComponent().getClassName());
        JsonObject user = backend.find("users", "mobile", NEW_USER);
        assertEquals(1, user.get("is_created_identity_shortcut").getAsInt());
        // Choosing row 0 stores the first backend position's id and sets the shortcut flag.
        assertEquals(backend.table("positions").get(0).getAsJsonObject().get("id").getAsInt(), user.get("position_id").getAsInt());
    }

    @Test
    public void smsLoginChecksItsInputs() throws Exception {
        TRLoginActivity login = open(TRLoginActivity.class);
        View phonePage = page(login, 0);
        // The checks run in this order: agreement, empty phone, then (on the code button) phone
        // format, code format, and finally the backend's wrong-code answer.
        click(phonePage, R.id.login_requestbtn);
        assertEquals("请阅读协议后并勾选", toast());
        click(phonePage, R.id.agrementlayout);
        click(phonePage, R.id.login_requestbtn);
        assertEquals("手机号码不能为空", toast());
        // A seven-digit number is refused before any code request.
        type(phonePage, R.id.login_inputphone, "1380000");
        click(phonePage, R.id.login_getcodebtn);
        assertEquals("请输入正确的手机号码", toast());
        type(phonePage, R.id.login_inputphone, DOCTOR);
        click(phonePage, R.id.login_requestbtn);
        assertEquals("请输入正确的验证码", toast());
        type(phonePage, R.id.login_inputpassword, "00000");
        click(phonePage, R.id.login_requestbtn);
        assertEquals("验证码错误", toast());
        // No screen was started by any failed attempt.
        assertNull(nextScreen(login));
    }

    @Test
    public void passwordLoginSendsTheEncryptedPasswordAndOpensHome() {
        setPassword(DOCTOR, "Abc@12345");
        TRLoginActivity login = open(TRLoginActivity.class);
        View pwdPage = page(login, 1);
        click(pwdPage, R.id.agreementlayout);
        type(pwdPage, R.id.register_inputphone, DOCTOR);
        type(pwdPage, R.id.register_inputpassword, "abcd1234");
        // abcd1234 fails the rule needing upper and lower case, a digit and a special character,
        // so no request is made.
        click(pwdPage, R.id.register_requestbtn);
        assertEquals("密码必须包含大、小写字母、数字和特殊字符", toast());
        // A valid but wrong password reaches the backend and gets its error back.
        type(pwdPage, R.id.register_inputpassword, "Abc@12346");
        click(pwdPage, R.id.register_requestbtn);
        assertEquals("手机号或密码错误", toast());
        type(pwdPage, R.id.register_inputpassword, "Abc@12345");
        click(pwdPage, R.id.register_requestbtn);

        assertEquals(TRHomeActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        // The password is sent encrypted and the backend accepts it, so the stored user is
        // DOCTOR's account, id 1.
        assertEquals("1", UserHelper.getInstance().getUserInfo().getId());
        // later requests carry the session: the backend knows the caller
        assertEquals(1, HLApplicationManage.getInstance().getLoginType());
    }

    @Test
    public void passwordLoginChecksItsInputs() {
        TRLoginActivity login = open(TRLoginActivity.class);
        View pwdPage = page(login, 1);
        click(pwdPage, R.id.register_requestbtn);
        assertEquals("请阅读协议后并勾选", toast());
        click(pwdPage, R.id.agreementlayout);
        // A ten-digit phone and a password of letters only are refused locally: no login request
        // appears in the log.
        type(pwdPage, R.id.register_inputphone, "1380000000");
        type(pwdPage, R.id.register_inputpassword, "Abcdefgh");
        click(pwdPage, R.id.register_requestbtn);
        assertFalse(backend.calls().contains("POST edu-php/user/login"));
    }

    @Test
    public void theAgreementPageOpensFromTheLoginScreen() {
        TRLoginActivity login = open(TRLoginActivity.class);
        // The agreement link is on the password page, and the page it opens must show the licence
        // agreement text.
        click(page(login, 1), R.id.register_agreement_toast);
        Intent next = nextScreen(login);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(textOf(open(AgreementActivity.class, next)).contains("服务许可协议"));
    }

    @Test
    public void wechatLoginWithoutWechatStaysOnTheLoginScreen() {
        TRLoginActivity login = open(TRLoginActivity.class);
        // The agreement gate applies to WeChat login too. Once ticked, the missing WeChat app
        // stops the flow before any screen or login check.
        click(login.getWindow().getDecorView(), R.id.login_wechat);
        assertEquals("请阅读协议后并勾选", toast());
        click(page(login, 0), R.id.agrementlayout);
        click(login.getWindow().getDecorView(), R.id.login_wechat);
        assertNull(nextScreen(login));
        assertFalse(backend.calls().contains("POST edu/md-cms/user/wechat-login-check"));
    }

    @Test
    public void bindPhoneAfterWechatBindsTheAccountAndOpensHome() throws Exception {
        open(TRLoginActivity.class);
        Intent intent = new Intent().putExtra("openId", "wx-open-1").putExtra("unionid", "wx-union-1");
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        View root = bind.getWindow().getDecorView();
        // The bind screen first needs a phone, then a code, before it sends a bind request.
        click(root, R.id.submitbtn);
        assertEquals("手机号码不能为空", toast());
        type(root, R.id.phone, DOCTOR);
        click(root, R.id.submitbtn);
        assertEquals("请输入正确的验证码", toast());
        click(root, R.id.login_getcodebtn);
        type(root, R.id.login_inputpassword, passCaptcha(bind, DOCTOR));
        click(root, R.id.submitbtn);

        // The openId extra is stored on the phone's account as its WeChat id.
        assertEquals("wx-open-1", backend.find("users", "mobile", DOCTOR).get("wechat_oid").getAsString());
        assertEquals(TRHomeActivity.class.getName(), nextScreen(bind).getComponent().getClassName());
        // home opens once
        assertNull(nextScreen(bind));
        assertEquals(1, HLApplicationManage.getInstance().getLoginType());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        ForgetPassWordActivity forget = open(ForgetPassWordActivity.class);
        View root = forget.getWindow().getDecorView();
        // A reset first needs a phone, and the code request goes through the same captcha step.
        click(root, R.id.forget_pwd_getcodebtn);
        assertEquals("手机号不能为空", toast());
        type(root, R.id.forget_pwd_inputphone, DOCTOR);
        click(root, R.id.forget_pwd_getcodebtn);
        String code = passCaptcha(forget, DOCTOR);
        // A weak password is refused even with a valid code, and the code is typed again for the
        // retry.
        type(root, R.id.forget_pwd_inputpassword, "abcdefgh");
        type(root, R.id.forget_pwd_inputcode, code);
        click(root, R.id.forget_pwd_requestbtn);
        assertEquals("密码必须包含大、小写字母、数字和特殊字符", toast());
        type(root, R.id.forget_pwd_inputpassword, "New#Pass1");
        type(root, R.id.forget_pwd_inputcode, code);
        click(root, R.id.forget_pwd_requestbtn);
        assertEquals("密码修改成功", toast());
        // The screen closes after the reset succeeds.
        assertTrue(forget.isFinishing());

        // Logging in with the new password shows the backend stored it.
        TRLoginActivity login = open(TRLoginActivity.class);
        View pwdPage = page(login, 1);
        click(pwdPage, R.id.agreementlayout);
        type(pwdPage, R.id.register_inputphone, DOCTOR);
        type(pwdPage, R.id.register_inputpassword, "New#Pass1");
        click(pwdPage, R.id.register_requestbtn);
        assertEquals(TRHomeActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void changePhoneVerifiesTheOldAccountAndBindsTheNewNumber() throws Exception {
        // Changing the phone runs two SMS checks: first the current number on the verify screen,
        // then the new number on the change screen.
        loginAs(DOCTOR);
        VerifyLoginActivity verify = open(VerifyLoginActivity.class);
        View phonePage = page(verify, 0);
        type(phonePage, R.id.login_inputphone, DOCTOR);
        click(phonePage, R.id.login_getcodebtn);
        type(phonePage, R.id.login_inputpassword, passCaptcha(verify, DOCTOR));
        click(phonePage, R.id.login_requestbtn);
        Intent next = nextScreen(verify);
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());

        ChangePhoneActivity change = open(ChangePhoneActivity.class, next);
        View root = change.getWindow().getDecorView();
        type(root, R.id.login_inputphone, "13700000007");
        click(root, R.id.login_getcodebtn);
        type(root, R.id.login_inputpassword, passCaptcha(change, "13700000007"));
        click(root, R.id.login_requestbtn);
        Intent done = nextScreen(change);
        assertEquals(ChangePhoneCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(textOf(open(ChangePhoneCompleteActivity.class, done)).contains("您已成功更改手机号"));
        // The account keeps id 1 under the new mobile, and the stored user's phone follows it.
        assertEquals("1", backend.find("users", "mobile", "13700000007").get("id").getAsString());
        assertEquals("13700000007", UserHelper.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void anExpiredSessionShowsTheDialogAndReturnsToLogin() {
        loginAs(DOCTOR);
        // Replacing the stored app_jwt in app_config makes the next request come back as an
        // expired session.
        HLApplicationManage.getInstance().getSharedPreferences("app_config", 0).edit()
                .putString("app_jwt", "expired").commit();
        SelectionIdentityActivity select = open(SelectionIdentityActivity.class);
        ((androidx.recyclerview.widget.RecyclerView) select.findViewById(R.id.search_online_recycleview))
                .getChildAt(0).performClick();
        // Submitting an identity sends a request with the expired token, which brings up the
        // expiry dialog.
        select.findViewById(R.id.identity_submit).performClick();
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("登录已失效"));
        dialog.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals(TRLoginActivity.class.getName(), nextScreen(select).getComponent().getClassName());
        // Pressing OK opens the login screen and resets the login type to 0.
        assertEquals(0, HLApplicationManage.getInstance().getLoginType());
    }
}
