/*
 * Builds each row of a list of top-level comments, including a nested list of that comment's
 * replies driven by ArticleComReplyAdapter. Taps change no data here; they post events through
 * BusManagerUtils. Tapping the like area posts a like event. Tapping the comment area posts an
 * add-comment event with comment type 2, and tapping a reply posts one with comment type 3. Every
 * event also carries the type value given to the constructor.
 */
package com.elratra.trainingroom.module.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.module.article.entity.ArticleSecondCommentEntity;
import com.elratra.trainingroom.module.article.event.ArticleAddCommentEvent;
import com.elratra.trainingroom.module.article.event.ArticleCommentLikeEvent;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class ArticleCommentListAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleCommentEntity> articleDetailEntities;
    /**
     * This value is copied into every posted event as the operation comment type; a value of 2
     * also changes the nickname color.
     */
    private int type;

    public ArticleCommentListAdapter(Context context, List<ArticleCommentEntity> list, int type) {
        this.context = context;
        articleDetailEntities = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return articleDetailEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return articleDetailEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Each call inflates a fresh row and ignores convertView, so every row, with its nested
        // reply list and adapter, is rebuilt on each redraw.
        view = layoutInflater.inflate(R.layout.all_comment_item, null);
        ImageView item_img = (ImageView) view.findViewById(R.id.commentItemImg);
        GlideUtils.LoadCircleImage(context, articleDetailEntities.get(position).getAvatar(), item_img);
        TextView item_text = (TextView) view.findViewById(R.id.commentNickname);
        item_text.setText(articleDetailEntities.get(position).getUsername());
        if (type == 2){
            item_text.setTextColor(Color.parseColor("#72B18B"));
        }
        // The view with id nolast is hidden only on the final row. With five comments, position 4
        // hides it and positions 0 to 3 show it.
        if (position == articleDetailEntities.size() - 1) {
            view.findViewById(R.id.nolast).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.nolast).setVisibility(View.VISIBLE);
        }

        TextView like_num = (TextView) view.findViewById(R.id.like_num);
        like_num.setText(articleDetailEntities.get(position).getLike_num());

        TextView time = (TextView) view.findViewById(R.id.commentItemTime);
        time.setText(articleDetailEntities.get(position).getCreated_at());

        //一级评论内容
        TextView content = (TextView) view.findViewById(R.id.commentItemContent);
        content.setText(articleDetailEntities.get(position).getContent());

        //二级
        TextView commentnumber = (TextView) view.findViewById(R.id.tv_commentnum);
        commentnumber.setText(articleDetailEntities.get(position).getComment_num());

        LinearLayout like = (LinearLayout) view.findViewById(R.id.ll_dig);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleCommentLikeEvent event = new ArticleCommentLikeEvent();
                event.setCommentid(articleDetailEntities.get(position).getId_comment());
                // is_like is parsed to an integer only when the like area is tapped; a non-numeric
                // value throws NumberFormatException at that point.
                event.setState(Integer.valueOf(articleDetailEntities.get(position).getIs_like()));
                event.setPosition(position);
                event.setOperationCommentType(type);

                BusManagerUtils.post(event);
            }
        });


        LinearLayout comment = (LinearLayout) view.findViewById(R.id.ll_comm);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  点击一级评论
                ArticleAddCommentEvent event = new ArticleAddCommentEvent();
                event.setOneCommentID(articleDetailEntities.get(position).getId_comment());
                // The row index is sent as a string, so row 3 becomes "3".
                event.setCommentPosition(position + "");
                event.setCommenttype(2);
                event.setOperationCommentType(type);

                BusManagerUtils.post(event);
            }
        });

        ImageView isLike = (ImageView) view.findViewById(R.id.like);
        // Only the exact string "0" shows the not-liked icon; any other value shows the liked one.
        if (articleDetailEntities.get(position).getIs_like().equals("0")) {
            GlideUtils.LoadImage(context, R.mipmap.comment_no_like, isLike);
        } else {
            GlideUtils.LoadImage(context, R.mipmap.comment_like, isLike);
        }

        // The reply adapter receives this comment's id and row index and hands both back when a
        // reply is tapped.
        ArticleComReplyAdapter replyAdapter = new ArticleComReplyAdapter(context, articleDetailEntities.get(position).getChildrens(), articleDetailEntities.get(position).getId_comment(), position);

        ListView listrepy = (ListView) view.findViewById(R.id.replyList);
        listrepy.setAdapter(replyAdapter);
        // When there are no replies, the nested list is hidden entirely.
        if (articleDetailEntities.get(position).getChildrens().size() == 0) {
            listrepy.setVisibility(View.GONE);
        } else {
            listrepy.setVisibility(View.VISIBLE);
        }
        replyAdapter.setOnCommentClickListenern(new ArticleComReplyAdapter.commentClickListener() {
            @Override
            public void OnCommentClick(String oneID, ArticleSecondCommentEntity secondComment, int pos) {
                //  点击二级评论
                ArticleAddCommentEvent event = new ArticleAddCommentEvent();
                event.setOneCommentID(oneID);
                // pos is this outer row's index, not the reply's index. A type 3 event therefore
                // carries the same position as a type 2 event from this row, and the reply is
                // identified by its own id on the next line.
                event.setCommentPosition(pos + "");
                event.setSecondCommentID(secondComment.getId_comment());
                event.setCommenttype(3);
                event.setOperationCommentType(type);

                BusManagerUtils.post(event);

            }
        });
        return view;
    }


}
