/*
 * Shows and edits the signed-in user's account profile as a list of rows: avatar, nickname, phone,
 * sex and birth date. When the screen is not opened in profile-completion mode, it adds password,
 * WeChat binding and role-dependent certification or staff rows. Clicking a row opens a picker,
 * dialog or another screen. Outside that mode each edit is sent at once as a partial
 * HLAlterUseInfoRequest; inside it, edits stay in fields until the footer submit button sends them
 * together. HLMineInfoPresenter does the network work and answers through the view callbacks,
 * which update the fields and refresh rows by adapter position, while EventBus events trigger
 * refetches and five title-bar taps open an environment switch.
 */
package com.elratra.trainingroom.module.mine.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.DeveloperDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.PermissionsHelper;
import com.elratra.trainingroom.helper.PermissionsHeplerOnResultListener;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.ForgetPassWordActivity;
import com.elratra.trainingroom.module.login.activity.VerifyLoginActivity;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.certification.SchoolCertificationActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.iview.IHMineInfoView;
import com.elratra.trainingroom.module.mine.model.CertificationModel;
import com.elratra.trainingroom.module.mine.presenter.HLMineInfoPresenter;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.OnGetPhotoListener;
import com.elratra.trainingroom.view.PhotoGetWay;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 账号设置
 */
public class MineInfoActivity extends BaseActivity implements IHCertificationView, View.OnClickListener, PermissionsHeplerOnResultListener, IHMineInfoView {
    private ViewTitleBar mViewTitleBar;
    private RecyclerView recyclerView;
    private RelativeLayout rootview;

    /**
     * Activity context used for dialogs and toasts; setBackgroundAlpha casts it to Activity, so it
     * must keep pointing at this screen.
     */
    private Context mContext = this;
    private HLMineInfoPresenter mMineInfoPresenter;
    /**
     * Remembers which photo source was chosen: 1 for camera, 2 for gallery, 0 before any choice.
     * The permission callbacks and onActivityResult read it to decide which action and permission
     * set apply.
     */
    private int mClickType = 0;
    /**
     * Camera capture needs storage plus CAMERA; gallery picking uses only the two storage
     * permissions below.
     */
    private String[] mPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private String[] mPermissionsTwo = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Kept as a mutable ArrayList because findView appends the role-specific rows; the two lists
     * below are fixed-size and are only copied from.
     */
    private List<String> titleNamesOne = new ArrayList<>(Arrays.asList("头像", "昵称", "手机号", "性别", "出生日期"));
    /**
     * Rows 5 to 8 for users whose identity is not 3, giving 9 rows in all (indices 0 to 8).
     */
    private List<String> identityNames = Arrays.asList("修改密码","微信","身份认证", "毕业证认证");
    /**
     * Rows 5 to 9 for identity 3, giving 10 rows in all (indices 0 to 9).
     */
    private List<String> namesThree = Arrays.asList("修改密码","微信","姓名", "部门", "岗位");
    private TimePickerView mTimePickerView;
    /**
     * Working copies of the profile values shown in the rows. In completion mode they are the only
     * place edits live until submit; updateUserModel copies them back into UserHelper.
     */
    private String currentName;
    private String phone;
    private String realName;
    private String currentSex;
    /**
     * Birth date as shown and sent, normally in "MM-dd" form, for example "05-12".
     */
    private String ageStr;
    private PopupWindow popupWindow;
    private HLUserInfoResponse userInfo;
    private View mNameContentView;//修改昵称视图
    private View mRealNameContentView;//修改真实姓名的视图
    private EditText mNameEdtext;
    private EditText mrealNameEdtext;
    private ToastDialog NameToast;
    private ToastDialog RealNameToast;
    private LoadingDialog mLoadingDialog;
    private PhotoGetWay mPhotoGetWay;

    /**
     * Holds the local file path while an avatar is being compressed and uploaded, and then the
     * server URL from fileUpLoadSuccess.
     */
    private String UserPhotoUrl;
    private Popview mPopview;
    /**
     * WeChat binding flag as a string: "0" shows 未绑定 and starts the bind flow on click, "1" shows
     * 已绑定.
     */
    private String bindWX = "";
    /**
     * Filled by the WeChat authorization callback and reused later by weChatBindCheckSuccess when
     * it sends the bind request.
     */
    private String openId = "";
    private String unionid = "";
    /**
     * Loading dialog shown only during the WeChat check-and-bind sequence; every bind callback
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays null until getUserInfoSuccess parses the certification detail. Until then rows 7 to 9
     * show no value and clicks on the certification rows show a failure toast.
     */
    private CertificationModel certificationModel;
    /**
     * True when the intent extra "formTask" asks for profile-completion mode: only the five basic
     * rows, a submit footer, and edits held locally.
     */
    private boolean formTask;

    /**
     * Ignores the passed resource ID and always inflates the account-setting layout.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_accountsetting);
    }

    /**
     * Builds the whole screen. The user info must be read before the role check that picks the
     * extra rows, and the submit footer is added before the wrapper is set on the RecyclerView.
     * The certification fetch is started here and answers later in getUserAuthDetail's callbacks.
     */
    @Override
    protected void findView() {
        loadingDialog = new LoadingDialog(mContext);
        // Subscribes both the sticky MyEvent handler and the phone-change handler; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mViewTitleBar = findViewById(R.id.accountsetting_title);
        formTask = getIntent().getBooleanExtra("formTask", false);
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setRightText("提交");
        recyclerView = findViewById(R.id.account_reycleview);
        rootview = findViewById(R.id.rootview);
        mContext = this;
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ms);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        userInfo = UserHelper.getInstance().getUserInfo();
        // Completion mode keeps titleNamesOne at its five base rows and shows the tip text;
        // otherwise identity 3 gets the staff rows and every other identity gets the certification
        // rows.
        if (formTask) {
            mViewTitleBar.setTitle("完善资料");
            findViewById(R.id.top_tipstv).setVisibility(View.VISIBLE);
        } else {
            mViewTitleBar.setTitle("账号信息");
            if (userInfo.getIdentity()==3){
                titleNamesOne.addAll(namesThree);
            }else {
                titleNamesOne.addAll(identityNames);
            }
        }
        // onBindViewHolder is overridden to pass the row index and title straight to
        // setConvertDatas, so the empty convert is never relied on.
        commonAdapter = new CommonAdapter(mContext, R.layout.account_item_layout, titleNamesOne) {
            @Override
            public void onBindViewHolder(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder viewHolder, int i) {
                setConvertDatas(viewHolder, titleNamesOne.get(i), i);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

        };
        // Passes both the position and the row title, so handlers for positions 7 and 8 can tell
        // the two role layouts apart by title.
        commonAdapter.setOnItemClickListener((new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onclikItemListener(position,commonAdapter.getDatas().get(position).toString());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        }));
        // No header is added, so wrapper positions equal indices in titleNamesOne, and
        // notifyItemChanged(n) calls below address row n directly.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<Object>(commonAdapter);
        if (formTask) {
            initSumbitBtn();
        }

        mMineInfoPresenter = new HLMineInfoPresenter(this, this);
        // Asynchronous; the answer arrives in getUserInfoSuccess, which fills certificationModel
        // and rebinds all rows.
        mMineInfoPresenter.getUserAuthDetail();
        recyclerView.setAdapter(headerAndFooterWrapper);

        UserPhotoUrl = userInfo.getImgUrl();
        bindWX = userInfo.getOppenId();
        currentName = userInfo.getName();
        realName = userInfo.getReal_name();
        phone = userInfo.getPhone();
        currentSex = userInfo.getSex();
        // Only a value with at least three dash parts is reformatted. For example, "1990-05-12"
        // parses and becomes "05-12", while "05-12" has two parts and is kept as is. A parse
        // failure also falls back to the raw value.
        if(!StringUtils.isEmpty(userInfo.getAge())&&userInfo.getAge().split("-").length>2){
            Date birthDate = null;
            try {
                birthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse(userInfo.getAge());
                ageStr = new SimpleDateFormat("MM-dd", Locale.CHINESE).format(birthDate);
            } catch (ParseException e) {
                e.printStackTrace();
                ageStr = userInfo.getAge();
            }
        }else {
            ageStr = userInfo.getAge();
        }
        mViewTitleBar.setRightTextClickedLisener(this);
        // The submit text set above is hidden at once; updateUserModel hides it again after a
        // successful update.
        mViewTitleBar.setRightTextisShow(View.INVISIBLE);//直接调用隐藏提交按钮
        // Each tap on the title bar counts toward the five taps that open the developer
        // environment dialog in showSelect.
        mViewTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect();
            }
        });
        if (mPhotoGetWay == null) {
            mPhotoGetWay = PhotoGetWay.get(this);
        }
        mLoadingDialog = new LoadingDialog(mContext);
        // Registers this activity to receive onPermissionSuccess and onPermissionFail from the
        // shared helper.
        PermissionsHelper.getInstance().setPermissionHelperResult(this);//设置监听回传

        // Avatar source menu. Each item stores mClickType before the explanation dialog so the
        // permission callbacks know whether to open the camera or the gallery.
        mPopview = new Popview(this);
        mPopview.addItem(getString(R.string.to_photo), Gravity.CENTER, view -> {
            mClickType = 1;//请求权限类型  拍照
            requestPermissionsDialog();
            mPopview.dismiss();
        });
        mPopview.addItem(getString(R.string.to_photo_album), Gravity.CENTER, view -> {
            mClickType = 2;//请求权限类型  相册
            requestPermissionsDialog();
            mPopview.dismiss();
        });
        // Cancel entry with no action; the menu closes without setting mClickType.
        mPopview.addItem(getString(R.string.chines_no), 34, null);
        // Receives the chosen or captured image path. Only a non-empty path goes on to compression
        // and upload, and cancelling shows a toast.
        mPhotoGetWay.setOnGetPhotoListener(new OnGetPhotoListener() {
            @Override
            public void onGetPhoto(String imagePath) {
                if (!TextUtils.isEmpty(imagePath)) {
                    Log.i("imgdbg", "imagePath1 = " + imagePath);
                    //压缩上传
                    updateImageFile(imagePath);
                }

            }

            @Override
            public void onCanel() {
                StringToast.alert(mContext, "操作已取消");
            }
        });
    }

    /**
     * Shows a notice explaining the camera and storage use before anything is requested. On
     * confirm, a false result from CheckPermission leads straight to the camera or gallery.
     * Otherwise the action waits for onPermissionSuccess.
     */
    private void requestPermissionsDialog() {
        ToastDialog dialog = new ToastDialog(this, "温馨提示","拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dialog.setTitleBoldText();
        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mClickType == 1) {
                    if (!PermissionsHelper.getInstance().CheckPermission(MineInfoActivity.this, mPermissions, true)) {
                        mPhotoGetWay.callCamera();
                    }
                } else if (mClickType == 2) {
                    if (!PermissionsHelper.getInstance().CheckPermission(MineInfoActivity.this, mPermissionsTwo, true)) {
                        mPhotoGetWay.callGallery();
                    }
                }
            }
        });
        dialog.addCancelBtn(R.string.chines_no, null);
        dialog.show();
    }


    /**
     * Sticky subscriber: a MyEvent with code 101 refetches certification status, except in
     * completion mode where those rows are not shown. Being sticky, an event posted before
     * registration is still delivered.
     */
    @Subscribe(sticky = true)
    public void updateAuthDetails(MyEvent event) {
        if (101 == event.getCode()) {
            if (!formTask){
                mMineInfoPresenter.getUserAuthDetail();
            }
        }
    }
    /**
     * 提交
     */
    private void initSumbitBtn() {
        // Footer with the submit button used only in completion mode; its click arrives in onClick
        // under submit_tv.
        View view = getLayoutInflater().inflate(R.layout.mine_info_foot_submit_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.submit_tv).setOnClickListener(this);
        headerAndFooterWrapper.addFootView(view);
    }
    /**
     * Binds one row by index. Row 0 is the tall avatar row and every other row is 50dp with a text
     * value, whose content depends on the index, the mode and the user's identity.
     */
    private void setConvertDatas(final ViewHolder holder, String  titleName, int postion) {
        holder.setText(R.id.account_titlename, titleName);
        holder.getConvertView().setClickable(true);
        // Within this method mContext is the row's value TextView, not the activity context field.
        TextView mContext = holder.getView(R.id.account_context);
        // Avatar row is 82dp high and shows the photo area instead of text; tapping the photo
        // opens it full size with the current UserPhotoUrl.
        if (postion == 0) {
            holder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this,82)));
            holder.setVisibility(R.id.photo_layout, View.VISIBLE);
            mContext.setText("");
            holder.getView(R.id.account_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MineInfoActivity.this, BigImageActivity.class);
                    intent.putExtra("imgUrl", UserPhotoUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            // Loads UserPhotoUrl, which may be a local path during upload, with the default user
            // icon as placeholder.
            GlideUtils.setHttpImg(this, UserPhotoUrl, holder.getView(R.id.account_photo), R.mipmap.default_user_icon, 1);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this,50));
            holder.getConvertView().setLayoutParams(layoutParams);
            mContext.setTextColor(ContextCompat.getColor(this, R.color.font_666666));
            holder.setVisibility(R.id.photo_layout, View.GONE);
            switch (postion){
                case 1:
                    mContext.setText(TextUtils.isEmpty(currentName) ? "请输入昵称" : currentName);
                    break;
                case 2:
                    // Masks the middle four digits of an 11-digit number, for example
                    // "13812345678" becomes "138****5678". Strings that do not match the pattern
                    // are shown unchanged.
                    mContext.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // In completion mode and for identity 3 the trailing drawable is removed,
                    // matching onclikItemListener where those cases do nothing on click; other
                    // users see the title 修改手机号.
                    if (formTask) {
                        mContext.setCompoundDrawables(null, null, null, null);
                    } else {
                        if (userInfo.getIdentity()==3) {
                            mContext.setCompoundDrawables(null, null, null, null);
                        } else {
                            holder.setText(R.id.account_titlename, "修改手机号");
                        }
                    }
                    break;
                case 3:
                    // Sex code "1" shows 男, "2" shows 女, and anything else, including null or "0",
                    // shows the prompt.
                    mContext.setText("1".equals(currentSex) ? "男" : "2".equals(currentSex) ? "女" : "请选择性别");
                    break;
                case 4:
                    mContext.setText(TextUtils.isEmpty(ageStr) ? "请选择出生日期" : ageStr);
                    break;
                // Password row has no value text; the click opens the password screen.
                case 5:
                    break;
                case 6:
                    // Empty or other values of bindWX leave the text as it is.
                    if(!TextUtils.isEmpty(bindWX) && "0".equals(bindWX)){
                        mContext.setText("未绑定");
                    }else if(!TextUtils.isEmpty(bindWX) && "1".equals(bindWX)){
                        mContext.setText("已绑定");
                        mContext.setTextColor(ContextCompat.getColor(this, R.color.font_72B18B));
                    }

                    break;
                case 7:
                    // Row 7 gets a 10dp top margin to separate it from the rows above.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this,50));
                    layoutParams2.setMargins(0, Utils.dip2px(this,10), 0, 0);
                    holder.getConvertView().setLayoutParams(layoutParams2);
                    if (certificationModel != null){
                        if (userInfo.getIdentity()==3) {
                            mContext.setText(certificationModel.getReal_name());
                            mContext.setCompoundDrawables(null, null, null, null);
                        } else {
                            // Career approval status codes: "0" under review (red), "1" verified
                            // (green), "2" failed (red), "-1" not certified (grey); any other code
                            // shows an empty value.
                            String approval_status = certificationModel.getCareer().getApproval_status();
                            switch (approval_status) {
                                case "0":
                                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                                    mContext.setText("审核中");
                                    break;
                                case "1":
                                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_72B18B));
                                    mContext.setText("已认证");
                                    break;
                                case "2":
                                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                                    mContext.setText("审核失败");
                                    break;
                                case "-1":
                                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_666666));
                                    mContext.setText("未认证");
                                    break;
                                default:
                                    mContext.setText("");
                                    break;
                            }
                        }

                    }
                    break;
                // Identity 3 shows the department; other users see their graduation certificate
                // status through initGraduate.
                case 8:
                    if (certificationModel != null) {
                        if (userInfo.getIdentity()==3) {
                            mContext.setText(certificationModel.getDepartment());
                            mContext.setCompoundDrawables(null, null, null, null);
                        } else {
                            initGraduate(mContext);
                        }
                    }
                    break;
                // Only identity 3 has a row at index 9, which shows the job title.
                case 9:
                    if(certificationModel != null) {
                        if (userInfo.getIdentity()==3) {
                            mContext.setText(certificationModel.getJob());
                            mContext.setCompoundDrawables(null, null, null, null);
                        }
                    }
                    break;
                case 10:
                   if(certificationModel != null) {
                            mContext.setText(certificationModel.getJob());
                            mContext.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initIdentify(TextView mContext) {
        if (certificationModel != null&&certificationModel.getIdentify()!=null) {
            String approval_status = certificationModel.getIdentify().getApproval_status();
            String  s = "";
            switch (approval_status) {
                case "0":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                    s = "审核中";
                    break;
                case "1":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_72B18B));
                    s = "已认证";
                    break;
                case "2":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                    s = "审核失败";
                    break;
                case "-1":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_666666));
                    s = "未认证";
                    break;
                default:
                    break;
            }
            mContext.setText(s);
        }
    }

    /**
     * Maps the graduation certificate status with the same codes and colors as the career status.
     * An unknown code clears the text and leaves the previous color.
     */
    private void initGraduate(TextView mContext) {
        if (certificationModel != null) {
            String approval_status = certificationModel.getGraduate().getApproval_status();
            String  s = "";
            switch (approval_status) {
                case "0":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                    s = "审核中";
                    break;
                case "1":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_72B18B));
                    s = "已认证";
                    break;
                case "2":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_FF574E));
                    s = "审核失败";
                    break;
                case "-1":
                    mContext.setTextColor(ContextCompat.getColor(this, R.color.font_666666));
                    s = "未认证";
                    break;
                default:
                    break;
            }
            mContext.setText(s);
        }
    }

    /**
     * Dispatches a row click by position: the avatar menu, nickname dialog, phone change, sex
     * popup, date picker, password screen, WeChat bind or unbind, and the certification screens.
     */
    private void onclikItemListener(int postion, String name) {
        switch (postion) {
            case 0:
                mPopview.show();
                break;
            case 1:
                setUserName();
                break;
            case 2:
                // Phone changes are open only outside completion mode and for identities other
                // than 3; the other branches do nothing.
                if (formTask) {
                } else {
                    if (userInfo.getIdentity() == 3) {
                    } else {
                        Intent intenat = new Intent(mContext, VerifyLoginActivity.class);
                        startActivity(intenat);
                    }
                }
                break;
            case 3:
                getPopupWindow();
                break;
            case 4:
                showTimePickerView();
                break;
            case 5:
                Intent to_password_intenat = new Intent(mContext, ForgetPassWordActivity.class);
                startActivity(to_password_intenat);
                break;
            case 6:
                // Only an explicit "0" starts WeChat authorization; any other value, including
                // empty, asks to confirm an unbind through the presenter.
                if (!TextUtils.isEmpty(bindWX) && "0".equals(bindWX)) {
                    //当未绑定微信时
                    wechatLogin();
                } else {
                    ToastDialog mDialog = new ToastDialog(mContext);
                    mDialog.setMessage("是否确定与该微信解绑?");
                    mDialog.addCancelBtn("取消", null);
                    mDialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mMineInfoPresenter.wechatUnbind();
                        }
                    });
                    mDialog.show();
                }
                break;
            case 7:
                // Position 7 is 身份认证 only for identities other than 3; for identity 3 it is 姓名 and
                // the click does nothing.
                if (name.equals("身份认证")) {
                    if (certificationModel!=null){
                        Intent intent;
                        // A career status of "-1" sends the user to pick an identity with isReturn
                        // set; any other status opens the physician certification screen for the
                        // existing record ID. Both use request code 4.
                        if ("-1".equals(certificationModel.getCareer().getApproval_status())){
                            intent = new Intent(mContext, SelectionIdentityActivity.class);
                            intent.putExtra("isReturn",true);
                        }else {
                            intent = new Intent(mContext, PhysicianCertificationActivity.class);
                            intent.putExtra("id", Integer.valueOf(certificationModel.getCareer().getId()));
                        }
                        startActivityForResult(intent,4);
                    }else {
                        toastMsg(R.string.toast_info_fail);
                    }
                }
                break;
            case 8:
                // Position 8 acts only when it is the graduation certificate row, not the
                // department row of identity 3.
                if (name.equals("毕业证认证")) {
                    clickGraduate(null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens school certification for the current graduation record with request code 1; without
     * loaded certification data it only shows a toast.
     */
    private void clickGraduate(Intent data){
        if (certificationModel!=null){
            Intent intent = new Intent(mContext, SchoolCertificationActivity.class);
            intent.putExtra("id", Integer.valueOf(certificationModel.getGraduate().getId()));
            startActivityForResult(intent,1);
        }else {
            toastMsg(R.string.toast_info_fail);
        }

    }

    /**
     * Starts WeChat authorization through ShareSDK. The result is handled in onComplete, which
     * stores openid and unionid and asks the presenter whether that WeChat account is already
     * bound; weChatBindCheckSuccess then decides whether to bind.
     */
    public void wechatLogin() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        // Clears any stored authorization so the user is asked to authorize again.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.e("wxcomplete", hashMap.toString());
                // These values are kept in fields because the bind request is sent later, from
                // weChatBindCheckSuccess.
                openId = (String) hashMap.get("openid");
                unionid = (String) hashMap.get("unionid");
                // View.post runs the dialog and presenter call on the main thread, where the
                // dialog can be shown.
                mViewTitleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        mMineInfoPresenter.wechatCheck(openId, unionid);

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("wxError", throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("wxCancel", "");
            }
        });
        // Requests the user profile from WeChat, which reports back to the listener set above.
        plat.showUser(null);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Toggles the sex popup: a visible one is closed and dropped, otherwise a new one is built and
     * shown.
     */
    private void getPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Handles the sex buttons in the popup and the footer submit button. A sex choice updates
     * currentSex and the row at once; outside completion mode it also sends just the sex to the
     * server.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.man) {

                dismissPopupWindow();
                currentSex = "1";
                if (!formTask) {
                    HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                    requestUserInfor.setSex(Integer.valueOf(currentSex));
                    mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
                }
                // Row 3 is refreshed from currentSex before any server answer, so the row shows
                // the choice even if the request later fails.
                headerAndFooterWrapper.notifyItemChanged(3);
        } else if (id == R.id.woman) {
                dismissPopupWindow();
                currentSex = "2";
                if (!formTask) {
                    HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                    requestUserInfor.setSex(Integer.valueOf(currentSex));
                    mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
                }
                headerAndFooterWrapper.notifyItemChanged(3);
        } else if (id == R.id.submit_tv) {
                // Submit needs a sex of "1" or "2" (empty or "0" is rejected) and a birth date.
                // Nickname and real name are sent as they are, and the avatar only when one is
                // set.
                if (TextUtils.isEmpty(currentSex) || "0".equals(currentSex) || TextUtils.isEmpty(ageStr)) {
                    StringToast.alert(mContext, "请填写完信息后提交！");
                    return;
                }
                HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                requestUserInfor.setSex(Integer.valueOf(currentSex));
                requestUserInfor.setAge(ageStr);
                requestUserInfor.setReal_name(realName);
                requestUserInfor.setUsername(currentName);
                if (!TextUtils.isEmpty(UserPhotoUrl)) {
                    requestUserInfor.setAvatar(UserPhotoUrl);
                }
                mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
        }
    }


    /**
     * 时间选择器
     */
    private void showTimePickerView() {


        // The picker is built once and cached, so its range is fixed at the first opening. It
        // shows only month and day, and the choice is stored as "MM-dd".
        if (mTimePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1940, 0, 1);
            Calendar endDate = Calendar.getInstance();
            // Day 0 of January rolls back to the last day of the previous year with Calendar's
            // default lenient handling; in 2024 the range therefore ends at 2023-12-31 and starts
            // at 1940-01-01.
            endDate.set(selectedDate.get(Calendar.YEAR), 0, 0);
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only month and day are kept, for example a pick of 1990-05-12 gives "05-12".
                    String format = new SimpleDateFormat("MM-dd").format(date);
                    // Picking the same value as the current ageStr only shows a toast; no request
                    // is sent and the row is not refreshed.
                    if (!format.equals(ageStr)) {
                        ageStr = format;
                        if (!formTask) {
                            HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                            requestUserInfor.setAge(ageStr);
                            mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
                        }
                        headerAndFooterWrapper.notifyItemChanged(4);
                    } else {
                        StringToast.alert(mContext, "当前选择的日期与以前的日期一致，请重新选择!");
                    }
                }
            })
                    .setRangDate(startDate, endDate)
                    .setDate(endDate)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rootview))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setSubCalSize(16)
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.font_72B18B))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.font_999999))
                    .setType(new boolean[]{false, true, true, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")/*默认设置为年月日时分秒*/
                    .build();
        }
        // Reuses the cached picker on later clicks.
        mTimePickerView.show();
    }


    /**
     * Builds and shows the full-width sex popup at the bottom of the root view and dims the window
     * to half opacity. The dismiss listener restores full opacity, and the man and woman buttons
     * route to this activity's onClick.
     */
    private void initPopuptWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.update_sex_portrait, null, false);

        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches and back presses to dismiss
        // it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindowView.measure(0, 0);
        //设置PopupWindow以外部分的背景颜色  有一种变暗的效果
        setBackgroundAlpha(0.5f);
        popupWindow.setTouchable(true);
        //设置是否获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.rootview), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        //触摸弹窗视图时关闭弹窗
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the popup's own view closes it; returning false leaves the event
            // unconsumed.
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopupWindow();
                return false;
            }
        });
        popupWindow.showAsDropDown(rootview);
        popupWindowView.findViewById(R.id.man).setOnClickListener(this);
        popupWindowView.findViewById(R.id.woman).setOnClickListener(this);
        // PopupWindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当PopupWindow消失时调用该方法
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * For request code 505, if CheckPermission returns false for the set that matches mClickType,
     * a permission tip is shown and the result is not passed on. Every other result goes to
     * PhotoGetWay, which reports the image through onGetPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 505 && !PermissionsHelper.getInstance().CheckPermission(this, (mClickType == 1) ? mPermissions : mPermissionsTwo, true)) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
            return;
        }
        mPhotoGetWay.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩照片后上传
     */
    private void updateImageFile(final String inputPath) {
        // Sets UserPhotoUrl to the local path first, so the avatar row can show the local image.
        // It then compresses the file with Luban and uploads the result; fileUpLoadSuccess later
        // replaces the path with the server URL.
        if (inputPath != null && inputPath.length() > 0) {
            UserPhotoUrl = inputPath;
            File file = new File(inputPath);
            if (!file.exists()) {
                //文件不存在
                StringToast.alert(mContext, R.string.no_file);
                return;
            }
            // ignoreBy(200) makes Luban skip compression for files under that size threshold in
            // kilobytes.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(200)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file, not the original, is uploaded; the answer
                            // arrives in fileUpLoadSuccess or fileUpLoadFail.
                            mMineInfoPresenter.upLoadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(mContext, "压缩文件失败，请重试");
                        }
                    }).launch();

        } else {
            StringToast.alert(mContext, R.string.no_file);
        }
    }

    /**
     * Unregisters from EventBus so no more events reach this activity, and closes both loading
     * dialogs so neither outlives the window.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards system permission results to the shared helper, which calls onPermissionSuccess
        // or onPermissionFail back on this activity.
        PermissionsHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void getSuccess(String... string) {
    }

    @Override
    public void getFail(String msg) {
    }

    /**
     * Opens the source only when the granted permission type matches the pending choice: 相机拍照 with
     * mClickType 1 for the camera, 存储读写 with mClickType 2 for the gallery.
     */
    @Override
    public void onPermissionSuccess(String PermissionType) {
        if (PermissionType.equals("相机拍照") && mClickType == 1) {
            if (mPhotoGetWay != null) {
                mPhotoGetWay.callCamera();
            }
        } else if (PermissionType.equals("存储读写") && mClickType == 2) {
            if (mPhotoGetWay != null) {
                mPhotoGetWay.callGallery();
            }
        }
    }

    @Override
    public void onPermissionFail(String PermissionType) {

    }

    @Override
    public void UpUserInfoSuccess() {
        updateUserModel();
    }

    /**
     * Copies the screen's working values into the shared user info and saves it. The nickname
     * request path does not set currentName, so the new name is taken from the nickname dialog's
     * edit text here and row 1 is refreshed. In completion mode it also reports the task step and
     * posts MyEvent 101.
     */
    private void updateUserModel() {
        if (mNameEdtext != null) {
          // Compares with the edit text rather than the request, so a later unrelated update also
          // adopts whatever text was last left in that dialog.
          if(!currentName.equals(mNameEdtext.getText().toString())){
              currentName = mNameEdtext.getText().toString();
              headerAndFooterWrapper.notifyItemChanged(1);
          }
        }
        // Every field is written back, including ones that were not part of this request, so the
        // stored user info mirrors what the screen shows.
        UserHelper.getInstance().getUserInfo().setImgUrl(UserPhotoUrl);
        UserHelper.getInstance().getUserInfo().setSex(currentSex);
        UserHelper.getInstance().getUserInfo().setName(currentName);
        UserHelper.getInstance().getUserInfo().setReal_name(realName);
        UserHelper.getInstance().getUserInfo().setAge(ageStr);
        UserHelper.getInstance().getUserInfo().saveToPreference();
        mViewTitleBar.setRightTextisShow(View.GONE);
        // Completion mode sends jump_to "101" to the server and posts MyEvent 101, which
        // updateAuthDetails subscribers react to.
        if (formTask) {
            HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
            requestUserInfor.setJump_to("101");
            mMineInfoPresenter.finshCallRequest(requestUserInfor);
            EventBus.getDefault().post(new MyEvent(101));
        }
        StringToast.alert(mContext, "修改用户信息成功");

    }


    @Override
    public void UpUserInfoFail(String msg) {
        StringToast.alert(mContext, msg);

    }

    @Override
    public void ExitLoginSuccess() {//退出登录
        UserHelper.getInstance().setUserInfo(null);
        UserHelper.getInstance().getUserInfo().clearData();
        SPUtil.putInteger("integralStatus", 0);
        JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(0);
        EventBus.getDefault().post(new MyEvent(120));
        HLApplicationManage.getInstance().finishAllActivity();
        // The app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP starts the app again from its
        // entry screen after all activities are closed.
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        finish();
    }


    @Override
    public void fileUpLoadFail(String msg) {
        StringToast.alert(getCurrentContext(), msg);
    }

    /**
     * Replaces the local path with the uploaded image URL and refreshes the avatar row. Outside
     * completion mode it sends the avatar change at once; in completion mode the URL waits for
     * submit.
     */
    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {
        UserPhotoUrl = response.getImageUrl();
        headerAndFooterWrapper.notifyItemChanged(0);
        if (!formTask) {
            HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
            requestUserInfor.setAvatar(UserPhotoUrl);
            mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);

        }
    }

    /** 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the window's alpha between 0.0 and 1.0; the sex popup uses 0.5 to dim the screen
        // and 1.0 to restore it on dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 关闭窗口
     */
    private void dismissPopupWindow() {
        // Clearing the field after dismissing lets getPopupWindow build a fresh popup on the next
        // click.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }



    //获取个人认证模块认证状态的集合
    @Override
    public void getUserInfoSuccess(String datas) {
        // Reads the certification detail from the "detaqils" key into certificationModel and takes
        // the WeChat binding flag from it. It then rebinds every row so the certification and
        // WeChat rows show the new values. A JSON error leaves the previous model in place.
        try {
            JSONObject jsonObject = new JSONObject(datas);
            certificationModel =  GsonUtils.fromJson(jsonObject.optJSONObject("detaqils").toString(), CertificationModel.class);
            bindWX = certificationModel.getIs_bound_wechat();
            headerAndFooterWrapper.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getUserInfoFail(String msg) {
        toastMsg(msg);
    }

    @Override
    public void weChatBindSuccessFail(String message) {
        // Bind request failed: closes the loading dialog and shows the server message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        StringToast.alert(mContext, message);
    }

    @Override
    public void weChatBindSuccess(BaseResponse result) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Marks WeChat as bound locally and rebinds all rows without refetching from the server.
        bindWX = "1";
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void weChatBindCheckSuccess(String result) {
        // Answer to the check started from wechatLogin. is_bound_wechat 1 means this WeChat
        // account already belongs to another account, so a dialog is shown and nothing is bound.
        // Any other value sends the bind request with the stored openId and unionid and the user's
        // phone.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int isBound = jsonObject.getInt("is_bound_wechat");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The loading dialog is already dismissed here, so the bind request that follows runs
            // without it.
            if (isBound == 1) {
                //1已绑定
                //当已经绑定微信时
                ToastDialog dialog = new ToastDialog(mContext);
                dialog.setMessage("绑定失败，您的微信已授权绑定过其他知跃账号");
                dialog.show();
                return;
            } else {
                //未绑定
                mMineInfoPresenter.wechatBind(openId, UserHelper.getInstance().getUserInfo().getPhone(), unionid);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void weChatBindCheckFail(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        StringToast.alert(mContext, message);
    }

    @Override
    public void weChatUNBindSuccess(String... result) {
        // The second result element must be the unbind endpoint path before the row is switched to
        // not bound.
        if(result[1].equals("edu/zy-app/account/wechat-unbind")){
            bindWX = "0";
            headerAndFooterWrapper.notifyDataSetChanged();
            ToastUtils.showToast(this, "微信解绑成功!");
        }
    }

    @Override
    public void weChatUNBindFail(String message) {

    }

    /**
     * Tap counter for the hidden developer dialog; it starts at 1 and is reset to 1 only when an
     * option is chosen in that dialog.
     */
    private int developerPost = 1;
    private DeveloperDialog builder = null;

    /**
     * Counts title-bar taps: taps one to four raise developerPost from 1 to 5 and return, so the
     * fifth tap opens the environment dialog. The dialog is created once and reused.
     */
    public void showSelect() {
        if (developerPost != 5) {
            developerPost++;
            return;
        }
        //开发人员开发用的可以切换环境
        if (builder == null) {
            builder = new DeveloperDialog(this);

        }
        // The listener is set again each time the dialog is shown and replaces the previous one.
        builder.setSelectListener(new DeveloperDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, Dialog dialog) {
                developerPost = 1;
                dialog.dismiss();
                LogUtil.e("当前环境== " + HLServerRootPath.httpType);
                // A type of -1 is ignored. Picking the environment already in
                // HLServerRootPath.httpType only shows a toast. A different one is passed to
                // SPUtil and followed by a logout.
                if (type != -1) {
                    if (HLServerRootPath.httpType != type) {
                        //类型不一样需要重新切换环境
                        SPUtil.updateDevelopmentEnvironment(type);
                        LogUtil.e("当前环境== " + HLServerRootPath.httpType);
                        ExitLogin();
                    } else {
                        ToastUtils.showToast(MineInfoActivity.this, "你当前选择的环境和正处于的环境一致，请考虑清楚后再此选择");
                    }

                }
            }
        });
        if (!builder.isShowing()) {
            builder.show();

        }
    }

    //退出登录
    //通知服务器退出登录
    private void ExitLogin() {
        // Asks the server to end the session; ExitLoginSuccess then clears local state and
        // relaunches the app.
        mMineInfoPresenter.ExitLoginRequest();

    }

    //修改昵称界面
    private void setUserName() {
        // The nickname view and dialog are built once and reused, so the edit text keeps whatever
        // was typed last time instead of being reset to currentName.
        if (mNameContentView == null) {
            mNameContentView = LayoutInflater.from(this).inflate(R.layout.setting_nick_toast, null);
            mNameEdtext = (EditText) mNameContentView.findViewById(R.id.update_setting_ed);
            mNameEdtext.setText(currentName);
        }
        if (NameToast == null) {
            NameToast = new ToastDialog(this);
            NameToast.addCancelBtn(R.string.chines_no, null);
            // OK goes to the shared listener, which tells this dialog apart by comparing the
            // DialogInterface with NameToast.
            NameToast.addOkBtn(null, UpdateNickOnclickListener);
            NameToast.setTopHide();
            NameToast.addContentView(mNameContentView);
        }
        NameToast.show();
    }

    //真实姓名view
    private void setRealUserName() {
        if (mRealNameContentView == null) {
            mRealNameContentView = LayoutInflater.from(this).inflate(R.layout.setting_nick_toast, null);
            TextView mRealNmaeTitle = mRealNameContentView.findViewById(R.id.nametitle);
            mRealNmaeTitle.setText("请输入你的真实姓名");
            mrealNameEdtext = (EditText) mRealNameContentView.findViewById(R.id.update_setting_ed);
            mrealNameEdtext.setText(realName);
        }
        if (RealNameToast == null) {
            RealNameToast = new ToastDialog(this);
            RealNameToast.addCancelBtn(R.string.chines_no, null);
            RealNameToast.addOkBtn(null, UpdateNickOnclickListener);
            RealNameToast.setTopHide();
            RealNameToast.addContentView(mRealNameContentView);
        }
        RealNameToast.show();
    }


    /**
     * Shared OK handler for the name dialogs. It dismisses first, so a rejected value closes the
     * dialog and the user must reopen it.
     */
    private DialogInterface.OnClickListener UpdateNickOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (dialog == NameToast) {
                String NickStringBuffer = mNameEdtext.getText().toString().trim();

                if (TextUtils.isEmpty(NickStringBuffer)) {
                    StringToast.alert(mContext, "昵称不能为空!");
                    return;
                } else if (NickStringBuffer.length() < 2 || NickStringBuffer.length() > 15) {
                    StringToast.alert(mContext, "昵称长度范围应在2-15之间");
                    return;
                } else {
                    // Outside completion mode only the request is sent, and currentName is updated
                    // later in updateUserModel from the edit text. In completion mode the name is
                    // stored and row 1 refreshed at once.
                    if (!formTask) {
                        HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                        requestUserInfor.setUsername(NickStringBuffer);
                        mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
                    } else {
                        currentName = NickStringBuffer;
                        headerAndFooterWrapper.notifyItemChanged(1);
                    }
                }
            } else if (dialog == RealNameToast) {
                realName = mrealNameEdtext.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    StringToast.alert(mContext, "真实姓名不能为空!");
                    return;
                } else if (realName.length() < 2 || realName.length() > 6) {
                    StringToast.alert(mContext, "真实姓名长度范围应在2-6之间");
                    return;
                } else {
                    if (!formTask) {
                        HLAlterUseInfoRequest requestUserInfor = new HLAlterUseInfoRequest();
                        requestUserInfor.setReal_name(mrealNameEdtext.getText().toString());
                        mMineInfoPresenter.AlterUserInfoRequest(requestUserInfor);
                    }
                    headerAndFooterWrapper.notifyItemChanged(2);
                }
            }
        }
    };

    //手机号修改后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Event type 100016 reloads the user info from UserHelper and rebinds every row, so the
        // masked phone row shows the new number.
        if (messageEvent.getEventType() == 100016) {
            userInfo = UserHelper.getInstance().getUserInfo();
            phone = userInfo.getPhone();
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }
}
