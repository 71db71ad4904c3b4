/*
 * Shows a centered, content-sized dialog with up to three role choices. Each choice is revealed
 * only if the user's role_identity contains its digit. Tapping a choice reports 1, 2 or 3, and
 * tapping the close image reports -1, each together with the dialog. The dialog never dismisses
 * itself and cannot be cancelled by an outside touch, so closing is up to the listener. The
 * listener must be set before any tap. The last choice is kept in a static field shared by every
 * instance.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.network.HLServerRootPath;

public class ChangeRoleDialog extends Dialog {
	
	private Activity context;
	private OnSelectListener mOnSelectListener;
	
	/**
	 * Static, so a choice made in one dialog is still the value any later instance starts from. It
	 * is first read from HLServerRootPath.httpType.
	 */
	private static Integer developType = HLServerRootPath.httpType;

	
	public interface OnSelectListener {
		void onSelect(int developType,Dialog dialog);
		
	}
	
	public ChangeRoleDialog(Activity context) {
		super(context, R.style.BottomDialog);
		this.context = context;
	}

	public ChangeRoleDialog setSelectListener(OnSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_change_role_toast);
		setCanceledOnTouchOutside(false);
		initView();
	}
	
	public void initView() {
		TextView item0 = findViewById(R.id.item0);
		TextView item1 = findViewById(R.id.item1);
		TextView item2 = findViewById(R.id.item2);

		findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				developType = -1;
				mOnSelectListener.onSelect(developType,ChangeRoleDialog.this);
			}
		});
		
		item0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				developType = 1;
				mOnSelectListener.onSelect(developType,ChangeRoleDialog.this);
			}
		});
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				developType = 2;
				mOnSelectListener.onSelect(developType,ChangeRoleDialog.this);
			}
		});
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				developType = 3;
				mOnSelectListener.onSelect(developType,ChangeRoleDialog.this);
			}
		});

		// getUserInfo() must be non-null here, or building the view fails.
		if(!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getRole_identity())){
			String roleIdentity = UserHelper.getInstance().getUserInfo().getRole_identity();
			// Matches a digit anywhere in the string. For example, "13" reveals item0 and item2.
			// This code only ever makes items visible and never hides one.
			if(roleIdentity.contains("1")){
				item0.setVisibility(View.VISIBLE);
			}
			if(roleIdentity.contains("2")){
				item1.setVisibility(View.VISIBLE);
			}
			if(roleIdentity.contains("3")){
				item2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Centers the window and sizes it to its content. The display size read into point does
		// not affect these params.
		params.gravity = Gravity.CENTER;
		Point point = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(point);
		// 设置宽高
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		getWindow().setAttributes(params);
	}
	
	
}
