/*
 * Wraps a BaseListView in a pull-to-refresh container and adds a hidden empty-data view beside it.
 * setCurrentPageAndTotalPages does the main update: it shows either the list or the empty view by
 * data row count, toggles touch interception, marks the footer NO_MORE_DATA on the last page and
 * refreshes the update label. Scroll callbacks record the first visible position, start loading
 * the next page when scroll loading is on and the bottom is reached, and then pass the event to
 * any listener given to setOnScrollListener. A receiver for "request_failure" broadcasts repeats
 * that update for the first page; it is registered in the constructor and again on attach, and
 * unregistered on detach.
 */
package com.base.dropdownlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.list.BaseListView;
import com.library.basicslibrary.R;
import com.utils.DateUtils;
import com.utils.DisplayUtil;

public class PullToRefreshListView extends PullToRefreshBase<BaseListView> implements OnScrollListener {

	private ListView mListView;								// 列表
	private Context context = null;							// 上下文
	/**
	 * Written by onScroll and read by isFirstItemVisible to decide whether pull-down is allowed.
	 */
	protected int firstVisibleItem = 0;						// ListView中第一个可见项的位置
	private OnScrollListener mScrollListener; 				// ListView 滚动监听
	private View noData;									// 数据为空视图
	private TextView noDataText;                            // 数据为空视图文本
	/**
	 * Guards against a second registration after construction and against unregistering a receiver
	 * that is not registered.
	 */
	private boolean receiverRegistered = false;             // 失败广播是否已注册


	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The failure receiver registered here is unregistered in onDetachedFromWindow and registered
	 * again in onAttachedToWindow, so the calls must stay paired.
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;					
		// Next-page loading in this class comes from onScrollStateChanged when scroll loading is
		// enabled, not from a pull-up gesture.
		setPullLoadEnabled(false);				// 禁止上拉加载
		registerBoradcastReceiver();
	}

	@Override
	protected BaseListView createRefreshableView(Context context, AttributeSet attrs) {
		BaseListView bListView = new BaseListView(context);
		bListView.setVerticalScrollBarEnabled(false);//去掉滚动条
		mListView = bListView;
		mListView.setOnScrollListener(this);
		return bListView;
	}

	@Override
	protected void addRefreshableView(Context context, BaseListView refreshableView) {
		// After the base class adds the list, the empty-data view is layered into
		// mRefreshableViewWrapper and kept GONE until setCurrentPageAndTotalPages finds no data
		// rows.
		super.addRefreshableView(context, refreshableView);
		
		// 设置divider
		Resources resources = context.getResources();
		mListView.setDivider(resources.getDrawable(R.drawable.dividers_style_1_1_c5c5c5));
		mListView.setDividerHeight(1);
		mListView.setScrollBarSize(DisplayUtil.px2dip(2));
		// The selector uses the same drawable as the divider.
		mListView.setSelector(resources.getDrawable(R.drawable.dividers_style_1_1_c5c5c5));
		//去掉列表的尾部线
		mListView.setFooterDividersEnabled(false);
	
		LayoutInflater inflater = LayoutInflater.from(context);
		// 初始化数据为空视图
		noData = inflater.inflate(R.layout.no_data_layout,null,false);
		noData.setVisibility(View.GONE);
		noData.setFocusable(false);
		noData.setFocusableInTouchMode(false);
		mRefreshableViewWrapper.addView(noData);
		
		// If the inflated layout has no view with this id, noDataText is null and setNoDataText
		// cannot be used.
		noDataText = (TextView)noData.
				findViewById(R.id.id_NoData_marked_words);
	}

	/**
	 * 给ListView的上方加HeadView
	 */
	public void setHeadView(View view) {
		if (mListView != null) {
			mListView.addHeaderView(view);
		}
	}
	
	/**
	 * 给ListView的上方加HeadView
	 */
	public void setHeadView(View view,Object data, boolean isSelectable) {
		if (mListView != null) {
			mListView.addHeaderView(view, data, isSelectable);
		}
	}
	
	/**
	 * 为ListView设置分割线
	 * @param dividerId 分割线图形ID
	 */
	public void setDivider(int dividerId){
		// A zero id leaves the current divider unchanged.
		if (dividerId != 0) {
			Resources resources = context.getResources();
			mListView.setDivider(resources.getDrawable(dividerId));
		}
	}
	
	/**
	 * 设置暂无数据的布局
	 * @param resource
	 */
	public void setNoDataLayout(int resource) {
		// Replaces the current empty-data view, which starts out GONE just like the default one.
		if(noData != null) {
			this.removeView(noData);
			noData = null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// 初始化数据为空视图
		noData = inflater.inflate(resource,null,false);
		noData.setVisibility(View.GONE);
		noData.setFocusable(false);
		noData.setFocusableInTouchMode(false);
		mRefreshableViewWrapper.addView(noData,FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		noDataText = (TextView) noData.findViewById(R.id.id_NoData_marked_words);
	}
	/**
	 * 设置暂无数据的布局
	 * @param view
	 */
	public void setNoDataLayout(View view) {
		if(noData != null) {
			this.removeView(noData);
			noData = null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// 初始化数据为空视图
		noData = view;
		noData.setVisibility(View.GONE);
		noData.setFocusable(false);
		noData.setFocusableInTouchMode(false);
		mRefreshableViewWrapper.addView(noData,FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		noDataText = (TextView) noData.findViewById(R.id.id_NoData_marked_words);
	}
	
	
	
	public void setAdapter(ListAdapter adapter) {
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		if (mListView != null) {
			mListView.setOnItemClickListener(listener);
		}
	}
	
	/**
	 * 设置没有数据提示内容
	 * @param str
	 * 
	 **/
	public void setNoDataText(String str){
		// The text is parsed as HTML, so simple markup in str is rendered.
		noDataText.setText(Html.fromHtml(str));
	}
	
	/**
	 * 设置是否还有更多数据
	 * @param hasMore
	 */
	public void setHasMoreData(boolean hasMore) {
		// Passing true does nothing, so a footer already in NO_MORE_DATA stays in that state until
		// it is changed elsewhere.
		if (!hasMore) {
			if (mFooterLayout != null) {
				mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
			
			// When scroll loading is on, this returns mFooterLayout, so the same layout is set a
			// second time; otherwise it is the base class footer.
			LoadingLayout footerLayout = getFooterLoadingLayout();
			if (footerLayout != null) {
				footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
		}
	}
	
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the external listener; the ListView keeps this class as its listener and
		// forwards each event.
		mScrollListener = l;
	}
	
	@Override
	public void setCurrentPageAndTotalPages(int currentPage, int totalPages) {
		
		// Must be called after setAdapter, otherwise it throws.
		ListAdapter listAdapter = mListView.getAdapter();
		if (listAdapter == null) {
			throw new IllegalArgumentException("请先设置Adapter");
		}
		
		int totalCount = listAdapter.getCount();
		
		// Once headers or footers are added, ListView.getAdapter returns a wrapper whose count
		// includes them, so they are subtracted to get the number of data rows.
		if (totalCount - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() <= 0) {
			if (mFooterLayout != null) {
				mFooterLayout.setVisibility(View.GONE);
				mFooterLayout.show(false);
			}
			// 设置PullToRefreshBase是否在响应touch事件 不响应 
			setInterceptTouchEventEnabled(false);
			// 显示暂无数据视图
			mListView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			if (mFooterLayout != null) {
				mFooterLayout.setVisibility(View.VISIBLE);
				mFooterLayout.show(true);
			}
			// 设置PullToRefreshBase是否在响应touch事件 响应
			setInterceptTouchEventEnabled(true);
			// 显示列表视图
			mListView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
		super.setCurrentPageAndTotalPages(currentPage, totalPages);
		// For example, currentPage 2 of totalPages 2 gives false, so the footer switches to
		// NO_MORE_DATA and scroll loading stops.
		setHasMoreData(currentPage < totalPages);
		// 更新最后更新时间
		setLastUpdatedLabel("" + DateUtils.getCurrentTime());
	}
	
	/** 【接收请求失败广播】 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only failures while on the first page are handled here; later pages are ignored.
			if (action.equals("request_failure") && currentPage <= 1) {
				// 首页请求失败时,刷新列表/暂无数据视图的显示状态
				setCurrentPageAndTotalPages(currentPage, totalPages);
			}
		}
	};

	protected void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("request_failure");

		// Registered on the constructor's context; onDetachedFromWindow unregisters it from that
		// same context.
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
		receiverRegistered = true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores the receiver when the view is attached again after a detach.
		if (!receiverRegistered) {
			registerBoradcastReceiver();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The receiver is unregistered before the base class detach runs.
		if (receiverRegistered) {
			context.unregisterReceiver(mBroadcastReceiver);	
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected boolean isReadyForPullUp() {
		// ListView最后一项可见并且还有下一页时才能上拉
		return isLastItemVisible() && currentPage < totalPages;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected void startLoading() {
		// Loading shows on the scroll-load footer as well as in the base class state.
		super.startLoading();
		if (mFooterLayout != null) {
			mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	};
	
	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
	};

	/**
	 * @param scrollLoadEnabled
	 */
	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			// Refreshes and initializes custom footer layout 初始化footer
			if (mFooterLayout == null) {
				// The footer is created lazily on the first enable and kept afterwards.
				mFooterLayout = createFooterLoadingLayout(context, null);
			}
			// The parent check prevents adding the footer to the list a second time when scroll
			// loading is enabled again.
			if (mFooterLayout.getParent() == null) {
				mListView.addFooterView(mFooterLayout, null, false);
			}
		} else {
			if (mFooterLayout != null) {
				// Disabling only hides the footer; it stays attached to the list.
				mFooterLayout.show(false);
			}
		}
	}

	public LoadingLayout getFooterLoadingLayout() {
		// Returns the list footer while scroll loading is on, otherwise the base class footer.
		if (isScrollLoadEnabled()) {
			return  mFooterLayout;
		}
		return super.getFooterLoadingLayout();
	}

	//======================================================================
	//
	// ListView 监听
	//
	//======================================================================
	/**
	 * 监听ListView滚动状态,当最后一项可见时自动加载下一页
	 */
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading starts when scrolling settles or a fling begins, not during touch scrolling, and
		// only while the footer is not in NO_MORE_DATA.
		if (isScrollLoadEnabled() && hasMoreData()) {
			switch (scrollState) {

			case OnScrollListener.SCROLL_STATE_IDLE:
			case OnScrollListener.SCROLL_STATE_FLING:
				if (isReadyForPullUp()) {
					startLoading();
				}
				break;
			}
		}

		// The external listener always gets the event, whether or not loading started.
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int position, int visibleCount, int totalCount) {
		firstVisibleItem = position;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, position, visibleCount, totalCount);
		}
	}

	@Override
	protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		// The header uses a RotateLoadingLayout.
		return new RotateLoadingLayout(context);
	}

	//======================================================================
	//
	// Private
	//
	//======================================================================

	/**
	 * 是否还有更多数据,能否滑动加载更多
	 * @return
	 */
	private boolean hasMoreData() {
		// With no footer created yet, more data is assumed.
		return mFooterLayout == null || mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
	}

	/**
	 * ListView是否滚动到顶
	 * @return
	 */
	private boolean isFirstItemVisible() {
		final Adapter adapter = mListView.getAdapter();

		// With no adapter or an empty one the list counts as at the top, so pull-down is allowed.
		if (null == adapter || adapter.isEmpty()) {
			return true;

		} else {
			View mostTopChild = null;
			if (mListView.getChildCount() > 0) {
				mostTopChild = mListView.getChildAt(0);
			      // The first child must be fully in view: if it is scrolled 10 px above the list
			      // its top is -10, and the list is not at the top.
			      return mostTopChild.getTop() >= 0 && this.firstVisibleItem <= 0;
			}
			return this.firstVisibleItem <= 0;
		}
	}

	/**
	 * ListView是否滚到底部
	 * @return
	 */
	private boolean isLastItemVisible() {
		final Adapter adapter = mListView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {

			// getAdapter returns the wrapper once headers or footers are added, so this count
			// includes them.
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = mListView.getLastVisiblePosition();
			// 判断ListView最后一条item是否可见
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// The check accepts a last visible position one short of the end; with 20 items,
				// position 18 or 19 passes, and the child index is clamped to the last attached
				// child.
				final int childIndex = Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(), mListView.getChildCount() - 1);
				final View lastVisibleChild = mListView.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					// Returns true if the bottom of the last child of the screen.
					return lastVisibleChild.getBottom() <= mListView.getBottom();
				}
			}
		}
		// Also reached when the last item is not near the screen or no child exists at the
		// computed index.
		return false;
	}
}
