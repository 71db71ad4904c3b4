/*
 * Start command's host stand-in: Robolectric plays the Android host. It starts the backend
 * stand-in, launches the app's launcher activity (WelcomeActivity) with the Application from the
 * manifest, grants the storage permissions, answers the first-launch agreement (-Dstart.agree=true|false, default true), follows
 * each screen the app opens, and prints what each screen shows. It does the host's part only.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.login.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Backend backend = Backend.start();
        try {
            System.out.println("== backend stand-in at " + backend.url());
            // The host's part: the user grants the storage permissions the app asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            settle();
            show(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog);
                boolean agree = Boolean.parseBoolean(System.getProperty("start.agree", "true"));
                View button = dialog.findViewById(agree ? R.id.ok_btn : R.id.canel_btn);
                System.out.println("-- tapping " + ((TextView) button).getText());
                button.performClick();
                settle();
            }
            // At most three further screens are followed, where a device would keep going.
            for (int i = 0; i < 3; i++) {
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    System.out.println("-- " + screen.getClass().getSimpleName()
                            + (screen.isFinishing() ? " finished" : " stays open") + "; no other screen opened");
                    break;
                }
                screen = open(next);
                show(screen);
            }
            System.out.println("== backend calls: " + backend.calls());
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's timers and the backend's replies run. */
    private static void settle() {
        // Robolectric's paused main looper runs messages only when idled, unlike a device's
        // looper. Each round advances the clock 100 ms and sleeps 20 ms so other threads can post
        // back, and the 30 rounds plus the final 3 s give about 6 s of app time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void show(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void show(Dialog dialog) {
        System.out.println("== dialog " + dialog.getClass().getSimpleName());
        print(dialog.getWindow().getDecorView());
    }

    /** Prints the text of every visible TextView (buttons included). */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
