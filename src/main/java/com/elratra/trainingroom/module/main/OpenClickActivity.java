/*
 * Trampoline screen opened when a push notification is tapped: it reads the JPush payload from the
 * Intent, caches and shows its fields, reports the open back to JPush, then routes the user and
 * finishes at once. initView sets the order: handleOpenClick fills the extras field first, then
 * dealWithHomeActivityIntent decides the target. Without a home screen the user goes to
 * WelcomeActivity; otherwise PushMessageUtil.switchView receives the cached extras. onBackPressed
 * repeats the same routing choice.
 */
package com.elratra.trainingroom.module.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.WelcomeActivity;
import com.elratra.trainingroom.receiver.PushMessageUtil;
import com.elratra.trainingroom.utils.ActivityNaviUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stub Activity,用于实现点击通知打开的行为.
 * 目的是在 {@link #handleOpenClick()} 获取点击通知的参数值，在需要的时候开展业务.
 */
public class OpenClickActivity extends BaseActivity {

	private static final String TAG = "OpenClickActivity";

	private static final String KEY_MSGID = "msg_id";
	private static final String KEY_WHICH_PUSH_SDK = "rom_type";
	private static final String KEY_TITLE = "n_title";
	private static final String KEY_CONTENT = "n_content";
	private static final String KEY_EXTRAS = "n_extras";
	private Context mContext;

	private TextView mTextView;

	/**
	 * Starts true and is replaced in initView; onBackPressed reads it to choose the same target
	 * that initView chose.
	 */
	public boolean homeActivityFlag = true;
	/**
	 * Stays "" when the Intent has no payload or the JSON fails to parse, so switchView then
	 * receives an empty string.
	 */
	private String extras = "";

	@Override
	protected void initialize(int resLayout) {
		super.initialize(R.layout.open_click);
	}

	@Override
	protected void initView() {
		super.initView();

		mTextView = (TextView) findViewById(R.id.showMsg);
		mContext = this;

		// Must run before routing, because it fills extras, which switchView uses below.
		handleOpenClick();

		//获取是否打开过首页
		homeActivityFlag = ActivityNaviUtils.getInstance().dealWithHomeActivityIntent(mContext);

		if (!homeActivityFlag) {
			//打开欢迎页
			Intent intent = new Intent(mContext, WelcomeActivity.class);
			startActivity(intent);
		} else {
			PushMessageUtil.switchView(mContext, extras);
		}

		// The screen is only a relay, so it closes right after it starts the next screen.
		finish();
	}

	/**
	 * 处理点击通知事件，解析Intent中附带的推送字段并上报通知打开。
	 */
	private void handleOpenClick() {
		Log.d(TAG, "用户点击打开了通知");

		//通知Id
		String msgId;
		String title;
		String contentText;
		String extrasString;
		byte whichPushSDK;

		//从Intent的data中获取jpush信息
		String data = null;
		// The payload is looked for in the Intent's data URI first.
		if (getIntent().getData() != null) {
			data = getIntent().getData().toString();
		}
		//data为空时从extras中获取jpush信息
		if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
			data = getIntent().getExtras().getString("JMessageExtra");
		}
		Log.w(TAG, "msg content is " + data);
		if (TextUtils.isEmpty(data)) {
			// With no payload, nothing is shown or reported and extras keeps its default.
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);

			msgId = jsonObject.optString(KEY_MSGID);
			// optInt gives 0 when the key is absent, so a missing rom_type is reported as channel
			// 0. The byte cast keeps only the low eight bits.
			whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
			title = jsonObject.optString(KEY_TITLE);
			contentText = jsonObject.optString(KEY_CONTENT);
			extrasString = jsonObject.optString(KEY_EXTRAS);
			extras = extrasString;

			//缓存extras
			UserHelper.getInstance().setJpushExtras(extras);

		} catch (JSONException e) {
			Log.w(TAG, "parse notification error");
			return;
		}

		String towrite = "msgId:" + String.valueOf(msgId) +
				"\ntitle:" + String.valueOf(title) +
				"\ncontent:" + String.valueOf(contentText) +
				"\nextras:" + String.valueOf(extrasString) +
				"\nplatform:" +
				getPushSDKName(whichPushSDK);

		mTextView.setText(towrite);

		// Reports the open with the message id and the channel byte parsed above; this runs only
		// when parsing succeeded.
		JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
	}

	@Override
	public void onBackPressed() {
		if (!homeActivityFlag) {
			//打开欢迎页
			Intent intent = new Intent(mContext, WelcomeActivity.class);
			startActivity(intent);
		} else {
			PushMessageUtil.switchView(mContext, extras);
		}

		// The routing screen starts before super.onBackPressed closes this one.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Maps the channel byte to a label for the on-screen text only. Values with no case, for
	 * example 7 or -1, fall to the default "jpush", the same label as 0.
	 */
	private String getPushSDKName(byte whichPushSDK) {
		String name;
		switch (whichPushSDK) {
			case 0:
				name = "jpush";
				break;
			case 1:
				name = "xiaomi";
				break;
			case 2:
				name = "huawei";
				break;
			case 3:
				name = "meizu";
				break;
			case 4:
				name = "oppo";
				break;
			case 5:
				name = "vivo";
				break;
			case 6:
				name = "asus";
				break;
			case 8:
				name = "fcm";
				break;

			default:
				name = "jpush";
		}
		return name;
	}
}
