/*
 * An EditText that hides the soft keyboard and notifies a callback when the Done or Search action
 * fires, keeps an optional counter TextView showing "current/limit", cuts input beyond a character
 * limit, and forwards focus changes to a listener. Each constructor calls init, which registers
 * the view as its own editor-action and focus listener and adds an inner TextWatcher. The watcher
 * and the public setters share textView and textMaxLength, so the counter and the cutoff use the
 * latest limit. The text-change callback fires from onTextChanged, before any cutting in
 * afterTextChanged.
 */
package com.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class BaseEditText extends EditText implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Context from the constructor, used to fetch the InputMethodManager when hiding the keyboard.
     */
    private Context targetContext = null;
    private OnTextKeyCallBack keyListener = null;                       //键盘完成/搜索键事件监听
    private OnTextContentChangeCallBack changeCallBack = null;          //文本内容改变

    private TextView textView = null; //字数显示控件
    /**
     * Zero means no cutoff, because afterTextChanged only cuts when the limit is nonzero; the
     * counter still shows "n/0".
     */
    private int textMaxLength = 0;     //字数限制

    private OnFocusAcquisitionListener listener = null;                 //焦点获取事件
    /**
     * Must not be set to null, because onFocusChange unboxes it when focus is lost.
     */
    private Boolean isHideKeyboard = true;                              //失去焦点时是否隐藏键盘

    public BaseEditText(Context context) {
        super(context);
        init(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        targetContext = context;
        // The view is its own listener, so calling setOnEditorActionListener or
        // setOnFocusChangeListener from outside replaces these handlers and disables the keyboard
        // hiding and callbacks below.
        setOnEditorActionListener(this);
        setOnFocusChangeListener(this);
        this.addTextChangedListener(new EditTextWatcher());
    }

    //键盘完成/搜索键回调接口
    public interface OnTextKeyCallBack {
        void onTextKey(BaseEditText editText);
    }

    //监听文本改变的回调接口
    public interface OnTextContentChangeCallBack {
        void onTextContentChange(BaseEditText editText);
    }

    //获取焦点的监听接口
    public interface OnFocusAcquisitionListener {
        void onFocusAcquisition(View v, boolean hasFocus);
    }


    /**
     * 添加键盘完成/搜索键监听
     *
     * @param keyListener
     */
    public void setOnKeyCallBack(OnTextKeyCallBack keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * 设置字数限制
     *
     * @param length
     */
    public void setEditTextMaxLength(int length) {
        textMaxLength = length;
        if (textView != null) {
            // Resets the shown count to 0 even if text is already present; the next edit writes
            // the real length.
            textView.setText("0/" + textMaxLength);
        }
    }

    /**
     * 设置字数显示组件
     *
     * @param textView
     */
    public void setWordCountComponent(TextView textView) {
        this.textView = textView;
        // As in setEditTextMaxLength, the count starts at 0 whatever text the field holds.
        this.textView.setText("0/" + textMaxLength);
    }

    /**
     * 键盘回车键监听
     *
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Compares only the action part of imeOptions (masked with IME_MASK_ACTION), so flag bits
        // carried alongside the action do not affect the match.
        if ((actionId == EditorInfo.IME_ACTION_DONE && (getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) ||
                (actionId == EditorInfo.IME_ACTION_SEARCH && (getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH)) {
            // The hide request uses the token of the view that fired the action and is made before
            // keyListener runs.
            InputMethodManager manager = (InputMethodManager) targetContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (keyListener != null)
                keyListener.onTextKey(this);
            // Returning false in both branches leaves the action unconsumed, so the framework may
            // still apply its default handling.
            return false;
        }
        return false;
    }


    /**
     * 文本内容改变的监听
     */
    class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textView != null)
                textView.setText(s.length() + "/" + textMaxLength);
            if (changeCallBack != null)
                changeCallBack.onTextContentChange(BaseEditText.this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            int selectionIndex = s.length();
            // Example: limit 10 and a paste leaving 12 chars gives delete(10, 12), dropping the
            // last two and putting the cursor at 10. Deleting from the Editable fires this watcher
            // again, and that pass sees length 10 and stops, so there is no loop.
            if (selectionIndex > textMaxLength && textMaxLength != 0) {
                s.delete(textMaxLength, selectionIndex);
                setText(s);
                BaseEditText.this.setSelection(textMaxLength);
            }
        }

        private void setText(CharSequence subSequence) {
        }
    }


    /**
     * 获取文本内容改变的回调接口
     *
     * @return
     */
    public OnTextContentChangeCallBack getChangeCallBack() {
        return changeCallBack;
    }

    /**
     * 设置文本改变点回调接口
     *
     * @param changeCallBack
     */
    public void setOnChangeCallBack(OnTextContentChangeCallBack changeCallBack) {
        this.changeCallBack = changeCallBack;
    }


    /**
     * 焦点获取事件
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (listener == null)
            return;
        listener.onFocusAcquisition(v, hasFocus);

        // Only focus loss hides the keyboard, and only while isHideKeyboard is true; the listener
        // is told before the hide.
        if (!hasFocus && isHideKeyboard) {
            InputMethodManager manager = (InputMethodManager) targetContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public OnFocusAcquisitionListener getOnFocusAcquisitionListener() {
        return listener;
    }

    public void setOnFocusAcquisitionListener(OnFocusAcquisitionListener listener) {
        this.listener = listener;
    }

    public Boolean getIsHideKeyboard() {
        return isHideKeyboard;
    }

    public void setIsHideKeyboard(Boolean hideKeyboard) {
        isHideKeyboard = hideKeyboard;
    }
}
