/*
 * Runs the points center screen. It shows the balance, a daily task list and a seven-day sign-in
 * strip, and sends each task to the screen that completes it. On setup, findView fires several
 * presenter requests. The presenter answers through the IntegralCenterInterface,
 * PointsAvailableInterface and SignInInterface callbacks. Those callbacks fill the shared
 * modeList, which the wrapped RecyclerView adapter renders. EventBus events, point changes and
 * sign-in results all refresh the list the same way: clear modeList, notify the adapter, then
 * request the task data again, because the success callback appends rather than replaces.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.IntegralLuckyBarDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.SignInDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.PracticeCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.SchoolCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.VerifiedActivity;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.iview.SignInInterface;
import com.elratra.trainingroom.module.mine.model.CertificationModel;
import com.elratra.trainingroom.module.mine.model.IntegralCenterModel;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.model.SignInInfoModel;
import com.elratra.trainingroom.module.mine.model.SignInModel;
import com.elratra.trainingroom.module.mine.model.TaskCenterEntity;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.module.mine.presenter.PointsAvailableInterface;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.ScoreSignInSevenView;
import com.elratra.trainingroom.view.ScoreSignInView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分中心
 */

public class IntegralCenterActivity extends BaseActivity implements IntegralCenterInterface, PointsAvailableInterface, SignInInterface {
    /**
     * List of daily tasks, bound in findView to mine_coupon_recyclerview through
     * headerAndFooterWrapper.
     */
    RecyclerView recyclerview;

    /**
     * Adapter that renders modeList. It is reached only through headerAndFooterWrapper, so change
     * notifications go to the wrapper.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * Backing list shared by the adapter and every refresh path. getDataSuccess only appends to
     * it, so callers clear it before re-requesting data to avoid duplicate rows.
     */
    private List<TaskCenterEntity> modeList = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    ImageView user_icon;
    TextView points_available;
    ImageView tab_mine_headimg;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private SignInDialogModel signDate;
    private SignInDialog signInDialog;
    /**
     * Single presenter that serves task data, points, sign-in and certification lookups. It is
     * built in initialize and reused by every callback.
     */
    private HLIntegralDetailsPresenter presenter;
    /**
     * Set by jumpTopage just before getUserAuthDetail and read later in queryAllCereerResult to
     * choose the certification screen. It stays 0 until a certification task is tapped.
     */
    private int selectCereerType = 0;//1 医生   2 从业   3 学校
    private boolean successCertification = false;
    /**
     * Makes the sticky payment event refresh the list at most once per activity instance, even if
     * the sticky event is delivered again.
     */
    private boolean isReload = false;//支付成功后是否已刷新过
    //是否首次欢迎页跳转过来的
    private boolean isWelcome = false;

    /**
     * Sign-in button and consecutive-day counter, both updated from getSignInInfoResult.
     */
    private TextView txvSignIn, txvScoreSignNum;
    /**
     * The seven day cells of the sign-in strip, indexed 0 to 6 by setSignInfoBg. The seventh cell
     * uses a different view class.
     */
    private ScoreSignInView ssView1,ssView2,ssView3,ssView4,ssView5,ssView6;
    private ScoreSignInSevenView ssView7;
    /**
     * Prize dialog, created lazily on the first sign-in that reaches seven days and reused after
     * that.
     */
    private IntegralLuckyBarDialog mIntegralLuckyBarDialog;

    /**
     * Ignores the passed layout ID and always inflates activity_integral_center. It then builds
     * the presenter and registers this activity as its sign-in listener, so findView can use the
     * presenter right away.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_integral_center);
        presenter = new HLIntegralDetailsPresenter(this, this);
        presenter.setSignInInterface(this);
    }

    /**
     * Binds views, registers for EventBus and starts the data requests. The adapter wrapper is
     * created here too, and the list callbacks depend on it being set.
     */
    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        recyclerview = findViewById(R.id.mine_coupon_recyclerview);
        user_icon = (ImageView) findViewById(R.id.title_left);
        points_available = (TextView) findViewById(R.id.points_available);
        tab_mine_headimg = findViewById(R.id.tab_mine_headimg);


        txvSignIn = (TextView) findViewById(R.id.txv_sign_in);
        txvScoreSignNum = (TextView) findViewById(R.id.txv_score_sign_num);

        ssView1 = (ScoreSignInView) findViewById(R.id.ss_view_1);
        ssView2 = (ScoreSignInView) findViewById(R.id.ss_view_2);
        ssView3 = (ScoreSignInView) findViewById(R.id.ss_view_3);
        ssView4 = (ScoreSignInView) findViewById(R.id.ss_view_4);
        ssView5 = (ScoreSignInView) findViewById(R.id.ss_view_5);
        ssView6 = (ScoreSignInView) findViewById(R.id.ss_view_6);
        ssView7 = (ScoreSignInSevenView) findViewById(R.id.ss_view_7);

        // Tapping the title icon behaves like back on a welcome launch: route onward if isWelcome,
        // then finish.
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                welcomeStartActivity();
            }
        });

        // The guard keeps a repeat call from registering twice. onDestroy undoes this
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Four independent requests: a points notice that comes back as IntegralCenterModel, the
        // task list that comes back as a JSON string, the sign-in dialog data and the sign-in
        // strip state.
        presenter.getDeletePointTips();
        presenter.getTaskCenterData();
        presenter.signInDialog();
        presenter.signInInfo();

        // Vertical layout with overscroll glow turned off. WrapContentLinearLayoutManager is the
        // project's own manager class.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁止滑动到达边缘之后出现阴影
        // Both convert and onBindViewHolder route to setItemConvert, so binding always reads
        // straight from modeList at the given position.
        mCommonAdapter = new CommonAdapter<TaskCenterEntity>(IntegralCenterActivity.this, R.layout.item_task_center, modeList) {
            @Override
            protected void convert(ViewHolder holder, TaskCenterEntity model, final int parentPosition) {
                setItemConvert(holder, model, parentPosition);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setItemConvert(holder, modeList.get(position), position);
            }
        };
        // Wraps the base adapter, so refresh code notifies this wrapper rather than
        // mCommonAdapter.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mCommonAdapter);

        recyclerview.setAdapter(headerAndFooterWrapper);
        presenter.getDataList();
    }

    /**
     * Back is intercepted only on a welcome launch, to send the user onward instead of leaving the
     * app with nothing behind it. Otherwise the normal back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            welcomeStartActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When isWelcome is set, opens login if the stored user has an empty id, otherwise home. It
     * always finishes this screen, so outside a welcome launch it acts as a plain close.
     */
    private void welcomeStartActivity() {
        if (isWelcome) {
            Intent intent;
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()))
                intent = new Intent(IntegralCenterActivity.this, TRLoginActivity.class);
            else
                intent = new Intent(IntegralCenterActivity.this, TRHomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Reloads the task list on event code 101. Other codes on this same event type are ignored
     * here.
     */
    @Subscribe
    public void finshUserInfo(MyEvent<String> event) {
        if (event.getCode() == 101) {
            modeList.clear();
            headerAndFooterWrapper.notifyDataSetChanged();
            presenter.getTaskCenterData();
        }
    }

    //邀请好友完成任务传刷新任务列表
    @Subscribe
    public void finshInviteFirendsFinsh(MyEvent<String> event) {
        // Code 4 triggers the same clear-and-reload as code 101. The work is posted to the
        // RecyclerView so it runs on the main thread from the view's message queue.
        if (event.getCode() == 4) {
            recyclerview.post(new Runnable() {
                @Override
                public void run() {
                    modeList.clear();
                    headerAndFooterWrapper.notifyDataSetChanged();
                    presenter.getTaskCenterData();
                }
            });
        }
    }

    /**
     * Opens the points rules page in the shared web view screen, passing its URL and title as
     * extras.
     */
    public void onIntegralRuleClick(View v) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webUrl", "https://h5.vetacademy.example/document/integralRules.html");
        intent.putExtra("title", "积分规则");
        startActivity(intent);
    }

    /**
     * Opens the points details screen.
     */
    public void onIntegralDetailsClick(View v) {
        Intent intent = new Intent(this, IntegralDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the points exchange screen.
     */
    public void onTopUpClick(View v) {
        Intent intent = new Intent(this, IntegralExchangeActivity.class);
        startActivity(intent);
    }

    /**
     * Binds one task row. The base look comes from btn_type, and approval_status, when set, then
     * overrides the button text, the arrow and the click action. jump_to must be a non-null
     * numeric string, because equals and Integer.valueOf are called on it directly and a
     * non-number throws NumberFormatException.
     */
    public void setItemConvert(ViewHolder holder, final TaskCenterEntity model, final int parentPosition) {
        TextView signin_tips = holder.getView(R.id.signin_tips);
        // Tasks 103 and 108 show only the description. Every other task adds a progress count, so
        // a description with finished_times 1 and total_times 3 becomes "description(1/3)".
        if (model.getJump_to().equals("103") || model.getJump_to().equals("108")){
            signin_tips.setText(model.getDescription());
        }else {
            signin_tips.setText(model.getDescription()+"("+model.getFinished_times()+"/"+model.getTotal_times()+")");
        }
        View vw_line = holder.getView(R.id.vw_line);
        // The divider is hidden only for the row at layout position 0, so the first row has no
        // line above it.
        if (holder.getLayoutPosition() == 0){
            vw_line.setVisibility(View.GONE);
        }else {
            vw_line.setVisibility(View.VISIBLE);
        }
        ImageView item_task_icon   = holder.getView(R.id.item_task_icon);
        TextView  item_task_btn  = holder.getView(R.id.item_task_btn);
        ImageView img_task = holder.getView(R.id.img_task);
        LinearLayout ll_task_layout = holder.getView(R.id.ll_task_layout);
        holder.setText(R.id.item_sign_title,model.getTitle());
        // The icon comes from getIconDrawable. Unknown jump codes fall back to the sign-in image.
        item_task_icon.setImageResource(getIconDrawable(Integer.valueOf(model.getJump_to())));
        img_task.setVisibility(View.VISIBLE);

        // btn_type 1 is the done state. It gets the gray background and its click listener is
        // removed, so the row cannot be tapped again. Any other value is clickable and opens the
        // task's target screen.
        if(model.getBtn_type() == 1){//已完成
            item_task_btn.setText("+" + model.getPer_points());
            item_task_btn.setTextColor(getResources().getColor(R.color.white));
            ll_task_layout.setBackgroundResource(R.mipmap.to_finish_image_gray);
            ll_task_layout.setOnClickListener(null);
        }else {
            item_task_btn.setText("+" + model.getPer_points());
            item_task_btn.setTextColor(getResources().getColor(R.color.white));
            ll_task_layout.setBackgroundResource(R.mipmap.to_finish_image);
            ll_task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpTopage(Integer.valueOf(model.getJump_to()));
                }
            });
        }
        ImageView review_tips = holder.getView(R.id.review_tips);
        // approval_status -1 hides the review badge. Each other value shows it, and values 0, 1
        // and 2 also replace the badge image, button text and click action set above.
        review_tips.setVisibility(model.getApproval_status() == -1 ? View.GONE : View.VISIBLE);
        // Under review: the button reads "查看详情", the arrow is hidden and a tap opens a notice
        // dialog, not the target screen.
        if(model.getApproval_status() == 0){//已提交 正在审核 checking_image
            review_tips.setImageResource(R.mipmap.checking_image);
            ll_task_layout.setBackgroundResource(R.mipmap.to_finish_image);
            item_task_btn.setText("查看详情");
            img_task.setVisibility(View.GONE);
            ll_task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    underReviewDialog(Integer.valueOf(model.getJump_to()));

                }
            });

        }else if(model.getApproval_status() == 1){//审核通过 finish_check_image
            // Approved and rejected rows (1 and 2) look alike apart from the badge image. Both
            // offer re-certification through the normal jump.
            ll_task_layout.setBackgroundResource(R.mipmap.to_finish_image);
            review_tips.setImageResource(R.mipmap.finish_check_image);
            item_task_btn.setText("重新认证");
            img_task.setVisibility(View.GONE);
            ll_task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpTopage(Integer.valueOf(model.getJump_to()));
                }
            });

        }else if(model.getApproval_status() == 2){//审核失败 check_failure_image
            ll_task_layout.setBackgroundResource(R.mipmap.to_finish_image);
            review_tips.setImageResource(R.mipmap.check_failure_image);
            item_task_btn.setText("重新认证");
            img_task.setVisibility(View.GONE);
            ll_task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpTopage(Integer.valueOf(model.getJump_to()));
                }
            });
        }
    }

    /**
     * Tells the user their submission is still under review. Cancel only closes the dialog. OK
     * closes it and then opens the task's target screen anyway.
     */
    private void underReviewDialog(final int jump) {
        ToastDialog dialog = new ToastDialog(mContext);
        dialog.setTitleValue("提示");
        dialog.setMessage("请耐心等待，1个工作日内会进行审核");
        dialog.addCancelBtn("取消", null);
        dialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                jumpTopage(jump);
            }
        });
        dialog.show();
    }

    /**
     * Handles two result shapes. An IntegralCenterModel is the points notice and may open a
     * dialog. A String is the task-center JSON carrying wallet_balance and the daily task array.
     */
    @Override
    public void getDataSuccess(Object object) {
        if (object instanceof IntegralCenterModel) {
            IntegralCenterModel model = (IntegralCenterModel) object;
            // The notice is shown only when is_show is 1. It can't be cancelled by back or an
            // outside touch, so the user must press the acknowledge button.
            if (model.getIs_show() == 1) {
                ToastDialog toastDialog = new ToastDialog(IntegralCenterActivity.this, "温馨提示", model.getContent(), true);
                toastDialog.setContextPading(Utils.dip2px(IntegralCenterActivity.this, 30), 0, Utils.dip2px(IntegralCenterActivity.this, 30), 30);
                toastDialog.setTitleVisibility(View.VISIBLE);
                toastDialog.setContextColor(getResources().getColor(R.color.font_666666));
                toastDialog.addOkBtn((getResources().getString(R.string.str_know_up)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                toastDialog.setCanceledOnTouchOutside(false);
                toastDialog.setCancelable(false);
                toastDialog.show();
            }
        } else if (object instanceof String) {
            // An empty string skips parsing, but the empty-state check below still runs against
            // whatever is already in modeList.
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    String daily = obj.optString("daily");
                    // optInt returns 0 when wallet_balance is missing, so the label then reads
                    // "当前积分:0 >". The text is posted to the view's queue.
                    final int  wallet_balance = obj.optInt("wallet_balance");
                    if(points_available != null){
                        points_available.post(new Runnable() {
                            @Override
                            public void run() {
                                points_available.setText("当前积分:"+wallet_balance+" >");
                            }
                        });
                    }
                    // optString never returns null, so this test really depends on
                    // obj.has("daily"). The daily value is then parsed as a JSON array of
                    // TaskCenterEntity.
                    if (obj.has("daily") && daily != null) {
                        List<TaskCenterEntity> modeData = GsonUtils.jsonToList(daily, TaskCenterEntity.class);
                        if (modeData != null && modeData.size() > 0) {
                            // Appends and does not replace. A second response without a clear
                            // first would show every task twice.
                            modeList.addAll(modeData);
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The default view is hidden only once at least one task has been loaded. An empty or
            // unparseable response leaves it as it was.
            if (modeList.size() != 0)
                hideDefaultView();
        }
    }

    /**
     * Shows the error text and tells the base activity to show default view 1. The wrapper is
     * notified in case modeList was cleared before the request.
     */
    @Override
    public void getDataFail(String error) {
        ToastUtils.showToast(IntegralCenterActivity.this, error);
        headerAndFooterWrapper.notifyDataSetChanged();
        switchDefaultView(1);
    }

    /**
     * Cached here and used later by the sign-in task (jump 1) to build SignInDialog.
     */
    @Override
    public void getSignInDialog(SignInDialogModel object) {
        this.signDate = object;
    }

    /**
     * The count passed in is not used. Any change in points just triggers a full task-list reload.
     */
    @Override
    public void getPointsAvailableNum(int object) {
        modeList.clear();
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getTaskCenterData();
    }

    /**
     * Routes a task's jump code to its screen. Some codes share a case: 5 and 107 open the home
     * tab with selectId 2, 2 and 108 open selectId 1, and 201 and 4 open invite friends. Unlisted
     * codes do nothing.
     */
    private void jumpTopage(int tag) {
        Intent intent;
        switch (tag) {
            case 101://个人信息
                intent = new Intent(IntegralCenterActivity.this, MineInfoActivity.class);
                intent.putExtra("formTask", true);
                startActivity(intent);
                break;
            case 102://执业认证
                // Certification tasks don't open a screen directly. They record the career type
                // and ask the presenter for the user's auth details, and queryAllCereerResult then
                // picks the screen.
                selectCereerType = 2;
                presenter.getUserAuthDetail();
                break;
            case 103://兽医认证
                selectCereerType = 1;
                presenter.getUserAuthDetail();
                break;
            case 104://学校认证
                selectCereerType = 3;
                presenter.getUserAuthDetail();
                break;
            case 5://帖子、评论功能
            case 107://帖子、评论功能
                // Both home-tab jumps finish this screen after starting home. The other jumps
                // leave it on the back stack.
                intent = new Intent(IntegralCenterActivity.this, TRHomeActivity.class);
                intent.putExtra("formTask", true).putExtra("selectId", 2);
                startActivity(intent);
                finish();
                break;
            case 2://在线、下线课程
            case 108://课程
                intent = new Intent(IntegralCenterActivity.this, TRHomeActivity.class);
                intent.putExtra("formTask", true).putExtra("selectId", 1);
                startActivity(intent);
                finish();
                break;
            case 3://课程互动
                intent = new Intent(IntegralCenterActivity.this, OnlineCourseListActivity.class);
                startActivity(intent);
                break;
            case 105://从业资格认证
                intent = new Intent(IntegralCenterActivity.this, PracticeCertificationActivity.class);
                intent.putExtra("formTask", true);
                startActivity(intent);
                break;
            case 201://好友注册
            case 4://邀请好友
                intent = new Intent(IntegralCenterActivity.this, InviteFriendsActivity.class);
                intent.putExtra("formTask", true);
                startActivity(intent);
                break;
            // Sign-in builds the dialog once, and only when signDate has been received. It is
            // shown only when is_unsigned is 1 and it is not already on screen. Without signDate
            // this case does nothing.
            case 1://签到
                if (signInDialog == null) {
                    if (signDate != null) {
                        signInDialog = new SignInDialog(this, signDate,this);
                    }
                }
                if (signDate != null && signDate.getIs_unsigned() != null) {
                    if (signDate.getIs_unsigned() == 1) {
                        if (!signInDialog.isShowing())
                            signInDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    //支付返回刷新状态
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 100007 is sticky, so it can arrive as soon as this activity registers. isReload
        // limits the toast and reload to one run for this activity.
        if (messageEvent.getEventType() == 100007 && !isReload) {
            isReload = true;
            if (recyclerview != null) {
                recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        StringToast.alert(mContext, "支付成功");
                        modeList.clear();
                        headerAndFooterWrapper.notifyDataSetChanged();
                        presenter.getTaskCenterData();
                    }
                });
            }
        }
    }

    /**
     * Reads the "detaqils" object from the auth lookup and opens the certification screen for the
     * selectCereerType set by jumpTopage. When a matching record exists, its id is passed with
     * isReReview so that screen opens the existing submission.
     */
    @Override
    public void queryAllCereerResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            CertificationModel model = null;
            model = GsonUtils.fromJson(obj.optJSONObject("detaqils").toString(), CertificationModel.class);
            Intent intent;
            // Type 1 goes to identity selection when there is no career record or its
            // approval_status is "-1". Otherwise it opens the physician screen for that record.
            // Types 2 and 3 always open their screen and add the id extras only when a record
            // exists. Type 0 opens nothing.
            switch (selectCereerType) {
                case 1:
                    if (model == null || model.getCareer() == null || "-1".equals(model.getCareer().getApproval_status()))
                        startActivity(new Intent(this, SelectionIdentityActivity.class).putExtra("isReturn", true));
                    else {
                        intent = new Intent(this, PhysicianCertificationActivity.class);
                        intent.putExtra("isReReview", true).putExtra("id", Integer.valueOf(model.getCareer().getId()));
                        startActivity(intent);
                    }
                    break;
                case 2:
                    intent = new Intent(this, VerifiedActivity.class);
                    if (model != null && model.getIdentify() != null)
                        intent.putExtra("isReReview", true).putExtra("id", Integer.valueOf(model.getIdentify().getId()));
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(this, SchoolCertificationActivity.class);
                    if (model != null && model.getGraduate() != null)
                        intent.putExtra("isReReview", true).putExtra("id", Integer.valueOf(model.getGraduate().getId()));
                    startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures of the auth lookup only show the error message, and no screen is opened.
     */
    @Override
    public void queryAllCereerResultFail(String error) {
        StringToast.alert(mContext, error);
    }

    /**
     * Unregisters from EventBus so events stop reaching this instance after it is destroyed, then
     * dismisses and drops the loading dialog.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Click handler for the sign-in button. The result comes back in getSignInResult or
     * getSignInResultFail.
     */
    public void signInClick(View view) {
        presenter.signInNew();
    }

    /**
     * The prize dialog can't be closed by back or an outside touch, so the user has to deal with
     * it through its own controls.
     */
    private void initLuckyBarDialog(){
        mIntegralLuckyBarDialog = new IntegralLuckyBarDialog(IntegralCenterActivity.this);
        mIntegralLuckyBarDialog.setCanceledOnTouchOutside(false);
        mIntegralLuckyBarDialog.setCancelable(false);
    }

    /**
     * Handles the sign-in response. At sign_day 7 or more it shows the prize dialog with
     * prize_type and prize_value, and below that it asks for the strip state again. In every case,
     * even after a parse error, it then reloads the task list and the sign-in state, so the
     * sign-in task row and strip reflect the new check-in.
     */
    @Override
    public void getSignInResult(Object object) {
        try {
            JSONObject json = new JSONObject(object.toString());
            String data = json.optString("details");
            // optString returns an empty string rather than null, so the key check is what guards
            // the parse.
            if (json.has("details") && data != null) {
                SignInModel model = GsonUtils.fromJson(data, SignInModel.class);
                if (model != null) {
                    //签到满7天显示抽奖弹框，否则刷新签到情况
                    if (model.getSign_day() < 7) {
                        presenter.signInInfo();
                    }else {
                        if(mIntegralLuckyBarDialog == null){
                            initLuckyBarDialog();
                        }
                        mIntegralLuckyBarDialog.setData(model.getPrize_type(), model.getPrize_value());
                        mIntegralLuckyBarDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before the request because getDataSuccess appends the returned tasks.
        modeList.clear();
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getTaskCenterData();
        // 重新获取签到情况
        presenter.signInInfo();
    }

    @Override
    public void getSignInResultFail(String error) {
        StringToast.alert(mContext, error);
    }

    /**
     * Updates the sign-in button and strip. is_sign 1 disables the button and greys it out. Any
     * other value enables it. Each list entry's points go into the matching day cell.
     */
    @Override
    public void getSignInInfoResult(Object object) {
        try {
            JSONObject json = new JSONObject(object.toString());
            String data = json.optString("details");
            if (json.has("details") && data != null) {
                final SignInInfoModel model = GsonUtils.fromJson(data, SignInInfoModel.class);
                if (model != null) {
                    if (model.getIs_sign() == 1) { //已签到
                        txvSignIn.setEnabled(false);
                        txvSignIn.setBackgroundResource(R.drawable.bg_bababa_22);
                        txvSignIn.setText("今日已签到");
                    } else { //未签到
                        txvSignIn.setEnabled(true);
                        txvSignIn.setBackgroundResource(R.drawable.bg_fc9402_22);
                        txvSignIn.setText("点击签到");
                    }
                    txvScoreSignNum.setText(model.getSign_day() + "");
                    // The first sign_day cells are marked signed and the rest unsigned. For
                    // example, sign_day 3 with seven entries marks indices 0, 1 and 2 signed and 3
                    // to 6 unsigned.
                    if (model.getList() != null && model.getList().size() > 0) {
                        for (int i=0 ; i<model.getList().size() ; i++){
                            if (i<model.getSign_day()){
                                setSignInfoBg(true,i,model.getList().get(i).getPoints());
                            }else {
                                setSignInfoBg(false,i,model.getList().get(i).getPoints());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSignInInfoResultFail(String error) {
        StringToast.alert(mContext, error);
    }

    /**
     * Maps a 0-based day index to its cell and sets the signed state and points label. Indices
     * beyond 6 match no case and are ignored, so extra list entries are dropped.
     */
    private void setSignInfoBg(boolean b, int position, String pointsNum){
        if (b) {
            switch (position){
                case 0:
                    ssView1.setSignInState(true);
                    ssView1.setPointsNum(pointsNum);
                    break;
                case 1:
                    ssView2.setSignInState(true);
                    ssView2.setPointsNum(pointsNum);
                    break;
                case 2:
                    ssView3.setSignInState(true);
                    ssView3.setPointsNum(pointsNum);
                    break;
                case 3:
                    ssView4.setSignInState(true);
                    ssView4.setPointsNum(pointsNum);
                    break;
                case 4:
                    ssView5.setSignInState(true);
                    ssView5.setPointsNum(pointsNum);
                    break;
                case 5:
                    ssView6.setSignInState(true);
                    ssView6.setPointsNum(pointsNum);
                    break;
                case 6:
                    ssView7.setSignInState(true);
                    ssView7.setPointsNum(pointsNum);
                    break;
            }
        } else {
            switch (position){
                case 0:
                    ssView1.setSignInState(false);
                    ssView1.setPointsNum(pointsNum);
                    break;
                case 1:
                    ssView2.setSignInState(false);
                    ssView2.setPointsNum(pointsNum);
                    break;
                case 2:
                    ssView3.setSignInState(false);
                    ssView3.setPointsNum(pointsNum);
                    break;
                case 3:
                    ssView4.setSignInState(false);
                    ssView4.setPointsNum(pointsNum);
                    break;
                case 4:
                    ssView5.setSignInState(false);
                    ssView5.setPointsNum(pointsNum);
                    break;
                case 5:
                    ssView6.setSignInState(false);
                    ssView6.setPointsNum(pointsNum);
                    break;
                case 6:
                    ssView7.setSignInState(false);
                    ssView7.setPointsNum(pointsNum);
                    break;
            }
        }
    }
    /**
     * Picks the row icon for a jump code. Code 1 and any unlisted code get the sign-in image,
     * because that is the starting value.
     */
    private int getIconDrawable(int jump_to) {
        int imgdrawable = R.mipmap.sign_in_image;
        switch (jump_to) {
            case 1:
                imgdrawable = R.mipmap.sign_in_image;
                break;
            case 102://执业认证
                imgdrawable = R.mipmap.physician_certification;
                break;
            case 103://兽医认证
                imgdrawable = R.mipmap.verified_image;
                break;
            case 104://学校认证
                imgdrawable = R.mipmap.school_certification;
                break;
            case 5://发帖子
                imgdrawable = R.mipmap.release_icon;
                break;
            case 107://发评价
                imgdrawable = R.mipmap.ic_task_commtent;
                break;
            case 108://发课程
                imgdrawable = R.mipmap.ic_task_course;
                break;
            case 101:
                imgdrawable = R.mipmap.perfect_information_image;
                break;
            case 105://从业资格认证
                imgdrawable = R.mipmap.practice_certification;
                break;
            case 2://在线、下线课程
                imgdrawable = R.mipmap.online_offline_courses_image;
                break;
            case 3://课程互动
                imgdrawable = R.mipmap.course_interaction_image;
                break;
            case 4:
                imgdrawable = R.mipmap.invite_friends_image;
                break;
            case 201:
                imgdrawable = R.mipmap.friends_registration_image;
                break;
        }
        return imgdrawable;
    }

    /**
     * These deposit and payment callbacks from the implemented interfaces have empty bodies, so
     * this screen takes no action on their results.
     */
    @Override
    public void getDepositListData(List list) {

    }

    @Override
    public void goDepositData(Object object) {

    }

    @Override
    public void queryPayResult(int state) {

    }

}
