/*
 * Hosts a two-page pager whose tab styles and unread dot are kept in step by one index,
 * curePosition. The page listener, the tab clicks and the starting extra all set that index and
 * then call changeTab. The presenter serves two requests whose results come back here. The
 * mark-all-read result is forwarded to the reply fragment. The sys-show-tab result decides whether
 * the notice tab's dot is shown.
 */
package com.elratra.trainingroom.module.message.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.course.activity.MyCouponViewpageAdapter;
import com.elratra.trainingroom.module.message.fragment.MessageFragment;
import com.elratra.trainingroom.module.message.fragment.NotificationFragment;
import com.elratra.trainingroom.module.message.iview.IHLMessageMainView;
import com.elratra.trainingroom.module.message.presenter.HLMessageMainPresenter;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 消息中心
 * <p>
 * Two tabs: 0 回复消息 (MessageFragment) and 1 系统通知 (NotificationFragment). The "indexPostion"
 * extra picks the starting tab (a rejected community post opens the notices). "全部已读" marks all
 * replies read on the server and then clears the unread markers of the loaded replies. The
 * sys-show-tab reply says whether there are system notices to look at, which shows the dot on
 * the notice tab until it is opened.
 */
public class MessageActivity extends BaseActivity implements IHLMessageMainView, View.OnClickListener {

    private Context mContext;
    private ViewTitleBar mTitleView;
    private TextView txvTabMessage;
    private TextView txvTabNotification;
    private View notificationRed;
    private ViewPager vpMessage;

    /**
     * Index 0 is the reply list and index 1 the notice list; the tabs and curePosition rely on
     * this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MessageFragment mMessageFragment;
    private NotificationFragment mNotificationFragment;
    private HLMessageMainPresenter mMessageMainPresenter;

    /**
     * Selected tab index, 0 or 1.
     */
    private int curePosition = 0;

    @Override
    protected void initialize(int layoutResID) {
        // The argument is ignored; this screen always inflates activity_message.
        super.initialize(R.layout.activity_message);
        mMessageMainPresenter = new HLMessageMainPresenter(this, this);
    }

    @Override
    protected void findView() {
        mContext = this;
        mTitleView = findViewById(R.id.message_title);
        txvTabMessage = findViewById(R.id.txv_tab_message);
        txvTabNotification = findViewById(R.id.txv_tab_notification);
        notificationRed = findViewById(R.id.tv_notification_red);
        vpMessage = findViewById(R.id.message_viewpager);

        mTitleView.setBackFinish(this);
        mTitleView.setTitle("消息中心");
        mTitleView.setRightText("全部已读");
        mTitleView.setRightClickedLisener(this);
        txvTabMessage.setOnClickListener(this);
        txvTabNotification.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Only the exact value 1 selects the notice tab; any other value, including a missing
        // extra, falls back to 0.
        curePosition = getIntent().getIntExtra("indexPostion", 0) == 1 ? 1 : 0;

        mMessageFragment = new MessageFragment();
        mNotificationFragment = new NotificationFragment();
        fragments.add(mMessageFragment);
        fragments.add(mNotificationFragment);
        vpMessage.setAdapter(new MyCouponViewpageAdapter(getSupportFragmentManager(), fragments));
        // A swipe updates curePosition before restyling, so changeTab reads the new page.
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curePosition = position;
                changeTab();
            }
        });
        vpMessage.setCurrentItem(curePosition);
        // setCurrentItem to the page already shown fires no onPageSelected, so style it here.
        changeTab();

        // The request goes out after the tabs are styled, so its reply can test curePosition and
        // keep the dot off when the notices are already on screen.
        mMessageMainPresenter.getSysShowTab();
    }

    /**
     * The selected tab is bold in the accent colour and the other normal grey. Opening the notice
     * tab clears its dot.
     */
    private void changeTab() {
        TextView selected = curePosition == 0 ? txvTabMessage : txvTabNotification;
        TextView other = curePosition == 0 ? txvTabNotification : txvTabMessage;
        selected.setTextColor(ContextCompat.getColor(this, R.color.font_72B18B));
        selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        other.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        other.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The dot is only ever cleared here; getSysTabSyccess is the only place that shows it.
        if (curePosition == 1) {
            notificationRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txv_tab_message) {
            curePosition = 0;
            changeTab();
            // Styling comes before the page switch; if the page changes, the listener runs
            // changeTab again for the same index, which changes nothing.
            vpMessage.setCurrentItem(curePosition);
        } else if (id == R.id.txv_tab_notification) {
            curePosition = 1;
            changeTab();
            vpMessage.setCurrentItem(curePosition);
        } else {
            // The title bar's right text: mark every reply read.
            mMessageMainPresenter.postClearCommentMessage();
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... params) {
    }

    @Override
    public void clearCommentMessageSuccess() {
        StringToast.alert(mContext, "已全部标记为已读");
        // The local markers are cleared only after the server accepts; a failure leaves them as
        // they were.
        mMessageFragment.setClearMessage();
    }

    @Override
    public void clearCommentMessageFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    /**
     * The reply is the data part of sys-show-tab: either an object with is_show (1 = there are
     * system notices to show) or the bare flag. The dot appears only while the notice tab is not
     * the one on screen.
     */
    @Override
    public void getSysTabSyccess(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // The flag defaults to 0, so malformed JSON or an unexpected type such as a string, an
        // array or null leaves the dot hidden.
        int isShow = 0;
        try {
            // JSONTokener reads any JSON value, so one parse covers both reply shapes; e.g.
            // {"is_show":1}, 1 and true all yield 1.
            Object value = new JSONTokener(response.trim()).nextValue();
            if (value instanceof JSONObject) {
                isShow = ((JSONObject) value).optInt("is_show", 0);
            } else if (value instanceof Number) {
                isShow = ((Number) value).intValue();
            } else if (value instanceof Boolean) {
                isShow = (Boolean) value ? 1 : 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notificationRed.setVisibility(isShow == 1 && curePosition != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getSysTabFail(String msg) {
        // A failed request hides the dot instead of keeping an earlier state.
        notificationRed.setVisibility(View.GONE);
    }
}
