/*
 * Hosts three tab fragments (learn, course, consult) behind three radio buttons. It switches
 * between them by hiding and showing fragments in one container. On start it asks the presenter
 * for the app assembly data for the given tid. The success callback picks one course model and one
 * article model from the reply, and only then shows the learn tab. The failure callback and any
 * parse error also fall back to the learn tab. The course and consult fragments are created lazily
 * and receive whatever models have loaded by that time. The back arrow, and the hardware back key
 * when the launch flag is set, can route to the login or home screen instead of only closing.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.OneMindeRadioButton;

import java.util.List;

import org.json.JSONObject;

public class PractisingVeterinarianExamActivity extends BaseActivity implements View.OnClickListener, SeriesCursesInterface {

    //顶部切换按钮
    public OneMindeRadioButton exam_learn, exam_course, exam_cousult;

    private ViewTitleBar mViewTitleBar;
    private FragmentManager mFragmentManager;//管理类

    /**
     * Slots are filled lazily by transFragment and never cleared, so each tab's fragment is built
     * at most once per activity instance.
     */
    private Fragment[] mFragmentArr;//3个fragment保存的数组

    /**
     * -1 means no fragment has been shown yet, which tells transFragment that there is nothing to
     * hide on the first switch.
     */
    private int mPerviousFragment;//上个Fragment索引
    private int mCurrentFragment;//当前的Fragment索引


    private final int mLearnFragmentIndex = 0;//ExamLearnFragment位置
    private final int mCourseFragmentIndex = 1;//ExamCourseFragment位置
    private final int mCousultFragmentIndex = 2;//ExamCousultFragment位置
    private String tid;
    private CooperateModel articleCooperateModel;
    private CooperateModel courseCooperateModel;
    private SeriesCursesPresenter presenter;

    @Override
    protected void initialize(int resourceId) {
        super.initialize(R.layout.activity_practising_veterinarian_exam);
        // The presenter reports back through seriesCursesSuccess and seriesCursesFail on this
        // activity, which implements SeriesCursesInterface.
        presenter = new SeriesCursesPresenter(this, this);
    }

    private boolean isWelcome = false;  // 为true时，返回会跳转到登录页或首页

    @Override
    protected void findView() {
        // The flag defaults to false, so when the extra is absent, back simply finishes the
        // activity.
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        mViewTitleBar = findViewById(R.id.titleview);
        String mTitile = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(mTitile)) {
            mViewTitleBar.setTitle("执兽考试");
        } else {
            mViewTitleBar.setTitle(mTitile);
        }
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setBottomLineVisibility(View.GONE);
        tid = getIntent().getStringExtra("tid");
        mFragmentManager = getSupportFragmentManager();
        mFragmentArr = new Fragment[3];
        mPerviousFragment = -1;
        mCurrentFragment = 0;
        exam_learn = findViewById(R.id.exam_learn);
        exam_course = findViewById(R.id.exam_course);
        exam_cousult = findViewById(R.id.exam_cousult);
        lastCheckedButton = exam_learn;
        // The first button is checked up front to match the learn fragment that the load callbacks
        // show, even though no fragment is attached until the request returns.
        lastCheckedButton.setChecked(true);
        // Nothing is shown in the container until this request succeeds or fails, because only the
        // callbacks call setCurrentShowFragment.
        presenter.getAppAssembly(tid);
    }

    @Override
    protected void initView() {
        exam_learn.setOnClickListener(this);
        exam_course.setOnClickListener(this);
        exam_cousult.setOnClickListener(this);
        // The back arrow always goes through welcomeStartActivity, which finishes the activity
        // whether or not the flag is set.
        findViewById(R.id.img_back).setOnClickListener(view -> {
            welcomeStartActivity();
        });
    }

    private void welcomeStartActivity() {
        if (isWelcome) {
            Intent intent;
            // An empty user id is treated as logged out: a missing id opens the login screen, and
            // any other value opens the home screen. Either way this activity then finishes.
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                intent = new Intent(PractisingVeterinarianExamActivity.this, TRLoginActivity.class);
            } else {
                intent = new Intent(PractisingVeterinarianExamActivity.this, TRHomeActivity.class); // 首页
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the launch flag is set; otherwise the key falls through to
        // the default handling.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            welcomeStartActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //判断当前点击的是哪个RadioButton;
    public OneMindeRadioButton lastCheckedButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exam_learn:
                setCurrentShowFragment(mLearnFragmentIndex);
                lastCheckedButton = exam_learn;
                break;
            case R.id.exam_course:
                lastCheckedButton = exam_course;
                setCurrentShowFragment(mCourseFragmentIndex);
                break;
            case R.id.exam_cousult:
                lastCheckedButton = exam_cousult;
                setCurrentShowFragment(mCousultFragmentIndex);
                break;
        }
    }

    /**
     * 设置当前显示的Fragment
     *
     * @param position
     */
    public void setCurrentShowFragment(int position) {
        mCurrentFragment = position;
        transFragment();
    }

    /**
     * 实现Fragment的切换
     **/
    private void transFragment() {
        // Re-selecting the visible tab is a no-op. This also makes the repeated learn-tab calls
        // from the load callbacks harmless once learn is already showing.
        if (mCurrentFragment == mPerviousFragment) {  //没变化，则返回
            return;
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        Fragment mCurrentFrgment = mFragmentArr[mCurrentFragment];//获取当前的Fragment

        if (mCurrentFrgment == null) {
            switch (mCurrentFragment) {
                case mLearnFragmentIndex://学习
                    mCurrentFrgment = new ExamLearnFragment();
                    mFragmentArr[mLearnFragmentIndex] = mCurrentFrgment;
                    break;
                case mCourseFragmentIndex://课程
                    // The model is copied into the fragment only at creation. If this tab is
                    // opened before the assembly reply arrives, the fragment is built with a null
                    // model, and a later reply does not reach it because the cached instance is
                    // reused.
                    mCurrentFrgment = ExamCourseFragment.newInstance(courseCooperateModel, tid);
                    mFragmentArr[mCourseFragmentIndex] = mCurrentFrgment;
                    break;
                case mCousultFragmentIndex://咨询
                    mCurrentFrgment = ExamCousultFragment.newInstance(articleCooperateModel, tid);
                    mFragmentArr[mCousultFragmentIndex] = mCurrentFrgment;
                    break;
            }
            mFragmentTransaction.add(R.id.framelayout_fragment, mCurrentFrgment);
        }
        // On the first switch the previous index is still -1, so only add and show run.
        if (mPerviousFragment != -1) {
            Fragment mPerviousFrgment = mFragmentArr[mPerviousFragment];//获取上一个Fragment
            if (mPerviousFrgment != null) {
                mFragmentTransaction.hide(mPerviousFrgment);//如果上一个Fragment不为null,就将其隐藏
            }
        }

        mFragmentTransaction.show(mCurrentFrgment);//显示当前的Fragment

        // commitAllowingStateLoss lets the switch happen even after the state has been saved, for
        // example when a network callback lands while the activity is stopped. In that case the
        // change may not survive a restore.
        mFragmentTransaction.commitAllowingStateLoss();
        mPerviousFragment = mCurrentFragment;

    }

    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            if (result.length > 0) {
                // The presenter passes the request path in result[0] and the JSON body in
                // result[1].
                JSONObject mObject = new JSONObject(result[1]);
                if (result[0].equals("edu/zy-app/operate/get-app-assembly")) {
                    if (mObject.has("details") && !StringUtils.isEmpty(mObject.getString("details"))) {
                        List<CooperateModel> list = GsonUtils.jsonToList(mObject.optJSONArray("details").toString(), CooperateModel.class);
                        int size = list.size();
                        for (int i = 0; i < list.size(); i++) {
                            // Only the first item of each type is kept, and fields already set are
                            // never overwritten. For example, types 2, 1, 1 give article = item 0
                            // and course = item 1, and item 2 is ignored.
                            if (list.get(i).getType().equals("1") && courseCooperateModel == null) {
                                courseCooperateModel = list.get(i);
                            } else if (list.get(i).getType().equals("2") && articleCooperateModel == null) {
                                articleCooperateModel = list.get(i);
                            }
                        }
                    }
                    // The learn tab is shown after a reply for this path even when there are no
                    // details. This switch happens regardless of any tab the user opened in the
                    // meantime.
                    setCurrentShowFragment(mLearnFragmentIndex);
                }

            }
        } catch (Exception e) {
            // Any parse problem, including a missing field or an unexpected type, still leaves the
            // screen showing the learn tab instead of blank.
            setCurrentShowFragment(mLearnFragmentIndex);
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        setCurrentShowFragment(mLearnFragmentIndex);
    }
}
