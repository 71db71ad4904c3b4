/*
 * Lets a user certify as a student or graduate: they pick a school from SelectSchoolActivity, type
 * a major and choose one photo of their certificate. The photo is picked through GalleryPick only
 * after a protocol dialog and a storage permission check. Submitting asks for confirmation,
 * compresses the photo with Luban and uploads it through the presenter, then sends the
 * certification request. The presenter reports back through fileUpLoadSuccess, fileUpLoadFail,
 * getSuccess and getFail. mImageList, loadResponse and school_id are the state shared along this
 * path. When launched with an existing record id, the saved record fills the form, and its
 * approval status decides whether the form can be edited.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.PersonProtocalDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.model.SchoolCertificationModel;
import com.elratra.trainingroom.module.mine.model.SchoolModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.request.HLSchoolCertificationRequest;
import com.elratra.trainingroom.module.mine.view.ImageDeleteView;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.windows.JsonBean;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 文件名：SchoolCertificationActivity
 * 描 述：学生（毕业生）认证
 */
public class SchoolCertificationActivity extends BaseActivity implements PermissionUtils.PermissionCallback,
        View.OnClickListener, IHCertificationView {

    private Context mContext;
    /**
     * Used as the request code when opening PicActivity, but onActivityResult compares the result
     * code against it, so the preview must return this value as its result code for the photo to
     * be cleared.
     */
    public static final int PHOTO_DELETE = 0xC9;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private HLCertificationPresenter filePresenter;
    /**
     * Selected photo entries; only index 0 is ever read, and it is either a local file path from
     * the gallery or a remote URL containing "http" from a loaded record.
     */
    private List<String> mImageList;
    /* <<<<<<<<<<<<<<<<< 权限 >>>>>>>>>>>>>>> */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    private View rootview;
    //上传图片的返回结果
    private FileUpLoadResponse loadResponse = null;
    private TextView school_name;
    private EditText school_major;
    /**
     * Empty until a school is chosen in SelectSchoolActivity or a saved record is loaded; sent
     * unchanged in the request.
     */
    private String school_id = "";
    private ImageDeleteView mPhotoChooseTv;
    private ToastDialog submitToast;
    /**
     * Only read for the missing-photo toast: 0 asks for 学生证, and any other value, including the
     * default -1, asks for 毕业证.
     */
    private int studentType = -1;//是在校生还是毕业生
    private int certificationId = 0;
    /**
     * Read from the launching intent; when true, a record already approved (status "1") becomes
     * editable again in getSuccess.
     */
    private boolean isReReview = false;//是否是重新审核数据

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this layout is always used; the city data is
        // parsed from assets synchronously before the presenter exists.
        super.initialize(R.layout.activity_school_certification);
        initJsonData();
        mContext = this;
        // The activity is passed both as context and as the IHCertificationView that receives
        // results.
        filePresenter = new HLCertificationPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        if (submitToast != null) {
            submitToast.dismiss();
            submitToast = null;
        }
        super.onDestroy();
    }

    @Override
    protected void findView() {
        // Must be read before the record request below, because getSuccess uses it to decide
        // editability.
        isReReview = getIntent().getBooleanExtra("isReReview", false);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhotoChooseTv = findViewById(R.id.practice_certification_image);
        school_major = findViewById(R.id.school_major);
        school_name = findViewById(R.id.school_name);
        school_name.setOnClickListener(this);
        TextView tws = findViewById(R.id.tv_0);
        tws.setTextColor(getResources().getColor(R.color.font_fc9402));
        tws.setText(StringUtils.setTextLeftIcon(this, getResources().getString(R.string.verified_tips), R.mipmap.message_notification_icon, 13, 13));
        rootview = findViewById(R.id.rootview);
        mImageList = new ArrayList<>();
        //点击之后重新设置
        mPhotoChooseTv.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no image set, a tap goes through the protocol dialog and permissions to the
                // gallery; with an image set, the same tap opens a full preview that may delete
                // it.
                if (!mPhotoChooseTv.isSetImage()) {
                    PersonProtocalDialog mPersonProtocalDialog = new PersonProtocalDialog(SchoolCertificationActivity.this);
                    mPersonProtocalDialog.addOkBtn(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // initPermissions re-checks write permission itself, so this branch
                            // only chooses between going straight to the gallery and showing the
                            // explanation dialog.
                            if (PermissionUtils.hasPermissions(mContext, permissions)) {
                                initPermissions();
                            } else {
                                //申请权限
                                requestPermissionsDialog();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    mPersonProtocalDialog.show();
                } else {
                    Intent mIntent = new Intent(SchoolCertificationActivity.this, PicActivity.class);
                    mIntent.putExtra("url", mImageList.get(0));
                    startActivityForResult(mIntent, PHOTO_DELETE);
                }
            }
        });
        mPhotoChooseTv.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list as well as the view makes onSubmintReviewClick reject
                // submission until a new photo is chosen.
                mPhotoChooseTv.removeImage();
                mImageList.clear();
            }
        });
        initGallery();
        // An id above 0 means an existing record is shown; the reply arrives in getSuccess under
        // "auth/graduate-index".
        int id = getIntent().getIntExtra("id", 0);
        if (id > 0)
            filePresenter.schoolInfo(id);
    }

    /**
     * 动态权限
     */
    private void requestPermissionsDialog() {
        //申请存储权限
        final ToastDialog mToastDialog = new ToastDialog(this, "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        mToastDialog.setTitleBoldText();
        mToastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request is made only after the user accepts the explanation; cancel just
                // closes the dialog.
                ActivityCompat.requestPermissions(SchoolCertificationActivity.this, permissions, 10003);
            }
        });
        mToastDialog.addCancelBtn(R.string.chines_no, null);
        mToastDialog.show();
    }

    /**
     * 点击提交审核按钮
     *
     * @param v
     */
    public void onSubmintReviewClick(View v) {
        // Checks run in order major, school, photo, and the first failure shows a toast and stops;
        // all three must pass before the confirmation dialog appears.
        if (TextUtils.isEmpty(school_major.getText().toString())) {
            ToastUtils.showToast(mContext, "请填写您的专业");
            return;
        }
        if (TextUtils.isEmpty(school_name.getText().toString())) {
            ToastUtils.showToast(mContext, "请填写您的学校");
            return;
        }
        if (mImageList.size() <= 0) {
            ToastUtils.showToast(mContext, "请上传您的" + (studentType == 0 ? "学生证" : "毕业证"));
            return;
        }
        submitInfo();
    }

    /**
     * 初始化图片选择参数
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("ly", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i("ly", "onSuccess: 返回数据");
                // The new selection replaces the old one, and loadResponse is reset so an earlier
                // upload URL is not sent for a different picture.
                mImageList.clear();
                mImageList.addAll(photoList);
                loadResponse = null;
                if (mImageList.size() > 0)
                    mPhotoChooseTv.setImageValue(SchoolCertificationActivity.this, mImageList.get(0));
            }

            @Override
            public void onCancel() {
                Log.i("ly", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i("ly", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i("ly", "onError: 出错");
            }
        };
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // initPermissions is reused here so that a grant leads straight into opening the gallery.
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this,
                getResources().getString(R.string.str_permission_tips), perms);
    }

    /***
     * 初始化权限
     */
    private void initPermissions() {
        // Only write-storage permission is checked here, even though both storage permissions are
        // requested.
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // A true rationale means the user has already refused once, so a toast points to the
            // settings; otherwise the explanation dialog is shown and the request is made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {//申请权限
                requestPermissionsDialog();
            }
            return;
        }
        // pathList hands over mImageList so the gallery marks the current choice; multi-select is
        // capped at 1 and each picture is cropped to a 500 by 500 square.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new PicImageLoader())    // ImageLoader 加载框架（必填）
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                .provider("com.elratra.trainingroom.fileprovider")   // provider (必填)
                .pathList(mImageList)                         // 记录已选的图片
                .multiSelect(true, 1)                      // 是否多选   默认：false
                .crop(true, 1, 1, 500, 500)     // 快捷开启裁剪功能，仅当单选 或直接开启多选时有效
                .isShowCamera(true)                     // 是否现实相机按钮  默认：false
                .filePath("/trainingRoom")          // 图片存放路径
                .build();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by result code first: PHOTO_DELETE from the preview clears the
        // photo, and 3002 from SelectSchoolActivity carries the chosen SchoolModel.
        if (resultCode == PHOTO_DELETE) {
            mPhotoChooseTv.removeImage();
            mImageList.clear();
        } else if (resultCode == 3002) {
            // A 3002 result without the extra leaves the current school unchanged.
            if (data.hasExtra("selectSchoolModels")) {
                SchoolModel schoolModel = data.getParcelableExtra("selectSchoolModels");
                school_id = schoolModel.getId();
                school_name.setText(schoolModel.getName());
            }
        } else if (requestCode == 10000) {
            if (!PermissionUtils.hasPermissions(mContext, permissions)) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.school_name:// 选择学校
                startActivityForResult(new Intent(mContext, SelectSchoolActivity.class), 3002);
                break;
            case R.id.cancel:
                dismissPopupWindow();
                break;
        }
    }


    //<<<<<<<<<<<<<<<<<<<<<<学校人员 准备认证>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private PopupWindow popupWindow;

    /**
     * Toggles the chooser: closes it if it is showing, otherwise builds and shows a new one.
     */
    private void getPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 创建POPUPWINDOW
     */
    private void initPopuptWindow() {
        View itemView = getLayoutInflater().inflate(R.layout.dialog_select_identity, null, false);
        popupWindow = new PopupWindow(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup close on outside touches and on the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        itemView.measure(0, 0);
        // The window is dimmed to half opacity while the popup is up; the dismiss listener below
        // restores it to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.rootview), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // Any touch on the popup content closes it; returning false still lets the touch reach the
        // buttons inside.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopupWindow();
                return false;
            }
        });
        popupWindow.showAsDropDown(rootview);
        itemView.findViewById(R.id.students).setOnClickListener(this);
        itemView.findViewById(R.id.graduate).setOnClickListener(this);
        itemView.findViewById(R.id.cancel).setOnClickListener(this);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Dropping the reference after dismissing makes getPopupWindow build a fresh popup next time.
     */
    private void dismissPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //<<<<<<<<<<<<<<<<<<<<<<选择城市>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: entry i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Entry [i][c] holds the area names of city c in province i, so picker positions index all
     * three lists alike.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView cityOptionsPickerView;

    /**
     * 显示城市选择器
     */
    private void showCityPickerView() {
        // Built once and reused on later calls, so the options set at creation stay in place.
        if (cityOptionsPickerView == null) {
            //条件选择器初始化
            cityOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    String opt1tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2) : "";
                    String opt2tx = options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0 ?
                            options3Items.get(options1).get(options2).get(options3) : "";
                }
            })
                    // 选项三级联动
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setSubCalSize(16)//确定和取消文字大小
                    .setSubmitColor(ContextCompat.getColor(this, R.color.font_72B18B))//确定按钮文字颜色
                    .setCancelColor(ContextCompat.getColor(this, R.color.font_999999))//取消按钮文字颜色
                    .build();
            cityOptionsPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        cityOptionsPickerView.show();
    }

    //选择城市json
    private void initJsonData() {
        //  获取json数据
        String JsonData = GsonUtils.getJson(this, "sojson.json");
        // If parsing fails, parseData returns whatever it read so far, possibly an empty list, and
        // the picker lists come out correspondingly short.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // Example: a province with two cities having 3 and 1 areas adds a 2-name list to
        // options2Items and a list holding a 3-name list and a 1-name list to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<JsonBean.AreaBean> areaList = jsonBean.get(i).getCityList().get(c).getArea();
                for (int d = 0; d < areaList.size(); d++) {//该城市对应地区所有数据
                    City_AreaList.add(areaList.get(d).getName());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 解析城市json数据
     *
     * @param data
     */
    public ArrayList<JsonBean> parseData(String data) {//Gson 解析
        // Entries parsed before an exception are kept; the catch stops the loop and the partial
        // list is returned.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // resulting exception ends parsing at that element.
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detail;
    }

    @Override
    public void fileUpLoadFail(String data) {
        ToastUtils.showToast(this, data);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse fileUpLoadResponse) {
        // Second half of the upload chain started in submitInfo: the upload URL is stored and the
        // certification request is sent at once.
        loadResponse = fileUpLoadResponse;
        submitVerified();
    }

    /**
     * 提交资料
     */
    private void submitInfo() {
        // The dialog is built once and reused; its OK handler reads mImageList and loadResponse at
        // click time, so later photo changes still apply.
        if (submitToast == null) {
            submitToast = new ToastDialog(mContext);
            submitToast.setTitleString(getString(R.string.common_tips_context));
            submitToast.setMessage(getString(R.string.verifie_submit_title));
            submitToast.addCancelBtn("取消", null);
            submitToast.addOkBtn("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Upload is skipped when this photo was already uploaded or when it is a
                    // remote URL from a loaded record.
                    if (loadResponse != null || mImageList.get(0).contains("http")) {
                        submitVerified();
                    } else {
                        final File pictureFile = new File(mImageList.get(0));
                        // A local path whose file no longer exists shows an alert and sends
                        // nothing.
                        if (pictureFile.exists()) {
                            Luban.with(mContext)
                                    .load(pictureFile)                     //传人要压缩的图片
                                    .ignoreBy(5120)                                  //忽略不压缩图片的大小
                                    .setCompressListener(new OnCompressListener() { //设置回调

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // The result comes back through fileUpLoadSuccess,
                                            // which submits, or through fileUpLoadFail, which only
                                            // shows a toast.
                                            filePresenter.upLoadImage(file);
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

                }
            });
        }
        submitToast.show();
    }

    /**
     * 提交资料
     */
    private void submitVerified() {
        HLSchoolCertificationRequest request = new HLSchoolCertificationRequest();
        request.setMajor(school_major.getText().toString());
        request.setSchool_id(school_id);
        // An http URL is sent as is; otherwise loadResponse must already hold the upload result,
        // which both callers ensure.
        request.setImg(mImageList.get(0).contains("http") ? mImageList.get(0) : loadResponse.getImageUrl());
        // A successful reply arrives in getSuccess tagged "auth/graduate-create".
        filePresenter.getSchoolCertification(request);
    }

    @Override
    public void getSuccess(String... data) {
        // data[0] is the response body and data[1] names the endpoint; calls with fewer than two
        // values are ignored.
        if (data.length > 1)
            switch (data[1]) {
                case "auth/graduate-create":
                    // After creation the completion screen opens with integral 100, and this
                    // screen closes.
                    startActivity(new Intent(this, CompleteCertificationActivity.class).putExtra("integral",100));
                    finish();
                    break;
                case "auth/graduate-index":
                    SchoolCertificationModel schoolCertificationModel = GsonUtils.fromJson(data[0], SchoolCertificationModel.class);
                    if (schoolCertificationModel == null) return;
                    // The stored image is a URL containing "http", so a later submit skips
                    // compression and upload.
                    mImageList.add(schoolCertificationModel.getImg());
                    // The record id must be numeric; parseInt throws otherwise.
                    certificationId = Integer.parseInt(schoolCertificationModel.getId());
                    school_name.setText(schoolCertificationModel.getSchool_name());
                    school_id = schoolCertificationModel.getSchool_id();
                    school_major.setText(schoolCertificationModel.getMajor());
                    mPhotoChooseTv.setImageValue(mContext, schoolCertificationModel.getImg());
                    TextView tws = findViewById(R.id.tv_0);
                    // Status "2" gives red, "1" gives green, and anything else, such as "0", gives
                    // orange; the text uses "0" for under review and "1" for completed, with the
                    // failure tips otherwise. The icon follows the same split as the color.
                    tws.setTextColor(getResources().getColor(schoolCertificationModel.getApproval_status().equals("2") ? R.color.font_FF3A3A : schoolCertificationModel.getApproval_status().equals("1") ? R.color.font_72B18B : R.color.font_fc9402));
                    tws.setText(StringUtils.setTextLeftIcon(this, getResources().getString(schoolCertificationModel.getApproval_status().equals("0") ? R.string.Information_review_tips : schoolCertificationModel.getApproval_status().equals("1") ? R.string.school_certification_completed_tips : R.string.school_certification_tips1), schoolCertificationModel.getApproval_status().equals("2") ? R.mipmap.audit_failure_icon : schoolCertificationModel.getApproval_status().equals("1") ? R.mipmap.complete_icon : R.mipmap.message_notification_icon, 13, 13));
                    // The form is editable and the submit button is shown only when the record was
                    // rejected ("2"), or was approved ("1") and the screen was opened for
                    // re-review; otherwise all inputs are locked and the button is hidden.
                    if (schoolCertificationModel.getApproval_status().equals("2") || (schoolCertificationModel.getApproval_status().equals("1") && isReReview)) {
                        findViewById(R.id.certification_submint).setVisibility(View.VISIBLE);
                        mPhotoChooseTv.setViewEnabled(true);
                        school_name.setFocusable(true);//设置输入框可聚集
                        school_name.setClickable(true);
                        school_name.setFocusableInTouchMode(true);//设置触摸聚焦
                        school_major.setFocusable(true);
                        school_major.setFocusableInTouchMode(true);
                    } else {
                        findViewById(R.id.certification_submint).setVisibility(View.GONE);
                        mPhotoChooseTv.setViewEnabled(false);
                        school_name.setFocusable(false);
                        school_name.setClickable(false);
                        school_name.setFocusableInTouchMode(false);
                        school_major.setFocusable(false);
                        school_major.setFocusableInTouchMode(false);
                    }
                    break;
            }
    }

    @Override
    public void getFail(String data) {
        // Request failures only show the message; the form keeps its current values.
        ToastUtils.showToast(this, data);
    }
}
