/*
 * Loads one course series' introduction by id and fills the header with title, lesson count,
 * viewer count, validity, price and refund note. It also builds a pager with one AuthorFragment
 * per lecturer and renders the HTML details in a web view. The request is sent when the view is
 * first built and again by onRefresh. The result arrives in seriesCursesSuccess, which stores the
 * model, passes it to the host activity, posts a visit record and then fills the views through
 * loadWebData.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.LecturerMagicIndicator;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.fragment.AuthorFragment;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.course.response.SeriesCourseIntroductionModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.AutoHeightViewPager;
import com.elratra.trainingroom.widget.CollapsingWebView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeriesCourseIntroductionFragment extends BaseFragment implements SeriesCursesInterface {

    /**
     * Bundle key for the series id, read once in initView.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private View mRootView;
    private Context mContext;
    private TextView tv_course_count, tv_title, tv_price_free, tv_price, tv_watch_people_count;
    private AutoHeightViewPager viewPager;
    private View magic_indicator_layout;

    private LecturerMagicIndicator magicIndicator;

    private SeriesCursesPresenter presenter;
    private String courseId;
    /**
     * Set only by a successful series-info response. onBuySuccessRefresh and loadWebData both need
     * it to be non-null.
     */
    private SeriesCourseIntroductionModel introductionModel;
    private TextView txvRefund;

    public static SeriesCourseIntroductionFragment getInstance(String itemId) {
        SeriesCourseIntroductionFragment fragment = new SeriesCourseIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and reused, so the info request in initView fires only on
        // the first creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_series_course_introduction, null);
            mContext = this.getContext();
            presenter = new SeriesCursesPresenter(this, getActivity());
            initView();
        }
        return mRootView;

    }

    private void initView() {
        tv_course_count = mRootView.findViewById(R.id.tv_course_count);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_price_free = mRootView.findViewById(R.id.tv_price_free);
        tv_price = mRootView.findViewById(R.id.tv_price);
        viewPager = (AutoHeightViewPager) mRootView.findViewById(R.id.autofitviewpage);
        magicIndicator = (LecturerMagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        magic_indicator_layout = mRootView.findViewById(R.id.magic_indicator_layout);
        tv_watch_people_count = mRootView.findViewById(R.id.tv_watch_people_count);
        txvRefund = mRootView.findViewById(R.id.txv_refund);

        if (getArguments() != null) {
            courseId = getArguments().getString(EXTRA_TYPE);
            presenter.getCourseSeriesInfoData(courseId);
        }

    }

    /**
     * The new id is stored even when it is empty, but a request is sent only for a non-empty id.
     */
    public void onRefresh(String mCourseId) {
        courseId = mCourseId;
        if (TextUtils.isEmpty(courseId))
            return;
        presenter.getCourseSeriesInfoData(courseId);
    }

    /**
     * Marks the series as bought in local memory only, with no request, so later checks that read
     * is_buy see the purchase.
     */
    public void onBuySuccessRefresh() {
        introductionModel.setIs_buy(1);
    }


    /**
     * Fills every header view and the details web view from introductionModel. It must run only
     * after that model is set.
     */
    private void loadWebData() {

        // An empty visit_num counts as 0. Other text goes through Integer.parseInt, which throws
        // on non-numeric values.
        tv_watch_people_count.setText(Utils.getFilterNum(StringUtils.isEmpty(introductionModel.getVisit_num()) ? 0 : Integer.parseInt(introductionModel.getVisit_num())));
        tv_course_count.setText(String.valueOf(introductionModel.getCourse_number()));
        tv_title.setText(introductionModel.getName());
        // Effective type 1 means permanent and type 2 means a number of days after purchase. Any
        // other type shows effective_value as it is.
        if (introductionModel.getEffective_type() == 1) {
            tv_price_free.setText("课程有效期：永久有效");
        } else if (introductionModel.getEffective_type() == 2) {
            tv_price_free.setText(String.format("课程有效期：购买后%s天", introductionModel.getEffective_value()));
        } else {
            tv_price_free.setText(String.format("课程有效期：%s", introductionModel.getEffective_value()));
        }
        // The price string is divided by 100 before formatting, so "1990" is shown as 19.9.
        StringUtils.getPriceColor(tv_price, Double.parseDouble(introductionModel.getPrice()) / 100d);

        if (!TextUtils.isEmpty(introductionModel.getRefund_explain())) {
            txvRefund.setText(introductionModel.getRefund_explain());
        }

        if (introductionModel.getLecturer() != null && introductionModel.getLecturer().size() > 0) {
            ArrayList<Fragment> pagerList = new ArrayList<Fragment>();

            // A new adapter is set on each pass, so after the loop the pager holds the adapter
            // built on the last pass, which covers every lecturer. The offscreen limit equal to
            // the page count keeps all pages alive.
            for (int j = 0; j < introductionModel.getLecturer().size(); j++) {
                AuthorFragment fragment = new AuthorFragment();
                fragment.setDatas(introductionModel.getLecturer().get(j));
                pagerList.add(fragment);

                FragmentAdapter adapter = new FragmentAdapter(mContext, getChildFragmentManager(), pagerList);
                magicIndicator.setViewPager(viewPager);
                adapter.registerDataSetObserver(magicIndicator.getDataSetObserver());
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(adapter.getCount());
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Re-layout on page change lets the auto-height pager and its indicator resize
                    // to the selected lecturer's page.
                    viewPager.requestLayout();
                    magic_indicator_layout.requestLayout();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            // With no lecturers, the whole indicator block is hidden.
            magic_indicator_layout.setVisibility(View.GONE);
        }


        FrameLayout mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.fr_layout);
        // The web view is created in code and added to fr_layout, with JavaScript and DOM storage
        // enabled for the details HTML.
        CollapsingWebView mCWebView = new CollapsingWebView(mContext);
        mCWebView.getSettings().setJavaScriptEnabled(true);
        mCWebView.getSettings().setDomStorageEnabled(true);
        mCWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mCWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mCWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps link navigation inside this web view.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);

            }
        });

        mCWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // The details HTML is loaded with no base URL, so relative links have nothing to resolve
        // against.
        mCWebView.loadDataWithBaseURL(null, introductionModel.getDetails() + "", "text/html", "utf-8", null);
        mFrameLayout.addView(mCWebView);
    }


    @Override
    public void updateNetworkData(Object... value) {

    }

    /**
     * Handles only the series-info path in value[0]. The host activity is updated before
     * loadWebData, and the visit record is posted with the returned series id. Any exception, such
     * as bad JSON or a non-numeric price, is printed and leaves the views partly filled.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            if (value.length > 0) {
                if (value[0].equals("edu/zy-app/course/series-info")) {
                    if (value.length > 1) {

                        JSONObject jsonObject = new JSONObject(value[1]);
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            introductionModel = GsonUtils.fromJson(jsonObject.getString("details"), SeriesCourseIntroductionModel.class);
                            ((SeriesCursesDetailsActivity) getActivity()).setCourseSubmitText(introductionModel);
                            presenter.postVisitCourseRequest(introductionModel.getId(), 4);
                            loadWebData();

                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String value) {
        if (!TextUtils.isEmpty(value)) {
            ToastUtils.showToast(mContext, value);
        }
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }
}
