/*
 * A side panel that lists a course's items in a RecyclerView and highlights the one being played.
 * Group items (type 6) show a collapsible nested list of children; every other item is a single
 * row. Both row kinds are filled by setItemDate, which sets the icon and colour and then defers to
 * updateVideoListUI for lock and playing state. That state lives in selectParentPostion,
 * selectChildPostion, playIng, buyTag and freeTag; these are changed by row clicks or by
 * updateSelectPostion, and each change is followed by a full notifyDataSetChanged. Display goes
 * through the inner popupWindow built by initPopWindow, not through this object's own PopupWindow.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.iview.SelectChildeVideoInterface;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectChildeVideoToast extends PopupWindow {

    private View mContentView;

    private Context mContext;

    private CourseModel mCourseModel;

    private View mDownShowView;

    private int parentViewHeight = 0;

    private SelectChildeVideoInterface childeVideoInterface;

    private PopupWindow popupWindow;

    /**
     * Position of the selected row inside its group. Top-level rows are bound with child position
     * 0, so for them 0 means "this row"; -1 is turned into 0 on every write.
     */
    private int selectChildPostion = -1;

    private int selectParentPostion = -1;

    public SelectclickListener selectclickListener;

    /**
     * A separate list holding the caller's items: adding or removing items in the caller's list
     * later does not reach this adapter, but the item objects themselves are shared.
     */
    private List<VideoCourseItemModel> childModels;

    private boolean playChild = false;

    private CommonAdapter commonAdapter;

    private boolean buyTag = false;
    private boolean freeTag = false;
    private boolean playIng = false;

    private RecyclerView recyclerView;

    /**
     * The panel is fully built here, because initView and initPopWindow run at the end, so every
     * argument must be final at construction. A childPosition of -1 becomes 0, which matches
     * top-level rows; for example parentPosition 2 with childPosition -1 highlights top-level row
     * 2.
     */
    public SelectChildeVideoToast(Context context, CourseModel mCourseModel, List<VideoCourseItemModel> childModels, View downShowView, int parentHeight, int parentPosition, int childPosition, boolean playChild, boolean freeTag, boolean buyTag, boolean playIng, SelectChildeVideoInterface childeVideoInterface) {
        this.mContext = context;
        this.childeVideoInterface = childeVideoInterface;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mDownShowView = downShowView;
        this.parentViewHeight = parentHeight;
        this.selectParentPostion = parentPosition;
        this.selectChildPostion = childPosition == -1 ? 0 : childPosition;
        this.childModels = new ArrayList<>();
        this.childModels.addAll(childModels);
        this.buyTag = buyTag;
        this.freeTag = freeTag;
        this.mCourseModel = mCourseModel;
        this.playChild = playChild;
        this.playIng = playIng;
        mContentView = layoutInflater.inflate(R.layout.layout_video_select, null, false);
        initView();
    }

    /**
     * Only stores the flag. Rows are not redrawn until setNotifyDataSetChanged or
     * updateSelectPostion is called.
     */
    public void setPlayStatus(boolean playIng) {
        this.playIng = playIng;
    }

    private void initView() {
        recyclerView = mContentView.findViewById(R.id.recycleview);
        recyclerView.setOverScrollMode(recyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        commonAdapter = new CommonAdapter<VideoCourseItemModel>(mContext, R.layout.popwindow_video_course_recycierview, childModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // Each row layout holds both forms: rl_content with a nested list for groups, and
                // ll_content for a single item. Exactly one of them is made visible below.
                View rl_content = holder.itemView.findViewById(R.id.rl_content);
                View ll_content = holder.itemView.findViewById(R.id.ll_content);
                final RecyclerView item_recyclerview = holder.itemView.findViewById(R.id.item_recyclerview);
                TextView title = holder.itemView.findViewById(R.id.title);
                final ImageView tagTv = holder.itemView.findViewById(R.id.contentlayout_tag);
                title.setText(childModels.get(position).getTitle());
                // Expand and collapse state is kept only in the ImageView's selected flag: a
                // selected tag shows the nested list, an unselected one hides it. Nothing in the
                // model records it.
                tagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagTv.isSelected()) {
                            tagTv.setSelected(false);
                            tagTv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.image_on));
                            item_recyclerview.setVisibility(View.GONE);
                        } else {
                            tagTv.setSelected(true);
                            tagTv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.image_under));
                            item_recyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Type 6 marks a group. A missing child list is replaced in the shared model by an
                // empty list, so the nested adapter and its getChild().get(...) calls always have
                // a list.
                if (childModels.get(position).getType() == 6) {
                    if (childModels.get(position).getChild() == null) {
                        childModels.get(position).setChild(new ArrayList<VideoCourseItemModel>());
                    }
                    rl_content.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    item_recyclerview.setLayoutManager(layoutManager);
                    // A new nested adapter is made on every bind. Its rows go through
                    // setItemConvert, which passes playChild=true and the real child index, so a
                    // child's selection is matched by both the group position and the child
                    // position.
                    item_recyclerview.setAdapter(new CommonAdapter<VideoCourseItemModel>(mContext, R.layout.fullscreen_video_child_item, childModels.get(position).getChild()) {
                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int childPostion) {
                            setItemConvert((ViewHolder) holder, childModels.get(position).getChild().get(childPostion), position, childPostion);
                        }

                        @Override
                        protected void convert(ViewHolder holder, VideoCourseItemModel videoCourseItemModel, int i) {

                        }
                    });
                } else {
                    rl_content.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    // Single rows pass child position 0 and playChild=false. This is why
                    // selectChildPostion must be 0 for a top-level item to show as playing.
                    setItemDate((ViewHolder) holder, childModels.get(position), position, 0, false);
                }
            }

            @Override
            protected void convert(final ViewHolder holder, VideoCourseItemModel itemModel, int position) {

            }
        };
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(commonAdapter);
        initPopWindow();
    }

    private void setItemConvert(ViewHolder holder, VideoCourseItemModel itemChidModel, int parentPostion, int childPostion) {
        setItemDate(holder, itemChidModel, parentPostion, childPostion, true);
    }

    public void setNotifyDataSetChanged(){
        if (commonAdapter != null)
            commonAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the icon and a default title colour by type (1 audio, 3 video, 2/4/5 other content; any
     * other type clears the icon). updateVideoListUI then overrides icon and colour for types 1
     * and 3 according to play state. Clicks are cleared first so that a recycled view does not
     * keep an old listener.
     */
    private void setItemDate(ViewHolder holder, final VideoCourseItemModel itemModel, final int parentPostion, final int childPostion, final boolean playChild) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        tvTitle.setText(itemModel.getTitle());
        if (itemModel.getType() == 1) {//音频
            iv_image.setImageResource(R.mipmap.audio_icon_white);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (itemModel.getType() == 2) {//文档
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white80));
            iv_image.setImageResource(R.mipmap.word_icon_white);
        } else if (itemModel.getType() == 3) {//视频
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            iv_image.setImageResource(R.mipmap.video_icon_white);
        } else if (itemModel.getType() == 4) {//考试题
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white80));
            iv_image.setImageResource(R.mipmap.examination_icon_white);
        } else if (itemModel.getType() == 5) {//图文
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white80));
            iv_image.setImageResource(R.mipmap.graphic_icon_white);
        } else {
            iv_image.setImageDrawable(null);
        }

        updateVideoListUI(itemModel, (PlayStatusView) holder.itemView.findViewById(R.id.mp4_play), parentPostion, childPostion, iv_image, tvTitle);

        holder.itemView.findViewById(R.id.ll_content).setOnClickListener(null);
        // This test is false only for a top-level call with a type 6 item. Only audio (1) and
        // video (3) rows become clickable.
        if ((!playChild && itemModel.getType() != 6) || playChild) {//音频  视频
            if (itemModel.getType() == 1 || itemModel.getType() == 3) {
                holder.itemView.findViewById(R.id.ll_content).setOnClickListener((v) -> {
                    // The interface decides first. If it returns false, the click is dropped and
                    // no selection or play state changes.
                    if (!childeVideoInterface.ChildeVideoInterface(itemModel, parentPostion, childPostion, playChild)) {
                        return;
                    }
                    // Without a selectclickListener, the selection does not move even when the
                    // interface accepts the click. For a top-level row the child index is forced
                    // to 0, which matches how those rows are bound.
                    if (selectclickListener != null) {
                        if (playChild) {
                            selectChildPostion = childPostion;
                            selectParentPostion = parentPostion;
                        } else {
                            selectChildPostion = 0;
                            selectParentPostion = parentPostion;
                        }
                        this.playChild = playChild;
                        playIng = true;
                        selectclickListener.selectCode(itemModel, selectParentPostion, selectChildPostion, playChild);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Three outcomes. Unlocked items (is_unlock "1"), or any item when the course is bought or
     * free, show state 1 with a playing label if they match the selection and playIng is set, and
     * state 0 otherwise. Items that are not unlocked but have trailers "1" get the same treatment.
     * All other items get state 2 with no text. In state 0, the trial label appears only when
     * trailers is "1" and neither buyTag nor freeTag is set.
     */
    private void updateVideoListUI(VideoCourseItemModel itemModel, PlayStatusView playView, int parentPostion, int childPostion, ImageView iv_image, TextView title) {
        if (itemModel == null) {
            return;
        }
        if ("1".equals(itemModel.getIs_unlock()) || buyTag || freeTag) {//已解锁、已购买或免费
            // A row counts as selected only when both positions match and playIng is true. A
            // paused selection therefore renders like any other row.
            if (parentPostion == selectParentPostion && selectChildPostion == childPostion && playIng) {
                playView.setContextShow(1, "播放中");
                if (itemModel.getType() == 1) {
                    iv_image.setImageResource(R.mipmap.audio_icon_green);
                    title.setTextColor(mContext.getResources().getColor(R.color.font_72B18B));
                } else if (itemModel.getType() == 3) {
                    iv_image.setImageResource(R.mipmap.video_icon_green);
                    title.setTextColor(mContext.getResources().getColor(R.color.font_72B18B));
                }
            } else {
                if (itemModel.getType() == 1) {
                    iv_image.setImageResource(R.mipmap.audio_icon_white);
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (itemModel.getType() == 3) {
                    iv_image.setImageResource(R.mipmap.video_icon_white);
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                playView.setContextShow(0, "1".equals(itemModel.getTrailers()) && !buyTag && !freeTag ? "试学" : "");
            }
        } else if ("0".equals(itemModel.getIs_unlock()) && freeTag && buyTag) {
        } else if ("1".equals(itemModel.getTrailers())) {//试看
            if (parentPostion == selectParentPostion && selectChildPostion == childPostion && playIng) {
                playView.setContextShow(1, "播放中");
                if (itemModel.getType() == 1) {
                    iv_image.setImageResource(R.mipmap.audio_icon_green);
                    title.setTextColor(mContext.getResources().getColor(R.color.font_72B18B));
                } else if (itemModel.getType() == 3) {
                    iv_image.setImageResource(R.mipmap.video_icon_green);
                    title.setTextColor(mContext.getResources().getColor(R.color.font_72B18B));
                }
            } else {
                if (itemModel.getType() == 1) {
                    iv_image.setImageResource(R.mipmap.audio_icon_white);
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (itemModel.getType() == 3) {
                    iv_image.setImageResource(R.mipmap.video_icon_white);
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                playView.setContextShow(0, "1".equals(itemModel.getTrailers()) && !buyTag && !freeTag ? "试学" : "");
            }
        } else {
            playView.setContextShow(2, "");
        }
    }

    /**
     * Replaces the whole selection and access state in one call, then redraws. As in the
     * constructor, a childPosition of -1 becomes 0.
     */
    public void updateSelectPostion(int parentPostion, int childPosition, boolean playState, boolean freeTag, boolean buyTag) {
        this.selectParentPostion = parentPostion;
        this.selectChildPostion = childPosition == -1 ? 0 : childPosition;
        this.buyTag = buyTag;
        this.freeTag = freeTag;
        this.playIng = playState;
        if (commonAdapter != null)
            commonAdapter.notifyDataSetChanged();
    }

    public void setSelectclickListener(SelectclickListener selectclickListener) {
        this.selectclickListener = selectclickListener;
    }

    public interface SelectclickListener {
        void selectCode(VideoCourseItemModel itemModel, int parentPostion, int childPostion, boolean playChild);
    }

    /**
     * Width is fixed at 310dp converted to pixels; height is the parent height given to the
     * constructor. The focusable value passed to the constructor is overridden to false on the
     * next line, so the panel does not take key focus. The transparent background together with
     * outside touch lets a tap outside the panel dismiss it.
     */
    private void initPopWindow() {
        if (null == popupWindow) {
            if (null == mContentView) {
                popupWindow = new PopupWindow();
            } else {
                popupWindow = new PopupWindow(mContentView, Utils.dip2px(mContext, 310), this.parentViewHeight, true);
            }
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(false);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * Toggles the panel: it opens anchored to the top-right of mDownShowView's window, or closes
     * if it is already showing.
     */
    public void show() {
        if (null != popupWindow) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(mDownShowView, Gravity.RIGHT | Gravity.TOP, 0, 0);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    public void hidePopWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * This listener uses the VideoSpeedSelectPopWindow interface type, not the OnSDismissListener
     * declared in this class, so the setter below accepts only that type.
     */
    public VideoSpeedSelectPopWindow.OnSDismissListener mOnSDismissListener;

    public void setSDismissListener(VideoSpeedSelectPopWindow.OnSDismissListener mOnDismissListener) {
        this.mOnSDismissListener = mOnDismissListener;
    }

    public interface OnSDismissListener {
        void OnDismissListener();
    }

    /**
     * Registered on the inner popup, so it runs on every dismissal (toggle, hidePopWindow or
     * outside tap) and forwards the event to mOnSDismissListener when one is set.
     */
    private OnDismissListener mOnDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            if (null != mOnSDismissListener) {
                mOnSDismissListener.OnDismissListener();
            }
        }
    };
}
