/*
 * Builds a centered alert-style dialog from one layout that has a title, a message, an optional
 * close icon, OK and cancel buttons, and a FrameLayout slot for custom content. Every constructor
 * inflates and binds views at once, so the setters and add methods can be called before show(). By
 * default the OK button and the close icon both cancel the dialog. addOkBtn and addCancelBtn
 * install caller listeners and adjust the button bar's look, and removeCancelBtn undoes the cancel
 * button's changes. Window width depends on screeType: a fixed 400dp for tablets, full width
 * otherwise.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.Utils;

public class ToastDialog extends Dialog {
	private TextView content;
	private TextView toast_title;
	private FrameLayout selfView;
	private Button okBtn, cancelBtn;
	private TextView line;
	/**
	 * okString and canelString record the last button texts, while titleString and contentString
	 * seed initValue.
	 */
	private String titleString, contentString, okString, canelString;
	private Context mContext;
	/**
	 * 1为平板 0为手机
	 */
	private int screeType = 0;
	/**
	 * Read only by initValue, so it must be set before initValue runs in the constructor.
	 */
	private boolean isDisplayClose = false;
	private ImageView toast_close_img;


	public ToastDialog(Context context) {
		// With an empty title and message, the message view is hidden and the title keeps whatever
		// the layout provides.
		this(context, "", "");
	}

	public ToastDialog(Context context, int screeType) {
		this(context, "", "");
		this.screeType = screeType;
		// windowDeploy runs a second time because the delegated constructor sized the window while
		// screeType was still 0. This call applies the tablet width when screeType is 1.
		windowDeploy(0, 0);
	}

	public ToastDialog(Context context, String title, String messag) {
		super(context, R.style.loading_dialog_style);
		mContext = context;
		// Content is set here rather than in onCreate, which adds nothing, so findViewById works
		// right away.
		this.setContentView(R.layout.toast_dialog);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.canel_btn);
		content = (TextView) findViewById(R.id.content);
		selfView = (FrameLayout) findViewById(R.id.self_view);
		line = (TextView) findViewById(R.id.line2);
		toast_title = (TextView) findViewById(R.id.toast_title);
		toast_close_img = (ImageView) findViewById(R.id.toast_close_img);
		titleString = title;
		contentString = messag;
		initValue();
		windowDeploy(0, 0);
	}

	public ToastDialog(Context context, String title, String messag, boolean
			isDisplayClose) {
		super(context, R.style.loading_dialog_style);
		mContext = context;
		this.setContentView(R.layout.toast_dialog);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.canel_btn);
		content = (TextView) findViewById(R.id.content);
		selfView = (FrameLayout) findViewById(R.id.self_view);
		line = (TextView) findViewById(R.id.line2);
		toast_title = (TextView) findViewById(R.id.toast_title);
		toast_close_img = (ImageView) findViewById(R.id.toast_close_img);
		titleString = title;
		contentString = messag;
		// Stored before initValue so that the close icon's visibility reflects it.
		this.isDisplayClose = isDisplayClose;
		initValue();
		windowDeploy(0, 0);
	}

	/**
	 * 设置标题
	 */
	public void setTitleString(String t) {
		// Unlike setTitleValue, this shows the title even when t is empty.
		toast_title.setVisibility(View.VISIBLE);
		toast_title.setText(t);
	}

	public void setTitleString(int t) {
		toast_title.setVisibility(View.VISIBLE);
		toast_title.setText(mContext.getResources().getString(t));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Swaps the button bar for a spacer: the spacer is shown, and divider line1 and the bottom bar
	 * are hidden.
	 */
	public void setHideBtmBtn() {
		this.findViewById(R.id.btm_spacelayout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.line1).setVisibility(View.GONE);
		this.findViewById(R.id.btmlaout).setVisibility(View.GONE);

	}

	public void addContentView(int layoutId) {
		// Inflating with a null parent drops the root's layout_ attributes, so the view takes the
		// FrameLayout defaults. The button bar is then hidden.
		View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		selfView.addView(view);
		setHideBtmBtn();
	}

	// 添加一个原布局
	public void addContentViewLayout(View view) {
		selfView.addView(view);
	}

	/**
	 * padding is in pixels and replaces the slot's padding on all four sides.
	 */
	public void addContentView(View view, int padding) {
		selfView.addView(view);
		selfView.setPadding(padding, padding, padding, padding);

	}

	public void addContentView(View view) {
		selfView.addView(view);
	}

	public View getContentView() {
		return selfView;
	}

	private void initValue() {

		// An empty or null message hides the message view entirely.
		if (TextUtils.isEmpty(contentString)) {
			content.setVisibility(View.GONE);
		} else {
			content.setText(contentString);
		}
		if (!TextUtils.isEmpty(titleString)) {
			toast_title.setText(titleString);
		}
		if (isDisplayClose) {
			toast_close_img.setVisibility(View.VISIBLE);
		} else {
			toast_close_img.setVisibility(View.GONE);
		}
		// Default OK action; addOkBtn replaces this listener, but the close icon keeps its own.
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastDialog.this.cancel();
			}
		});
		toast_close_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastDialog.this.cancel();
			}
		});
	}

	public void windowDeploy(int x, int y) {
		Window window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置.0为中间
		wl.y = y;
		wl.gravity = Gravity.CENTER;
		// screeType 1 gives a fixed width of 400dp converted to pixels, for example 800 px at
		// density 2. Any other value fills the screen width.
		if (screeType == 1) {
			wl.width = Utils.dip2px(mContext, 400);
		} else {
			wl.width = FrameLayout.LayoutParams.MATCH_PARENT;
		}
		window.setAttributes(wl);
	}

	public void setTitleValue(String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		toast_title.setText(value);
		toast_title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String strings) {
		// Hides the title only when it has no text, so a message-only dialog has no blank header.
		if (TextUtils.isEmpty(toast_title.getText().toString())) {
			toast_title.setVisibility(View.GONE);
		}
		contentString = strings;
		if (TextUtils.isEmpty(strings)) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(strings);
		}
	}

	/**
	 * Hides the divider, the button bar and the message, leaving the title and any custom content.
	 */
	public void setContextHide() {
		this.findViewById(R.id.line1).setVisibility(View.GONE);
		this.findViewById(R.id.btmlaout).setVisibility(View.GONE);
		this.content.setVisibility(View.GONE);
	}

	/**
	 * 设置标题隐藏;
	 */
	public void setTopHide() {
		this.findViewById(R.id.toplaout).setVisibility(View.GONE);
	}

	/**
	 * 设置左右边距;
	 */
	public void setMessagepaddinglefAndRightSize(int size) {
		// size is in pixels for the left and right sides; top and bottom are fixed at 30dp.
		content.setPadding(size, Utils.dip2px(mContext, 30), size, Utils.dip2px(mContext, 30));
	}

	public void setTitleBoldText() {
		// Applies to the message view, not the title.
		content.getPaint().setFakeBoldText(true);
	}

	public void setContextPading(int left, int top, int right, int bottom) {
		content.setPadding(left, top, right, bottom);
	}

	public void setContextColor(int color) {
		content.setTextColor(color);
	}

	public void setTitleVisibility(int visibility) {
		toast_title.setVisibility(visibility);
	}

	public void setMessage(int message) {
		setMessage(getContext().getResources().getString(message));
	}

	public void addOkBtn(String btnText, final DialogInterface.OnClickListener
			listener) {
		if (TextUtils.isEmpty(btnText)) {
			// Empty or null text falls back to a default string resource; the same rule applies in
			// addCancelBtn.
			btnText = getContext().getResources().getString(R.string.chines_ok);
		}
		okString = btnText;
		okBtn.setText(btnText);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener receives the clicked view's id as its which argument and must
					// close the dialog itself. Without a listener the dialog is dismissed.
					listener.onClick(ToastDialog.this, v.getId());
				} else {
					ToastDialog.this.dismiss();
				}
			}
		});
	}

	public void setCancelTextColor(int color) {
		cancelBtn.setTextColor(color);
	}

	public void addOkBtn(int btnId, DialogInterface.OnClickListener listener) {
		addOkBtn(getContext().getResources().getString(btnId), listener);
	}

	public void addCancelBtn(String btnText, final DialogInterface.OnClickListener
			listener) {
		if (TextUtils.isEmpty(btnText)) {
			btnText = getContext().getResources().getString(R.string.chines_no);
		}
		canelString = btnText;
		cancelBtn.setText(btnText);
		cancelBtn.setVisibility(View.VISIBLE);
		// Showing the cancel button also shows the separator and switches the OK background;
		// removeCancelBtn reverts all three.
		line.setVisibility(View.VISIBLE);
		okBtn.setBackgroundResource(R.drawable.dialog_btn_right);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(ToastDialog.this, v.getId());
				} else {
					// Without a listener, cancel() runs, which also fires any OnCancelListener,
					// whereas the OK button uses dismiss().
					ToastDialog.this.cancel();
				}
			}
		});
	}

	public void show() {
		super.show();
		WindowManager.LayoutParams params =
				getWindow().getAttributes();
		// Re-applies centered gravity after the window is shown, keeping the offsets and width set
		// by windowDeploy.
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	public void addCancelBtn(int btnId, DialogInterface.OnClickListener listener) {
		addCancelBtn(getContext().getResources().getString(btnId), listener);
	}

	public void removeCancelBtn() {
		cancelBtn.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		okBtn.setBackgroundResource(R.drawable.dialog_btn_bottom);
	}
}
