/*
 * Shows one group-buying order and reacts to its status. initialize sets the layout and creates
 * the presenter. findView binds the views and reads the extras group_order_id, order_id and isPay.
 * initView calls refreshData, which asks the presenter for the group detail. The result arrives in
 * seriesCursesSuccess, which parses it into detailModel and redraws the screen for that status.
 * The bottom button and the share dialog callback both read detailModel, and a finished countdown
 * requests the same detail again.
 */
package com.elratra.trainingroom.module.groupbuying;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.GroupBuyingPaySuccessShareDialog;
import com.elratra.trainingroom.dialog.GroupBuyingShareDialog;
import com.elratra.trainingroom.dialog.GroupBuyingShareDialogInterface;
import com.elratra.trainingroom.dialog.model.GroupBuyingShareModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingDetailModel;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click handler, ShareSDK result listener, share dialog callback and
 * presenter callback, so each of those paths ends in a method here.
 */
public class GroupBuyingDetailsActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, GroupBuyingShareDialogInterface, SeriesCursesInterface {

    ViewTitleBar titleview;

    private RecyclerView header_image_rl;
    private TextView group_buying_details_des, group_buying_people_number;
    private ImageView group_buying_details_iv;
    private TextView group_buying_details_title, group_buying_details_price, group_buying_details_coupon_price;

    private CommonAdapter commonAdapter;
    private TextView group_buying_details_btn;
    /**
     * Read from the group_order_id extra, with -1 when the extra is absent. It is passed
     * unchanged, together with order_id, to every getGroupDetail request.
     */
    private int group_list_id;
    private GroupBuyingShareDialog shareDialog;

    /**
     * Stays null until the first response with a non-empty details field is parsed, which is why
     * onClick and the share callback check it first.
     */
    private GroupBuyingDetailModel detailModel;

    /**
     * Built when the activity object is constructed. The result listener is set in findView and
     * set again before each platform share.
     */
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    /**
     * Backs the avatar grid. setListData fills it with at most three members plus placeholder
     * slots, for a total of no more than four entries.
     */
    private List<GroupBuyingDetailModel.GroupBuyingHeadData> groupBuyingList = new ArrayList<>();
    private String order_id;
    /**
     * Keeps the value of the isPay extra for the activity's lifetime, so every successful load
     * with a status other than 1 shows the payment share dialog.
     */
    public boolean isPay = false;

    private GroupBuyingCountdownView countdownView;
    private SeriesCursesPresenter cursesPresenter;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and the fixed layout is always used. The presenter
        // must exist here because initView calls refreshData right after findView.
        super.initialize(R.layout.activity_group_buying_details);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        titleview = findViewById(R.id.title);
        titleview.setTitle("拼团详情");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        titleview.setRightImageRes(R.mipmap.img_coure_live_share);
        // Tapping the share icon in the title bar reaches onClick, which opens the share dialog.
        titleview.setRightImgOnlickListener(this);

        header_image_rl = findViewById(R.id.header_image_rl);
        group_buying_details_des = findViewById(R.id.group_buying_details_des);
        countdownView = findViewById(R.id.countdownView);
        countdownView.getTimeTitle().setText("剩余拼团时间");
        group_buying_details_btn = findViewById(R.id.group_buying_details_btn);
        shareTypeManager.setPlatFormActionListener(this);
        // These three extras are read once and never change. Both reloads, from refreshData and
        // from the countdown, reuse them.
        group_list_id = getIntent().getIntExtra("group_order_id", -1);
        order_id = getIntent().getStringExtra("order_id");
        isPay = getIntent().getBooleanExtra("isPay", false);
        group_buying_details_iv = findViewById(R.id.group_buying_details_iv);
        group_buying_details_title = findViewById(R.id.group_buying_details_title);
        group_buying_details_price = findViewById(R.id.group_buying_details_price);
        group_buying_details_coupon_price = findViewById(R.id.group_buying_details_coupon_price);
        group_buying_people_number = findViewById(R.id.group_buying_people_number);

    }

    @Override
    protected void initView() {
        group_buying_details_btn.setOnClickListener(this);
        refreshData();
    }

    /**
     * Empties the avatar list and then starts the request. The reply comes back through
     * seriesCursesSuccess or seriesCursesFail and is not returned from here.
     */
    public void refreshData() {
        groupBuyingList.clear();
        cursesPresenter.getGroupDetail(group_list_id, order_id);
    }


    /**
     * The leader badge shows only when is_leader is 1. A String avatar is loaded as a URL with a
     * placeholder. Any other value is cast to Integer and used as a drawable id, which is how the
     * placeholder entries from setListData carry their images.
     */
    private void setConvertView(ViewHolder holder, GroupBuyingDetailModel.GroupBuyingHeadData model, int position) {
        holder.getView(R.id.group_buying_leader_label).setVisibility(model.getIs_leader() == 1 ? View.VISIBLE : View.GONE);
        if (model.getAvatar() instanceof String) {
            GlideUtils.setHttpImg(this, model.getAvatar().toString(), holder.getView(R.id.group_buying_header), R.mipmap.people_number_placeholder, 1);
        } else {
            GlideUtils.LoadCircleImage(this, (Integer) model.getAvatar(), holder.getView(R.id.group_buying_header));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Share icon in the title bar.
            case R.id.img_right:
                OpenOrDissShareView();
                break;
            case R.id.group_buying_details_btn:
                // Status 0 opens sharing and status 3 goes to the home screen. Every other status
                // opens the course. Nothing happens until a successful load has set detailModel.
                if (detailModel == null) {
                    break;
                }
                if (detailModel.getGroup_status() == 0) {
                    OpenOrDissShareView();
                } else if (detailModel.getGroup_status() == 3) {
                    // Both branches call finish after starting the next screen, so Back does not
                    // return to this detail page.
                    Intent intent = new Intent(GroupBuyingDetailsActivity.this, TRHomeActivity.class);
                    intent.putExtra("formTask", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GroupBuyingDetailsActivity.this, VideoCourseActivity.class);
                    intent.putExtra("id_course", String.valueOf(detailModel.getCourse_id()));
                    intent.putExtra("refreshDate", true);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Creates the dialog once and reuses it after that. The isShowing check stops a repeated tap
     * from calling show again on a dialog that is already visible.
     */
    private void OpenOrDissShareView() {
        if (shareDialog == null) {
            shareDialog = new GroupBuyingShareDialog(this, this);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * ShareSDK reports the outcome here for the Wechat, QQ and QZone shares started in
     * onGroupBuyingShareDialogListener. Each outcome only shows a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(this, "分享成功~~~~");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(this, "分享失败~~~~");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(this, "取消分享~~~~");
    }

    @Override
    public void onGroupBuyingShareDialogListener(GroupBuyingShareModel shareModel) {
        if (detailModel == null) {
            return;
        }
        if (shareModel.getShareType() == 1) {
            shareTypeManager.setPlatFormActionListener(this);
            shareTypeManager.shareWebPage(Wechat.NAME, detailModel.getGroup_share_data().getSharing_title(), detailModel.getGroup_share_data().getSharing_description(), detailModel.getGroup_share_data().getSharing_url(), detailModel.getGroup_share_data().getSharing_icon());
        } else if (shareModel.getShareType() == 2) {
            shareTypeManager.setPlatFormActionListener(this);
            shareTypeManager.shareWebPage(QQ.NAME, detailModel.getGroup_share_data().getSharing_title(), detailModel.getGroup_share_data().getSharing_description(), detailModel.getGroup_share_data().getSharing_url(), detailModel.getGroup_share_data().getSharing_icon());
        } else if (shareModel.getShareType() == 3) {
            shareTypeManager.setPlatFormActionListener(this);
            shareTypeManager.shareWebPage(QZone.NAME, detailModel.getGroup_share_data().getSharing_title(), detailModel.getGroup_share_data().getSharing_description(), detailModel.getGroup_share_data().getSharing_url(), detailModel.getGroup_share_data().getSharing_icon());
        } else if (shareModel.getShareType() == 4) {
            ShareUtils.getInstance().copyText(this, detailModel.getGroup_share_data().getSharing_url());
            ToastUtils.showToast(this, "复制成功");
        }
    }






    @Override
    public void seriesCursesSuccess(String... value) {
        if (value[0].equals("edu/zy-app/course/online-view-group-info")) {
            try {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details")  && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    detailModel = GsonUtils.fromJson(jsonObject.optString("details"), GroupBuyingDetailModel.class);

                    group_buying_details_title.setText(detailModel.getCourse_name());

                    // Utils.changeF2Y converts the list price to a decimal string before parsing,
                    // and the struck-through text shows that price next to the group price.
                    StringUtils.setPriceCent(group_buying_details_price,detailModel.getCourse_group_price());
                    GlideUtils.setHttpImg(this, detailModel.getCourse_cover(), group_buying_details_iv, R.mipmap.no_banner, 2, 8);
                    group_buying_details_coupon_price.setText(StringUtils.getPriceSpannable(Double.parseDouble(Utils.changeF2Y(detailModel.getCourse_price()))));
                    group_buying_details_coupon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                    if (detailModel.getGroup_status() == 0) {
                        // 待成团，显示倒计时
                        group_buying_details_des.setVisibility(View.GONE);
                        countdownView.setVisibility(View.VISIBLE);
                        group_buying_people_number.setVisibility(View.VISIBLE);
                        header_image_rl.setVisibility(View.VISIBLE);

                        SpannableStringBuilder builder = new SpannableStringBuilder("还差");
                        // For example, with group_member_mum equal to 2 the text reads
                        // 还差2人，即可拼团成功, and only the span 2人 is coloured.
                        String memNum = detailModel.getGroup_member_mum() + "人";
                        SpannableString memNumSpan = new SpannableString(memNum);
                        memNumSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_FF643A)),0,memNum.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(memNumSpan);
                        builder.append("，即可拼团成功");

                        group_buying_people_number.setText(builder);

                        // Every load in status 0 registers the listener again and restarts the
                        // countdown. When the countdown ends, the listener requests the detail
                        // again so the page redraws in the new status.
                        countdownView.addTime(detailModel.getEnd_time());
                        countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
                            @Override
                            public void onCountDownListener(boolean isEnd) {
                                cursesPresenter.getGroupDetail(group_list_id,order_id);
                            }
                        });
                        countdownView.start();
                        setListData();
                        group_buying_details_btn.setText("邀请好友参团");
                    }else if (detailModel.getGroup_status() == 1){
                        // 成团
                        group_buying_details_des.setVisibility(View.GONE);
                        countdownView.setVisibility(View.GONE);
                        group_buying_people_number.setVisibility(View.VISIBLE);
                        header_image_rl.setVisibility(View.VISIBLE);
                        setListData();

                        // The bounds 1,1,50,50 make the icon a 49-pixel square, replacing the
                        // intrinsic size given on the line before.
                        group_buying_people_number.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.group_buying_success_icon, 0, 0, 0);
                        Drawable drawable = ResourceUtils.getDrawable(R.mipmap.group_buying_success_icon);
                        drawable.setBounds(1,1,50,50);
                        group_buying_people_number.setCompoundDrawables(drawable,null,null,null);
                        // DecimalFormat("0.00") pads the converted amount, so 12.5 is displayed as
                        // 12.50.
                        group_buying_people_number.setText(String.format("拼团成功（已支付%s元)",new DecimalFormat("0.00").format(Double.parseDouble(Utils.changeF2Y(detailModel.getPay_money())))));
                        group_buying_details_btn.setText("查看课程");
                    }else if(detailModel.getGroup_status() == 3){
                        // The text is set but the view is hidden on the next lines, so in status 3
                        // only the course block and the button remain visible.
                        group_buying_details_des.setText(detailModel.getGroup_text());
                        header_image_rl.setVisibility(View.GONE);
                        group_buying_details_des.setVisibility(View.GONE);
                        countdownView.setVisibility(View.GONE);
                        group_buying_people_number.setVisibility(View.GONE);
                        group_buying_details_btn.setText("前往首页");
                    }else {
                        // Any status other than 0, 1 and 3 shows group_text in place of the
                        // countdown and the avatars.
                        group_buying_details_des.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.GONE);
                        group_buying_people_number.setVisibility(View.GONE);
                        group_buying_details_des.setText(detailModel.getGroup_text());
                        header_image_rl.setVisibility(View.GONE);
                        group_buying_details_btn.setText("查看课程");
                    }

                    // The payment dialog is skipped only when the group is already complete.
                    if (isPay && detailModel.getGroup_status() != 1){
                        new GroupBuyingPaySuccessShareDialog(this, detailModel,this).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the avatar grid from the current detailModel. It is called only in statuses 0 and 1,
     * and the grid is rebuilt with a new adapter on each call.
     */
    private void setListData(){

        if (detailModel != null && detailModel.getData() != null) {
            groupBuyingList.clear();
            if (detailModel.getData().size() > 3){
                for (int i = 0; i < detailModel.getData().size();i ++) {
                    if (i < 3){
                        groupBuyingList.add(detailModel.getData().get(i));
                    }
                }
            }else {
                groupBuyingList.addAll(detailModel.getData());
            }

            // 增加占位图片
            int placeholderSize = detailModel.getGroup_members_quota() > 3 ? 4 : detailModel.getGroup_members_quota();
            int size = groupBuyingList.size();
            // The bound uses size from before the loop, so exactly placeholderSize minus size
            // entries are added. The size check is re-evaluated on every pass so that only the
            // fourth position gets the more image. When there are more members than slots, the
            // bound is negative and nothing is added.
            for (int i = 1; i <= (placeholderSize - size); i++) {
                if (groupBuyingList.size() == 3) {
                    groupBuyingList.add(new GroupBuyingDetailModel.GroupBuyingHeadData(0, R.mipmap.more_placeholder));
                } else {
                    groupBuyingList.add(new GroupBuyingDetailModel.GroupBuyingHeadData(0, R.mipmap.people_number_placeholder));
                }
            }
        }
        // The span count uses the same cap as placeholderSize, so all slots fit on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GroupBuyingDetailsActivity.this, detailModel.getGroup_members_quota() > 3 ? 4 : detailModel.getGroup_members_quota());
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        header_image_rl.setLayoutManager(gridLayoutManager);

        // 刷新时不重复添加间距
        if (header_image_rl.getItemDecorationCount() == 0) {
            header_image_rl.addItemDecoration(new GridDecoration(4, 0, Utils.dip2px(GroupBuyingDetailsActivity.this, 20)));
        }
        header_image_rl.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // onBindViewHolder is overridden to call setConvertView directly, which is why convert is
        // left empty.
        commonAdapter = new CommonAdapter(this, R.layout.item_group_buying_details, groupBuyingList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, groupBuyingList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {
            }
        };
        header_image_rl.setAdapter(commonAdapter);
    }

    @Override
    public void seriesCursesFail(String message) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its listener does not request the detail after the activity is
        // gone.
        countdownView.stop();
    }

}
