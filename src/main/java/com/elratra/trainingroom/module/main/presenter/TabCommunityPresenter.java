/*
 * Builds signed requests for community posts (the paged post list, the saved-post list, the user's
 * own posts, like and unlike, and the post-entry switch) and hands them to the base presenter's
 * GET or POST helpers. Replies come back through onRequestNoParse and failures through
 * onRequestFail. Both switch on the same endpoint strings used when sending and forward to
 * ITabCommunityView. The home list, own-posts list and saved list all end in the same view
 * callbacks, so the view cannot tell them apart from the callback alone.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;
import android.util.Log;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.iview.ITabCommunityView;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class TabCommunityPresenter extends BassPresenter {
    /**
     * Only set through setActivity; the constructor passes its activity to the superclass but
     * leaves this field null, so getActivity returns null until setActivity is called.
     */
    private Activity activity;
    private ITabCommunityView tabCommunityView;
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public TabCommunityPresenter(ITabCommunityView ITabCommunityView, Activity activity) {
        super(ITabCommunityView, activity);
        this.tabCommunityView = ITabCommunityView;
    }
    /**
     * 推荐精选列表
     * @param page_index
     * @param page_size 查询数量
     */
    public void getHomeListCommunityDatas(int page_index,int page_size,String studentmbl,String source,int stage_id){
        // Page index and size travel as strings, so the ints are converted here; source goes
        // through unchanged as is_personal, while getMineCommunityDatas pins that field to "1".
        MainCourseRequest request = new MainCourseRequest();
        request.setPage_size(String.valueOf(page_size));
        request.setPage_index(String.valueOf(page_index));
        request.setStudent_mobile(studentmbl);
        request.setIs_personal(source);
        request.setStage_id(stage_id);
        // The endpoint string is also the key that both callbacks switch on, so changing it here
        // means changing the matching cases in onRequestNoParse and onRequestFail.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/card/card-list", request, null);
        // The loading flag is true here and for the like request; the other three requests in this
        // class set it false.
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 点赞,取消点赞
     * @param pcard_id 帖子ID
     * @param student_mobile 用户
     * @param is_delete 是否删除点赞：0 否 1 是
     */
    public void likeCommunityDetails(int pcard_id, String student_mobile, int is_delete){
        DespositBean bean = new DespositBean();
        bean.setCid(pcard_id);
        bean.setStudent_mobile(student_mobile);
        // is_delete 0 selects card-like-add; any other value, not just 1, selects card-like-del,
        // so is_delete 2 also removes the like. The chosen path then decides which success and
        // failure callbacks fire.
        RequestPackage requestPackage = RequestPackage.newSign(is_delete==0?"edu/zy-app/card/card-like-add":"edu/zy-app/card/card-like-del", bean, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        // The only request in this class sent with the POST helper; all the others use GET.
        newRequestNetworkDataPost(requestPackage);
    }
    /**
     * 获取收藏帖子列表
     * @param page_index 页码
     * @param page_size 查询数量
     * @param studentmbl 用户
     */
    public void colletCommunityDetails(int page_index, String page_size, String studentmbl){
        DespositBean bean = new DespositBean();
        // page_index is an int converted by string concatenation, while page_size already arrives
        // as a String and is passed on unchecked.
        bean.setPage_index(page_index+"");
        bean.setPage_size(page_size);
        bean.setStudent_mobile(studentmbl);
        // Shares the card-list cases in both callbacks, so saved posts are delivered through
        // getHomeListCommunityDatasSuccess and getHomeListCommunityDatasFails.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/card/card-collect-list", bean, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 获取我的社区帖子全部列表
     * @param page_index 页码
     * @param page_size 查询数量
     */
    public void getMineCommunityDatas(int page_index,int page_size,String studentmbl){
        MainCourseRequest request = new MainCourseRequest();
        request.setPage_size(String.valueOf(page_size));
        request.setPage_index(String.valueOf(page_index));
        request.setStudent_mobile(studentmbl);
        // Fixed is_personal "1" and stage_id -1 replace the values the home list takes from its
        // caller; the request still hits card-list, so its results come back through the home-list
        // callbacks.
        request.setIs_personal("1");
        request.setStage_id(-1);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/card/card-list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * 发布帖子开关
     */
    public void getCardEntryRemindData(){
        // An empty BaseRequest is sent; the reply body is later handed to the view as an unparsed
        // string.
        BaseRequest request = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/card/card_entry_remind", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * Empty: every endpoint this class sends is handled in onRequestNoParse and onRequestFail
     * instead.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String apiName, Object attach) {
    }
    @Override
    protected void onRequestFail(Response response, String apiName, Call call, Object attach, String errorMsg) {
        // A switch on a String throws NullPointerException when apiName is null; a name with no
        // case falls through with no view callback.
        switch (apiName){
            case "edu/zy-app/card/card-list":
            case "edu/zy-app/card/card-collect-list":
                // String concatenation turns a null response into the text "null" rather than
                // throwing.
                Log.e("帖子列表",""+response);
                tabCommunityView.getHomeListCommunityDatasFails(errorMsg);
                break;
            case "edu/zy-app/card/card-like-add":
                Log.e("点赞",""+response);
                tabCommunityView.communityLikeFails(errorMsg);
                break;
            case "edu/zy-app/card/card-like-del":
                Log.e("点赞",""+response);
                tabCommunityView.cancelCommunityLikeFails(errorMsg);
                break;
            case "edu/zy-app/card/card_entry_remind":
                tabCommunityView.getCardEntryRemindFail(errorMsg);
                break;
        }
    }
    @Override
    protected void onRequestNoParse(String result, String apiName, Object attach) {
        switch (apiName){
            case "edu/zy-app/card/card-list":
            case "edu/zy-app/card/card-collect-list":
                Log.e("社区",""+result);
                // Both list endpoints are parsed into the same CommunityModel shape before
                // reaching the view.
                CommunityModel communityModel = GsonUtils.fromJson(result,CommunityModel.class);
                tabCommunityView.getHomeListCommunityDatasSuccess(communityModel);
                break;
            case "edu/zy-app/card/card-like-add":
                // Like and unlike replies are passed on as raw strings; no parsing happens here.
                tabCommunityView.communityLikeSuccess(result);
                break;
            case "edu/zy-app/card/card-like-del":
                tabCommunityView.cancelCommunityLikeSuccess(result);
                break;
            case "edu/zy-app/card/card_entry_remind":
                tabCommunityView.getCardEntryRemindSuccess(result);
                break;
        }
    }
}
