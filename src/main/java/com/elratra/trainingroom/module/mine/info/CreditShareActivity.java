/*
 * Builds a shareable credit poster: the summary from the presenter fills a radar chart, progress
 * bar, score, app name and description, and its app URL becomes a QR code. Tapping save or one of
 * the two share buttons redraws the QR code, renders the poster layout to a bitmap and saves it,
 * then hands the saved path with a title and description to the share manager and records a
 * statistics event. inviteUrl and posteModel are set by the summary callback, so sharing depends
 * on that answer having arrived; before it, inviteUrl keeps its initial value and posteModel is
 * null.
 */
package com.elratra.trainingroom.module.mine.info;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.CreditDetailsModel;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.module.mine.view.RodHoriztalProgressBar;
import com.elratra.trainingroom.module.mine.view.radarview.RadarData;
import com.elratra.trainingroom.module.mine.view.radarview.RadarView;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.ZXingCodeUtil;
import com.elratra.trainingroom.windows.BuriedPointManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 学分分享
 */
public class CreditShareActivity extends BaseActivity implements SeriesCursesInterface, View.OnClickListener {

    private SeriesCursesPresenter cursesPresenter;
    private ViewTitleBar viewtitle;

    private RadarView mRadarView;
    private RodHoriztalProgressBar progressBar;
    private TextView mine_credit_number;
    private TextView mine_credit_desc;
    private TextView mine_credit_name;
    private TextView mine_credit_update_time;
    private ImageView credit_share_qr;

    private RelativeLayout credit_share_layout;

    /**
     * mBitmap and sharaUrl hold the latest rendered poster and whatever the save returned for it;
     * each action with a tag overwrites both.
     */
    private Bitmap mBitmap = null;
    private String sharaUrl = null;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(CreditShareActivity.this);
    private PosteModel posteModel = null;
    /**
     * Text encoded into the QR code; replaced by the app URL once the summary arrives.
     */
    private String inviteUrl = "";
    private BuriedPointManage buriedPointManage;

    public CreditShareActivity() {
    }

    /**
     * The layout id passed in is ignored; the presenter and the statistics manager are created
     * here, before any view lookup.
     */
    @Override
    protected void initialize(int contentLayoutId) {
        super.initialize(R.layout.activity_credit_share);
        cursesPresenter = new SeriesCursesPresenter(this, this);
        buriedPointManage = new BuriedPointManage(this);
    }

    @Override
    protected void findView() {

        mRadarView = findViewById(R.id.radarView);
        progressBar = findViewById(R.id.progressBar);

        viewtitle = findViewById(R.id.viewtitle);

        mine_credit_number = findViewById(R.id.mine_credit_number);
        mine_credit_desc = findViewById(R.id.mine_credit_desc);
        mine_credit_name = findViewById(R.id.mine_credit_name);
        mine_credit_update_time = findViewById(R.id.mine_credit_update_time);
        credit_share_qr = findViewById(R.id.credit_share_qr);

        credit_share_layout = findViewById(R.id.credit_share_layout);

        // Only these three buttons are wired; onClick turns them into the save, friend and moments
        // tags.
        findViewById(R.id.invite_friends_wx).setOnClickListener(this);
        findViewById(R.id.invite_friends_wx_q).setOnClickListener(this);
        findViewById(R.id.invite_friends_save).setOnClickListener(this);

        viewtitle.setBackFinish(this);
        viewtitle.setTitle("分享海报");
    }

    /**
     * Sets up the radar with the same five layer colors, labels and transparent icons as the
     * details header, then requests only the summary, since this screen has no history list.
     */
    @Override
    protected void initView() {

        mRadarView.setEmptyHint("无数据");
        List<Integer> layerColors = new ArrayList<>();
        Collections.addAll(layerColors, 0xFF93E1C9, 0xFFA9EAD6, 0xFFC7F4E6, 0xFFDFFAF2, 0xFFF0FFFB);
        mRadarView.setLayerColor(layerColors);
        List<String> vertexText = new ArrayList<>();
        Collections.addAll(vertexText, "              持续学习", "考试测试", "社区发帖", "\n\n\n知识分享                ", "知识学习");
        mRadarView.setVertexText(vertexText);
        mRadarView.setVertexTextColor(ResourceUtils.getColor(R.color.font_5E5E5E));

        List<Integer> datalist = new ArrayList<>();
        Collections.addAll(datalist, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon);
        mRadarView.setVertexIconResid(datalist);

        mRadarView.setVertexLineWidth(0);
        mRadarView.setLayerLineWidth(0);
        mRadarView.setRotationEnable(false);

        cursesPresenter.getCreditDetails();
    }


    /**
     * Only the summary path is handled; answers for any other path are ignored.
     */
    @Override
    public void seriesCursesSuccess(String... args) {
        if (args[0].equals("edu/zy-app/promote/user-credit-data")) {
            try {
                JSONObject strjo = new JSONObject(args[1]);
                if (strjo.has("details") && !StringUtils.isEmpty(strjo.getString("details"))) {
                    CreditDetailsModel detailsModel = GsonUtils.fromJson(strjo.getString("details"), CreditDetailsModel.class);

                    //set radar chart data
                    List<Float> dataSet1 = new ArrayList<>();
                    Collections.addAll(dataSet1, (float) detailsModel.getContinue_learn(), (float) detailsModel.getExam(), (float) detailsModel.getCommunity(), (float) detailsModel.getShare_learn(), (float) detailsModel.getKnowledge_learn());
                    RadarData mRadarData1 = new RadarData(dataSet1, ResourceUtils.getColor(R.color.font_009162));
                    mRadarData1.setValueTextEnable(false);
                    mRadarData1.setValueFilletEnable(true);
                    mRadarData1.setFilletSize(8);
                    mRadarData1.setVauleTextColor(ResourceUtils.getColor(R.color.font_FF9B60));
                    mRadarData1.setValueTextSize(DensityUtil.dp2px(10f));
                    mRadarData1.setLineWidth(0.1f);
                    mRadarView.addData(mRadarData1, 0);
                    mRadarView.setMaxValue(200);

                    progressBar.setMaxNum(1000);
                    progressBar.setProgress(detailsModel.getTotal() / 10f);

                    // Shrinks the two-character unit after the space to 40% size; e.g. a total of
                    // 350 gives "350 " followed by the unit, with only the unit scaled.
                    Spannable span = new SpannableString(detailsModel.getTotal() + " 学分");
                    span.setSpan(new RelativeSizeSpan(0.4f), span.length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mine_credit_number.setText(span);
                    mine_credit_desc.setText(detailsModel.getApp_introduce());
                    mine_credit_name.setText(detailsModel.getApp_name());
                    mine_credit_update_time.setText(String.format("最近更新：%s", detailsModel.getUpdate_time()));

                    // These assignments feed later shares: the QR code encodes inviteUrl, and
                    // posteModel supplies the shared title and description.
                    inviteUrl = detailsModel.getApp_url();

                    posteModel = new PosteModel();
                    posteModel.setDesc(detailsModel.getMessage());
                    posteModel.setTitle(detailsModel.getApp_name());

                    // A null tag only draws the QR code; nothing is rendered, saved or shared.
                    resetQCode(null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Failures are ignored: no message is shown, and inviteUrl and posteModel keep their previous
     * values.
     */
    @Override
    public void seriesCursesFail(String reason) {

    }


    /**
     * Captures the poster layout as it looks now, QR code included, and saves it under a name made
     * unique by the current time in milliseconds; sharaUrl receives what the save returns.
     */
    private void layoutToBitmap() {
        mBitmap = ImageSaveUtil.getViewBitmap(credit_share_layout);
        sharaUrl = ImageSaveUtil.saveBitmap(this, mBitmap, String.format("zhiyue_credit_%s", System.currentTimeMillis()), false, true);
    }


    /**
     * Each button becomes a tag for resetQCode; the save tag runs the same render-and-save path as
     * sharing, plus a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_friends_save:
                resetQCode("save");
                break;
            case R.id.invite_friends_wx:
                resetQCode(Wechat.NAME);
                break;
            case R.id.invite_friends_wx_q:
                resetQCode(WechatMoments.NAME);
                break;
        }
    }

    /**
     * The runnable is posted on the QR view with a 100 ms delay, so the QR image is set on the
     * main thread before the layout is captured in the same run. Any non-empty tag renders and
     * saves the poster, so share actions also leave a saved image. The tag then picks the share
     * target and a statistics code, as labelled by the branch comments: 1 friends, 2 moments, 6
     * enterprise chat, 5 QQ friends, 3 Weibo, 4 QZone, 7 save.
     */
    private void resetQCode(String tag) {
        credit_share_qr.postDelayed(new Runnable() {
            @Override
            public void run() {
                credit_share_qr.setImageBitmap(ZXingCodeUtil.createQRImage(inviteUrl, 200, 200));
                if (!TextUtils.isEmpty(tag)) {
                    layoutToBitmap();
                }

                if (tag == Wechat.NAME) {//微信好友
                    shareTypeManager.shareImage(Wechat.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(1);
                } else if (tag == WechatMoments.NAME) {//微信朋友圈
                    shareTypeManager.shareImage(WechatMoments.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(2);
                } else if (tag == Wework.NAME) {//企业微信
                    shareTypeManager.shareImage(Wework.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(6);
                } else if (tag == QQ.NAME) {//QQ好友
                    shareTypeManager.shareImage(QQ.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(5);
                } else if (tag == SinaWeibo.NAME) {//微博
                    shareTypeManager.shareImage(SinaWeibo.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(3);
                } else if (tag == QZone.NAME) {//QQ空间
                    shareTypeManager.shareImage(QZone.NAME, sharaUrl, posteModel);
                    buriedPointManage.getSharaStatistics(4);
                } else if (tag == "save") {
                    ToastUtils.showToast(CreditShareActivity.this, "保存成功!");
                    buriedPointManage.getSharaStatistics(7);
                }
            }
        }, 100);
    }
}
