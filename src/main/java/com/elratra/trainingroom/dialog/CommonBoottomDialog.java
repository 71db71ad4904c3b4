/*
 * A dialog whose layout is set in its constructor, defaulting to toast_dialog. When shown, it
 * spans the full display width and 40% of the display height, anchored by the given gravity, which
 * defaults to the bottom. The soft keyboard starts hidden.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elratra.trainingroom.R;

public class CommonBoottomDialog extends Dialog {
	
	private Context mContext;
	private int layoutId = 0;
	private int gravity = Gravity.BOTTOM;
	
	public CommonBoottomDialog(Context context) {
		super(context, R.style.style_dialog);
		this.mContext = context;
		layoutId = R.layout.toast_dialog;
		setContentView(layoutId);
	}
	
	public CommonBoottomDialog(Context context, int layoutId) {
		super(context, R.style.style_dialog);
		this.mContext = context;
		this.layoutId = layoutId;
		setContentView(layoutId);
	}
	
	public CommonBoottomDialog(Context context, int layoutId, int gravityId) {
		super(context, R.style.style_dialog);
		this.mContext = context;
		this.layoutId = layoutId;
		this.gravity = gravityId;
		setContentView(layoutId);
	}
	
	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The params are applied after super.show(), so the computed size replaces the style's
		// window size for this showing.
		params.gravity = gravity;
		Point point = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(point);
		// 设置宽高
		params.width = point.x;
		// For example, a display 1920 px tall gives a 768 px dialog. The cast truncates any
		// fraction.
		params.height = (int) (point.y * 0.4);
		window.setAttributes(params);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}
	
	
}
