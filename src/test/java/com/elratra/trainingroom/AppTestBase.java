package com.elratra.trainingroom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in: each test gets a fresh backend and
 * fresh app storage, with the storage permissions granted and (unless a test says otherwise) the
 * agreement accepted on an earlier launch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserHelper.getInstance().setUserInfo(null);
        if (agreementAccepted()) {
            SPUtil.putBoolean("isFirst", true);
            HLApplicationManage.getInstance().initSDK();
        }
    }

    /** Whether the user accepted the agreement on an earlier launch (the app then set its SDKs up). */
    protected boolean agreementAccepted() {
        return true;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs the user with this phone in the way a finished log-in leaves the app. */
    protected void loginAs(String mobile) {
        JsonObject row = backend.find("users", "mobile", mobile);
        HLUserInfoResponse user = new Gson().fromJson(row, HLUserInfoResponse.class);
        String token = backend.tokenFor(mobile);
        user.setJwt(token);
        user.setToken(token);
        user.saveToPreference();
        UserHelper.getInstance().setUserInfo(user);
        HLApplicationManage.getInstance().setLogin(true);
        HLApplicationManage.getInstance().setLoginType(1);
    }

    /** Lets timers run and the backend's replies reach the screens. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
        settle();
        return activity;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps a control; its request goes out and the reply waits on the main thread until settled. */
    protected void tapAndLetTheReplyWait(View control) throws InterruptedException {
        int before = backend.calls().size();
        control.performClick();
        for (int i = 0; i < 500 && backend.calls().size() == before; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
    }

    /** The same for a tab, brought into view first. */
    protected void tapAndLetTheReplyWait(RecyclerView tabs, int position) throws InterruptedException {
        tabs.scrollToPosition(position);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);
        tapAndLetTheReplyWait(tabs.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The next screen the activity started, or null. */
    protected static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of every visible TextView under the view, one per line. */
    protected static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String textOf(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
