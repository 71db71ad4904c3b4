/*
 * Lets a newly registered user set an avatar, real name, nickname and sex before entering
 * TRHomeActivity, or skip straight there. initialize creates the presenter and reads gift_points,
 * findView binds the widgets, and initView sets the default sex and wires the avatar popup and
 * photo listener. A chosen photo path goes through updateImageFile, which uploads it through the
 * presenter and shows it in user_icon. The confirm button either skips or sends an
 * HLAlterUseInfoRequest, and on success the presenter calls back into UpUserInfoSuccess. Both
 * exits store gift_points in SPUtil, open the home screen and finish.
 */
package com.elratra.trainingroom.module.login.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.PermissionsHelper;
import com.elratra.trainingroom.helper.PermissionsHeplerOnResultListener;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.iview.IHLRegisterSettingUserView;
import com.elratra.trainingroom.module.login.presenter.HLRegisterSettingUserPresenter;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.OnGetPhotoListener;
import com.elratra.trainingroom.view.PhotoGetWay;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;

public class RegisterSettingUserActivity extends BaseActivity implements View.OnClickListener, IHLRegisterSettingUserView, PermissionsHeplerOnResultListener {

    private TextView top_center, top_right,sure;
    /**
     * Records which popup item was tapped (1 camera, 2 gallery), so onPermissionSuccess can resume
     * that action after a permission request; 0 means none yet.
     */
    private int mClickType = 0;
    private boolean isAlterphoto = false;
    private LinearLayout sex_boy, sex_girl;
    private ImageView img_boy, img_girl;
    private ImageView user_icon;
    private EditText realname, nickname;
    /**
     * sexindex holds "1" or "2" as text and is parsed with Integer.valueOf only when the request
     * is built.
     */
    private String sexindex,UserPhotoUrl;
    private PhotoGetWay mPhotoGetWay;
    private Popview mPopview;
    private HLRegisterSettingUserPresenter presenter;
    private int gift_points;
    /**
     * The camera path asks for storage and camera permissions, while the gallery path
     * (mPermissionsTwo) asks only for storage.
     */
    private String mPermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String mPermissionsTwo[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The layout is fixed to register_user_setting whatever argument is passed. The presenter gets
     * this activity as both context and view. gift_points falls back to -1 when the launching
     * intent lacks the extra.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.register_user_setting);
        presenter=new HLRegisterSettingUserPresenter(this,this);
        gift_points=getIntent().getIntExtra("gift_points",-1);
    }

    private void initTitle(){
        top_center = (TextView) findViewById(R.id.top_center);
        top_right = (TextView) findViewById(R.id.top_right);
        top_right.setOnClickListener(this);
        top_center.setText("填写资料");
    }
    @Override
    protected void findView() {
        super.findView();
        user_icon=(ImageView)findViewById(R.id.user_icon);
        realname=(EditText)findViewById(R.id.realname);
        nickname=(EditText)findViewById(R.id.nickname);
        sex_boy=(LinearLayout)findViewById(R.id.sex_boy);
        sex_girl=(LinearLayout)findViewById(R.id.sex_girl);
        img_boy=(ImageView)findViewById(R.id.img_boy);
        img_girl=(ImageView)findViewById(R.id.img_girl);
        sure=(TextView)findViewById(R.id.sure);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Must be set before updateUi, which calls sexindex.equals and would throw on null.
        sexindex="1";
        updateUi();
        // Registers this activity as the receiver of onPermissionSuccess and onPermissionFail.
        PermissionsHelper.getInstance().setPermissionHelperResult(this);
        if (mPhotoGetWay == null) {
            mPhotoGetWay = PhotoGetWay.get(this);
        }
        mPopview = new Popview(this);
        mPopview.addItem(getString(R.string.to_photo), Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopview.dismiss();
                mClickType = 1;
                // When CheckPermission returns false the camera opens at once. Otherwise the
                // launch is left to onPermissionSuccess, which reads mClickType.
                if (!PermissionsHelper.getInstance().CheckPermission(RegisterSettingUserActivity.this, mPermissions, true)) {
                    mPhotoGetWay.callCamera();
                }
            }
        });
        mPopview.addItem(getString(R.string.to_photo_album), Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopview.dismiss();
                mClickType = 2;
                if (!PermissionsHelper.getInstance().CheckPermission(RegisterSettingUserActivity.this, mPermissionsTwo, true)) {
                    mPhotoGetWay.callGallery();
                }
            }
        });
        // The third item has no listener, so tapping it does nothing beyond what Popview itself
        // does.
        mPopview.addItem(getString(R.string.chines_no), 34, null);
        mPhotoGetWay.setOnGetPhotoListener(new OnGetPhotoListener() {
            @Override
            public void onGetPhoto(String path) {
                // An empty path is dropped without a message. Only onCanel shows a toast.
                if (!TextUtils.isEmpty(path)) {
                    updateImageFile(path);
                }
            }
            @Override
            public void onCanel() {
                StringToast.alert(RegisterSettingUserActivity.this, "操作已取消");
            }
        });
        user_icon.setOnClickListener(this);
        sex_girl.setOnClickListener(this);
        sure.setOnClickListener(this);
        sex_boy.setOnClickListener(this);

    }
    /**
     * Stores the path before checking the file. A missing file shows no_file and stops before any
     * upload. Otherwise the presenter uploads the file and Glide shows the local path in
     * user_icon, with default_user_icon as the placeholder.
     */
    private void updateImageFile(String path) {
        if (path != null && path.length() > 0) {
            UserPhotoUrl = path;
            File file =new File(path);
            if(!file.exists()){
                StringToast.alert(RegisterSettingUserActivity.this, R.string.no_file);
                return;
            }
            presenter.upLoadErrorFile(file);

            isAlterphoto = true;
            //更新头像
            GlideUtils.setHttpImg(RegisterSettingUserActivity.this, UserPhotoUrl, user_icon, R.mipmap.default_user_icon,1);

        } else {
            StringToast.alert(RegisterSettingUserActivity.this, R.string.no_file);
        }
    }
    /**
     * Saves gift_points before leaving. finish() removes this screen, so Back from home does not
     * return here.
     */
    private void toMain(){
        SPUtil.put("gift_points",gift_points);
        startActivity(new Intent(this, TRHomeActivity.class));
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_right:
                toMain();
                break;
            case R.id.user_icon:
                mPopview.show();
                break;
            case  R.id.sex_boy:
                sexindex="1";
                updateUi();
                break;
            case  R.id.sex_girl:
                sexindex="2";
                updateUi();
                break;
            case R.id.sure:
                // The request is skipped only when photo path, nickname and real name are all
                // empty. Sex does not count, because sexindex always holds a value. Example: a
                // user who only taps sex_girl goes home without any request.
                if(TextUtils.isEmpty(UserPhotoUrl)&&TextUtils.isEmpty(nickname.getText().toString())&&TextUtils.isEmpty(realname.getText().toString())){
                    toMain();
                }else {
                    HLAlterUseInfoRequest request=new HLAlterUseInfoRequest();
                    // sexindex is only ever "1" or "2" here, set in initView and onClick.
                    request.setSex(Integer.valueOf(sexindex));
                    request.setUsername(nickname.getText().toString());
                    request.setReal_name(realname.getText().toString());
                    presenter.AlterUserInfoRequest(request);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to mPhotoGetWay, the object that ran callCamera/callGallery and
        // holds the OnGetPhotoListener set in initView.
        mPhotoGetWay.onActivityResult(requestCode, resultCode, data);
    }
    private void updateUi(){
        // Any value other than "2" shows the boy option as checked.
        if(sexindex.equals("2")){
            img_boy.setBackgroundResource(R.mipmap.checked_no);
            img_girl.setBackgroundResource(R.mipmap.checked);
        }else {
            img_girl.setBackgroundResource(R.mipmap.checked_no);
            img_boy.setBackgroundResource(R.mipmap.checked);
        }
    }
    @Override
    public void UpUserInfoSuccess() {

        if (nickname != null) {
            String username = nickname.getText().toString().trim();
            UserHelper.getInstance().getUserInfo().setName(username);
        }
        if (realname != null) {
            String username = realname.getText().toString().trim();
            UserHelper.getInstance().getUserInfo().setReal_name(username);
        }
        HLApplicationManage.getInstance().setLoginType(1);
        HLApplicationManage.getInstance().setLogin(true);
        UserHelper.getInstance().getUserInfo().saveToPreference();
        SPUtil.put("gift_points",gift_points);
        startActivity(new Intent(this, TRHomeActivity.class));
        finish();
    }


    @Override
    public void onPermissionSuccess(String PermissionType) {
        // With mClickType still 0, a granted permission starts nothing.
        if (mClickType == 1) {
            mPhotoGetWay.callCamera();
        } else if (mClickType == 2) {
            mPhotoGetWay.callGallery();
        }

    }

    @Override
    public void onPermissionFail(String PermissionType) {
        StringToast.alert(RegisterSettingUserActivity.this, getString(R.string.permission_error));

    }

}
