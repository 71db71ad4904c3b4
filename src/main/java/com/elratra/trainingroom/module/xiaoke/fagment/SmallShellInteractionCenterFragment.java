/*
 * Shows a paged, pull-to-refresh list of community posts for one `selectId`, fetched through
 * `SeriesCursesPresenter`, which reports back through `seriesCursesSuccess` or `seriesCursesFail`.
 * Paging state (`pageNo`, `maxPager`) is shared by the swipe listener, the load-more listener,
 * `tabRefreshdata` and the success callback: page 1 replaces the list and later pages append to
 * it. Each row shows text, badges, a like toggle, an image grid and a video thumbnail. Tapping a
 * row or one of its images opens `SmallShellVideoActivity` for that post. The fragment must be
 * built with `newInstance`, because `initView` reads `selectId` from the arguments.
 */
package com.elratra.trainingroom.module.xiaoke.fagment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.entity.CommunityPostModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoActivity;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmallShellInteractionCenterFragment extends BaseFragment implements SeriesCursesInterface {
    private static String SMALL_SHELL_POSITION = "SmallShellPosition";

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.interation_center_recycler)
    RecyclerView interationCenterRecycler;
    private ArrayList<CommunityPostModel> datas = new ArrayList<>();
    private Unbinder unbinder;
    private Context mContext;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request, starting at 1; it advances only when a response actually returns rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count derived from `total_count`; it stays 0 until the first list response, so a
     * load-more request before then reports no more data.
     */
    private int maxPager = 0;
    private int selectId;
    /**
     * Row whose like button was tapped last; the like response updates this row.
     */
    private int clickPostion = 0;
    /**
     * Root view kept so the success and failure callbacks can switch between the list and the
     * default (empty) view.
     */
    private View baseView;
    private SeriesCursesPresenter cursesPresenter;

    /**
     * Stores `selectId` in the arguments bundle, where `initView` reads it back; it is also sent
     * as the list request's category id.
     */
    public static SmallShellInteractionCenterFragment newInstance(int selectId) {
        Bundle args = new Bundle();
        SmallShellInteractionCenterFragment fragment = new SmallShellInteractionCenterFragment();
        args.putInt("selectId", selectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_small_shell_interation_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        baseView = view;
        mContext = getContext();
        // The fragment passes itself as the presenter's callback interface, so responses arrive in
        // `seriesCursesSuccess` or `seriesCursesFail`.
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        // Runs only after ButterKnife binding, because it uses the bound refresh layout and
        // recycler.
        initView();
        return view;
    }

    private void initView() {
        selectId = getArguments().getInt("selectId");
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the current rows before it
                // adds the fresh ones.
                pageNo = 1;
                setRefreshData();
            }
        });

        interationCenterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        interationCenterRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        interationCenterRecycler.setLayoutManager(manager);
        interationCenterRecycler.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 6)));
        // Binding is done in `onBindViewHolder`, which passes the typed `CommunityPostModel` to
        // `setConvert`; `convert` is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_small_shell_interation_center, datas) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                setConvert(holder, datas.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, SmallShellVideoActivity.class);
                intent.putExtra("communityId", datas.get(position).getId());
                // Request code 10007 is also used by the image-grid click; `onActivityResult` only
                // delegates to the base class.
                startActivityForResult(intent, 10007);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper appends a load-more footer, so list changes are announced through
        // `loadMoreWrapper` and not through `commonAdapter` directly.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: `total_count` 23 gives `maxPager` 3; loading pages 1 to 3 moves
                // `pageNo` to 4, and the next request calls `setNoMoreData` instead of fetching.
                if (pageNo <= maxPager) {
                    setRefreshData();
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        interationCenterRecycler.setAdapter(loadMoreWrapper);
        // Initial load of page 1.
        setRefreshData();
    }

    private void setRefreshData() {
        cursesPresenter.getCommunityListData(String.valueOf(selectId), pageNo, pageSize);
    }

    /**
     * Public hook for a host to reload: it jumps to the top and asks for page 1 again. It does not
     * turn on the swipe spinner, unlike a pull-to-refresh.
     */
    public void tabRefreshdata() {
        interationCenterRecycler.scrollToPosition(0);
        pageNo = 1;
        cursesPresenter.getCommunityListData(String.valueOf(selectId), pageNo, pageSize);
    }

    public int getSelectId() {
        return this.selectId;
    }

    /**
     * Fills one post row. Every view is set on each bind, and each visibility has both branches,
     * because rows are recycled and would otherwise keep the previous post's state.
     */
    private void setConvert(final ViewHolder holder, final CommunityPostModel model, final int postion) {
        holder.setText(R.id.userName, model.getStudent_name());
        holder.setText(R.id.interation_center_title, model.getTitle());
        holder.setText(R.id.pushTime, model.getCtime());
        holder.setText(R.id.communityReply, String.valueOf(model.getReply()));
        // A value of 1 means VIP; any other value shows the plain crown.
        holder.setImageRes(R.id.userVip, (model.getIs_vip() == 1 ? R.mipmap.vip_crown_true : R.mipmap.vip_crown_false));
        ImageView communityTopic = holder.getView(R.id.communityTopic);
        ImageView communityHot = holder.getView(R.id.communityHot);
        ImageView communityTop = holder.getView(R.id.communityTop);
        communityTopic.setVisibility(model.getIs_official() == 1 ? View.VISIBLE : View.GONE);
        communityHot.setVisibility(model.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
        communityTop.setVisibility(model.getIs_topping() == 1 ? View.VISIBLE : View.GONE);
        CheckBox communityLike = holder.getView(R.id.communityLike);
        communityLike.setText(String.valueOf(model.getLike()));
        // Records the row before the request is sent, so the later like response knows which item
        // to toggle.
        communityLike.setOnClickListener(v -> {
            clickPostion = postion;
            cursesPresenter.getCommunityLike(model.getId());
        });
        // Checked state comes from the model; it changes only after the server reply updates
        // `is_like` and the row is re-bound.
        communityLike.setChecked(model.getIs_like() == 1);
        ImageView userHeadImage = holder.getView(R.id.userHeadImage);
        GlideUtils.setHttpImg(mContext, model.getStudent_avatar(), userHeadImage, R.mipmap.default_user_icon, 1);
        final TextView expandTextView = holder.getView(R.id.interation_center_context);
        // Posted to the view's message queue, so the truncation to two lines with the fixed
        // trailing label runs after the current bind pass.
        expandTextView.post(new Runnable() {
            @Override
            public void run() {
                StringUtils.setCloseText(mContext, expandTextView, model.getContent(), 2, "查看全部");
            }
        });

        RecyclerView mImage = (RecyclerView) holder.getView(R.id.interation_center_image);
        // The `picture` field holds a JSON array of image URLs; a null or empty result hides the
        // grid.
        List<String> finalImageLists = GsonUtils.jsonToList(model.getPicture(), String.class);
        if (finalImageLists != null && finalImageLists.size() > 0) {
            mImage.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            mImage.setLayoutManager(manager);
            // A grid decoration is added only when the recycled image list has none yet, so
            // rebinding the same row does not stack the spacing.
            if (mImage.getItemDecorationCount() > 0) {
                if (mImage.getItemDecorationAt(0) == null) {
                    mImage.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)));
                }
            } else {
                mImage.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)));
            }
            mImage.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // The nested adapter sizes each image to a fixed 98dp square and loads it by URL, with
            // a placeholder.
            final CommonAdapter adapter = new CommonAdapter(mContext, R.layout.common_imageview, finalImageLists) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    ImageView imageView = holder.getView(R.id.imageView);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(98), DensityUtil.dp2px(98)));
                    GlideUtils.setHttpImg(mContext, finalImageLists.get(position), imageView, R.mipmap.default_image, 2, 8);
                }

                @Override
                protected void convert(ViewHolder holder, Object o, int position) {

                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mContext, SmallShellVideoActivity.class);
                    // Tapping any image opens the same post detail as tapping the row, keyed by
                    // the post id and not by the image.
                    intent.putExtra("communityId", model.getId());
                    startActivityForResult(intent, 10007);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mImage.setAdapter(adapter);
        } else {
            mImage.setVisibility(View.GONE);
        }
        /*视频*/
        View videoLayout = holder.getView(R.id.interation_center_video_layout);
        // An empty video value hides the whole video block; otherwise Glide loads a frame from the
        // video URL as the thumbnail.
        if (!StringUtils.isEmpty(model.getVideo())) {
            videoLayout.setVisibility(View.VISIBLE);
            ImageView videoPostImage = (ImageView) holder.getView(R.id.interation_center_video);
            GlideUtils.setVideoImg(mContext, model.getVideo(), videoPostImage, R.mipmap.default_image, 8);
        } else {
            videoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // Stops the spinner for every response, including ones that fail to parse below.
        swiperefreshlayout.setRefreshing(false);
        try {
            // `value[0]` names the request path and `value[1]` carries the JSON body; a response
            // without a body is ignored.
            if (value.length > 1) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (value[0] == "edu/zy-app/card/card-post-list") {
                    int total = jsonObject.getInt("total_count");
                    // Ceiling division: total 23 with `pageSize` 10 gives 2 + 1 = 3 pages, and
                    // total 20 gives exactly 2.
                    maxPager = total / pageSize + ((total % pageSize > 0) ? 1 : 0);
                    // A first-page response replaces the list, so old rows are dropped before the
                    // new ones are added.
                    if (pageNo == 1) {
                        datas.clear();
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                    // Rows are parsed only when a non-empty `details` string exists.
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        List<CommunityPostModel> listData = GsonUtils.jsonToList(jsonObject.getString("details"),CommunityPostModel.class);
                        if (pageNo == 1) {
                            interationCenterRecycler.smoothScrollToPosition(0);
                        }
                        if (listData != null && listData.size() > 0) {
                            // `pageNo` advances only when this page returned rows, so an empty
                            // page is requested again on the next load-more.
                            pageNo++;
                            datas.addAll(listData);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        if (datas.size() > 0) {
                            hideDefaultView(baseView);
                        } else {
                            switchDefaultView(0, baseView);
                        }
                    }
                    // Repeated after the `details` block so that a response without `details`
                    // still shows the empty view when no rows are held.
                    if (datas.size() > 0) {
                        hideDefaultView(baseView);
                    } else {
                        switchDefaultView(0, baseView);
                    }
                } else if (value[0] == "edu/zy-app/card/card-post-like-add") {
                    // Flips `is_like`, then changes the count based on the new value. Example:
                    // `is_like` 0 and `like` 5 become 1 and 6; a second tap gives 0 and 5.
                    datas.get(clickPostion).setIs_like(datas.get(clickPostion).getIs_like() == 0 ? 1 : 0);
                    datas.get(clickPostion).setLike(datas.get(clickPostion).getIs_like() == 0 ? datas.get(clickPostion).getLike() - 1 : datas.get(clickPostion).getLike() + 1);
                    loadMoreWrapper.notifyItemChanged(clickPostion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String value) {
        // On failure the rows already loaded stay visible; the default view appears only when
        // nothing has loaded.
        swiperefreshlayout.setRefreshing(false);
        if (datas.size() > 0) {
            hideDefaultView(baseView);
        } else {
            switchDefaultView(0, baseView);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }
}
