/*
 * Runs a certification form for a veterinary identity. The user picks an identity type from a
 * server list, fills rows that change with the type's template (0 practising, 1 student, 2 or any
 * other value the intern-style layout), attaches one image and submits. findView wires the clicks
 * and asks HLCertificationPresenter for list data, and for an existing record when a positive "id"
 * extra is given. The replies arrive in getSuccess, keyed by endpoint path; it fills modelList,
 * skillModels and titleInfoModel and calls dataChangeUI, which renders a record and locks or
 * unlocks the form by its approval status. Submitting goes through onSubmintReviewClick
 * validation, a confirm dialog, an optional Luban compression and upload, and then submitVerified.
 * Collected values sit in shared fields that changeTypeView resets whenever the identity changes.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.dialog.PersonProtocalDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.main.presenter.SelectionIdentityPresenter;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.iview.OneWaySelectorInterface;
import com.elratra.trainingroom.module.mine.model.PhysicianCertificationBean;
import com.elratra.trainingroom.module.mine.model.SchoolModel;
import com.elratra.trainingroom.module.mine.model.SkillModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.view.ImageDeleteView;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.view.SkilledPopWindows;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人认证  -- 兽医
 */
public class PhysicianCertificationActivity extends BaseActivity implements IHCertificationView, PermissionUtils.PermissionCallback, View.OnClickListener, CommontInterface {

    /**
     * Row shown for templates 0 and 1; et_education holds either the has-certificate answer or the
     * education level, and tv_education labels it accordingly.
     */
    private View education_layout;
    private TextView et_education, tv_education;

    /**
     * Rebuilt on every successful initPermissions call, with mImageList passed as the preselected
     * path list.
     */
    private GalleryConfig galleryConfig;//选择图片、照片
    private HLCertificationPresenter hlCertificationPresenter;
    private SelectionIdentityPresenter identityPresenter; //职业角色选择Presenter
    /**
     * 证件图片选择
     */
    private ImageDeleteView mPhotoChooseTv;
    /**
     * Submission and preview read only entry 0, which is either a local path from the gallery or a
     * server URL from a loaded record; uploadImgSuccess tells which.
     */
    private List<String> mImageList;
    private TextView mSelectRanksTv;//职称选择

    private ImageView diagram_one, diagram_two;//示例图

    private TextView prfNameTv, mWorkTimeTv;
    private TextView hostptailsName;
    private TextView updateFileName;
    private TextView submitTv;
    private RelativeLayout idcardLayout;
    private EditText idcardNo;//兽医证件号
    private RelativeLayout studTypelayout;//学校证学生 -的专业
    private EditText studTypetv;//专业
    private TextView schoolOrhosptailName;//医院/公司/学校//
    private TextView timePre;//时间标签
    private IHandlerCallBack iHandlerCallBack;
    private ToastDialog submitToast;
    private TextView skilledTv, tv_7;//专长显示框
    private SkilledPopWindows skilledPopWindows;//专长pop 多选
    private List<SkillModel> skillModels;
    /**
     * Used as the request code for the PicActivity preview, and also compared with the result code
     * in onActivityResult, where a match removes the image.
     */
    public static final int PHOTO_DELETE = 201;

    private Context mContext;
    /**
     * Both storage permissions must be held before the protocol dialog goes straight to
     * initPermissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    /**
     * Kept in "yyyy-MM" form, either from the time picker or from the record's hired or graduated
     * value; an empty value blocks submission.
     */
    private String currentWorkTime;
    /**
     * Comma-separated skill ids such as "3,8", built in showSkilledPopwindows or taken from the
     * record's hobby ids.
     */
    private String currentSkilled = "";
    /**
     * Name of the chosen identity; an empty value stops onSubmintReviewClick at its first check.
     */
    private String currentTitle = "";
    /**
     * Server URL of the image, set from the record or from the upload response and sent by
     * submitVerified.
     */
    private String currentImag = "";
    /**
     * 查到的数据
     */
    private PhysicianCertificationBean titleInfoModel;
    private WorkTypeModel currentWorkTypeModel;
    /**
     * True when currentImag already points at the server copy of the shown image; a new gallery
     * pick sets it false, so the confirm dialog compresses and uploads before submitting.
     */
    private boolean uploadImgSuccess = false;
    /**
     * Gates the skill popup in onClick; dataChangeUI clears it for records that may not be edited.
     */
    private boolean canselectTag = true;
    /**
     * A list index equals the has_cert value, so 0 is the no answer and 1 the yes answer.
     */
    private List<String> hasCertList = Arrays.asList("无", "有");
    /**
     * The education code is the index plus 1: picking index 1 stores 2, and dataChangeUI maps back
     * with getEducation() - 1.
     */
    private List<String> educationList = Arrays.asList("专科在读", "本科在读", "硕士在读", "博士在读");

    @Override
    protected void initialize(int title_layout_id) {
        // Ignores the incoming id and always hands this screen's layout to the base class.
        super.initialize(R.layout.activity_physician_certification);
    }

    /**
     * Defaults that changeTypeView restores on every identity change; the two ids start at "0"
     * when nothing has been picked.
     */
    private String cert_no = "", graduated_at = "", hired_at = "", hobby_ids = ""
            , hospital_id = "0", major = "", position_id = "", school_id = "0"
            , stud_img = "", template_type = "", work_img = "";
    /**
     * 0 or 1, matching hasCertList; for template 0 it picks the upload label, the visibility of
     * the certificate-number row and the example images.
     */
    private int has_cert;
    /**
     * 1 to 4 once a level is chosen from educationList; 0 while unchosen.
     */
    private int education;

    @Override
    protected void findView() {
        mContext = this;
        // Lets an already approved record (status "1") stay editable and be resubmitted; see
        // dataChangeUI.
        isReReview = getIntent().getBooleanExtra("isReReview", false);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        diagram_one = findViewById(R.id.diagram_one);
        diagram_two = findViewById(R.id.diagram_two);
        schoolOrhosptailName = findViewById(R.id.tv_3);
        studTypelayout = findViewById(R.id.stud_typelayout);
        studTypetv = findViewById(R.id.stud_type);
        prfNameTv = findViewById(R.id.tv_9);
        timePre = findViewById(R.id.tv_8);
        idcardLayout = findViewById(R.id.idcard_layout);
        idcardNo = findViewById(R.id.idcard);
        updateFileName = findViewById(R.id.tv_4);
        submitTv = findViewById(R.id.physiciancertificaiton_submit);
        mSelectRanksTv = findViewById(R.id.select_ranktv);
        hostptailsName = findViewById(R.id.hostptails_name);
        hostptailsName.setOnClickListener(this);
        mWorkTimeTv = findViewById(R.id.work_time);
        mWorkTimeTv.setOnClickListener(this);
        mSelectRanksTv.setOnClickListener(this);
        skilledTv = findViewById(R.id.skilled_tv);
        tv_7 = findViewById(R.id.tv_7);
        skilledTv.setOnClickListener(this);
        mPhotoChooseTv = findViewById(R.id.practice_certification_image);
        mImageList = new ArrayList<>();
        // Shows the first-time banner until dataChangeUI replaces it with the record's real
        // status.
        setTips("-1");// "-1" 是第一次认证

        education_layout = findViewById(R.id.education_layout);

        et_education = findViewById(R.id.et_education);
        tv_education = findViewById(R.id.tv_education);
        et_education.setOnClickListener(this);

        // With no image yet, a protocol dialog comes first and its OK runs the permission flow;
        // with an image, the tap opens the preview instead.
        mPhotoChooseTv.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSetImage is false after removeImage, so deleting and tapping again restarts
                // the pick flow.
                if (!mPhotoChooseTv.isSetImage()) {
                    PersonProtocalDialog dialog = new PersonProtocalDialog(PhysicianCertificationActivity.this);
                    dialog.addOkBtn(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PermissionUtils.hasPermissions(mContext, permissions)) {
                                initPermissions();
                            } else {
                                requestPermissionsDialog();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // The preview gets the first path or URL, and a PHOTO_DELETE result removes the
                // image in onActivityResult.
                Intent intent = new Intent(mContext, PicActivity.class);
                intent.putExtra("url", mImageList.get(0));
                startActivityForResult(intent, PHOTO_DELETE);
            }
        });

        // Clears the list as well as the view, so the image check in onSubmintReviewClick sees the
        // removal.
        mPhotoChooseTv.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoChooseTv.removeImage();
                mImageList.clear();
            }
        });
        hlCertificationPresenter = new HLCertificationPresenter(this, this);
        identityPresenter = new SelectionIdentityPresenter(this, this);
        // A missing extra defaults to 0, which skips loading a record and leaves a blank form.
        int id = getIntent().getIntExtra("id", 0);
        if (id > 0) {
            hlCertificationPresenter.phySicianCertificationInfo(id);
        }
        hlCertificationPresenter.getCareerPath();
        hlCertificationPresenter.getIdentity();
        initGallery();

        // The career-create success branch stores the submitted type in HLApplicationManage; when
        // one is held there it preselects the identity through changeTypeView, which also resets
        // the fields.
        WorkTypeModel PhysicianModel = HLApplicationManage.getInstance().getTypeModel();
        if (PhysicianModel != null) {
            currentWorkTypeModel = PhysicianModel;
            changeTypeView();
        } //从首页进入暂存的身份选择
    }

    /**
     * The system request with code 10003 runs only from OK; cancel closes the dialog and asks for
     * nothing.
     */
    private void requestPermissionsDialog() {
        ToastDialog dialog = new ToastDialog(this,
                "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dialog.setTitleBoldText();
        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(PhysicianCertificationActivity.this, permissions, 10003);
            }
        });
        dialog.addCancelBtn(R.string.chines_no, null);
        dialog.show();
    }

    /**
     * A new identity voids all earlier input, so every collected value is cleared, every input is
     * re-enabled and the rows are laid out for the template. Because has_cert has just been reset
     * to 0, template 0 always starts on the no-certificate answer with the number row hidden.
     */
    private void changeTypeView() {//切换职业角色进行的控制
        if (currentWorkTypeModel != null) {
            currentTitle = currentWorkTypeModel.getName();
            mSelectRanksTv.setText(currentTitle);
            cert_no = "";
            graduated_at = "";
            hired_at = "";
            hobby_ids = "";
            hospital_id = "0";
            major = "";
            position_id = "";
            school_id = "0";
            stud_img = "";
            template_type = "";
            work_img = "";
            currentWorkTime = "";
            currentSkilled = "";
            has_cert = 0;
            education = 0;

            // When the popup exists it clears its own ticks; otherwise the models are cleared
            // directly, so neither path shows stale selections later.
            if (skilledPopWindows != null) {
                skilledPopWindows.clearSelectState();
            } else if (skillModels != null && skillModels.size() > 0) {
                for (SkillModel skillModel : skillModels) {
                    skillModel.setSelectTag(false);
                }
            }

            skilledTv.setText("");
            mWorkTimeTv.setText("");
            studTypetv.setText("");

            mPhotoChooseTv.setViewEnabled(true);
            hostptailsName.setClickable(true);
            mWorkTimeTv.setClickable(true);
            canselectTag = true;
            skilledTv.setClickable(true);
            et_education.setClickable(true);
            studTypetv.setFocusable(true);
            studTypetv.setFocusableInTouchMode(true);
            idcardNo.setFocusable(true);
            idcardNo.setFocusableInTouchMode(true);
            submitTv.setVisibility(View.VISIBLE);
            mPhotoChooseTv.removeImage();
            if (mImageList != null)
                mImageList.clear();
            mWorkTimeTv.setText("");
            hostptailsName.setText("");
            idcardNo.setText("");
            schoolOrhosptailName.setText("");
            et_education.setText("");
            // Setting et_education for template 0 fills the field that the education check looks
            // at, even before the user picks.
            switch (currentWorkTypeModel.getTemplate()) {
                case 0://执业证
                    schoolOrhosptailName.setText("医院");
                    tv_education.setText("是否有执兽证");
                    timePre.setText("该身份获得时间");
                    updateFileName.setText(has_cert == 0 ? "材料证明" : "上传执兽证照片");
                    studTypelayout.setVisibility(View.GONE);
                    education_layout.setVisibility(View.VISIBLE);
                    tv_7.setVisibility(View.VISIBLE);
                    skilledTv.setVisibility(View.VISIBLE);
                    et_education.setText(hasCertList.get(0));
                    idcardLayout.setVisibility(has_cert == 0 ? View.GONE : View.VISIBLE);
                    break;
                case 1://学生
                    timePre.setText("毕业时间");
                    schoolOrhosptailName.setText("学校");
                    updateFileName.setText("学生证");
                    tv_education.setText("学历");
                    studTypelayout.setVisibility(View.VISIBLE);
                    idcardLayout.setVisibility(View.GONE);
                    education_layout.setVisibility(View.VISIBLE);
                    tv_7.setVisibility(View.VISIBLE);
                    skilledTv.setVisibility(View.VISIBLE);
                    break;
                case 2://实习类型
                // Shares case 2, so any unknown template value also hides the education, skill and
                // certificate-number rows.
                default:
                    timePre.setText("该身份获得时间");
                    schoolOrhosptailName.setText("医院/公司");
                    updateFileName.setText("材料证明");
                    idcardLayout.setVisibility(View.GONE);
                    studTypelayout.setVisibility(View.GONE);
                    education_layout.setVisibility(View.GONE);
                    tv_7.setVisibility(View.GONE);
                    skilledTv.setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch, so the example images match the template just applied.
            imageVisibility(currentWorkTypeModel.getTemplate());
            ((TextView) findViewById(R.id.tv_5)).setText(getResources().getString("材料证明".equals(updateFileName.getText().toString().trim()) ? R.string.physician_tips1 : R.string.physician_tips2));
            // The divider is shown only for students, the one template with the major row.
            findViewById(R.id.line_8).setVisibility(currentWorkTypeModel.getTemplate() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Picks example images by template. For template 0 the result depends on has_cert, so callers
     * must update has_cert first, as the et_education selector does before calling
     * imageVisibility(0).
     */
    private void imageVisibility(int template) {
        switch (template) {
            case 0://执业证
                // With a certificate only one example is shown; without one, two examples replace
                // it.
                if (has_cert == 1) {//有执兽证
                    diagram_one.setVisibility(View.VISIBLE);
                    diagram_two.setVisibility(View.GONE);
                    diagram_one.setImageResource(R.mipmap.veterinary_diagram);
                } else {
                    diagram_one.setVisibility(View.VISIBLE);
                    diagram_two.setVisibility(View.VISIBLE);
                    diagram_two.setImageResource(R.mipmap.business_card_diagram);
                    diagram_one.setImageResource(R.mipmap.badge_diagram);
                }
                break;
            case 1://学生
                diagram_one.setVisibility(View.GONE);
                diagram_two.setVisibility(View.VISIBLE);
                diagram_two.setImageResource(R.mipmap.student_card_diagram);
                break;
            case 2://实习类型 专长
            default:
                diagram_one.setVisibility(View.VISIBLE);
                diagram_two.setVisibility(View.VISIBLE);
                diagram_two.setImageResource(R.mipmap.business_card_diagram);
                diagram_one.setImageResource(R.mipmap.badge_diagram);
                break;
        }

    }

    /**
     * Both the hobby-list and the career-index replies call this, in either order. The record part
     * runs once titleInfoModel is set, and the skill-name part needs skillModels, so whichever
     * reply comes second completes the view. The record also rebuilds currentWorkTypeModel from
     * its position id, name and template.
     */
    private void dataChangeUI() {//查询后的数据显示 -//身份变了 数据展示为当前身份类型
        if (titleInfoModel != null) {
            // Examples stay hidden unless the status is "2"; the approved re-review branch below
            // shows them again.
            diagram_one.setVisibility(View.GONE);
            diagram_two.setVisibility(View.GONE);
            if (titleInfoModel.getApproval_status().equals("2"))
                imageVisibility(Integer.valueOf(titleInfoModel.getTemplate_type()));//未通过

            if (currentWorkTypeModel == null)
                currentWorkTypeModel = new WorkTypeModel();
            // Integer.valueOf turns the string ids into numbers; text that is not a number throws
            // NumberFormatException here.
            currentWorkTypeModel.setId(Integer.valueOf(titleInfoModel.getPosition_id()));
            currentWorkTypeModel.setName(titleInfoModel.getPosition_name());
            currentWorkTypeModel.setTemplate(Integer.valueOf(titleInfoModel.getTemplate_type()));
            currentWorkTypeModel.setSelected(true);
            currentTitle = titleInfoModel.getPosition_name();
            currentSkilled = titleInfoModel.getHobby_ids();

            if (currentWorkTypeModel != null) {
                switch (currentWorkTypeModel.getTemplate()) {
                    case 0:
                        schoolOrhosptailName.setText("医院/公司");
                        updateFileName.setText(titleInfoModel.getHas_cert() == 0 ? "材料证明" : "上传执兽证照片");
                        currentWorkTime = titleInfoModel.getHired_at();
                        mWorkTimeTv.setText(titleInfoModel.getHired_at());
                        hostptailsName.setText(titleInfoModel.getHospital_name());
                        hospital_id = titleInfoModel.getHospital_id();
                        studTypelayout.setVisibility(View.GONE);
                        if (mImageList != null && mImageList.size() > 0) {
                            mImageList.clear();
                        }
                        uploadImgSuccess = true;
                        timePre.setText("该身份获得时间");
                        // Template 0 takes work_img when has_cert is 0 and cert_img otherwise, and
                        // uses that same choice for currentImag, the list and the image view.
                        currentImag = titleInfoModel.getHas_cert() == 0 ? titleInfoModel.getWork_img() : titleInfoModel.getCert_img();
                        mImageList.add(titleInfoModel.getHas_cert() == 0 ? titleInfoModel.getWork_img() : titleInfoModel.getCert_img());
                        has_cert = titleInfoModel.getHas_cert();
                        education_layout.setVisibility(View.VISIBLE);
                        mPhotoChooseTv.setImageValue(mContext, titleInfoModel.getHas_cert() == 0 ? titleInfoModel.getWork_img() : titleInfoModel.getCert_img());
                        tv_education.setText("是否有执兽证");
                        // has_cert indexes hasCertList, so only 0 and 1 are valid here.
                        et_education.setText(hasCertList.get(titleInfoModel.getHas_cert()));
                        idcardLayout.setVisibility(has_cert == 0 ? View.GONE : View.VISIBLE);

                        tv_7.setVisibility(View.VISIBLE);
                        skilledTv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        timePre.setText("毕业时间");
                        school_id = titleInfoModel.getSchool_id();
                        currentWorkTime = titleInfoModel.getGraduated_at();
                        mWorkTimeTv.setText(titleInfoModel.getGraduated_at());
                        schoolOrhosptailName.setText("学校");
                        idcardLayout.setVisibility(View.GONE);
                        education_layout.setVisibility(View.VISIBLE);
                        hostptailsName.setText(titleInfoModel.getSchool_name());
                        studTypetv.setText(titleInfoModel.getMajor());
                        studTypelayout.setVisibility(View.VISIBLE);
                        updateFileName.setText("学生证");
                        // Education codes 1 to 4 map to indexes 0 to 3; a code outside that range
                        // throws IndexOutOfBoundsException.
                        et_education.setText(educationList.get(titleInfoModel.getEducation() - 1));
                        tv_education.setText("学历");

                        education = titleInfoModel.getEducation();
                        tv_7.setVisibility(View.VISIBLE);
                        skilledTv.setVisibility(View.VISIBLE);
                        // The image is loaded only when the record has one; otherwise the list and
                        // flags keep their earlier state.
                        if (!TextUtils.isEmpty(titleInfoModel.getStud_img())) {
                            if (mImageList != null && mImageList.size() > 0) {
                                mImageList.clear();
                            }
                            uploadImgSuccess = true;
                            currentImag = titleInfoModel.getStud_img();
                            mImageList.add(titleInfoModel.getStud_img());
                            mPhotoChooseTv.setImageValue(mContext, titleInfoModel.getStud_img());
                        }
                        break;
                    default:
                    case 2:
                        currentWorkTime = titleInfoModel.getHired_at();
                        mWorkTimeTv.setText(titleInfoModel.getHired_at());
                        hostptailsName.setText(titleInfoModel.getHospital_name());
                        hospital_id = titleInfoModel.getHospital_id();
                        schoolOrhosptailName.setText("医院/公司");
                        updateFileName.setText("材料证明");
                        idcardLayout.setVisibility(View.GONE);
                        studTypelayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(titleInfoModel.getWork_img())) {
                            if (mImageList != null && mImageList.size() > 0) {
                                mImageList.clear();
                            }
                            uploadImgSuccess = true;
                            currentImag = titleInfoModel.getWork_img();
                            mImageList.add(titleInfoModel.getWork_img());
                            mPhotoChooseTv.setImageValue(mContext, titleInfoModel.getWork_img());
                        }
                        timePre.setText("毕业时间");
                        break;
                }
                currentTitle = currentWorkTypeModel.getName();
            }
            // isShown also requires the parent views to be visible, so the divider follows what is
            // actually on screen for the major row.
            findViewById(R.id.line_8).setVisibility(studTypelayout.isShown() ? View.VISIBLE : View.GONE);

            idcardNo.setText(titleInfoModel.getCert_no());
            mSelectRanksTv.setText(currentTitle);
            // Each status string is handled in setTips.
            setTips(titleInfoModel.getApproval_status());


            TextView imgTipTv = findViewById(R.id.tv_5);
            // The upload tip is hidden only for approved records.
            imgTipTv.setVisibility(titleInfoModel.getApproval_status().equals("1") ? View.GONE : View.VISIBLE);
            imgTipTv.setText(getResources().getString("材料证明".equals(updateFileName.getText().toString().trim()) ? R.string.physician_tips1 : R.string.physician_tips2));

            // Editable cases: first-time ("-1"), rejected ("2"), or approved with isReReview. Any
            // other status, such as "0" or approved without re-review, locks every input, clears
            // canselectTag and hides submit.
            if (titleInfoModel.getApproval_status().equals("-1") || titleInfoModel.getApproval_status().equals("2") || (titleInfoModel.getApproval_status().equals("1") && isReReview)) {
                mPhotoChooseTv.setViewEnabled(true);
                hostptailsName.setClickable(true);
                mWorkTimeTv.setClickable(true);
                canselectTag = true;
                skilledTv.setClickable(true);
                idcardNo.setFocusable(true);
                idcardNo.setFocusableInTouchMode(true);
                et_education.setClickable(true);
                mSelectRanksTv.setClickable(true);
                studTypetv.setFocusable(true);
                studTypetv.setFocusableInTouchMode(true);
                submitTv.setVisibility(View.VISIBLE);
                // An approved record opened for re-review relabels submit and shows the tip and
                // the example images that were hidden above.
                if (titleInfoModel.getApproval_status().equals("1") && isReReview) {
                    submitTv.setText("重新认证");
                    imgTipTv.setVisibility(View.VISIBLE);
                    imgTipTv.setText(getResources().getString("材料证明".equals(updateFileName.getText().toString().trim()) ? R.string.physician_tips1 : R.string.physician_tips2));
                    imageVisibility(Integer.parseInt(titleInfoModel.getTemplate_type()));
                }
            } else {
                mPhotoChooseTv.setViewEnabled(false);
                idcardNo.setFocusable(false);
                idcardNo.setFocusableInTouchMode(false);
                hostptailsName.setClickable(false);
                mWorkTimeTv.setClickable(false);
                mSelectRanksTv.setClickable(false);
                studTypetv.setFocusable(false);
                et_education.setClickable(false);
                studTypetv.setFocusableInTouchMode(false);
                canselectTag = false;
                skilledTv.setClickable(false);
                submitTv.setVisibility(View.GONE);
            }
            // The re-review button works only for approved and rejected records; each call
            // replaces its listener.
            if (titleInfoModel.getApproval_status().equals("1") || titleInfoModel.getApproval_status().equals("2"))
                findViewById(R.id.re_review_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOptionsPickerView();
                    }
                });
        }
        // Runs even without a record, using whatever currentSkilled holds. With ids "2,5" and
        // models 2 and 5 named A and B, skilledTv shows "A,B" and both are ticked; names follow
        // the order of skillModels, not the order of the ids.
        if (skillModels != null && !TextUtils.isEmpty(currentSkilled)) {
            String skiiledStr = "";
            List<String> idList = Arrays.asList(currentSkilled.split(","));
            for (int i = 0; i < skillModels.size(); i++) {
                for (int j = 0; j < idList.size(); j++) {
                    if (idList.get(j).equals(String.valueOf(skillModels.get(i).getId()))) {
                        skiiledStr = skiiledStr + skillModels.get(i).getName() + ",";
                        skillModels.get(i).setSelectTag(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(skiiledStr)) {
                skilledTv.setText(skiiledStr.substring(0, skiiledStr.length() - 1));
            }
        }
    }

    /**
     * Sets the banner by status. "-1" shows the first-time tip in orange. For other statuses the
     * colour is red for "2", green for "1" and orange otherwise; the text is the review tip for
     * "0", the completed tip for "1" and the failure tip otherwise; the icon is the failure icon
     * for "2", the complete icon for "1" and the notification icon otherwise.
     */
    private void setTips(String status) {
        TextView tv_1 = findViewById(R.id.tv_1);
        if (status.equals("-1")) {
            tv_1.setText(StringUtils.setTextLeftIcon(this, getResources().getString(R.string.physician_tips),
                    R.mipmap.message_notification_icon, 13, 13));
            tv_1.setTextColor(getResources().getColor(R.color.font_fc9402));
        } else {
            tv_1.setTextColor(status.equals("2") ? getResources().getColor(R.color.font_FF3A3A) : status.equals("1") ? getResources().getColor(R.color.font_72B18B) : getResources().getColor(R.color.font_fc9402));
            tv_1.setText(StringUtils.setTextLeftIcon(this, getResources().getString(status.equals("0") ? R.string.Information_review_tips : status.equals("1") ? R.string.Identity_verification_completed_tips : R.string.audit_failure_tips),
                    status.equals("2") ? R.mipmap.audit_failure_icon : status.equals("1") ? R.mipmap.complete_icon : R.mipmap.message_notification_icon, 13, 13));
        }
    }

    /**
     * After confirmation, WorkTypeActivity opens with the current type. A 2001 result is read in
     * onActivityResult under the "selectPhyModel" key, and changeTypeView then resets the form.
     */
    private void showOptionsPickerView() {//身份切换选择
        ToastDialog dialog = new ToastDialog(mContext);
        dialog.setMessage("是否重新认证？");
        dialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, WorkTypeActivity.class);
                intent.putExtra("selectWorkTypeModel", currentWorkTypeModel);
                startActivityForResult(intent, 2001);
            }
        });
        dialog.addCancelBtn("取消", null);
        dialog.show();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Hands the denied list to PermissionUtils together with the permission tip text.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips),
                perms);
    }

    @Override
    public void fileUpLoadFail(String errorMessage) {//文件上传
        // Clearing the flag makes the next confirm compress and upload again.
        uploadImgSuccess = false;
        toastMsg(errorMessage);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse fileUpLoadResponse) {//文件上传完成后再提交职业认证
        // Second half of the upload-then-submit chain started in showSubmitToast: the returned URL
        // becomes currentImag and submission follows at once.
        currentImag = fileUpLoadResponse.getImageUrl();
        uploadImgSuccess = true;
        submitVerified();
    }

    @Override
    public void getSuccess(String... objects) {
        // objects[0] carries the JSON body and objects[1] the endpoint path that picks the branch.
        switch (objects[1]) {
            case "auth/hobby-list"://擅长专长列表
                // Replaced on every reply; dataChangeUI then lets a record that arrived earlier
                // show its skill names.
                skillModels = new ArrayList<>();
                List<SkillModel> lists = GsonUtils.jsonToList(objects[0], SkillModel.class);
                skillModels.addAll(lists);
                dataChangeUI();
                return;
            case "auth/position-list":
                // Feeds the identity picker in onClick, which asks again when this list is still
                // null or empty.
                modelList = GsonUtils.jsonToList(objects[0], WorkTypeModel.class);
                return;
            case "auth/career-create"://提交
                // Stores the type app-wide only when it has a name. The later steps post event
                // 100011, report the identity id, set result 2111, open the completion page and
                // close this screen.
                if (currentWorkTypeModel != null && !TextUtils.isEmpty(currentWorkTypeModel.getName())) {
                    HLApplicationManage.getInstance().setTypeModel(currentWorkTypeModel);
                }

                EventBus.getDefault().post(new MessageEvent(100011, ""));
                identityPresenter.submitSelectIdentity(currentWorkTypeModel.getId());
                StringToast.alert(mContext, "提交成功");
                setResult(2111, new Intent());
                startActivity(new Intent(PhysicianCertificationActivity.this, CompleteCertificationActivity.class)
                        .putExtra("integral", 100).putExtra("isReReview", isReReview));
                finish();
                return;
            case "auth/career-index":
                PhysicianCertificationBean physicianTitleModel = GsonUtils.fromJson(objects[0], PhysicianCertificationBean.class);
                // An id of 0 or less means no saved record, so nothing is rendered.
                if (physicianTitleModel.getId() > 0) {
                    this.titleInfoModel = physicianTitleModel;
                    dataChangeUI();
                }
                return;
            default:
                break;
        }

    }

    @Override
    public void getFail(String message) {
    }

    @Override
    public void seriesCursesFail(String message) {
        //系列数据
    }

    @Override
    public void seriesCursesSuccess(String... objects) {//系列数据
    }

    /**
     * Checks, in order: identity, hospital or school name, major, education, time, certificate
     * number and image. The first failure shows a toast and returns; only full success opens the
     * confirm dialog.
     */
    public void onSubmintReviewClick(View view) {
        if (TextUtils.isEmpty(currentTitle)) {
            StringToast.alert(mContext, "请选择您的身份");
            return;
        } else if (TextUtils.isEmpty(hostptailsName.getText().toString().trim())) {
            if (currentWorkTypeModel.getTemplate() == 1) {
                StringToast.alert(mContext, "请填写您的学校名称");
                return;
            }
            StringToast.alert(mContext, "请填写您的医院/公司名称");
            return;
        } else if (studTypelayout.isShown() && TextUtils.isEmpty(studTypetv.getText().toString().trim())) {
            if (currentWorkTypeModel.getTemplate() == 1) {
                StringToast.alert(mContext, "请填写您的专业");
            }
            return;
        } else if (studTypelayout.isShown() && TextUtils.isEmpty(et_education.getText().toString().trim())) {
            if (currentWorkTypeModel.getTemplate() == 1) {
                StringToast.alert(mContext, "请填写您的学历");
            }
            return;
        }
        // The empty-time message names the graduation time for students and the acquisition time
        // for the other templates.
        if (TextUtils.isEmpty(currentWorkTime)) {
            if (currentWorkTypeModel.getTemplate() == 1) {
                StringToast.alert(mContext, "请填写您的毕业时间");
                return;
            }
            StringToast.alert(mContext, "请填写您的身份获得时间");
            return;
        }

        // Read even while the row is hidden; submitVerified reads the field again itself.
        cert_no = idcardNo.getText().toString().trim();
        if (idcardLayout.isShown() && TextUtils.isEmpty(idcardNo.getText())) {
            StringToast.alert(mContext, "请填写您的兽医证件号");
            return;
        }

        // The missing-image message names the certificate, the student card or the supporting
        // material, by template.
        if (mImageList.size() < 1) {
            if (currentWorkTypeModel.getTemplate() == 0) {
                StringToast.alert(mContext, "请上传您的执兽证");
            } else if (currentWorkTypeModel.getTemplate() == 1) {
                StringToast.alert(mContext, "请上传您的学生证");
            } else {
                StringToast.alert(mContext, "请上传您的材料证明");
            }
            return;
        }
        showSubmitToast();
    }

    /**
     * The dialog is built once and reused. OK either compresses and uploads the local image, with
     * submission following from fileUpLoadSuccess, or submits at once when the shown image is
     * already on the server.
     */
    private void showSubmitToast() {
        if (submitToast == null) {
            submitToast = new ToastDialog(mContext);
            submitToast.setTitleString(getString(R.string.common_tips_context));
            submitToast.setMessage(getString(R.string.verifie_submit_title));
            submitToast.addCancelBtn("取消", null);
            submitToast.addOkBtn("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(currentImag) || !uploadImgSuccess) {
                        if (!uploadImgSuccess) {
                            // A not-yet-uploaded entry is treated as a local path; if the file is
                            // gone, a no_file toast ends the attempt.
                            File file = new File(mImageList.get(0));
                            if (!file.exists()) {
                                StringToast.alert(mContext, R.string.no_file);
                                return;
                            }
                            // Luban's ignoreBy takes kilobytes, so files up to 5 * 1024 = 5120 KB
                            // pass through without compression.
                            Luban.with(mContext)
                                    .load(file)
                                    .ignoreBy(5 * 1024)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // The upload result returns through fileUpLoadSuccess
                                            // or fileUpLoadFail.
                                            hlCertificationPresenter.upLoadImage(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtils.showToast(mContext, "压缩文件失败，请重试");
                                        }
                                    }).launch();
                        }
                    } else {
                        // Reached when currentImag is set and uploadImgSuccess is true, that is,
                        // when the image came from the record or was already uploaded.
                        submitVerified();
                    }
                }
            });
        }
        submitToast.show();
    }

    /**
     * type  0 执业医师  1 学生 2 实习兽医
     */
    private void submitVerified() {
        // One image URL fills three image arguments and currentWorkTime fills two time arguments
        // for every template; the position id and template go as strings, and skills as "" when
        // none are picked.
        hlCertificationPresenter.authTitle(currentImag, idcardNo.getText().toString().trim(),
                currentWorkTime, currentWorkTime, TextUtils.isEmpty(currentSkilled) ? "" : currentSkilled,
                hospital_id, studTypetv.getText().toString().trim(), currentWorkTypeModel.getId() + "", school_id, currentImag, currentWorkTypeModel.getTemplate() + "", currentImag,
                education, has_cert);

    }

    //----选择图片回调----//
    private void initGallery() {
        // Only onSuccess changes state; the other callbacks just log.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("ly", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i("ly", "onSuccess: 返回数据");
                // A new pick replaces the list and marks it as not uploaded, so the next confirm
                // uploads it.
                mImageList.clear();
                mImageList.addAll(photoList);
                uploadImgSuccess = false;
                if (mImageList.size() > 0) {
                    mPhotoChooseTv.setImageValue(mContext, mImageList.get(0));
                }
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

    /**
     * 相機選擇
     */
    private void initPermissions() {
        // Checks only the write permission. When it is missing, a toast appears if Android says to
        // show a rationale, and otherwise the rationale dialog offers the request.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.str_permission_tips), Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        } else {
            // Single selection, a 1:1 crop to 500 by 500, a camera entry and the current list as
            // preselection.
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())
                    .iHandlerCallBack(iHandlerCallBack)
                    .provider("com.elratra.trainingroom.fileprovider")
                    .pathList(mImageList)
                    .multiSelect(true, 1)
                    .crop(true, 1, 1, 500, 500)
                    .isShowCamera(true)
                    .filePath("/trainingRoom")
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on result codes set by the child screens: PHOTO_DELETE from the preview, 2001
        // from the identity picker, 3002 from the school picker and 3003 from the hospital picker.
        // The request code 10000 is checked only when none of these match.
        if (resultCode == PHOTO_DELETE) { //PicActivity 传递过来
            mPhotoChooseTv.removeImage();
            mImageList.clear();
        } else if (resultCode == 2001) {//身份切换返回
            currentWorkTypeModel = data.getParcelableExtra("selectPhyModel");
            changeTypeView();
        } else if (resultCode == 3002) {
            // A school result without the extra leaves the current school unchanged.
            if (data.hasExtra("selectSchoolModels")) {
                schoolModel = data.getParcelableExtra("selectSchoolModels");
                // Only school_id changes; hospital_id keeps its earlier value.
                school_id = schoolModel.getId();
                hostptailsName.setText(schoolModel.getName());
            }
        } else if (resultCode == 3003) {
            // Both the name and the id come from the hospital picker's extras.
            hostptailsName.setText(data.getStringExtra("hospitalName"));
            hospital_id = data.getStringExtra("hospitalId");
        } else if (requestCode == 10000) {
            if (!PermissionUtils.hasPermissions(mContext, permissions)) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
            }
        }
    }

    private SchoolModel schoolModel;

    /**
     * 選擇時間
     */
    private void showTimePickerView() {
        // The range starts on 1940-02-01, because Calendar months count from 0, so month 1 is
        // February.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Students, or no identity yet, may pick up to 2050-02-01, which allows a future
        // graduation; for other templates the end stays at now, so acquisition times cannot be in
        // the future.
        if (currentWorkTypeModel == null || currentWorkTypeModel.getTemplate() == 1) {
            endDate.set(2050, 1, 1);
        }
        startDate.set(1940, 1, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only year and month are kept, so the day of the picked date is dropped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");//设置日期格式
                        String str = sdf.format(date);
                        currentWorkTime = str;
                        mWorkTimeTv.setText(currentWorkTime);
                    }
                });
        // The type array enables only the year and month columns.
        pvTime.setRangDate(startDate, endDate).setDate(selectedDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rootview))
                .setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.font_72B18B))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.font_999999))
                .setType(new boolean[]{true, true, false, false, false, false})
                .build().show();

    }

    private List<WorkTypeModel> modelList = null;

    /**
     * Single-column picker that returns the chosen text and its index to the callback.
     */
    private void OneWaySelector(List<String> items, OneWaySelectorInterface selectorInterface) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is set, so only options1 is meaningful.
                selectorInterface.selectValue(items.get(options1), options1);
            }
        })
                .build();
        pvOptions.setPicker(items, null, null);
        pvOptions.show();
    }

    private boolean isReReview = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_education:
                if (currentWorkTypeModel == null) {
                    StringToast.alert(mContext, "请选择您的身份");
                    break;
                }
                // Template 0 offers hasCertList, so the index becomes has_cert; the other
                // templates offer educationList and store the index plus 1.
                OneWaySelector(currentWorkTypeModel.getTemplate() == 0 ? hasCertList : educationList, new OneWaySelectorInterface() {
                    @Override
                    public void selectValue(String value, int position) {
                        et_education.setText(value);
                        if (currentWorkTypeModel.getTemplate() == 0) {
                            // The label, the number row and the examples all follow the new
                            // has_cert value right away.
                            has_cert = position;
                            updateFileName.setText(has_cert == 0 ? "材料证明" : "上传执兽证照片");
                            idcardLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                            imageVisibility(0);
                        } else {
                            // For example, the second entry (index 1) stores 2.
                            education = position + 1;
                        }
                    }
                });
                break;
            case R.id.hostptails_name:
                if (currentWorkTypeModel == null) {
                    StringToast.alert(mContext, "请选择您的身份");
                    break;
                }
                // Students pick a school (3002); the other templates pick a hospital or company
                // (3003).
                if (currentWorkTypeModel.getTemplate() == 1) {
                    Intent intent = new Intent(mContext, SelectSchoolActivity.class);
                    startActivityForResult(intent, 3002);
                } else {
                    Intent intent = new Intent(mContext, SelectHostptailsActivity.class);
                    startActivityForResult(intent, 3003);
                }
                break;
            case R.id.select_ranktv://选择身份
                // If the list has not arrived, it is fetched again and the user must tap once
                // more.
                if (modelList == null || modelList.size() == 0) {
                    hlCertificationPresenter.getIdentity();
                    ToastUtils.showToast(this, "正在获取数据");
                    return;
                }
                List<String> lists = new ArrayList<>();
                for (int i = 0; i < modelList.size(); i++) {
                    lists.add(modelList.get(i).getName());
                }
                OneWaySelector(lists, new OneWaySelectorInterface() {
                    @Override
                    public void selectValue(String value, int positon) {
                        mSelectRanksTv.setText(value);
                        // A type without a name is shown in the text view but does not reset the
                        // form or the banner.
                        currentWorkTypeModel = modelList.get(positon);
                        if (!TextUtils.isEmpty(currentWorkTypeModel.getName())) {
                            changeTypeView();
                            setTips("-1");
                        }
                    }
                });
                break;
            case R.id.skilled_tv://掌握技能
                // Cleared by dataChangeUI for locked records, so the popup cannot change their
                // skills.
                if (canselectTag) {
                    showSkilledPopwindows();
                } else {
                    StringToast.alert(mContext, "该身份不支持选择此信息");
                }
                break;
            case R.id.work_time://时间选择
                showTimePickerView();
                break;
        }
    }

    /**
     * Built once, from skillModels as they are at the first tap; each tap then toggles between
     * show and dismiss, and the submit listener is set again every time.
     */
    private void showSkilledPopwindows() {
        if (skilledPopWindows == null) {
            skilledPopWindows = new SkilledPopWindows(mContext, skillModels,
                    findViewById(R.id.popwindowslocation_btmview), ImmersionBar.getNavigationBarHeight(this));
        }
        if (skilledPopWindows.isShowing()) {
            skilledPopWindows.dismiss();
        } else {
            skilledPopWindows.show();
        }
        skilledPopWindows.setSubmitListener(new SkilledPopWindows.SubmitListener() {
            @Override
            public void submitDatas(List<SkillModel> models) {
                // Rebuilds the ids and names from every ticked model; picking ids 3 and 8, named A
                // and B, gives currentSkilled "3,8" and the text "A,B".
                currentSkilled = "";
                String skiiledStr = "";
                boolean tag = false;
                for (SkillModel model : models) {
                    if (model.isSelectTag()) {
                        skiiledStr = skiiledStr + model.getName() + ",";
                        currentSkilled = currentSkilled + model.getId() + ",";
                        tag = true;
                    }
                }
                // The trailing comma is cut only when at least one model is ticked, so substring
                // never runs on an empty string.
                if (tag) {
                    currentSkilled = currentSkilled.substring(0, currentSkilled.length() - 1);
                    skilledTv.setText(skiiledStr.substring(0, skiiledStr.length() - 1));
                }
            }
        });
    }
}
