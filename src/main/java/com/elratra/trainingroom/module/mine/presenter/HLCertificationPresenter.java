/*
 * Builds and sends the certification requests: identity, graduate and career submissions, their
 * detail lookups, the list lookups, hospital and position creation, and image uploads. Each
 * request method wraps its arguments in a RequestPackage with a path, a loading flag and, for the
 * auth calls, service version 2, then hands it to the base class's GET, POST or upload helper.
 * Results come back through three overrides that switch on the same path string and forward to the
 * view. Upload results also carry an index: the attached absolute file is looked up in mIndexes,
 * and mIndex is the fallback, so the path text in each request must match the case labels exactly.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.request.HLSchoolCertificationRequest;
import com.elratra.trainingroom.module.mine.request.HLVerifiedDeatailsRequest;
import com.elratra.trainingroom.module.mine.request.HLtitleRequest;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadRequest;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.search.request.SearchMainRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLCertificationPresenter extends BassPresenter {

    /**
     * Kept with its certification-specific type, because the base class receives it only through
     * the constructor, and the callbacks need methods such as fileUpLoadSuccess and
     * getSuccess(data, path).
     */
    private IHCertificationView mMineInfoView;
    /**
     * Index reported with upload results that have no index of their own. Only the two-argument
     * upLoadImage sets it, so other uploads report the last index set, or 0 if none was.
     */
    private int mIndex = 0;
    /** Index of each pending two-argument upload, keyed by the file attached to its request. */
    private final Map<File, Integer> mIndexes = new HashMap<>();

    public HLCertificationPresenter(IHCertificationView view, Activity activity) {
        super(view, activity);
        mMineInfoView = view;
    }

    //提交认证
    public void getVerified(BaseRequest request) {
        // The caller supplies the whole request body. The outcome reaches the view through the
        // "auth/identify-create" case of the raw-text handler below.
        RequestPackage requestPackage = RequestPackage.newSign("auth/identify-create", request, null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    //获取人证认证详情
    public void getVerifiedDetail(int id) {
        HLVerifiedDeatailsRequest request = new HLVerifiedDeatailsRequest();
        // The numeric id is sent as text, so 42 goes out as "42". The two detail lookups below
        // build the same request and change only the path.
        request.setId(String.valueOf(id));
        RequestPackage requestPackage = RequestPackage.newSign("auth/identify-index",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //获取毕业院校证书详情
    public void schoolInfo(int id) {
        HLVerifiedDeatailsRequest request = new HLVerifiedDeatailsRequest();
        request.setId(String.valueOf(id));
        RequestPackage requestPackage = RequestPackage.newSign("auth/graduate-index",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //执业认证详情
    public void phySicianCertificationInfo(int id) {
        HLVerifiedDeatailsRequest request = new HLVerifiedDeatailsRequest();
        request.setId(String.valueOf(id));
        RequestPackage requestPackage = RequestPackage.newSign("auth/career-index",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //获取从业路径
    public void getCareerPath() {
        // No request body is passed; the raw list text is forwarded to the view under
        // "auth/hobby-list".
        RequestPackage requestPackage = RequestPackage.newSign("auth/hobby-list",null,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //获取身份
    public void getIdentity() {
        RequestPackage requestPackage = RequestPackage.newSign("auth/position-list",null,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //创建所在医院
    public void createHostpital(String province, String city, String district, String name){
        // The same request class serves both hospital and position creation. Position creation
        // sets only the name.
        HLSchoolCertificationRequest request = new HLSchoolCertificationRequest();
        request.setCity(city);
        request.setDistrict(district);
        request.setProvince(province);
        request.setName(name);
        RequestPackage requestPackage = RequestPackage.newSign("auth/hospital-create",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    //创建职位
    public void positionCreate(String name){
        HLSchoolCertificationRequest request = new HLSchoolCertificationRequest();
        request.setName(name);
        RequestPackage requestPackage = RequestPackage.newSign("auth/position-create",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    //执业认证
    public void authTitle(String cert_img, String cert_no, String graduated_at, String hired_at,String hobby_ids,
                          String hospital_id, String major, String position_id, String school_id, String stud_img,
                          String template_type, String work_img, int education, int has_cert){
        // Every argument is copied into the request field by field, and the order of the setters
        // has no effect. Education and has_cert stay integers while the other values are strings.
        HLtitleRequest request = new HLtitleRequest();
        request.setCert_img(cert_img);
        request.setCert_no(cert_no);
        request.setGraduated_at(graduated_at);
        request.setHired_at(hired_at);
        request.setHobby_ids(hobby_ids);
        request.setHospital_id(hospital_id);
        request.setMajor(major);
        request.setSchool_id(school_id);
        request.setPosition_id(position_id);
        request.setStud_img(stud_img);
        request.setTemplate_type(template_type);
        request.setWork_img(work_img);
        request.setEducation(education);
        request.setHas_cert(has_cert);
        RequestPackage requestPackage = RequestPackage.newSign("auth/career-create",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);

    }

    //实践认证
    public void getPracticeCertification(BaseRequest request) {
        // This is the only call here that names a response class. Its path has no dedicated case
        // in any callback, so its outcome reaches the view through the default branches, which
        // report msg, or message when msg is empty.
        RequestPackage requestPackage = RequestPackage.newSign("user/auth-practise", request, BaseResponse.class);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    //毕业院校证书
    public void getSchoolCertification(BaseRequest request) {
        RequestPackage requestPackage = RequestPackage.newSign("auth/graduate-create", request, null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    //获取学校列表
    public void getSchoolDatas(String key) {
        // The search request is reused only to carry the keyword for the school list.
        SearchMainRequest request = new SearchMainRequest();
        request.setKeyword(key);
        RequestPackage requestPackage = RequestPackage.newSign("auth/school-list",request,null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    //上传图片
    public void upLoadImage(File file) {
        FileUpLoadRequest request = new FileUpLoadRequest();
        request.setFile(file);
        // No service version is set for uploads, unlike the auth requests.
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upSafe", request, null);
        // The absolute file is attached so that it comes back as attathData in the callbacks. This
        // overload adds nothing to mIndexes, so its result reports the fallback mIndex.
        requestPackage.setAttachEvent(file.getAbsoluteFile());
        requestPackage.setLoading(true);
        newUpLoadFile(requestPackage, file);
    }

    public void upLoadImage(File file,int index) {
        FileUpLoadRequest request = new FileUpLoadRequest();
        request.setFile(file);
        // Both the fallback and the per-file entry are recorded. After upLoadImage(a, 0) and then
        // upLoadImage(b, 1), mIndex is 1 and the map holds a→0 and b→1, so a still reports 0 even
        // if b finishes first. Uploading the same file twice overwrites its entry, and the second
        // result then falls back to mIndex.
        this.mIndex = index;
        mIndexes.put(file.getAbsoluteFile(), index);
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upSafe", request, null);
        requestPackage.setAttachEvent(file.getAbsoluteFile());
        requestPackage.setLoading(true);
        newUpLoadFile(requestPackage, file);
    }

    //批量上传证书
    public void upLoadImage(List<File> files) {
        // A plain BaseRequest is sent, and the file list is the attachment. Since a List is not a
        // File, indexFor returns mIndex for this result.
        BaseRequest request = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upSafe", request, null);
        requestPackage.setAttachEvent(files);
        requestPackage.setLoading(true);
        newUpLoadFileList(requestPackage, files);
    }

    /**
     * Removing the entry means each pending index is used once, by the first result for that file.
     * File equality compares pathnames, and both the put and the attachment use getAbsoluteFile,
     * so the keys match. If nothing is found, the method falls back to mIndex.
     */
    private int indexFor(Object attathData) {
        Integer index = attathData instanceof File ? mIndexes.remove(attathData) : null;
        return index != null ? index : mIndex;
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrl, Object attathData) {
        switch (requestUrl) {
            case "uploads/fss/upSafe":
                // The cast relies on an upload success arriving as a FileUpLoadResponse.
                FileUpLoadResponse fileResponse = (FileUpLoadResponse) response;
                fileResponse.setIndex(indexFor(attathData));
                mMineInfoView.fileUpLoadSuccess(fileResponse);
                break;
            default:
                // The view gets msg when it is non-empty; otherwise it gets message.
                mMineInfoView.getSuccess(TextUtils.isEmpty(response.getMsg())?response.getMessage():response.getMsg());
                break;
        }

    }

    @Override
    protected void onRequestFail(Response response, String requestUrl, Call call, Object attathData, String failMsg) {
        switch (requestUrl) {
            case "uploads/fss/upSafe":
                // A failed upload drops its pending index so that it cannot be handed to a later
                // result. For a List attachment or an absent key, remove changes nothing, and
                // mIndex keeps its last value.
                mIndexes.remove(attathData);
                mMineInfoView.fileUpLoadFail(failMsg);
                break;
            default:
                mMineInfoView.getFail(failMsg);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String data, String requestUrl, Object attathData) throws JSONException {
        // The base handling runs first, and then the raw text is routed by path.
        super.onRequestNoParse(data, requestUrl, attathData);
        switch (requestUrl) {
            case "auth/hobby-list":
                // List and create results are passed on as raw JSON, together with the path, so
                // that one view method can tell them apart.
                mMineInfoView.getSuccess(data,"auth/hobby-list");
                break;
            case "auth/position-list":
                mMineInfoView.getSuccess(data,"auth/position-list");
                break;
            case "auth/hospital-create":
                mMineInfoView.getSuccess(data,"auth/hospital-create");
                break;
            case "auth/position-create":
                mMineInfoView.getSuccess(data,"auth/position-create");
                break;
            case "uploads/fss/upSafe":
                // Upload text is parsed by FileUpLoadResponse itself, then indexed the same way as
                // in onRequestSuccess.
                FileUpLoadResponse fileResponse = new FileUpLoadResponse(data);
                fileResponse.setIndex(indexFor(attathData));
                LogUtil.e("上传头像结果====================" + data);
                mMineInfoView.fileUpLoadSuccess(fileResponse);
                break;
            case "auth/graduate-create":
                mMineInfoView.getSuccess(data,"auth/graduate-create");
                break;
            case "auth/school-list":
                mMineInfoView.getSuccess(data,"auth/school-list");
                break;
            case "auth/career-create":
                mMineInfoView.getSuccess(data,"auth/career-create");
                break;
            case "auth/identify-create":
                mMineInfoView.getSuccess(data,"auth/identify-create");
                break;
            case "auth/identify-index":
                mMineInfoView.getSuccess(data,"auth/identify-index");
                break;
            case "auth/career-index":
                mMineInfoView.getSuccess(data,"auth/career-index");
                break;
            case "auth/graduate-index":
                mMineInfoView.getSuccess(data,"auth/graduate-index");
                break;
            default:
                // Any other path is parsed as a BaseResponse, and the view gets the same
                // msg-or-message choice as in the success default.
                BaseResponse response = GsonUtils.fromJson(data, BaseResponse.class);
                mMineInfoView.getSuccess(TextUtils.isEmpty(response.getMsg())?response.getMessage():response.getMsg());
                break;
        }
    }
}
