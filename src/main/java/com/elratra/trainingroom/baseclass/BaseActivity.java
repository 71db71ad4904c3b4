/*
 * Base activity that drives every screen's start-up: onCreate fixes the orientation, then calls
 * the overridable steps in a fixed order, so views exist before initView fills them and listeners
 * are set last. It also offers shared helpers for toasts, the placeholder view, the status bar,
 * the keyboard and permission results. rootView, set when a layout is applied, is shared with the
 * placeholder helper, which is rebuilt when that root changes.
 */
package com.elratra.trainingroom.baseclass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's screens. onCreate runs the screen's steps in this order:
 * <ol>
 * <li>{@link #initialize(int)}: the screen passes its layout to super.initialize, which sets it as
 * the content (and creates its presenters);</li>
 * <li>{@link #findView()}: look up the views and read the intent;</li>
 * <li>{@link #initView()}: fill the views and start the first requests;</li>
 * <li>{@link #initEnvent()}: listeners and receivers.</li>
 * </ol>
 * Screens are portrait unless they allow full screen ({@link #setCanFullScereen(boolean)}), e.g.
 * for video. Permission results of requests made by the screen itself reach its
 * PermissionUtils.PermissionCallback methods unless {@link #isPermissionCallBackFlag} is off.
 */
public class BaseActivity extends AppCompatActivity implements BaseViewInterface {

    protected Context mContext;
    /** The root view of the screen's layout (set by initialize). */
    protected View rootView;
    /** Pages of a screen made of fragments (e.g. the home tabs). */
    protected Fragment[] mFragmensts;
    /**
     * When true (default), results of permission requests are handed to the screen's
     * PermissionCallback methods; a screen that handles a request itself (PermissionX) turns it off.
     */
    protected boolean isPermissionCallBackFlag = true;

    /**
     * False by default, so every screen starts locked to portrait.
     */
    private boolean canFullScreen = false;
    /**
     * Built on first use by switchDefaultView and reused while the root view stays the same.
     */
    private DefaultViewHelper defaultViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before the layout is set so the screen opens in portrait; canFullScreen is still
        // false here, so a subclass unlocks landscape later through setCanFullScereen.
        applyOrientation();
        // With 0, nothing is set here, so a screen that does not override initialize has no layout
        // and rootView stays null.
        initialize(0);
        findView();
        initView();
        initEnvent();
    }

    /**
     * Sets the screen's layout (subclasses call super.initialize with their own layout id; 0 sets
     * none).
     */
    protected void initialize(int layoutResID) {
        if (layoutResID != 0) {
            setContentView(layoutResID);
            ViewGroup content = findViewById(android.R.id.content);
            // The first child of the content frame is the layout's own root; the frame itself is
            // used only when it has no child.
            rootView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        }
    }

    /** Looks up the views of the layout. */
    protected void findView() {
    }

    /** Fills the views and starts loading. */
    protected void initView() {
    }

    /** Sets up listeners and receivers. */
    protected void initEnvent() {
    }

    @Override
    public void updateNetworkData(Object... data) {
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    /**
     * The parameters the screen was opened with: the bundle under "paramsdata" when the caller
     * nested one, otherwise the intent's extras (null when there are none).
     */
    public Bundle getScenesVO() {
        if (getIntent() == null) {
            return null;
        }
        // A nested bundle under "paramsdata" wins over the top-level extras, even when both exist.
        Bundle nested = getIntent().getBundleExtra("paramsdata");
        return nested != null ? nested : getIntent().getExtras();
    }

    public void toastMsg(String msg) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    public void toastMsg(int msgRes) {
        // Unlike the String form, there is no empty check: the resource text is shown as it is.
        ToastUtils.showToast(this, getString(msgRes));
    }

    // ---------------- default (empty / failed) view ----------------

    /**
     * Shows the placeholder of the given type instead of the screen's list: 0 no data, 1 loading
     * failed, 2 no favourites, 3 no messages, 4 no coupons, 5 no orders, 6/7 no certificates.
     */
    public void switchDefaultView(int type) {
        // Falls back to the content frame when no layout has set rootView.
        View root = rootView != null ? rootView : findViewById(android.R.id.content);
        // A new helper is made when the root differs from the one the old helper was built for,
        // for example after a new layout; the old helper is dropped as it is.
        if (defaultViewHelper == null || defaultViewHelper.getRoot() != root) {
            defaultViewHelper = new DefaultViewHelper(root);
        }
        defaultViewHelper.show(type);
    }

    /** Shows the screen's own content again. */
    public void hideDefaultView() {
        if (defaultViewHelper != null) {
            defaultViewHelper.hide();
        }
    }

    // ---------------- window ----------------

    /** Lets the screen turn to landscape (full-screen video); otherwise it stays portrait. */
    public void setCanFullScereen(boolean canFullScreen) {
        this.canFullScreen = canFullScreen;
        applyOrientation();
    }

    private void applyOrientation() {
        // Portrait is requested only when it is not already set, so repeated calls do not ask the
        // system again.
        if (!canFullScreen) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Free to turn; a screen that wants landscape sets it after this call.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Immersive status bar: the layout draws under a transparent status bar; darkFont for dark
     * icons over a light page.
     */
    public void initStatusBar(boolean darkFont) {
        // ImmersionBar is bound to this activity; init applies the settings chained before it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(darkFont)
                .init();
    }

    /** Transparent status bar over the layout, with dark icons. */
    public void setWindowStatusTran() {
        initStatusBar(true);
    }

    /** Colours the status bar (a colour resource); icons turn dark over a light colour. */
    public void setWindowStatusBarColor(Activity activity, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // A translucent status bar would override the colour, and the draws-backgrounds flag is
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Dark icons are used only for a visible colour brighter than mid-grey. White has
            // luminance 1.0, so its icons go dark; a fully transparent colour keeps light icons
            // whatever its RGB.
            boolean light = Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Closes the soft keyboard if it is open. */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // closed.
            focus = getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first whatever the flag; the result is passed to PermissionUtils with this
        // activity only when the flag is on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isPermissionCallBackFlag) {
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
}
