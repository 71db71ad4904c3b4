/*
 * Presents a full-width, bottom-anchored text input with a send button. The view tree is inflated
 * in the constructor through initDialogUI, so the hint and extra watchers can be set before
 * show(); onCreate then attaches it and applies the window layout. A text watcher enables sending
 * only for 1 to 199 characters and shows a limit notice at 200 or more. Send delivers the text to
 * the callback only when enabled, clears the field, hides the keyboard and dismisses. When the
 * window attaches, a handler message opens the keyboard.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;

public class EditTextDialog extends Dialog {

    private View mDialogView;
    private EditText mEditText;
    private Handler mHandler;
    private int myGravity;
    private int dialogWidth;
    private int dialogHeight;
    private TextView mToastView;
    private OnTextInputFinishCallback mOnTextInputFinishCallback;
    private View sendBtn;
    /**
     * Starts false, so an empty field cannot be sent; only the text watcher changes it.
     */
    private boolean mCanSendMessage = false;

    public interface OnTextInputFinishCallback {
        void onFinish(String content);
    }

    public EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialogUI(context);
    }


    /**
     * Builds the same UI as the themed constructor but uses the cancelable flag and cancel
     * listener instead of a theme.
     */
    protected EditTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialogUI(context);
    }

    public EditTextDialog(Context context) {
        this(context, R.style.my_dialog_stytle);
    }

    protected void initDialogUI(Context ctx) {

        // Defaults that windowDeploy reads in onCreate: bottom-centered, full screen width, height
        // wrapping the content.
        myGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;

        // Inflated with no parent, so the root's layout params come into play only when
        // setContentView attaches it in onCreate.
        mDialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_layout, null);
        mToastView = (TextView) mDialogView.findViewById(R.id.toasttextview);
        mEditText = (EditText) mDialogView.findViewById(R.id.edit_text);
        sendBtn = mDialogView.findViewById(R.id.send_btn);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length drives three states: 0 disables send with the notice hidden; 1 to 199
                // (say 50) enables send with the notice hidden; 200 or more (say 200) disables
                // send and shows the notice.
                if (charSequence.length() > 0 ) {//说明有内容
                    if (charSequence.length() >= 200) {//输入达到200个字符
                        mCanSendMessage = false;
                        mToastView.setVisibility(View.VISIBLE);
                        sendBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_comment_nosend_bt));
                    } else {
                        mCanSendMessage = true;
                        mToastView.setVisibility(View.INVISIBLE);
                        sendBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_comment_send_bt));
                    }
                } else {//说明无内容
                    if (charSequence.length() == 0) {
                        mCanSendMessage = false;
                        mToastView.setVisibility(View.INVISIBLE);
                        sendBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_comment_nosend_bt));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A disabled or callback-less tap still falls through to hide the keyboard and
                // dismiss, leaving the text in place.
                if (mOnTextInputFinishCallback != null && mCanSendMessage) {
                    mOnTextInputFinishCallback.onFinish(mEditText.getText().toString());
                    // Clearing fires the watcher with length 0, which turns sending off again for
                    // the next time the dialog opens.
                    mEditText.setText("");
                }
                softInputHide(getContext(), mEditText.getWindowToken());
                dismiss();
            }
        });

        // The no-argument Handler binds to the looper of the constructing thread, so the dialog
        // must be built on a looper thread such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    softInputShow(getContext(), mEditText);
                }
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        // With dialog_anim 0 the animation step is skipped and the theme's animation stays; x and
        // y 0 mean no offset from the gravity position.
        windowDeploy(0,0,0);
    }


    public void setmEditTextHint(String s) {
        mEditText.setHint(s);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Null watchers are ignored; mEditText is already set by the constructor, so calls before
     * show() take effect.
     */
    public void addTextChangedListener(TextWatcher mTextWatcher) {
        if (mEditText != null  && mTextWatcher != null) {
            mEditText.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard request is posted instead of made directly, so it runs after the attach
        // pass finishes and the edit text has a window to receive input.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 设置Dialog Window的属性
     */
    @SuppressWarnings("WeakerAccess")
    public void windowDeploy(int x, int y, int dialog_anim) {
        Window window = getWindow(); // 得到对话框
        // Only positive resource ids are applied.
        if (dialog_anim > 0) window.setWindowAnimations(dialog_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x;
        wl.y = y;
        wl.gravity = myGravity;
        wl.width = dialogWidth;
        wl.height = dialogHeight;
        window.setAttributes(wl);
    }

    /**
     * The token comes from mEditText, so this closes the keyboard opened for that field; flag 0
     * hides it unconditionally.
     */
    private void softInputHide(Context mContext, IBinder token) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    private void softInputShow(Context mContext, View textView) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the field was not touched by the user.
        imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED);
    }
    /**
     * Without a callback, send only hides the keyboard and dismisses.
     */
    public void setOnTextInputFinishCallback(OnTextInputFinishCallback onTextInputFinishCallback) {
        mOnTextInputFinishCallback = onTextInputFinishCallback;
    }
}
