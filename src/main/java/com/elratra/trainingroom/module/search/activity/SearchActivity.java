/*
 * Runs a search screen where a keyword typed in the edit text is sent to one of four result
 * fragments hosted in a ViewPager, with a tab strip above it. A search starts from the keyboard's
 * search action or the search button; both paths reset every fragment's load-success tag, store
 * the keyword, and call keyValueToFragment, which loads only the fragment at currenType. Switching
 * tabs by tapping or swiping goes through selectChangeTitleView, which updates currenType and the
 * tab styling, then reloads the newly current fragment with the stored keyword. The shared state
 * is keyword plus currenType, and initView must create the fragments before keyValueToFragment can
 * run.
 */
package com.elratra.trainingroom.module.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.module.search.fragment.ArticleFragment;
import com.elratra.trainingroom.module.search.fragment.OfflineCourseFragment;
import com.elratra.trainingroom.module.search.fragment.OnlineCourseFragment;
import com.elratra.trainingroom.module.search.fragment.SearchCaseFragment;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Index of the current tab, from 0 to 3, in fragmentList order: online course, offline course,
	 * article, then the case fragment shown under the community tab.
	 */
	private int currenType = 0;
	private Context mContext;
	private ViewPager viewPager;
	private RelativeLayout onlineCourseLayout, offlineCourseLayout,
			articleLayout;
	private TextView onlineCourseTitle, offlineCourseTitle, articleTitle,
			communityTitle;
	private View onlineCourseBtmLine, offlineCourseBtmLine, communityBtmLine,
			articleBtmLine;
	/**
	 * Last submitted keyword; it stays empty until the first search, so switching tabs before then
	 * passes "" to initDatas.
	 */
	private String keyword = "";
	private OnlineCourseFragment onlineCourseFragment;
	private OfflineCourseFragment offlineCourseFragment;
	private SearchCaseFragment searchCaseFragment;
	private ArticleFragment articleFragment;

	private List<Fragment> fragmentList;
	/**
	 * Fetched lazily by whichever listener first needs the keyboard.
	 */
	private InputMethodManager inputMethodManager;

	private EditText mSearchEdtext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initialize(int layoutResID) {
		// Ignores the passed layoutResID and always inflates search_activity.
		super.initialize(R.layout.search_activity);
	}

	@Override
	protected void initView() {
		mContext = this;
		// Sets the top bar to 38dp high with a 12dp top margin and 8dp bottom padding, each
		// converted through Utils.dip2px.
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.search_toplayotu);
		LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.dip2px(mContext, 38));
		llParam1.setMargins(0, Utils.dip2px(mContext, 12), 0, 0);
		toplayout.setLayoutParams(llParam1);
		toplayout.setPadding(0, 0, 0, Utils.dip2px(mContext, 8));
		
		(findViewById(R.id.search_top_cancel)).setOnClickListener(titleClickListener);
		mSearchEdtext = (EditText) findViewById(R.id.search_top_searchtv);
		mSearchEdtext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Stays false for an empty keyword and for the special keyword, so the
						// editor action is reported unhandled in those cases; it is true only
						// after a real search is dispatched.
						boolean result = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String searchText = mSearchEdtext.getText().toString()
									.trim();
							if (TextUtils.isEmpty(searchText)) {
								StringToast.alert(mContext, "搜索关键字不能为空");
							} else {
								// This keyword opens the annual report page instead of searching
								if (searchText.equals("年度报告")) {
									// Hides the results pager and opens a web page instead, with
									// the URL built from the H5 course domain; the fragments and
									// keyword are left unchanged.
									if (viewPager != null) {
										viewPager.setVisibility(View.GONE);
									}
									Intent intent = new Intent(SearchActivity.this, BaseWebViewActivity.class);
									intent.putExtra("title", "年度报告");
									intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "annualReport/index?source=1");
									startActivity(intent);
								} else {
									// isShown is false while the pager is INVISIBLE from initView
									// or GONE after the special keyword, so it is made visible
									// again before results load.
									if (viewPager != null
											&& !viewPager.isShown()) {
										viewPager.setVisibility(View.VISIBLE);
									}
									keyword = searchText;
									// Clears the tag on all four fragments, not just the current
									// one, because only the current tab loads now and the others
									// are loaded later by selectChangeTitleView with this same
									// keyword.
									if (null != onlineCourseFragment) {
										onlineCourseFragment
												.setLoadDataSuccessTag(false);
									}
									if (null != offlineCourseFragment) {
										offlineCourseFragment
												.setLoadDataSuccessTag(false);
									}
									if (null != articleFragment) {
										articleFragment
												.setLoadDataSuccessTag(false);
									}
									if (null != searchCaseFragment) {
										searchCaseFragment
												.setLoadDataSuccessTag(false);
									}
									// Dropping focusability takes focus off the edit text; tapping
									// it calls showInputTips, which makes it focusable again.
									mSearchEdtext.setFocusable(false);
									mSearchEdtext
											.setFocusableInTouchMode(false);
									// Reveals the results area.
									findViewById(R.id.search_contextlayout)
											.setVisibility(View.VISIBLE);
									if (inputMethodManager == null) {
										inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									}
									// Toggles the soft keyboard only while the IME is active for
									// the edit text, so it closes after the search is submitted.
									if (inputMethodManager.isActive(mSearchEdtext)) {
										inputMethodManager
												.toggleSoftInput(
														InputMethodManager.RESULT_UNCHANGED_SHOWN,
														InputMethodManager.HIDE_NOT_ALWAYS);
									}
									// Loads only the tab at currenType.
									keyValueToFragment(keyword);

									result = true;
								}
							}
						}
						return result;
					}
				});

		// Repeats the editor-action search logic step for step, so any change to searching must be
		// made in both listeners.
		findViewById(R.id.search_top_search).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String searchText = mSearchEdtext.getText().toString()
								.trim();
						if (TextUtils.isEmpty(searchText)) {
							StringToast.alert(mContext, "搜索关键字不能为空");
						} else {
							// This keyword opens the annual report page instead of searching
							if (searchText.equals("年度报告")) {
								if (viewPager != null) {
									viewPager.setVisibility(View.GONE);
								}
								Intent intent = new Intent(SearchActivity.this, BaseWebViewActivity.class);
								intent.putExtra("title", "年度报告");
								intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "annualReport/index?source=1");
								startActivity(intent);
							} else {
								if (viewPager != null && !viewPager.isShown()) {
									viewPager.setVisibility(View.VISIBLE);
								}
								keyword = searchText;
								if (null != onlineCourseFragment) {
									onlineCourseFragment
											.setLoadDataSuccessTag(false);
								}
								if (null != offlineCourseFragment) {
									offlineCourseFragment
											.setLoadDataSuccessTag(false);
								}
								if (null != articleFragment) {
									articleFragment
											.setLoadDataSuccessTag(false);
								}
								if (null != searchCaseFragment) {
									searchCaseFragment
											.setLoadDataSuccessTag(false);
								}
								mSearchEdtext.setFocusable(false);
								mSearchEdtext.setFocusableInTouchMode(false);
								findViewById(R.id.search_contextlayout)
										.setVisibility(View.VISIBLE);
								if (inputMethodManager == null) {
									inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								}
								if (inputMethodManager.isActive(mSearchEdtext)) {
									inputMethodManager
											.toggleSoftInput(
													InputMethodManager.RESULT_UNCHANGED_SHOWN,
													InputMethodManager.HIDE_NOT_ALWAYS);
								}
								keyValueToFragment(keyword);
							}

						}
					}
				});
		// When showInputTips gives the edit text focus again, this listener asks the IME to show
		// the keyboard, but only if it is already active for this view.
		mSearchEdtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (inputMethodManager == null) {
						inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					if (inputMethodManager.isActive(mSearchEdtext)) {
						inputMethodManager
								.showSoftInput(mSearchEdtext,
										InputMethodManager.SHOW_IMPLICIT);
					}
				}

			}
		});
		mSearchEdtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputTips();
			}
		});
		// Focuses the edit text when the screen opens.
		showInputTips();
		viewPager = (ViewPager) findViewById(R.id.search_viewpager);

		onlineCourseLayout = (RelativeLayout) findViewById(R.id.search_onlinecouselayout);
		onlineCourseLayout.setOnClickListener(titleClickListener);
		offlineCourseLayout = (RelativeLayout) findViewById(R.id.search_offlinecouselayout);
		offlineCourseLayout.setOnClickListener(titleClickListener);
		articleLayout = (RelativeLayout) findViewById(R.id.search_article_couselayout);
		articleLayout.setOnClickListener(titleClickListener);
		(findViewById(R.id.search_community_layout))
				.setOnClickListener(titleClickListener);
		onlineCourseTitle = (TextView) findViewById(R.id.search_online_title);
		offlineCourseTitle = (TextView) findViewById(R.id.search_offline_title);
		articleTitle = (TextView) findViewById(R.id.search_article_title);
		communityTitle = (TextView) findViewById(R.id.search_community_title);

		onlineCourseTitle.setSelected(true);
		offlineCourseTitle.setSelected(false);
		articleTitle.setSelected(false);
		communityTitle.setSelected(false);

		onlineCourseBtmLine = findViewById(R.id.search_online_btmline);
		offlineCourseBtmLine = findViewById(R.id.search_offline_btmline);
		communityBtmLine = findViewById(R.id.search_community_btmline);
		articleBtmLine = findViewById(R.id.search_article_btmline);

		// The order added to fragmentList fixes the page indices that currenType,
		// keyValueToFragment and selectChangeTitleView rely on.
		onlineCourseFragment = new OnlineCourseFragment();
		offlineCourseFragment = new OfflineCourseFragment();
		searchCaseFragment = new SearchCaseFragment();
		articleFragment = new ArticleFragment();
		fragmentList = new ArrayList<>();
		fragmentList.add(onlineCourseFragment);
		fragmentList.add(offlineCourseFragment);
		fragmentList.add(articleFragment);
		fragmentList.add(searchCaseFragment);
		FragmentManager manager = getSupportFragmentManager();
		FragmentAdapter adapter = new FragmentAdapter(mContext, manager,
				fragmentList);
		viewPager.setAdapter(adapter);
		// With four pages, a limit of 4 keeps every page alive, so the fragment fields stay
		// attached while the user switches tabs.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(this);
		// Kept INVISIBLE until the first search makes it visible.
		viewPager.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores the focusability that a search removes, then requests focus, which fires the focus
	 * listener that shows the keyboard.
	 */
	private void showInputTips() {
		mSearchEdtext.setFocusable(true);
		mSearchEdtext.setFocusableInTouchMode(true);
		mSearchEdtext.requestFocus();
	}

	/**
	 * Has no default branch, so a currenType outside 0 to 3 loads nothing. The fragment fields are
	 * used without null checks, which relies on initView having run.
	 */
	private void keyValueToFragment(String keyword) {
		switch (currenType) {
		case 0:
			onlineCourseFragment.initDatas(keyword);
			break;
		case 1:
			offlineCourseFragment.initDatas(keyword);
			break;
		case 2:
			articleFragment.initDatas(keyword);
			break;
		case 3:
			searchCaseFragment.initDatas(keyword);
			break;
		}
	}

	/**
	 * Stores the index first so that the keyValueToFragment call at the end targets the new tab.
	 * For example, index 2 gives the article title the darker 333333 colour, shows its bottom line
	 * and marks it selected, while the other three titles get 666666 with their lines hidden.
	 */
	private void selectChangeTitleView(int selectPostion) {
		currenType = selectPostion;
		switch (selectPostion) {
		case 0:
			onlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
			onlineCourseBtmLine.setVisibility(View.VISIBLE);
			onlineCourseTitle.setSelected(true);
			offlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			offlineCourseBtmLine.setVisibility(View.INVISIBLE);
			offlineCourseTitle.setSelected(false);
			articleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			articleBtmLine.setVisibility(View.INVISIBLE);
			articleTitle.setSelected(false);
			communityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			communityBtmLine.setVisibility(View.INVISIBLE);
			communityTitle.setSelected(false);
			break;
		case 1:
			onlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			onlineCourseBtmLine.setVisibility(View.INVISIBLE);
			onlineCourseTitle.setSelected(false);
			offlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
			offlineCourseBtmLine.setVisibility(View.VISIBLE);
			offlineCourseTitle.setSelected(true);
			articleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			articleBtmLine.setVisibility(View.INVISIBLE);
			articleTitle.setSelected(false);
			communityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			communityBtmLine.setVisibility(View.INVISIBLE);
			communityTitle.setSelected(false);
			break;
		case 2:
			onlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			onlineCourseBtmLine.setVisibility(View.INVISIBLE);
			onlineCourseTitle.setSelected(false);
			offlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			offlineCourseBtmLine.setVisibility(View.INVISIBLE);
			offlineCourseTitle.setSelected(false);
			articleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
			articleBtmLine.setVisibility(View.VISIBLE);
			articleTitle.setSelected(true);
			communityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			communityBtmLine.setVisibility(View.INVISIBLE);
			communityTitle.setSelected(false);
			break;
		case 3:
			onlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			onlineCourseBtmLine.setVisibility(View.INVISIBLE);
			onlineCourseTitle.setSelected(false);
			offlineCourseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			offlineCourseBtmLine.setVisibility(View.INVISIBLE);
			offlineCourseTitle.setSelected(false);
			articleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
			articleBtmLine.setVisibility(View.INVISIBLE);
			articleTitle.setSelected(false);
			communityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
			communityBtmLine.setVisibility(View.VISIBLE);
			communityTitle.setSelected(true);
			break;
		}
		// Reloads the newly shown tab with the stored keyword, which may still be empty.
		keyValueToFragment(keyword);
	}

	/**
	 * Built as a field initializer at construction, so it already exists when initView attaches it
	 * to the tabs and the cancel view.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_onlinecouselayout:
				// The isSelected check ignores taps on the tab that is already current. Otherwise
				// it restyles the tabs and moves the pager, and the move then fires
				// onPageSelected, which calls selectChangeTitleView again for the same index.
				if (!onlineCourseTitle.isSelected()) {
					selectChangeTitleView(0);
					viewPager.setCurrentItem(0);
				}
				break;
			case R.id.search_offlinecouselayout:
				if (!offlineCourseTitle.isSelected()) {
					selectChangeTitleView(1);
					viewPager.setCurrentItem(1);
				}
				break;
			case R.id.search_article_couselayout:
				if (!articleTitle.isSelected()) {
					selectChangeTitleView(2);
					viewPager.setCurrentItem(2);
				}
				break;
			case R.id.search_community_layout:
				if (!communityTitle.isSelected()) {
					selectChangeTitleView(3);
					viewPager.setCurrentItem(3);
				}
				break;
			// Closes the search screen.
			case R.id.search_top_cancel:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Keeps the tab styling, currenType and loaded results in step when the user swipes between
	 * pages.
	 */
	@Override
	public void onPageSelected(int position) {
		selectChangeTitleView(position);
	}
}
