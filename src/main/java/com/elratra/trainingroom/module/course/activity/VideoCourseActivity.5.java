package com.elratra.trainingroom.module.course.activity;

import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.LecturerMagicIndicator;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.GroupBuyingDialog;
import com.elratra.trainingroom.dialog.GroupBuyingUserListDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.GroupBuyingPeopleModel;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.entity.UnlockDataEntity;
import com.elratra.trainingroom.module.course.entity.VideoCourseGroupBuyingModel;
import com.elratra.trainingroom.module.course.fragment.AuthorFragment;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.AutoHeightViewPager;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;

/**
 * Video course detail page. It fills the player cover, price, validity, lecturers, description and
 * group-buying views from a CourseModel.
 */
public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback,
        PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    private GroupBuyingCountdownView countdownView;
    private RadioButton course_introduce_btn;
    private CommonAdapter groupListAdapter;
    private ConductionEntity mConductionEntity;
    private CourseModel mCourseModel;
    private UnlockDataEntity mUnlockDataEntity;
    private LecturerMagicIndicator magicIndicator;
    private View magic_indicator_layout;
    private RelativeLayout rlReceiveLayout;
    public SuperPlayerView superPlayerView;
    private WebView tvCourseDesc;
    private TextView tvCourseTitle;
    private TextView tvCourseVipTips;
    private TextView tvJoinCourse;
    private TextView tvPrice;
    private TextView tv_course_collect;
    private TextView tv_watch_people_count;
    private TextView txvReceiveTitle;
    private TextView txvRefund;
    private TextView txvValidityTime;
    private GroupBuyingUserListDialog userListDialog;
    private VipOriginalPriceView vipOriginalPrice;
    private String sharaUrl = "";
    private boolean buyFLag;
    private boolean freeFlag;
    private int activity_status;
    private boolean groupMark;
    private int unLockType;
    private int unlockNum;
    private String urlStr;
    private String codeStr;

    /**
     * A failed detail request only surfaces its message as a toast.
     */
    @Override
    public void getTrainingRoomDeatilsFail(String messaeg) {
        toastMsg(messaeg);
    }

    private void setWebView() {
        tvCourseDesc.getSettings().setJavaScriptEnabled(true);
        tvCourseDesc.getSettings().setBuiltInZoomControls(true);
        tvCourseDesc.getSettings().setDisplayZoomControls(false);// 不显示webview缩放按钮
        tvCourseDesc.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        tvCourseDesc.setWebChromeClient(new WebChromeClient());
        tvCourseDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        tvCourseDesc.getSettings().setBlockNetworkImage(false);

        // The mixed-content setting is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvCourseDesc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        // The title view is looked up before the null check, so it is bound even when there is no
        // course model.
        tvCourseTitle = findViewById(R.id.tv_title);
        if (mCourseModel == null) {
            return;
        }
        // When is_show is 1 the member price decides "free", otherwise the list price. A price of
        // 0 or below counts as free. Float.parseFloat throws on a null or non-numeric price.
        if (mCourseModel.getIs_show() == 1) {
            freeFlag = mCourseModel.getMember_price() <= 0;
        } else {
            freeFlag = Float.parseFloat(mCourseModel.getPrice()) <= 0;
        }
        // A member-watch course is never free for a non-VIP user, whatever its price.
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0)
                freeFlag = false;
        }
        //课程自身是否购买
        if (mCourseModel.getIs_member_watch() == 1)
            buyFLag = UserHelper.getInstance().getUserInfo().getIs_vip() == 1 || mCourseModel.getIs_money_buy() == 1;
        else
            buyFLag = mCourseModel.getIs_buy().equals("1");
        // An empty visit_num shows as 0; a non-numeric one makes parseInt throw.
        tv_watch_people_count.setText(Utils.getFilterNum(StringUtils.isEmpty(mCourseModel.getVisit_num()) ? 0 : Integer.parseInt(mCourseModel.getVisit_num())));
        tvCourseTitle.setText(mCourseModel.getName());
        if (mCourseModel.getHolding_time() > 0) {
            //可用天数大于0显示有效期
            txvValidityTime.setText(String.format("课程有效期：购买后%s天", mCourseModel.getHolding_time() / (24 * 60 * 60)));
        } else
            txvValidityTime.setText("课程有效期：永久有效");
        if (!TextUtils.isEmpty(mCourseModel.getRefund_explain())) {
            txvRefund.setText(mCourseModel.getRefund_explain());
        }
        //自动口令的赋值
        if (mCourseModel.getConductionEntity() != null && mCourseModel.getConductionEntity().getConduction_code_id() > 0) {
            mConductionEntity = mCourseModel.getConductionEntity();
            rlReceiveLayout.setVisibility(View.VISIBLE);
            txvReceiveTitle.setText(mConductionEntity.getConduct_words());
        } else
            rlReceiveLayout.setVisibility(View.GONE);
        // The unlock fields are set only when unlock_type is positive, otherwise they keep their
        // previous values. The free-unlock tip appears only when unlockNum is also positive.
        if (mCourseModel.getUnlock_data() != null && mCourseModel.getUnlock_data().getUnlock_type() > 0) {
            mUnlockDataEntity = mCourseModel.getUnlock_data();
            unLockType = mUnlockDataEntity.getUnlock_type();
            unlockNum = mUnlockDataEntity.getUnlock_num();
            urlStr = mUnlockDataEntity.getImg_url();
            codeStr = mUnlockDataEntity.getFollow_url();
            if (unlockNum > 0)
                tvCourseVipTips.setText("您当前有可解锁课程，免费解锁");
        }
        if (StringUtils.isEmpty(mCourseModel.getDetails()))
            tvCourseDesc.setVisibility(View.GONE);
        else {
            tvCourseDesc.setVisibility(View.VISIBLE);
            setWebView();
            StringBuffer webviewDesHtml = new StringBuffer();
            //宽度跟随设备的尺寸自动拉伸
            webviewDesHtml.append("<html><header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>img{max-width:100%}</style></header>");
            webviewDesHtml.append("<body style='color: black'><p></p>");
            webviewDesHtml.append(mCourseModel.getDetails());
            webviewDesHtml.append("</body></html>");
            // With a null base URL, relative links in the details HTML have nothing to resolve
            // against.
            tvCourseDesc.loadDataWithBaseURL(null, webviewDesHtml.toString(), "text/html", "utf-8", null);
        }

        //讲师部分
        AutoHeightViewPager viewPager = findViewById(R.id.autofitviewpage);
        if (mCourseModel.getTeacher_arr() != null && mCourseModel.getTeacher_arr().size() > 0) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // This forces a fresh layout pass after every page change, so the pager's size
                    // is recomputed for the selected lecturer.
                    viewPager.requestLayout();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            //获取讲师列表
            ArrayList<Fragment> cachesFragmentList = new ArrayList<>();
            if (null != mCourseModel.getTeacher_arr()) {
                //讲师Fragment遍历
                for (int i = 0, size = mCourseModel.getTeacher_arr().size(); i < size; i++) {
                    AuthorFragment authorFragment = new AuthorFragment();
                    authorFragment.setDatas((TeacherEntity) mCourseModel.getTeacher_arr().get(i));
                    cachesFragmentList.add(authorFragment);
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(this, getSupportFragmentManager(), cachesFragmentList);
                    viewPager.setAdapter(fragmentAdapter);
                    // The offscreen limit equals the page count, so every lecturer fragment stays
                    // alive instead of being recreated on swipe.
                    viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
                    magicIndicator.setViewPager(viewPager);
                    fragmentAdapter.registerDataSetObserver(magicIndicator.getDataSetObserver());
                }
            }
        } else {
            magic_indicator_layout.setVisibility(View.GONE);
        }
        //收藏
        tv_course_collect.setText("收藏");
        //云播缩略图
        Glide.with(this).load(mCourseModel.getCover()).into(superPlayerView.bgThumb);

        initWidgetData();

        // The H5 root must end with a slash. With id 42 this gives
        // "<root>app/course/detail?id=42".
        sharaUrl = String.format("%sapp/course/detail?id=%s", HLServerRootPath.getH5FiveZeroTwo(), mCourseModel.getId());


        VideoCourseGroupBuyingModel groupBuyingModel = mCourseModel.getGroup_info_arr();
        View llGroupBuyingRl = findViewById(R.id.tv_course_group_rl);
        TextView tvIndividualShopping = findViewById(R.id.tvIndividualShopping);
        TextView tvInitiateGroupBuying = findViewById(R.id.tvInitiateGroupBuying);

        View groupListRl = findViewById(R.id.tv_course_group_list_rl);
        View groupLineRl = findViewById(R.id.tv_course_group_line);
        View howPlayRl = findViewById(R.id.tv_how_play_layout);
        View howPlayLineRl = findViewById(R.id.tv_how_play_line);
        TextView howPlayPeopleNum = findViewById(R.id.tv_how_play_people_num);
        tvIndividualShopping.setOnClickListener(this);
        tvInitiateGroupBuying.setOnClickListener(this);

        // The group-buying block is shown only when the course is not bought, group info exists,
        // group_id is non-zero and activity_status is 0 or 1. Status 0 counts toward the start and
        // 1 toward the end.
        if ("1".equals(mCourseModel.getIs_buy()) ||                                       //是否购买
                groupBuyingModel == null ||                                               //是否为空
                groupBuyingModel.getGroup_id() == 0 ||                                    //是否展示
                groupBuyingModel.getActivity_status() > 1) {                              //是否结束
            groupListRl.setVisibility(View.GONE);
            groupLineRl.setVisibility(View.GONE);
            tvJoinCourse.setVisibility(View.VISIBLE);
            tvIndividualShopping.setVisibility(View.GONE);
            tvInitiateGroupBuying.setVisibility(View.GONE);
            llGroupBuyingRl.setVisibility(View.GONE);
        } else {
            activity_status = groupBuyingModel.getActivity_status();                      //当前拼团状况
            groupMark = groupBuyingModel.getIs_group() == 1;                              //是否参加团购
            llGroupBuyingRl.setVisibility(View.VISIBLE);                                 //展示团购
            TextView tvCourseGroupPrice = findViewById(R.id.tv_course_group_price);  //团购价格
            TextView tvCourseActualPrice = findViewById(R.id.tv_course_actual_price);  //原价
            TextView numberOfCourseBuying = findViewById(R.id.tv_course_group_people_numper);//几人拼团
            TextView endTime = findViewById(R.id.tv_end_time);                             //结束时间
            tvIndividualShopping.setVisibility(View.VISIBLE);
            tvInitiateGroupBuying.setVisibility(View.VISIBLE);
            //是否展示 玩法
            if (groupBuyingModel.getIs_show_on_course_detail() == 1) {
                howPlayRl.setVisibility(View.GONE);
                howPlayLineRl.setVisibility(View.GONE);
            } else {
                howPlayRl.setVisibility(View.VISIBLE);
                howPlayLineRl.setVisibility(View.VISIBLE);
                howPlayPeopleNum.setText(String.format("邀请%d人好友参团，截止时间内人数不足将自动退款", groupBuyingModel.getGroup_member_minimum()));
            }
            // Before the start, only the initiate button is greyed. A user already in a group gets
            // both buttons greyed, and the active icons are used otherwise.
            if (groupBuyingModel.getActivity_status() == 0) {
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_gray_icon);
            } else if (groupBuyingModel.getIs_group() == 1) {
                tvIndividualShopping.setBackgroundResource(R.mipmap.initiate_group_buying_gray_icon);
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_gray_icon);
            } else {
                tvIndividualShopping.setBackgroundResource(R.mipmap.initiate_group_buying_icon);
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_icon);
            }
            // getDoublePrice must be a numeric string, or parseDouble throws.
            tvIndividualShopping.setText(StringUtils.getTxtSpannable(Double.parseDouble(mCourseModel.getDoublePrice()), "单独购买"));
            // The leader price is shown when positive, otherwise the special price.
            tvInitiateGroupBuying.setText(
                    StringUtils.getTxtSpannable(groupBuyingModel.getDisplayLeaderPrice() > 0 ?
                                    groupBuyingModel.getDisplayLeaderPrice() :
                                    groupBuyingModel.getDisplaySpecialPric(),
                            "发起拼团")
            );

            tvPrice.setVisibility(View.GONE);
            tvJoinCourse.setVisibility(View.GONE);
            countdownView = findViewById(R.id.countdownView);
            countdownView.getTimeTitle().setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Math.toIntExact exists only from API 24 and throws ArithmeticException when the
                // seconds value is outside int range. The older path gets the same range check
                // through Integer.parseInt, which throws NumberFormatException instead. Status 0
                // counts down to start_at, any other status to end_at.
                countdownView.addTime(Math.toIntExact(groupBuyingModel.getActivity_status() == 0 ? groupBuyingModel.getStart_at() : groupBuyingModel.getEnd_at()));
            } else {
                countdownView.addTime(Integer.parseInt(String.valueOf(groupBuyingModel.getActivity_status() == 0 ? groupBuyingModel.getStart_at() : groupBuyingModel.getEnd_at())));
            }
            countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
                @Override
                public void onCountDownListener(boolean b) {
                    // Any callback from the countdown calls buySuccessReshView; the boolean is
                    // ignored.
                    buySuccessReshView();
                }
            });
            countdownView.start();

            numberOfCourseBuying.setText(groupBuyingModel.getGroup_member_minimum() + "人拼团价");
            tvCourseGroupPrice.setText(StringUtils.getPriceSpannable(groupBuyingModel.getDisplaySpecialPric()));
            tvCourseActualPrice.setText(StringUtils.getPriceSpannable(Double.parseDouble(mCourseModel.getDoublePrice())));
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            tvCourseActualPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            endTime.setText(groupBuyingModel.getActivity_status() == 0 ? "距离活动开始仅剩:" : "距离活动结束仅剩:");
            //团购参与展示
            RecyclerView groupBuyingListRv = findViewById(R.id.tv_course_group_buying_list);
            // A null or empty group list hides the list even when is_show_on_course_detail is 1.
            if (groupBuyingModel.getGroup_list_arr() == null || groupBuyingModel.getGroup_list_arr().size() <= 0 || groupBuyingModel.getIs_show_on_course_detail() != 1) {
                groupListRl.setVisibility(View.GONE);
                groupLineRl.setVisibility(View.GONE);
            } else {
                groupListRl.setVisibility(View.VISIBLE);
                groupLineRl.setVisibility(View.VISIBLE);
                countdownView = findViewById(R.id.countdownView);
                countdownView.getTimeTitle().setVisibility(View.GONE);
                findViewById(R.id.tv_course_group_buying_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One dialog is created and reused. Each opening refreshes it with the
                        // current is_group, and a click while it is showing does nothing.
                        if (userListDialog == null) {
                            userListDialog = new GroupBuyingUserListDialog(VideoCourseActivity.this, mCourseModel);
                        }
                        if (!userListDialog.isShowing()) {
                            userListDialog.initData(groupBuyingModel.getIs_group());
                            userListDialog.show();
                        }
                    }
                });
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                groupBuyingListRv.setLayoutManager(layoutManager);
                // Rows are bound in onBindViewHolder straight from getGroup_list_arr(), so convert
                // is left empty.
                groupListAdapter = new CommonAdapter(this, R.layout.item_video_course_group_buying, groupBuyingModel.getGroup_list_arr()) {
                    @Override
                    protected void convert(ViewHolder holder, Object item, int position) {
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                        GroupBuyingPeopleModel peopleModel = (GroupBuyingPeopleModel) groupBuyingModel.getGroup_list_arr().get(i);
                        ViewHolder viewholder = (ViewHolder) holder;
                        GroupBuyingCountdownView countdownView = (GroupBuyingCountdownView) viewholder.getView(R.id.item_group_buying_people_time);
                        TextView appointmentBtnIcon = (TextView) viewholder.getView(R.id.item_group_buying_btn);
                        if (groupBuyingModel.getIs_group() == 1) {
                            appointmentBtnIcon.setBackgroundResource(R.mipmap.go_group_btn_icon_gray);
                        } else {
                            appointmentBtnIcon.setBackgroundResource(R.mipmap.go_group_btn_icon);
                        }
                        ImageView HeaderImage = (ImageView) viewholder.getView(R.id.item_group_buying_header_image);
                        TextView groupNumber = (TextView) viewholder.getView(R.id.item_group_buying_people_number);

                        viewholder.setText(R.id.item_group_buying_name, peopleModel.getLeader_name());
                        GlideUtils.LoadCircleImage(VideoCourseActivity.this, peopleModel.getLeader_avatar(), HeaderImage, R.mipmap.default_user_icon);
                        countdownView.getTimeTitle().setText("剩下");
                        countdownView.getTimeTitle().setTextSize(12);
                        countdownView.setBgNull(ResourceUtils.getColor(R.color.font_999999), 12);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Each row's countdown runs to that group's end_at without a day part,
                            // using the same int-range guard as the main countdown.
                            countdownView.addTimeNoDay(Math.toIntExact(peopleModel.getEnd_at()));
                        } else {
                            countdownView.addTimeNoDay(Integer.parseInt(String.valueOf(peopleModel.getEnd_at())));
                        }
                        countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
                            @Override
                            public void onCountDownListener(boolean b) {
                                buySuccessReshView();
                            }
                        });
                        countdownView.start();

                        appointmentBtnIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // groupMark comes from is_group == 1. A user already in a group
                                // gets a toast instead of the join dialog.
                                if (groupMark) {
                                    ToastUtils.showToast(VideoCourseActivity.this, "您正在参与拼团活动,不可再次参加");
                                } else {
                                    new GroupBuyingDialog(VideoCourseActivity.this, mCourseModel, peopleModel).show();
                                }
                            }
                        });

                        //处理富文本
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(peopleModel.getGroup_member_minimum() + "人团，还差");
                        String s = peopleModel.getGroup_member_num() + "人";
                        SpannableString spannableString = new SpannableString(s);
                        //设置字体颜色为红色
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_D03C13));
                        spannableString.setSpan(foregroundColorSpan, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //拼接字符串
                        spannableStringBuilder.append(spannableString);
                        spannableStringBuilder.append("成团");
                        //设置有色氛围的字符串
                        groupNumber.setText(spannableStringBuilder);
                    }
                };
                groupBuyingListRv.setAdapter(groupListAdapter);
            }
        }
        // This runs after the views are filled, so the introduction button's click handling sees
        // the loaded course.
        course_introduce_btn.performClick();

        // The VIP price shows only when is_show is 1 and the course is not bought.
        if (mCourseModel.getIs_show() == 1) {
            vipOriginalPrice.setVipOriginalPrice(mCourseModel.getMember_price());
            vipOriginalPrice.setVipTextSize(15);
            vipOriginalPrice.setVisibility(buyFLag ? View.GONE : View.VISIBLE);
        } else {
            vipOriginalPrice.setVisibility(View.GONE);
        }
        // A member-watch course seen by a non-VIP user who has not paid hides the price layout.
        // The VIP tip is shown instead and becomes clickable.
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0 && mCourseModel.getIs_money_buy() == 0) {
                findViewById(R.id.llPriceLayout).setVisibility(View.GONE);
                tvCourseVipTips.setVisibility(View.VISIBLE);
                tvCourseVipTips.setOnClickListener(this);
            } else {
                findViewById(R.id.llPriceLayout).setVisibility(View.VISIBLE);
                tvCourseVipTips.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            // This runs after the group-buying block, so for courses not watched through
            // membership tvPrice ends up visible even though that block hid it.
            findViewById(R.id.llPriceLayout).setVisibility(View.VISIBLE);
            tvCourseVipTips.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
        }
    }

}
