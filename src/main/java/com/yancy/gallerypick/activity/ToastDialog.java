package com.yancy.gallerypick.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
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

import com.yancy.gallerypick.R;

public class ToastDialog extends Dialog {

	private Context mContext;
	private int screeType=0;

	public ToastDialog(Context context, String title, String content) {
		super(context, R.style.loading_dialog_style);
		mContext = context;
		setContentView(R.layout.toast_dialog);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.canel_btn);
		this.content = (TextView) findViewById(R.id.content);
		selfView = (FrameLayout) findViewById(R.id.self_view);
		line = (TextView) findViewById(R.id.line2);
		toast_title = (TextView) findViewById(R.id.toast_title);
		toast_close_img = (ImageView) findViewById(R.id.toast_close_img);
		titleString = title;
		contentString = content;
		initValue();
		windowDeploy(0, 0);
	}

	public ToastDialog(Context context, String title, String content,
			boolean isDisplayClose) {
		super(context, R.style.loading_dialog_style);
		mContext = context;
		setContentView(R.layout.toast_dialog);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancelBtn = (Button) findViewById(R.id.canel_btn);
		this.content = (TextView) findViewById(R.id.content);
		selfView = (FrameLayout) findViewById(R.id.self_view);
		line = (TextView) findViewById(R.id.line2);
		toast_title = (TextView) findViewById(R.id.toast_title);
		toast_close_img = (ImageView) findViewById(R.id.toast_close_img);
		titleString = title;
		contentString = content;
		this.isDisplayClose = isDisplayClose;
		initValue();
		windowDeploy(0, 0);
	}

	public ToastDialog(Context context) {
		this(context, "", "");
		mContext=context;
	}
	/**
	 * this(...) has already run windowDeploy with screeType 0 (full width), so it is run again
	 * here for type 1 to take effect.
	 */
	public ToastDialog(Context context,int type) {
		this(context, "", "");
		mContext=context;
		this.screeType=type;
		windowDeploy(0, 0);
	}

	public void setTitleString(String titleString) {
		toast_title.setVisibility(View.VISIBLE);
		toast_title.setText(titleString);
	}

	public void setTitleString(int titleResId) {
		toast_title.setVisibility(View.VISIBLE);
		toast_title.setText(mContext.getResources().getString(titleResId));
	}

	private TextView content, line;
	private Button okBtn, cancelBtn;
	private String titleString, contentString, okString, canelString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setHideBtmBtn() {
		View views = findViewById(R.id.btm_spacelayout);
		views.setVisibility(View.VISIBLE);
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.btmlaout).setVisibility(View.GONE);
	}

	/**
	 * This overload also hides the bottom button bar. The View overloads leave it as it is.
	 */
	public void addContentView(int resId) {
		View views = LayoutInflater.from(getContext()).inflate(resId, null);
		selfView.addView(views);
		setHideBtmBtn();
	}

	public void addContentViewLayout(View view) {
		selfView.addView(view);
	}

	/**
	 * The int is used as padding in pixels on all four sides of the container.
	 */
	public void addContentView(View view, int resId) {
		selfView.addView(view);
		selfView.setPadding(resId, resId, resId, resId);
	}

	public void addContentView(View v) {
		selfView.addView(v);
	}

	public View getContentView() {
		return selfView;
	}

	private FrameLayout selfView;
	private boolean isDisplayClose = false;
	private ImageView toast_close_img;
	private TextView toast_title;

	private void initValue() {
		// Empty or null content hides the message view. setMessage can show it again.
		if (TextUtils.isEmpty(contentString)) {
			content.setVisibility(View.GONE);
		} else {
			content.setText(contentString);
		}
		if (!TextUtils.isEmpty(titleString)) {
			toast_title.setText(titleString);
		}

		// 确认按钮点击后关闭对话框
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		toast_close_img.setVisibility(isDisplayClose ? View.VISIBLE : View.GONE);
		toast_close_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

	}

	public void windowDeploy(int x, int y) {
		Window window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置.0为中间
		wl.y = y;
		wl.gravity = Gravity.CENTER;
		// Type 1 gives a fixed width of 400 dp. Any other value makes the dialog fill the parent's
		// width.
		if (screeType==1) {
			wl.width=dip2px(mContext,400);
		}else{
			wl.width=WindowManager.LayoutParams.MATCH_PARENT;
		}
		window.setAttributes(wl);
	}

	/**
	 * A null or empty title is ignored and the previous title stays. setTitleString shows whatever
	 * it gets, even empty text.
	 */
	public void setTitleValue(String title) {
		if (TextUtils.isEmpty(title))
			return;
		toast_title.setText(title);
		toast_title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		// The title is hidden only if its text is empty at this moment. When setting both, call
		// setTitleValue before setMessage.
		if (TextUtils.isEmpty(toast_title.getText().toString())) {
			toast_title.setVisibility(View.GONE);
		}
		contentString = message;
		if (TextUtils.isEmpty(contentString)) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(message);
		}
	}

	public void setContextHide() {
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.btmlaout).setVisibility(View.GONE);
		content.setVisibility(View.GONE);
	}

	public void setTopHide() {
		findViewById(R.id.toplaout).setVisibility(View.GONE);
	}

	/**
	 * Left and right are used as given, in pixels. Top and bottom are always 30 dp after
	 * conversion.
	 */
	public void setMessagepaddinglefAndRightSize(int dipSize) {
		content.setPadding(dipSize, dip2px(mContext, 30), dipSize,
				dip2px(mContext, 30));
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 30 dp at density
	 * 2.625 is 78.75 + 0.5 = 79.25, which becomes 79 px.
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Fake-bolds the message text view's paint. The title is not affected.
	 */
	public void setTitleBoldText() {
		TextPaint tp = content.getPaint();
		tp.setFakeBoldText(true);
	}

	public void setContextPading(int left, int top, int right, int bottom) {
		content.setPadding(left, top, right, bottom);
	}

	public void setContextColor(int colorValue) {
		content.setTextColor(colorValue);
	}

	public void setTitleVisibility(int titleVisibility) {
		toast_title.setVisibility(titleVisibility);
	}

	public void setMessage(int stringId) {
		setMessage(getContext().getResources().getString(stringId));
	}

	public void addOkBtn(String title, final DialogInterface.OnClickListener onClickListener) {
		if (TextUtils.isEmpty(title)) {
			title = "确定";
		}
		okString = title;
		okBtn.setText(title);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener the dialog stays open until the listener closes it. The second
				// argument is the button's view id, not a DialogInterface.BUTTON_* constant.
				if (onClickListener != null) {
					onClickListener.onClick(ToastDialog.this, v.getId());
				} else {
					// With no listener, OK uses dismiss() and so skips any OnCancelListener. The
					// default handler set in initValue uses cancel() instead.
					ToastDialog.this.dismiss();
				}
			}
		});
	}

	public void addOkBtn(int stringId, final DialogInterface.OnClickListener onClickListener) {
		addOkBtn(getContext().getResources().getString(stringId),
				onClickListener);
	}

	public void addCancelBtn(String title,
			final DialogInterface.OnClickListener onClickListener) {
		if (TextUtils.isEmpty(title)) {
			title = "取消";
		}
		canelString = title;
		cancelBtn.setText(title);
		cancelBtn.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		// A visible cancel button means OK uses the right-half background. removeCancelBtn
		// restores the full-width bottom background.
		okBtn.setBackgroundResource(R.drawable.dialog_btn_right);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(ToastDialog.this, v.getId());
				} else {
					ToastDialog.this.cancel();
				}
			}
		});
	}

	/**
	 * Gravity is set to CENTER again after the window is shown. The x/y offsets from windowDeploy
	 * are left unchanged.
	 */
	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.gravity = Gravity.CENTER;
		getWindow().setAttributes(attr);
	}

	public void addCancelBtn(int stringId,
			final DialogInterface.OnClickListener onClickListener) {
		addCancelBtn(getContext().getResources().getString(stringId),
				onClickListener);
	}

	public void removeCancelBtn() {
		cancelBtn.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		okBtn.setBackgroundResource(R.drawable.dialog_btn_bottom);
	}

}
