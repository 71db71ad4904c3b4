/*
 * Binds reply messages to rows of the sharedetails_bottom_item layout. It reads the list reference
 * passed to the constructor, so the caller's changes appear after a notify. Each row shows the
 * avatar, name, time and content, plus an indicator when status is 0. When the message has a
 * parent title, the row also shows a quoted "parent_username :parent_title" line with the name
 * coloured. Taps on the content area go to ItemParentOnclickListener, and taps on the quoted line
 * go to onItemChildReplyListenter; each receives the model and the position it was bound at.
 */
package com.elratra.trainingroom.module.message.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.network.message.response.MessageListItmeModeResponse;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageListItmeModeResponse> mReplyListDatas;

    public ReplyMessageAdapter(Context mContext, List<MessageListItmeModeResponse> mReplyListDatas) {
        this.mContext = mContext;
        this.mReplyListDatas = mReplyListDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params while leaving
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedetails_bottom_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        mViewHolder.mParentUserIconImg = (ImageView) view.findViewById(R.id.sharebtmlayout_iconimg);
        mViewHolder.mParentNameTv = (TextView) view.findViewById(R.id.sharebtmlayout_nametv);
        mViewHolder.mParentTimeTv = (TextView) view.findViewById(R.id.sharebtmlayout_timetv);
        mViewHolder.mReplyTv = (TextView) view.findViewById(R.id.sharebtmlayout_replytv);
        // The reply and more views are hidden once, when the row is created; binding never shows
        // them again.
        mViewHolder.mReplyTv.setVisibility(View.GONE);
        mViewHolder.mContentLyouat = (LinearLayout) view.findViewById(R.id.contentlayout);
        mViewHolder.mParentContext = (TextView) view.findViewById(R.id.sharebtmlayout_contexttv);
        mViewHolder.mMoreTv = (TextView) view.findViewById(R.id.sharebtmlayout_more);
        mViewHolder.mReadtv = (TextView) view.findViewById(R.id.sharebtmlayout_readtv);
        mViewHolder.mMoreTv.setVisibility(View.GONE);

        //评论显示相关
        mViewHolder.ChildshowContentLayout = (LinearLayout) view.findViewById(R.id.sharebtmlayout_childshowcontent);
        mViewHolder.ContentChildLayout = (LinearLayout) view.findViewById(R.id.sharebtmlayout_item_childcontent);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final MessageListItmeModeResponse mModeResponse = mReplyListDatas.get(position);
        String parentName = mModeResponse.getContent();
        holder.mParentContext.setText(parentName);
        // The click reads the model back from the tag, which matches the row bound here.
        holder.mContentLyouat.setTag(mModeResponse);
        holder.mContentLyouat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageListItmeModeResponse mModel = (MessageListItmeModeResponse) view.getTag();
                if (itemParentOnclickListener != null) {
                    // The position is the one captured at bind time, not looked up at click time,
                    // and the activity indexes its list with it.
                    itemParentOnclickListener.onParentClickListener(mModel, position);
                }
            }
        });

        holder.mParentNameTv.setText(mModeResponse.getUsername());

        holder.mParentTimeTv.setText(mModeResponse.getCreated_at());
        // The status text is parsed as an integer: 0 shows the indicator, and any other number
        // hides it. Text that is not a number makes Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(mModeResponse.getStatus()) == 0) {
            holder.mReadtv.setVisibility(View.VISIBLE);
        } else {
            holder.mReadtv.setVisibility(View.GONE);
        }

        GlideUtils.setHttpImg(mContext, mModeResponse.getAvatar(), holder.mParentUserIconImg, R.mipmap.default_user_icon,1);
        if (!TextUtils.isEmpty(mModeResponse.getParent_title())) {
            holder.ContentChildLayout.setVisibility(View.VISIBLE);
            holder.ChildshowContentLayout.setVisibility(View.VISIBLE);
            String childcontent = mModeResponse.getParent_username() + " :" + mModeResponse.getParent_title();
            // Holders are recycled, so old quoted views are removed first; otherwise each rebind
            // would add another quoted line.
            holder.ChildshowContentLayout.removeAllViews();

            // Inflating with a null root drops the layout_ attributes of the child layout's root
            // element.
            View mContentView = LayoutInflater.from(mContext).inflate(R.layout.sharedetails_childitem, null);
            final TextView mChildTv = mContentView.findViewById(R.id.sharechild_context);
            mChildTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Pressing darkens the background and releasing restores it. Returning false
                    // leaves the event unconsumed, so the click listener still fires.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundResource(R.color.font_dcdcdc);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundResource(R.color.font_F6F6F6);
                    }
                    return false;
                }
            });

            mChildTv.setTag(mModeResponse);
            mChildTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageListItmeModeResponse m = (MessageListItmeModeResponse) v.getTag();
                    if (itemOnclickListener != null) {
                        itemOnclickListener.onItemChildeReplyClickListener(m, position);
                    }
                }
            });


            LinearLayout mChildReplyLayout = mContentView.findViewById(R.id.sharechild_layout);
            mChildTv.setText(getClickableSpanableString(mModeResponse.getParent_username(), childcontent));
            holder.ChildshowContentLayout.addView(mContentView);
        } else {
            // Only the outer block is hidden; any quoted view left from an earlier bind stays
            // inside it until a bind with a title clears it.
            holder.ContentChildLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this always returns the size.
        return mReplyListDatas.size() > 0 ? mReplyListDatas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mParentUserIconImg;
        TextView mParentNameTv, mParentTimeTv, mParentContext, mReplyTv, mMoreTv ,mReadtv;
        LinearLayout mContentLyouat;
        LinearLayout ContentChildLayout, ChildshowContentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private SpannableStringBuilder getClickableSpanableString(final String name, final String context) {
        // childcontent begins with the name, so the first match is usually at 0. For example, name
        // "Ann" in "Ann :Hi" gives start 0, and the span covers indices 0 to 3.
        int start = context.indexOf(name);
        int end = context.indexOf(context);

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(context);

        // EXCLUSIVE_INCLUSIVE means text inserted right after the name would also take the colour;
        // text inserted before it would not.
        mBuilder.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(mContext, R.color.font_528DE2)), start, start + name.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return mBuilder;
    }


    /**
     * Both listener fields are null until their setters run, and clicks are ignored while they are
     * null. The activity sets both in initView.
     */
    public ReplyMessageAdapter.onItemChildReplyListenter itemOnclickListener;

    public interface onItemChildReplyListenter {
        public void onItemChildeReplyClickListener(MessageListItmeModeResponse mChildModel, int postion);
    }

    public void setItemOnclickListener(ReplyMessageAdapter.onItemChildReplyListenter itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;

    }

    public ReplyMessageAdapter.ItemParentOnclickListener itemParentOnclickListener;

    public interface ItemParentOnclickListener {
        public void onParentClickListener(MessageListItmeModeResponse mParentModel, int postion);
    }

    public void setItemParentOnclickListener(ReplyMessageAdapter.ItemParentOnclickListener itemParentOnclickListener) {
        this.itemParentOnclickListener = itemParentOnclickListener;
    }
}
