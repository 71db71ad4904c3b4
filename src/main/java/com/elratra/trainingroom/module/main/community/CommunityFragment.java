/*
 * Shows a paged list of community posts for one column, picked from a horizontal strip of
 * sub-columns that arrives as a Parcelable argument. initView wires the strip, pull-to-refresh,
 * the load-more footer and the post list, then calls setRefreshData to ask SeriesCursesPresenter
 * for page pageNo of selectId. The presenter answers through seriesCursesSuccess with an endpoint
 * key and a JSON body; a list response replaces or extends datas and advances pageNo, and a like
 * response flips the row recorded in clickPostion. Any request meant to replace the list must set
 * pageNo to 1 first, because page 1 is what triggers the clear.
 */
package com.elratra.trainingroom.module.main.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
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
import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoActivity;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 小壳互动中心-问题讨论
 */
public class CommunityFragment extends BaseFragment implements SeriesCursesInterface {
    /**
     * Assigned from getContext in onCreateView before initView runs; every adapter and Glide call
     * below uses it.
     */
    private Context mContext;
    private Unbinder unbinder;
    private View baseView;
    @BindView(R.id.interation_center_top)
    RecyclerView interation_center_top;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.interation_center_recycler)
    RecyclerView interationCenterRecycler;

    /**
     * commonAdapter binds the post rows and horizontalAdapter binds the column strip; both are
     * created in initView.
     */
    private CommonAdapter commonAdapter, horizontalAdapter;
    /**
     * Wraps commonAdapter and is the adapter actually set on the list, so change notifications for
     * posts go through it.
     */
    private LoadMoreWrapper loadMoreWrapper;  //加载更多
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Backing list shared by reference with commonAdapter; cleared when a page-1 response arrives,
     * appended to otherwise.
     */
    private ArrayList<CommunityPostModel> datas = new ArrayList<>();
    /**
     * pageNo is the next page to request; it only advances after a non-empty page is received.
     */
    private int pageNo = 1, pageSize = 10; //当前页
    /**
     * Page count derived from total_count in the last list response; stays 0 until the first
     * response, so an early load-more request reports no more data.
     */
    private int maxPager = 0;
    private List<CommunityTemplateModel> templateModels = new ArrayList<>(); //类别数据源
    /**
     * Stays 0 when the arguments carry no children.
     */
    private int selectId; //选中栏目Id
    /**
     * Index into datas of the last like tap, read back when the like response arrives.
     */
    private int clickPostion = 0;//点赞的位置
    private static String SMALL_SHELL_POSITION = "SmallShellPosition";

    /**
     * The key "templateModel" must match the one initView reads back.
     */
    public static CommunityFragment newInstance(CommunityTemplateModel templateModel) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("templateModel", templateModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_community, container, false);
        // Views must be bound before initView, which uses them immediately.
        unbinder = ButterKnife.bind(this, baseView);
        mContext = getContext();
        // Created before initView because initView ends by issuing the first request.
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        initView();
        return baseView;
    }

    private void initView() {
        // Children are copied into templateModels so their selection flags can be changed here;
        // with no children the strip is empty and selectId keeps 0.
        CommunityTemplateModel mTemplateModel = getArguments().getParcelable("templateModel");
        if (mTemplateModel != null && mTemplateModel.getChildren() != null && mTemplateModel.getChildren().size() > 0) {
            templateModels.clear();
            templateModels.addAll(mTemplateModel.getChildren());
            selectId = templateModels.get(0).getId();
            // Clears any selection carried in from the arguments so that only the first child is
            // marked selected.
            for (int i = 0; i < templateModels.size(); i++) {
                if (templateModels.get(i).isSelected()) {
                    templateModels.get(i).setSelected(false);
                }
            }
            templateModels.get(0).setSelected(true);
        }
        //头部类别
        ZhiYueLayoutManager manager = new ZhiYueLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        interation_center_top.setLayoutManager(manager);
        interation_center_top.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // onBindViewHolder is overridden directly and convert is left empty; the selected column
        // gets the highlighted background and white text, the others grey text.
        interation_center_top.setAdapter(horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, templateModels) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView textView = (TextView) holder.getView(R.id.item_worktype_select);
                textView.setText(templateModels.get(position).getType_name());
                if (templateModels.get(position).isSelected()) {
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                } else {
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
                }
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        });
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Scrolls the strip even when the tapped column is already selected; only the
                // reload below depends on a change.
                moveToMiddle(view);
                if (!templateModels.get(position).isSelected()) {
                    // Resetting to page 1 makes the response replace the list instead of appending
                    // to the previous column's posts.
                    pageNo = 1;
                    templateModels.get(position).setSelected(true);
                    selectId = templateModels.get(position).getId();
                    for (int p = 0; p < templateModels.size(); p++) {
                        if (position != p && templateModels.get(p).isSelected()) {
                            templateModels.get(p).setSelected(false);
                        }
                    }
                    // The request is sent before the strip is redrawn; the redraw does not wait
                    // for the response.
                    setRefreshData();
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from the first page of the current column.
                pageNo = 1;
                setRefreshData();
            }
        });
        interationCenterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当RecyclerView滚动状态改变的时候调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //当RecyclerView的正在被滑动时调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh stays enabled only while the topmost attached row is not scrolled above
                // the list's top edge, e.g. a first row at top -30 disables it, so a downward drag
                // inside the list scrolls instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        //互动中心列表
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(RecyclerView.VERTICAL);
        linearManager.setSmoothScrollbarEnabled(true);
        linearManager.setAutoMeasureEnabled(true);
        interationCenterRecycler.setLayoutManager(linearManager);
        interationCenterRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        interationCenterRecycler.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 6)));
        ((SimpleItemAnimator) Objects.requireNonNull(interationCenterRecycler.getItemAnimator())).setSupportsChangeAnimations(false);
        commonAdapter = new CommonAdapter(mContext, R.layout.item_fragment_community, datas) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                //绑定数据
                setConvert(holder, datas.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int p) {
                Intent intent = new Intent(mContext, SmallShellVideoActivity.class);
                // The post id is passed as "communityId"; onActivityResult checks the result code,
                // not this request code, against 10007.
                intent.putExtra("communityId", datas.get(p).getId());
                startActivityForResult(intent, 10007);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        //加载更多
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests more only while pageNo <= maxPager: with total_count 23 and pageSize
                // 10, maxPager is 3, and after three non-empty pages pageNo is 4, so the footer is
                // switched to no-more-data.
                if (pageNo <= maxPager) {
                    setRefreshData();
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        interationCenterRecycler.setAdapter(loadMoreWrapper);
        //互动中心数据加载
        setRefreshData();
    }

    //请求选中栏目的帖子列表
    private void setRefreshData() {
        // The column id is sent as a string along with the page and page size.
        cursesPresenter.getCommunityListData(String.valueOf(selectId), pageNo, pageSize);
    }

    //全小课互动中心刷新对应栏目
    public void tabRefreshdata() {
        // Public entry for reloading the current column from outside: jumps to the top first, then
        // requests page 1.
        interationCenterRecycler.scrollToPosition(0); //先滑动到顶部在刷新
        pageNo = 1;
        cursesPresenter.getCommunityListData(String.valueOf(selectId), pageNo, pageSize);
    }

    /**
     * Id of the currently selected column, or 0 when there are no columns.
     */
    public int getSelectId() {
        return selectId;
    }

    /**
     * 数据绑定
     *
     * @param holder  ViewHolder
     * @param model   model
     * @param postion 位置
     */
    private void setConvert(ViewHolder holder, CommunityPostModel model, int postion) {
        // Each flag field counts as set only when it equals 1.
        holder.setText(R.id.userName, model.getStudent_name());
        holder.setText(R.id.interation_center_title, model.getTitle());
        holder.setText(R.id.pushTime, model.getCtime());
        holder.setText(R.id.communityReply, String.valueOf(model.getReply()));
        holder.setImageRes(R.id.userVip, model.getIs_vip() == 1 ? R.mipmap.vip_crown_true : R.mipmap.vip_crown_false);
        ImageView communityTopic = (ImageView) holder.getView(R.id.communityTopic);
        ImageView communityHot = (ImageView) holder.getView(R.id.communityHot);
        ImageView communityTop = (ImageView) holder.getView(R.id.communityTop);
        communityTopic.setVisibility(model.getIs_official() == 1 ? View.VISIBLE : View.GONE);
        communityHot.setVisibility(model.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
        communityTop.setVisibility(model.getIs_topping() == 1 ? View.VISIBLE : View.GONE);
        CheckBox communityLike = (CheckBox) holder.getView(R.id.communityLike);
        communityLike.setText(String.valueOf(model.getLike()));
        // The listener is reset on every bind and captures this row's position and model;
        // clickPostion is stored before the request so the like response knows which row to
        // update.
        communityLike.setOnClickListener((v) -> {
            clickPostion = postion;
            cursesPresenter.getCommunityLike(model.getId());
        });
        // The checked state is taken from is_like on every bind, so after notifyItemChanged the
        // box matches the model.
        communityLike.setChecked(model.getIs_like() == 1 ? true : false);
        ImageView userHeadImage = (ImageView) holder.getView(R.id.userHeadImage);
        GlideUtils.setHttpImg(mContext, Utils.getHttpStr(model.getStudent_avatar()), userHeadImage, R.mipmap.default_user_icon, 1);
        TextView interation_center_context = (TextView) holder.getView(R.id.interation_center_context);
        //设置内容
        interation_center_context.post(new Runnable() {
            @Override
            public void run() {
                StringUtils.setCloseText(mContext, interation_center_context, model.getContent(), 2, "查看全部");
            }
        });
        //图片展示
        RecyclerView interation_center_image = (RecyclerView) holder.getView(R.id.interation_center_image);
        // The picture field is parsed as a JSON list of image URL strings; a null or empty result
        // hides the grid.
        List<String> finalImageLists = GsonUtils.jsonToList(model.getPicture(), String.class);
        if (finalImageLists != null && finalImageLists.size() > 0) {
            interation_center_image.setVisibility(View.VISIBLE);
            // A new three-column layout manager is set on every bind of the recycled row.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            interation_center_image.setLayoutManager(layoutManager);
            // Spacing is added only when the recycled grid has no decoration yet, so rebinding
            // does not stack extra spacing.
            if (interation_center_image.getItemDecorationCount() > 0) {
                if (interation_center_image.getItemDecorationAt(0) == null) {
                    interation_center_image.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)));
                }
            } else {
                interation_center_image.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)));
            }
            interation_center_image.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // A fresh adapter is built per bind over this post's images; each cell is forced to a
            // 98dp square.
            CommonAdapter adapter = new CommonAdapter(mContext, R.layout.common_imageview, finalImageLists) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(98.0F), DensityUtil.dp2px(98.0F)));
                    GlideUtils.setHttpImg(mContext, finalImageLists.get(position), imageView, 0, 2, 10);
                }

                @Override
                protected void convert(ViewHolder holder, Object o, int position) {
                }
            };
            // Tapping an image opens the same detail screen as tapping the row, with this post's
            // id.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int positon) {
                    Intent intent = new Intent(mContext, SmallShellVideoActivity.class);
                    intent.putExtra("communityId", model.getId());
                    startActivityForResult(intent, 10007);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            interation_center_image.setAdapter(adapter);
            interation_center_image.setFocusable(false);
        } else {
            interation_center_image.setVisibility(View.GONE);
        }
        //视频展示
        View interation_center_video_layout = holder.getView(R.id.interation_center_video_layout);
        // The video block shows only for a non-empty video value, with a thumbnail loaded from
        // that video address.
        if (!StringUtils.isEmpty(model.getVideo())) {
            interation_center_video_layout.setVisibility(View.VISIBLE);
            interation_center_video_layout.setFocusable(false);
            ImageView interation_center_video = (ImageView) holder.getView(R.id.interation_center_video);
            GlideUtils.setVideoImg(mContext, model.getVideo(), interation_center_video, R.mipmap.default_image, 8);
        } else {
            interation_center_video_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // The refresh spinner is stopped for every response, whatever its endpoint.
        swiperefreshlayout.setRefreshing(false); //停止加载
        try {
            // value[0] is the endpoint key and value[1] the JSON body; a call with fewer than two
            // values is ignored.
            if (value.length > 1) {
                JSONObject data = new JSONObject(value[1]);
                switch (value[0]) {
                    case "edu/zy-app/card/card-post-list": //小壳互动中心
                        int totalCount = data.getInt("total_count");
                        // Ceiling division: total_count 23 gives 2 + 1 = 3 pages, total_count 20
                        // gives exactly 2.
                        maxPager = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
                        // On page 1 the old rows are dropped, so a refresh or column change
                        // replaces the list.
                        if (pageNo == 1) {
                            datas.clear();
                        }
                        if (data.has("details")) {
                            if (!StringUtils.isEmpty(data.getString("details"))) {
                                List<CommunityPostModel> communityPostModel = GsonUtils.jsonToList(data.getString("details"), CommunityPostModel.class);
                                if (communityPostModel != null && communityPostModel.size() > 0) {
                                    // An empty page leaves pageNo unchanged, so the next load-more
                                    // asks for the same page again while pageNo <= maxPager.
                                    pageNo++;
                                    datas.addAll(communityPostModel);
                                    loadMoreWrapper.notifyDataSetChanged();
                                }
                                if (datas.size() > 0) {
                                    hideDefaultView(baseView);
                                } else {
                                    switchDefaultView(0, baseView);
                                }
                            }
                        }
                        // Repeated outside the details branch so the empty view is also handled
                        // when details is absent or empty.
                        if (datas.size() > 0) {
                            hideDefaultView(baseView);
                        } else {
                            switchDefaultView(0, baseView);
                        }
                        break;
                    case "edu/zy-app/card/card-post-like-add": //点赞处理
                        // The flag is flipped first and the count then follows the new value: like
                        // 5 with is_like 0 becomes is_like 1 and like 6.
                        datas.get(clickPostion).setIs_like(datas.get(clickPostion).getIs_like() == 0 ? 1 : 0);
                        datas.get(clickPostion).setLike(datas.get(clickPostion).getIs_like() == 0 ? datas.get(clickPostion).getLike() - 1 : datas.get(clickPostion).getLike() + 1);
                        loadMoreWrapper.notifyItemChanged(clickPostion);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String msg) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads page 1 of the current column whenever the returned result code is 10007;
        // requestCode is not examined.
        if (resultCode == 10007) {
            pageNo = 1;
            cursesPresenter.getCommunityListData(String.valueOf(selectId), pageNo, pageSize);
        }
    }

    /**
     * 当前Item移动到TabLayout的中间
     *
     * @param clkView 点击View
     */
    public void moveToMiddle(View clkView) {
        // Scrolls the strip so the tapped item's centre lands at half the screen width: with a
        // 1080px screen and a 200px item at left 700, distanceEnd is 540 - 100 = 440 and the strip
        // scrolls 260px.
        int paddingCenter = clkView.getWidth();
        int screenHalf = getResources().getDisplayMetrics().widthPixels / 2;
        int distanceEnd = screenHalf - paddingCenter / 2; //滑动距离End值
        int distanceStart = clkView.getLeft(); //滑动距离Start值
        int scrollDistance = distanceStart - distanceEnd;
        interation_center_top.scrollBy(scrollDistance, 0);
    }

    @Override
    public Context getCurrentContext() {
        // getContext returns null while the fragment is not attached to a host.
        return getContext();
    }
}
