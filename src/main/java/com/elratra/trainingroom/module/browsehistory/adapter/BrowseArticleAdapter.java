/*
 * Feeds a RecyclerView with browsed articles, each shown as a row with banner image, title, author
 * and creation time. setArticleList replaces the backing list and refreshes the view.
 * getItemViewType maps each entity's type to 0 for an article row or 1 for the shared footer
 * layout, and onCreateViewHolder and onBindViewHolder switch on that same value. A click on an
 * article row hands the listener the entity at the row's current position.
 */
package com.elratra.trainingroom.module.browsehistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class BrowseArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private MyItemOnClickListener mMyItemOnClickListener;
    /**
     * Backing list, held by the reference given to setArticleList, which has to supply it before
     * the RecyclerView asks for the item count.
     */
    private List<ArticleEntity> Articlelists;


    public BrowseArticleAdapter(Context context) {
        mContext = context;
    }

    public void setArticleList(List<ArticleEntity> lists) {
        this.Articlelists = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:// 文章
                view = LayoutInflater.from(mContext).inflate(R.layout.browse_recyclerview_item_article, viewGroup, false);
                // The holder captures the listener at creation, so setItemOnClickListener has to
                // be called before rows are created for their clicks to reach it.
                holder = new ViewHolderCourse(view, mMyItemOnClickListener);
                break;
            case 1://   更多
                view = LayoutInflater.from(mContext).inflate(R.layout.footview_recyclerview, viewGroup, false);
                holder = new ViewHolderFootView(view);
                break;
        }

        return holder;
    }

    public void setItemOnClickListener(MyItemOnClickListener listener) {
        this.mMyItemOnClickListener = listener;
    }

    public interface MyItemOnClickListener {
        void onItemOnClick(View view, ArticleEntity data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        int type = getItemViewType(postion);
        switch (type) {
            case 0:
                ViewHolderCourse itemholder = (ViewHolderCourse) holder;
                GlideUtils.LoadHttpImage(mContext,Articlelists.get(postion).getBanner(),itemholder.article_img);
                itemholder.article_title.setText(Articlelists.get(postion).getTitle());
                itemholder.article_author.setText(Articlelists.get(postion).getAuthor());
                itemholder.article_time.setText(Articlelists.get(postion).getCreated_at());
                break;
            // Footer rows show only their inflated layout and bind no data.
            case 1:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return Articlelists.size();
    }

    /**
     * Only a type of exactly 0 passes through; every other value, such as 2 or -1, becomes the
     * footer type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (Articlelists.get(position).getType() == 0) {
            return Articlelists.get(position).getType();
        } else {
            return 1;
        }
    }

    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView article_img;
        TextView article_title;
        TextView article_author;
        TextView article_time;

        MyItemOnClickListener mListener;

        public ViewHolderCourse(View itemView, MyItemOnClickListener listener) {
            super(itemView);
            article_title = (TextView) itemView.findViewById(R.id.article_title);
            article_img = (ImageView) itemView.findViewById(R.id.article_img);
            article_time = (TextView) itemView.findViewById(R.id.article_time);
            article_author = (TextView) itemView.findViewById(R.id.article_author);
            mListener = listener;
            itemView.setOnClickListener(this);
        }


        /**
         * Looks the entity up at click time by the holder's position instead of keeping the one it
         * was bound with, so it follows the list as it stands now.
         */
        @Override
        public void onClick(View view) {
            mListener.onItemOnClick(view ,Articlelists.get(getPosition()));
        }
    }

    /**
     * 更多
     */
    class ViewHolderFootView extends RecyclerView.ViewHolder {

        public ViewHolderFootView(View view) {
            super(view);
        }
    }
}
