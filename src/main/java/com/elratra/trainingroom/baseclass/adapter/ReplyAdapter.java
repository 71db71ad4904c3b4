/*
 * Binds a list of comments to a RecyclerView, where each row shows the author's avatar, name and
 * time, the reply count, and the like count with a liked or not-liked icon. The nested replies of
 * a comment are inflated fresh on every bind. The first two go into an always-visible layout and
 * the rest into a collapsible one that the "more" button toggles. The open or closed state is
 * stored on the comment model through setUnfold, so it survives scrolling and rebinding. The reply
 * and like views of every row share this adapter's onClick, which reads the row position from the
 * view tag. A tap on a nested reply goes straight to the reply listener.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.network.activities.response.CommentChildModelResponse;
import com.elratra.trainingroom.network.activities.response.CommentModeReponse;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

/**
 * Implements OnClickListener so that the reply and like views of every row can use the one
 * handler, which tells them apart by view id.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;

    /**
     * Kept by reference and never null-checked, so the constructor needs a non-null list whose
     * size drives getItemCount.
     */
    private List<CommentModeReponse> mShareDetailsList;//评论主列表数据

    private OnReplyClickListener mReplyClickListener;//回复点击回调

    private OnLikeClickListener mOnLikeClickListener;//点赞点击回调

    public ReplyAdapter(Context ctx, List<CommentModeReponse> shareDetailsList) {
        mContext = ctx;
        mShareDetailsList = shareDetailsList;
    }

    @Override
    public ReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it later.
        View layout = LayoutInflater.from(this.mContext).inflate(R.layout.reply_details_bottom_item, parent, false);
        ReplyAdapter.ViewHolder holder = new ReplyAdapter.ViewHolder(layout);

        holder.mParentUserIconImg = layout.findViewById(R.id.reply_btmlayout_iconimg);
        holder.mParentNameTv = layout.findViewById(R.id.reply_btmlayout_nametv);
        holder.mParentTimeTv = layout.findViewById(R.id.reply_btmlayout_timetv);
        holder.mReplyTv = layout.findViewById(R.id.reply_btmlayout_replytv);
        holder.mParentContext = layout.findViewById(R.id.reply_btmlayout_contexttv);

        holder.mMoreTv = layout.findViewById(R.id.reply_btmlayout_more);
        holder.mLikeTv = layout.findViewById(R.id.reply_btmlayout_liketv);

        // ContentChildLayout wraps the whole reply area, ChildshowContentLayout holds the first
        // two replies, and mchildMoreContentLayout holds the rest.
        holder.ChildshowContentLayout = layout.findViewById(R.id.reply_btmlayout_childshowcontent);
        holder.mchildMoreContentLayout = layout.findViewById(R.id.reply_btmlayout_childmorecontent);
        holder.ContentChildLayout = layout.findViewById(R.id.reply_btmlayout_item_childcontent);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ReplyAdapter.ViewHolder holder, final int position) {
        final CommentModeReponse model = mShareDetailsList.get(position);
        // The tag carries the adapter position that onClick reads back for the reply button; the
        // like view gets the same tag below.
        holder.mReplyTv.setTag(position);
        holder.mParentContext.setText(model.getContent());

        holder.mReplyTv.setOnClickListener(this);
        holder.mParentNameTv.setText(model.getUsername());
        holder.mParentTimeTv.setText(model.getCreated_at());
        holder.mReplyTv.setText(model.getComment_num());
        holder.mLikeTv.setTag(position);
        holder.mLikeTv.setText(model.getLike_num());
        holder.mLikeTv.setOnClickListener(this);
        // "1" shows the liked icon and "0" the not-liked one; any other value leaves the drawable
        // from the holder's previous binding in place.
        if (model.getIs_like().equals("1")) {
            Drawable nav_up = ContextCompat.getDrawable(mContext, R.drawable.img_like);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first or the icon would not show.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            holder.mLikeTv.setCompoundDrawables(nav_up, null, null, null);
        } else if (model.getIs_like().equals("0")) {
            Drawable nav_up = ContextCompat.getDrawable(mContext, R.drawable.img_nolike);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            holder.mLikeTv.setCompoundDrawables(nav_up, null, null, null);
        }
        List<CommentChildModelResponse> mlist = model.getChildrens();

        if (mlist != null && mlist.size() > 0) {
            holder.ContentChildLayout.setVisibility(View.VISIBLE);
            holder.ChildshowContentLayout.setVisibility(View.VISIBLE);
            // The button is shown only when some replies go into the collapsible area; for
            // example, with 5 replies, 2 are visible and 3 are hidden behind the button.
            if (mlist.size() > 2) {
                holder.mMoreTv.setVisibility(View.VISIBLE);
            } else {
                holder.mMoreTv.setVisibility(View.GONE);
            }
            // The toggle updates the model flag and the views directly without a rebind, so the
            // state stays right for this holder and for later binds.
            holder.mMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model.isUnfold()) {
                        model.setUnfold(false);
                        holder.mMoreTv.setText("查看更多");
                        holder.mchildMoreContentLayout.setVisibility(View.GONE);
                    } else {
                        model.setUnfold(true);
                        holder.mMoreTv.setText("收起");
                        holder.mchildMoreContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Holders are recycled, so the child layouts are emptied before refilling; otherwise
            // replies from an earlier row would pile up.
            holder.ChildshowContentLayout.removeAllViews();
            holder.mchildMoreContentLayout.removeAllViews();

            for (int i = 0; i < mlist.size(); i++) {
                // Inflated with a null root, so the layout_ attributes on the child layout's root
                // element are not applied.
                final View contentview = LayoutInflater.from(mContext).inflate(R.layout.reply_details_childitem, null);
                TextView childContext = contentview.findViewById(R.id.reply_child_context);
                LinearLayout childLayout = contentview.findViewById(R.id.reply_child_layout);
                TextView childTime = contentview.findViewById(R.id.reply_child_time);
                // Each child keeps its own index i, and the handler passes it with the parent
                // comment at this row's position and type 3.
                childLayout.setTag(i);
                childLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (mReplyClickListener != null) {
                            int mPosition = (int) view.getTag();
                            mReplyClickListener.OnReplyClick(mPosition, mShareDetailsList.get(position), 3);
                        }

                    }
                });
                // Builds the text "user回复parent:  content". If the user replied to themselves or
                // the parent name is empty, parentName is cleared on the model and the text
                // becomes "user:  content". For example, users A and B give "A回复B:  hi", while A
                // and A give "A:  hi".
                String str = mlist.get(i).getUsername() + "回复" + mlist.get(i).getParentName() + ":  " + mlist.get(i).getContent();
                if (mlist.get(i).getUsername().equals(mlist.get(i).getParentName()) || TextUtils.isEmpty(mlist.get(i).getParentName())) {
                    mlist.get(i).setParentName("");
                    str = mlist.get(i).getUsername() + ":  " + mlist.get(i).getContent();
                }
                childContext.setText(getClickableSpanableString(mlist.get(i).getUsername(), mlist.get(i).getParentName(),
                        str, true, mlist.get(i), i));

                // Indexes 0 and 1 go to the visible layout, and index 2 and above go to the
                // collapsible one.
                if (i <= 1) {
                    holder.ChildshowContentLayout.addView(contentview);
                } else {
                    holder.mchildMoreContentLayout.addView(contentview);
                }
            }
            // Applies the stored fold state after the children are rebuilt, so a row scrolled back
            // into view keeps whether it was open.
            if (model.isUnfold()) {
                holder.mMoreTv.setText("收起");
                holder.mchildMoreContentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mMoreTv.setText("查看更多");
                holder.mchildMoreContentLayout.setVisibility(View.GONE);
            }
        } else {
            holder.ContentChildLayout.setVisibility(View.GONE);
        }

        // The avatar is loaded through GlideUtils, with the default user icon as the fallback
        // image.
        GlideUtils.setHttpImg(mContext, model.getAvatar(), holder.mParentUserIconImg, R.mipmap.default_user_icon, 1);

    }

    @Override
    public int getItemCount() {
        // Equal to the list size, and 0 when the list is empty.
        return mShareDetailsList.size() > 0 ? mShareDetailsList.size() : 0;
    }


    @Override
    public void onClick(View view) {
        // Only the reply and like views register this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.reply_btmlayout_replytv://回复
                int mPosition = (int) view.getTag();
                if (mReplyClickListener != null) {
                    // Type 2 marks a reply to the top-level comment, and pos is the row position.
                    mReplyClickListener.OnReplyClick(mPosition, mShareDetailsList.get(mPosition), 2);
                }
                break;
            case R.id.reply_btmlayout_liketv://点赞
                int viewTag = (int) view.getTag();
                // The adapter does not change the like state itself; the listener has to update
                // is_like and like_num on the model and refresh the row for the icon and count to
                // change.
                mOnLikeClickListener.onLikeClickListener(viewTag, mShareDetailsList.get(viewTag));
                break;
        }

    }

    /**
     * The fields are filled in onCreateViewHolder by findViewById rather than in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mParentUserIconImg;
        LinearLayout ChildshowContentLayout;
        LinearLayout mchildMoreContentLayout;
        LinearLayout ContentChildLayout;
        TextView mMoreTv;//更多按钮
        TextView mParentNameTv;
        TextView mParentTimeTv;
        TextView mReplyTv;//回复
        TextView mLikeTv;//记录点赞数

        TextView mParentContext;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnReplyClickListener {
        /**
         * isReply is 2 for the row's reply button, with pos as the row position, and 3 for a tap
         * on a nested reply, with pos as the child index and model as the parent comment.
         */
        void OnReplyClick(int pos, CommentModeReponse model, int isReply);
    }

    public void setmReplyClickListener(OnReplyClickListener listener) {
        this.mReplyClickListener = listener;
    }

    public interface OnLikeClickListener {
        void onLikeClickListener(int pos, CommentModeReponse model);
    }

    public void setmOnLikeClickListener(OnLikeClickListener listener) {
        this.mOnLikeClickListener = listener;
    }

    /**
     * Only foreground colour spans are applied, with no click handling. The first occurrence of
     * name gets the accent colour, and the first occurrence of parentName gets the dark colour
     * when it is not empty. For example, in "A回复B:  hi" the span covers [0,1) for A and [3,4) for
     * B.
     */
    private SpannableStringBuilder getClickableSpanableString(final String name, String parentName, String allcontent, boolean isContext,
                                                              final CommentChildModelResponse replyContext, final int position) {
        final int[] ns = new int[3];
        ns[0] = allcontent.indexOf(name);
        ns[1] = allcontent.indexOf(parentName);

        SpannableStringBuilder style = new SpannableStringBuilder(allcontent);

        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would extend the colour,
        // while text inserted at its start would not.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_FFA11A)), ns[0], ns[0] + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The empty check matters because after the self-reply case parentName is "", and
        // indexOf("") would return 0.
        if (!TextUtils.isEmpty(parentName)) {
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_333333)), ns[1], ns[1] + parentName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }
}
