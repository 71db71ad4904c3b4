/*
 * Renders an article detail screen as one RecyclerView holding three kinds of rows. The header row
 * shows article metadata, a WebView, up to two related-article cards and an embedded comment
 * ListView. Comment rows each show one top-level comment with its replies, and a footer row has
 * nothing to bind. setArticleList supplies the shared list articleDetailEntities, getItemViewType
 * maps each entity's type to a row kind, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either binds a whole row or, when given a string payload, refreshes just one
 * part of the header. User taps go out two ways: like and collect taps go to the
 * MyTestLikeOnClickListener passed to the constructor, and every other action is posted as an
 * event through BusManagerUtils. Click handlers read the shared list by adapter position at tap
 * time, so the list must still match what is on screen.
 */
package com.elratra.trainingroom.module.article.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.entity.ArticleDetailEntity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.article.entity.ArticleSecondCommentEntity;
import com.elratra.trainingroom.module.article.event.ArticleAddCommentEvent;
import com.elratra.trainingroom.module.article.event.ArticleCommentLikeEvent;
import com.elratra.trainingroom.module.article.event.ArticleDetailEvent;
import com.elratra.trainingroom.module.article.event.ArticleOpenSelectWindow;
import com.elratra.trainingroom.module.article.event.ArticleWebfinsh;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.NoScrollListView;

import java.util.List;

public class ArticleDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate row layouts, to load images through GlideUtils and to build the nested
     * comment and reply adapters.
     */
    private Context mContext;
    /**
     * Stays null until setArticleList runs. getItemCount and both bind paths read it directly, so
     * it must be set before the RecyclerView asks for rows.
     */
    private List<ArticleDetailEntity> articleDetailEntities;
    private replyClickListener rClickListener;
    /**
     * Passed to every header holder so its like and collect buttons can report taps.
     */
    private MyTestLikeOnClickListener mMyLikeOnClickListener;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up on the next bind. notifyDataSetChanged then rebinds every row.
     */
    public void setArticleList(List<ArticleDetailEntity> lists) {
        articleDetailEntities = lists;
        notifyDataSetChanged();
    }

    public ArticleDetailListAdapter(Context context, MyTestLikeOnClickListener myTestLikeOnClickListener) {
        this.mContext = context;
        this.mMyLikeOnClickListener = myTestLikeOnClickListener;
    }

    //回复的item点击事件
    public void SetOnRepalClickListener(replyClickListener rListener) {
        rClickListener = rListener;
    }

    /**
     * Sends no payload, so the payload overload of onBindViewHolder gets an empty payload list and
     * does a full bind of each row in the range.
     */
    public void notifyComment(int position_start, int ItemCount) {
        notifyItemRangeChanged(position_start, ItemCount);

    }



    /**
     * Entity types 0, 1 and 2 pass through unchanged. Any other value, for example 5, becomes 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (articleDetailEntities.get(position).getType() == 0)
            return 0;
        if (articleDetailEntities.get(position).getType() == 1) {

            return 1;
        } else if (articleDetailEntities.get(position).getType() == 2) {
            return 2;
        } else
            return 3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater;
        RecyclerView.ViewHolder holder = null;
        // Header rows also get the like listener. Comment and footer rows take only their view.
        // Only types 0 to 2 have a layout here.
        switch (viewType) {
            case 0:
                inflater = LayoutInflater.from(mContext).inflate(R.layout.article_item_content, parent, false);
                holder = new ViewHolderTitle(inflater, mMyLikeOnClickListener);
                break;
            case 1:
                inflater = LayoutInflater.from(mContext).inflate(R.layout.all_comment_item, parent, false);

                holder = new ViewHolderComment(inflater);
                break;
            case 2:
                inflater = LayoutInflater.from(mContext).inflate(R.layout.footview_recyclerview, parent, false);
                holder = new ViewHolderFootView(inflater);
                break;
            case 3:

                break;
        }

        return holder;
    }

    /**
     * An empty payload list falls through to the full bind. Otherwise only the first payload is
     * read, and the holder is cast to ViewHolderTitle, so payload refreshes must be aimed at the
     * header position. The keys handled are selectlist, mycomment, likestate, webview and
     * collectstate. Any other key changes nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {

            onBindViewHolder(holder, position);
        } else {
            // The cast happens before the key is checked, so even an unknown payload on a
            // non-header row reaches this cast.
            ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;
            if (((String) payloads.get(0)).equals("selectlist")) {


                // One related article shows the first card and hides the second. Two show both.
                // Any other count, such as 0 or 3, leaves both cards as they were last set.
                if (articleDetailEntities.get(position).getArticleDetailSelectEntities().size() == 1) {
                    viewHolderTitle.article_select1.setVisibility(View.VISIBLE);
                    viewHolderTitle.article_select2.setVisibility(View.GONE);
                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getBanner(), viewHolderTitle.course_img1);
                    viewHolderTitle.course_title1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getTitle());
                    viewHolderTitle.course_time1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getCreated_at());
                    viewHolderTitle.course_author1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getAuthor());

                } else if (articleDetailEntities.get(position).getArticleDetailSelectEntities().size() == 2) {
                    viewHolderTitle.article_select1.setVisibility(View.VISIBLE);
                    viewHolderTitle.article_select2.setVisibility(View.VISIBLE);
                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getBanner(), viewHolderTitle.course_img1);
                    viewHolderTitle.course_title1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getTitle());
                    viewHolderTitle.course_time1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getCreated_at());
                    viewHolderTitle.course_author1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getAuthor());

                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getBanner(), viewHolderTitle.course_img2);
                    viewHolderTitle.course_title2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getTitle());
                    viewHolderTitle.course_time2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getCreated_at());
                    viewHolderTitle.course_author2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getAuthor());

                }


            } else if (((String) payloads.get(0)).equals("mycomment")) {
                //评论列表
                ArticleCommentListAdapter commentListAdapter = new ArticleCommentListAdapter(mContext, articleDetailEntities.get(position).getArticleCommentList(), 2);
                // A new adapter is built on every refresh from the entity's current comment list.
                // Mode 2 is passed to ArticleCommentListAdapter, and the sort control inside the
                // header is hidden.
                viewHolderTitle.comment_list.setAdapter(commentListAdapter);
                viewHolderTitle.comment_type.setVisibility(View.GONE);
                // Must run after setAdapter, because the height is summed from the rows of the
                // adapter now attached.
                setListViewHeightBasedOnChildren(viewHolderTitle.comment_list);
                // With no comments the whole comment block is hidden, which also hides whatever
                // height the measuring step gave for an empty list.
                if (articleDetailEntities.get(position).getArticleCommentList().size() == 0) {
                    viewHolderTitle.linComment.setVisibility(View.GONE);
                } else {
                    viewHolderTitle.linComment.setVisibility(View.VISIBLE);
                }


            } else if (((String) payloads.get(0)).equals("likestate")) {
                //点赞状态刷新
                viewHolderTitle.like_num.setText("" + articleDetailEntities.get(position).getLikesum());
                // Both like counters in the header show the same number. Prefixing with "" turns
                // it into a String, so setText treats it as text and not as a resource id.
                viewHolderTitle.article_detail_likesum.setText("" + articleDetailEntities.get(position).getLikesum());
                // Only the exact string "0" shows the not-liked icon. Any other value shows the
                // liked icon.
                if (articleDetailEntities.get(position).getIs_like().equals("0")) {
                    GlideUtils.LoadImage(mContext, R.mipmap.no_like_icon, viewHolderTitle.bt_like);
                } else {
                    GlideUtils.LoadImage(mContext, R.mipmap.like_icon, viewHolderTitle.bt_like);

                }

            } else if (((String) payloads.get(0)).equals("webview")) {
                //webview刷新
                viewHolderTitle.article_detail_webview.setWebViewClient(new WebViewClient() {
                    // Nothing extra is done when the page starts. Only the finish callback matters
                    // here.
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Posts ArticleWebfinsh on the bus each time a page finishes loading, so
                        // other parts of the app can react after the article content is drawn.
                        ArticleWebfinsh articleWebfinsh=new ArticleWebfinsh();
                        // Anything the bus post throws is caught and printed, so it does not leak
                        // out of the WebView callback.
                        try {

                            BusManagerUtils.post(articleWebfinsh);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The article page is loaded only through this payload. The full bind never calls
                // showWebView. The client is set first so that onPageFinished fires for this load.
                showWebView(viewHolderTitle.article_detail_webview, articleDetailEntities.get(position).getArticleUrl());


            } else if (((String) payloads.get(0)).equals("collectstate")) {
                //收藏状态刷新
                viewHolderTitle.collect_num.setText(articleDetailEntities.get(position).getCollect_num());
                // Same rule as likes: only "0" shows the not-collected icon. getCollect_num is
                // passed straight to setText, so it is text, not a number.
                if (articleDetailEntities.get(position).getIs_collected().equals("0")) {
                    GlideUtils.LoadImage(mContext, R.mipmap.no_collected, viewHolderTitle.collect_icon);
                } else {
                    GlideUtils.LoadImage(mContext, R.mipmap.collected, viewHolderTitle.collect_icon);

                }

            }

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the branch from the row's view type. Footer rows (type 2) and type 3 have no
        // case here, so nothing is bound for them.
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            case 0:
                ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;
                viewHolderTitle.article_detail_title.setText(articleDetailEntities.get(position).getArticleTitle());
                viewHolderTitle.article_detail_author.setText(articleDetailEntities.get(position).getArticleAuthor());
                // The "" prefix turns the read count into a String before setText, the same as for
                // the like counts.
                viewHolderTitle.article_detail_readsum.setText("" + articleDetailEntities.get(position).getReadsum());
                viewHolderTitle.article_detail_creattime.setText(articleDetailEntities.get(position).getArticleTime());
                viewHolderTitle.article_detail_likesum.setText("" + articleDetailEntities.get(position).getLikesum());
                // Like and collect icons follow the same "0" rule as the likestate and
                // collectstate payload refreshes. The two paths must stay in step.
                if (articleDetailEntities.get(position).getIs_like().equals("0")) {
                    GlideUtils.LoadImage(mContext, R.mipmap.no_like_icon, viewHolderTitle.bt_like);
                } else {
                    GlideUtils.LoadImage(mContext, R.mipmap.like_icon, viewHolderTitle.bt_like);

                }
                if (articleDetailEntities.get(position).getIs_collected().equals("0")) {
                    GlideUtils.LoadImage(mContext, R.mipmap.no_collected, viewHolderTitle.collect_icon);
                } else {
                    GlideUtils.LoadImage(mContext, R.mipmap.collected, viewHolderTitle.collect_icon);

                }
                viewHolderTitle.collect_num.setText(articleDetailEntities.get(position).getCollect_num());
                viewHolderTitle.like_num.setText("" + articleDetailEntities.get(position).getLikesum());
                // Same card rule as the selectlist payload: the first card alone for one related
                // article, both cards for two.
                if (articleDetailEntities.get(position).getArticleDetailSelectEntities().size() == 1) {
                    viewHolderTitle.article_select1.setVisibility(View.VISIBLE);
                    viewHolderTitle.article_select2.setVisibility(View.GONE);
                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getBanner(), viewHolderTitle.course_img1);
                    viewHolderTitle.course_title1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getTitle());
                    viewHolderTitle.course_time1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getCreated_at());
                    viewHolderTitle.course_author1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getAuthor());

                } else if (articleDetailEntities.get(position).getArticleDetailSelectEntities().size() == 2) {
                    viewHolderTitle.article_select1.setVisibility(View.VISIBLE);
                    viewHolderTitle.article_select2.setVisibility(View.VISIBLE);
                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getBanner(), viewHolderTitle.course_img1);
                    viewHolderTitle.course_title1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getTitle());
                    viewHolderTitle.course_time1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getCreated_at());
                    viewHolderTitle.course_author1.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(0).getAuthor());

                    GlideUtils.LoadHttpImage(mContext, articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getBanner(), viewHolderTitle.course_img2);
                    viewHolderTitle.course_title2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getTitle());
                    viewHolderTitle.course_time2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getCreated_at());
                    viewHolderTitle.course_author2.setText(articleDetailEntities.get(position).getArticleDetailSelectEntities().get(1).getAuthor());

                }
                // Same steps as the mycomment payload: build a new comment adapter, hide the sort
                // control, size the list to its rows, then show or hide the block.
                ArticleCommentListAdapter commentListAdapter = new ArticleCommentListAdapter(mContext, articleDetailEntities.get(position).getArticleCommentList(), 2);
                viewHolderTitle.comment_list.setAdapter(commentListAdapter);
                viewHolderTitle.comment_type.setVisibility(View.GONE);
                setListViewHeightBasedOnChildren(viewHolderTitle.comment_list);
                if (articleDetailEntities.get(position).getArticleCommentList().size() == 0) {
                    viewHolderTitle.linComment.setVisibility(View.GONE);
                } else {
                    viewHolderTitle.linComment.setVisibility(View.VISIBLE);
                }
                // The author avatar is loaded as a circular image from the author URL.
                GlideUtils.LoadCircleImage(mContext, articleDetailEntities.get(position).getAuthorUrl(), viewHolderTitle.article_detail_icom);

                break;
            case 1:

                final ViewHolderComment viewHolderComment = (ViewHolderComment) holder;


                // Every field of this row comes from the one comment entity held by the row's
                // ArticleDetailEntity.
                GlideUtils.LoadCircleImage(mContext, articleDetailEntities.get(position).getArticleCommentEntities().getAvatar(), viewHolderComment.commentItemImg);
                viewHolderComment.commentNickname.setText(articleDetailEntities.get(position).getArticleCommentEntities().getUsername());
                viewHolderComment.likeNum.setText(articleDetailEntities.get(position).getArticleCommentEntities().getLike_num());
                viewHolderComment.commentItemTime.setText(articleDetailEntities.get(position).getArticleCommentEntities().getCreated_at());
                viewHolderComment.commentItemContent.setText(articleDetailEntities.get(position).getArticleCommentEntities().getContent());
                viewHolderComment.replayNum.setText(articleDetailEntities.get(position).getArticleCommentEntities().getComment_num());
                // Shows the current sort label. Tapping the sort control only posts
                // ArticleOpenSelectWindow and carries no data.
                viewHolderComment.tv_select.setText(articleDetailEntities.get(position).getSelectType());

                viewHolderComment.comment_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusManagerUtils.post(new ArticleOpenSelectWindow());
                    }
                });
                // Comment type 1 gets its own nickname colour. Every other type uses the default
                // dark colour.
                if (articleDetailEntities.get(position).getCommenttype() == 1) {
                    viewHolderComment.commentNickname.setTextColor(Color.parseColor("#72B18B"));
                } else {
                    viewHolderComment.commentNickname.setTextColor(Color.parseColor("#333333"));
                }
                // The section heading is shown only on entities flagged to carry one. The sort
                // control is hidden under the literal heading text compared here and shown under
                // any other heading.
                if (articleDetailEntities.get(position).isHasCommentTitle()) {
                    viewHolderComment.comment_line_title.setVisibility(View.VISIBLE);
                    viewHolderComment.comment_title.setText(articleDetailEntities.get(position).getCommentTitle());
                    if (articleDetailEntities.get(position).getCommentTitle().equals("我的评论")) {
                        viewHolderComment.comment_type.setVisibility(View.GONE);
                    } else {
                        viewHolderComment.comment_type.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolderComment.comment_line_title.setVisibility(View.GONE);
                }
                // Exactly one of the two divider views is visible. Which one depends on whether
                // this entity is marked as the last in its group.
                if (articleDetailEntities.get(position).isLastValue()) {
                    viewHolderComment.last.setVisibility(View.VISIBLE);
                    viewHolderComment.nolast.setVisibility(View.GONE);

                } else {
                    viewHolderComment.last.setVisibility(View.GONE);
                    viewHolderComment.nolast.setVisibility(View.VISIBLE);
                }

                // The comment like icon uses the same rule: "0" means not liked, anything else
                // means liked.
                if (articleDetailEntities.get(position).getArticleCommentEntities().getIs_like().equals("0")) {
                    GlideUtils.LoadImage(mContext, R.mipmap.comment_no_like, viewHolderComment.ivLike);
                } else {
                    GlideUtils.LoadImage(mContext, R.mipmap.comment_like, viewHolderComment.ivLike);

                }
                // An empty reply list is hidden but still gets an adapter below.
                if(articleDetailEntities.get(position).getArticleCommentEntities().getChildrens().size() == 0){
                    viewHolderComment.replyList.setVisibility(View.GONE);
                }else{
                    viewHolderComment.replyList.setVisibility(View.VISIBLE);
                }
                // A new reply adapter is built on every bind. It gets the replies, the parent
                // comment id and this row's adapter position, so reply taps can report which
                // top-level comment they belong to.
                ArticleComReplyAdapter replyAdapter = new ArticleComReplyAdapter(mContext,
                        articleDetailEntities.get(position).getArticleCommentEntities().getChildrens(), articleDetailEntities.get(position).getArticleCommentEntities().getId_comment(), position);
                viewHolderComment.replyList.setAdapter(replyAdapter);
                // The position parameter here is the callback's own argument and hides the outer
                // bind position. It is sent to the bus as a String.
                replyAdapter.setOnCommentClickListenern(new ArticleComReplyAdapter.commentClickListener() {
                    @Override
                    public void OnCommentClick(String id, ArticleSecondCommentEntity articleSecondCommentEntity, int position) {
                        ArticleAddCommentEvent commentEvent = new ArticleAddCommentEvent();
                        commentEvent.setOneCommentID(id);
                        commentEvent.setCommentPosition(position + "");
                        commentEvent.setSecondCommentID(articleSecondCommentEntity.getId_comment());
                        // Reply-to-a-reply events use type 3. Tapping a top-level comment's reply
                        // area posts type 2 instead.
                        commentEvent.setCommenttype(3);
                        BusManagerUtils.post(commentEvent);


                    }
                });

        }

    }

    /**
     * Gives the ListView an explicit height equal to all its rows plus the dividers between them,
     * so it shows every row without its own scrolling. With no adapter it returns and leaves the
     * height unchanged.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is called with a null convertView, so each row view is created fresh just for
        // measuring.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so each row reports the
            // height it wants.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. For example, 3 rows of 100 px
        // with a 2 px divider give 300 + 2 × 2 = 304. With zero rows the result is minus one
        // divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }

    /**
     * Reads the list directly, so setArticleList must have been called first.
     */
    @Override
    public int getItemCount() {
        return articleDetailEntities.size();
    }

    /**
     * Holder for the header row. It looks up its views once and acts as the click listener for the
     * two related-article cards and the like and collect buttons.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * Gets both like and collect taps. It tells them apart by the view it is given.
         */
        MyTestLikeOnClickListener mListener;

        private TextView article_detail_title;//标题
        private TextView article_detail_author;//作者
        private TextView article_detail_readsum;//阅读量
        private TextView article_detail_creattime;//创建时间
        private TextView collect_num;//收藏人数

        private TextView like_num;//点赞人数
        /**
         * A second like counter in the header layout. Both bind paths keep it equal to like_num.
         */
        private TextView article_detail_likesum;
        private ImageView article_detail_icom;//头像
        private WebView article_detail_webview;//内容
        private ImageView bt_like;//点赞
        private ImageView collect_icon;//收藏

        /**
         * Containers for the two related-article cards. Their visibility depends on how many
         * related articles the entity has.
         */
        private LinearLayout article_select1;
        private LinearLayout article_select2;

        private ImageView course_img1;
        private ImageView course_img2;

        private TextView course_title1;
        private TextView course_title2;

        private TextView course_time1;
        private TextView course_time2;

        private TextView course_author1;
        private TextView course_author2;


        /**
         * The embedded comment list. Its height is set by setListViewHeightBasedOnChildren, not by
         * its own layout rules.
         */
        public ListView comment_list;
        public TextView no_comment;

        public LinearLayout comment_type;
        public TextView tv_select;


        public LinearLayout linComment;


        public ViewHolderTitle(View itemView, MyTestLikeOnClickListener myTestLikeOnClickListener) {
            super(itemView);
            mListener = myTestLikeOnClickListener;
            article_detail_title = (TextView) itemView.findViewById(R.id.article_detail_title);
            article_detail_author = (TextView) itemView.findViewById(R.id.article_detail_author);
            article_detail_readsum = (TextView) itemView.findViewById(R.id.article_detail_readsum);
            article_detail_creattime = (TextView) itemView.findViewById(R.id.article_detail_creattime);
            collect_num = (TextView) itemView.findViewById(R.id.collect_num);
            like_num = (TextView) itemView.findViewById(R.id.like_num);
            article_detail_likesum = (TextView) itemView.findViewById(R.id.article_detail_likesum);
            article_detail_icom = (ImageView) itemView.findViewById(R.id.article_detail_icom);
            article_detail_webview = (WebView) itemView.findViewById(R.id.article_detail_webview);
            bt_like = (ImageView) itemView.findViewById(R.id.bt_like);
            collect_icon = (ImageView) itemView.findViewById(R.id.collect_icon);
            article_select1 = (LinearLayout) itemView.findViewById(R.id.article_select1);
            article_select2 = (LinearLayout) itemView.findViewById(R.id.article_select2);
            course_img1 = (ImageView) itemView.findViewById(R.id.course_img1);
            course_img2 = (ImageView) itemView.findViewById(R.id.course_img2);
            course_title1 = (TextView) itemView.findViewById(R.id.course_title1);
            course_title2 = (TextView) itemView.findViewById(R.id.course_title2);
            course_time1 = (TextView) itemView.findViewById(R.id.course_time1);
            course_time2 = (TextView) itemView.findViewById(R.id.course_time2);
            course_author1 = (TextView) itemView.findViewById(R.id.course_author1);
            course_author2 = (TextView) itemView.findViewById(R.id.course_author2);
            comment_list = (ListView) itemView.findViewById(R.id.comment_list);
            no_comment = (TextView) itemView.findViewById(R.id.no_comment);
            comment_type = (LinearLayout) itemView.findViewById(R.id.comment_type);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
            linComment = (LinearLayout) itemView.findViewById(R.id.linComment);
            // All four views route to this holder's onClick, which tells them apart by view id.
            article_select1.setOnClickListener(this);
            article_select2.setOnClickListener(this);
            bt_like.setOnClickListener(this);
            collect_icon.setOnClickListener(this);
        }

        /**
         * Reads the entity at the holder's current position when tapped. The first card posts
         * ArticleDetailEvent with the first related article's id, and the second card with the
         * second's. Like and collect both go to mListener with the tapped view.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.article_select1:
                    ArticleDetailEvent articleDetailEvent = new ArticleDetailEvent();
                    articleDetailEvent.setArticle_id(articleDetailEntities.get(getPosition()).getArticleDetailSelectEntities().get(0).getId_article());
                    BusManagerUtils.post(articleDetailEvent);
                    break;
                case R.id.article_select2:
                    ArticleDetailEvent articleDetailEvent2 = new ArticleDetailEvent();
                    articleDetailEvent2.setArticle_id(articleDetailEntities.get(getPosition()).getArticleDetailSelectEntities().get(1).getId_article());
                    BusManagerUtils.post(articleDetailEvent2);
                    break;


                case R.id.bt_like:
                case R.id.collect_icon:
                    mListener.onLikeOnClick(v, articleDetailEntities.get(getPosition()));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holder for a comment row. Its click listeners are set once here and look up the entity by
     * position at tap time, so they still fit after the holder is rebound to another row.
     */
    private final class ViewHolderComment extends RecyclerView.ViewHolder {


        public ImageView commentItemImg;
        public ImageView ivLike;
        public ImageView ivSex;
        public TextView commentNickname;
        public TextView likeNum;
        public TextView commentItemTime;
        public TextView commentItemContent;
        /**
         * A NoScrollListView, so the replies expand inside the row and do not scroll on their own.
         */
        public NoScrollListView replyList;

        public LinearLayout digLayout;
        public LinearLayout comLayout;
        public TextView tv_select;
        public LinearLayout comment_type;
        public View last;
        public View nolast;


        public LinearLayout comment_line_title;
        public TextView comment_title;
        public TextView replayNum;

        public ViewHolderComment(View view) {
            super(view);

            tv_select = (TextView) view.findViewById(R.id.tv_select);
            nolast = view.findViewById(R.id.nolast);

            last = view.findViewById(R.id.last);

            commentItemImg = (ImageView) view.findViewById(R.id.commentItemImg);
            commentNickname = (TextView) view.findViewById(R.id.commentNickname);
            likeNum = (TextView) view.findViewById(R.id.like_num);
            commentItemTime = (TextView) view.findViewById(R.id.commentItemTime);
            commentItemContent = (TextView) view.findViewById(R.id.commentItemContent);
            replyList = (NoScrollListView) view.findViewById(R.id.replyList);
            comment_title = (TextView) view.findViewById(R.id.comment_title);


            ivLike = view.findViewById(R.id.like);
            ivSex = view.findViewById(R.id.male);

            replayNum = view.findViewById(R.id.tv_commentnum);
            digLayout = view.findViewById(R.id.ll_dig);
            comment_type = view.findViewById(R.id.comment_type);
            comLayout = view.findViewById(R.id.ll_comm);
            comment_line_title = (LinearLayout) view.findViewById(R.id.comment_line_title);
            // Tapping the reply area posts ArticleAddCommentEvent with type 2, the top-level
            // comment id and the row position as a String.
            comLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleAddCommentEvent addCommentEvent = new ArticleAddCommentEvent();
                    addCommentEvent.setOneCommentID(articleDetailEntities.get(getPosition()).getArticleCommentEntities().getId_comment());
                    addCommentEvent.setCommentPosition(getPosition() + "");
                    addCommentEvent.setCommenttype(2);

                    BusManagerUtils.post(addCommentEvent);
                }
            });
            // Tapping the like area posts ArticleCommentLikeEvent with the comment id, the like
            // state before the tap and the row position.
            digLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleCommentLikeEvent addCommentLikeEvent = new ArticleCommentLikeEvent();
                    addCommentLikeEvent.setCommentid(articleDetailEntities.get(getPosition()).getArticleCommentEntities().getId_comment());
                    // Integer.valueOf parses the like flag string, for example "0" gives 0. A
                    // value that is not a number makes it throw NumberFormatException.
                    addCommentLikeEvent.setState(Integer.valueOf(articleDetailEntities.get(getPosition()).getArticleCommentEntities().getIs_like()));
                    addCommentLikeEvent.setPosition(getPosition());

                    BusManagerUtils.post(addCommentLikeEvent);
                }
            });
        }
    }

    /**
     * Turns on JavaScript, file access, multiple windows and DOM storage, then loads the URL. It
     * changes the settings of the WebView it is given, so they stay on for later loads in that
     * view.
     */
    private void showWebView(WebView mWeb, String url) {
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//设置webview支持文件访问
        settings.setSupportMultipleWindows(true);//支持多窗口
        settings.setJavaScriptEnabled(true);//启用js
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it and keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWeb.loadUrl(url);
    }

    /**
     * Holder for the footer row. It holds no views, and the bind step skips this type.
     */
    class ViewHolderFootView extends RecyclerView.ViewHolder {

        public ViewHolderFootView(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback with a comment id, a second-level comment entity and a position.
     */
    public interface replyClickListener {
        void onClick(String commentId, ArticleSecondCommentEntity replyUserId, int position);
    }

    /**
     * Implemented by the screen that owns this adapter. It receives the tapped like or collect
     * view and the header entity it belongs to.
     */
    public interface MyTestLikeOnClickListener {
        /**
         * 点赞监听事件
         */
        void onLikeOnClick(View view, ArticleDetailEntity lists);
    }
}
