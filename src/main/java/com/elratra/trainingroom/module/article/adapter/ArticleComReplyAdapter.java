/*
 * Renders the replies under one top-level comment as rows, each a single text view whose styled
 * text starts with the replier's name. The owning comment's id and its row index are fixed at
 * construction. On a tap they are passed, together with the tapped reply, to the listener set
 * through setOnCommentClickListenern.
 */
package com.elratra.trainingroom.module.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.entity.ArticleSecondCommentEntity;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.List;

public class ArticleComReplyAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleSecondCommentEntity> list;
    private LayoutInflater inflater;
    /**
     * This is overwritten on each getView call, so it only ever points at the most recently built
     * row's text view.
     */
    private TextView replyContent;
    private ArticleComReplyAdapter.commentClickListener commClickListener;
    private SpannableString newtext;
    /**
     * This is the id of the top-level comment these replies belong to, forwarded unchanged on each
     * click.
     */
    private String oneCommentid;
    /**
     * This is the row index of that top-level comment in the outer comment list, also forwarded
     * unchanged.
     */
    private int pos;

    public ArticleComReplyAdapter(Context context, List<ArticleSecondCommentEntity> list, String oneCommentid, int pos) {
        this.context = context;
        this.list = list;
        this.oneCommentid = oneCommentid;
        this.pos = pos;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ArticleSecondCommentEntity secondComment = list.get(position);
        // A new row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View view = inflater.inflate(R.layout.reply_item, null);
        replyContent = view.findViewById(R.id.replyContent);
        String user = secondComment.getUsername() + " ";
        String parentName = secondComment.getParentName();
        // A missing or empty parent name gives an empty response, which selects the plain format
        // below; otherwise the name gets a leading space.
        String response = TextUtils.isEmpty(parentName) ? "" : " " + parentName;
        String comtext = secondComment.getContent();
        // For example, user "Ann", parent "Bob" and content "hi" build "Ann " + the reply label +
        // " Bob" + " hi"; without a parent the result is "Ann : hi".
        if (!TextUtils.isEmpty(response)) {
            newtext = new SpannableString(user + "回复:"
                    + response + " " + comtext);
        } else {
            newtext = new SpannableString(user + ": " + comtext);
        }
        // This first span covers the name and its trailing space, from 0 up to user.length(), for
        // example 0 to 4 for "Ann ".
        newtext.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span is added only in the reply format, with its offsets counted from the end
        // of the user prefix.
        if (!TextUtils.isEmpty(response)) {
            newtext.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), user.length() + 2, user.length() + response.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replyContent.setText(newtext);
        replyContent.setMovementMethod(LinkMovementMethod.getInstance());
        replyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("ly", " ArticleComReplyAdapter");
                // The reply is looked up at click time, so after addAll it comes from the new
                // list. A listener must be registered before any tap.
                commClickListener.OnCommentClick(oneCommentid, list.get(position), pos);
            }
        });
        return view;
    }

    public void setOnCommentClickListenern(ArticleComReplyAdapter.commentClickListener comListener) {
        commClickListener = comListener;
    }

    public interface commentClickListener {
        void OnCommentClick(String oneID, ArticleSecondCommentEntity secondComment, int pos);
    }

    private class TextSpanClick extends ClickableSpan {
        private String nam;

        public TextSpanClick(String name) {
            nam = name;
        }

        @Override
        public void onClick(View widget) {
        }


        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);        //去掉下划线
            ds.setUnderlineText(false);
        }

    }

    /**
     * This replaces the backing list instead of appending to it, then redraws.
     */
    public void addAll(List<ArticleSecondCommentEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
