/*
 * RecyclerView adapter that renders ArticleEntity items as article rows, with a footer layout for
 * any item whose type is not 0. setArticleList replaces the list and refreshes every row.
 * getItemViewType reads each item's type to choose between the two holders, and only article rows
 * are bound with image, title, author and visit count. A row click reports the clicked
 * ArticleEntity through MyItemOnClickListener.
 */
package com.elratra.trainingroom.module.collection.adapter;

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

public class CollectionArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until setArticleList runs; getItemCount reads its size, so the list must be set before
     * the adapter is attached to a RecyclerView.
     */
    private List<ArticleEntity> Articlelists;
    private MyItemOnClickListener mMyItemOnClickListener;

    public CollectionArticleAdapter(Context context) {
        this.mContext = context;

    }

    public void setArticleList(List<ArticleEntity> articlelist) {
        // The list is kept by reference, so later changes to it appear only after another notify
        // call.
        this.Articlelists = articlelist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 get a holder, matching the two values getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.browse_recyclerview_item_article, parent, false);
                // The listener is captured when the holder is built, so setItemOnClickListener
                // must run before rows are created to reach them.
                holder = new ViewHolderCourse(view, mMyItemOnClickListener);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.footview_recyclerview, parent, false);
                holder = new ViewHolderFootView(view);
                break;
        }
        return holder;
    }

    public void setItemOnClickListener(MyItemOnClickListener myItemOnClickListener) {
        this.mMyItemOnClickListener = myItemOnClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind.
        if (getItemViewType(position) == 0) {
            ViewHolderCourse holder_technique = (ViewHolderCourse) holder;
            GlideUtils.setHttpImg(mContext, Articlelists.get(position).getPictur(), holder_technique.article_img, 0, 2);
            holder_technique.article_title.setText(Articlelists.get(position).getTitle());
            holder_technique.article_author.setText(Articlelists.get(position).getAuthor());
            // The visit count followed by a fixed viewer suffix.
            holder_technique.article_time.setText(Articlelists.get(position).getVisit_num() + "人看过");
        }
    }

    @Override
    public int getItemCount() {
        return Articlelists.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (Articlelists.get(position).getType() == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    class ViewHolderFootView extends RecyclerView.ViewHolder {

        public ViewHolderFootView(View itemView) {
            super(itemView);

        }
    }

    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView article_title, article_author, article_time;

        ImageView article_img,
                article_author_image, article_time_image;
        MyItemOnClickListener mListener;

        public ViewHolderCourse(View itemView, MyItemOnClickListener myItemOnClickListener) {
            super(itemView);
            article_title = (TextView) itemView.findViewById(R.id.article_title);
            article_img = (ImageView) itemView.findViewById(R.id.article_img);
            article_author_image = (ImageView) itemView.findViewById(R.id.article_author_image);
            article_time_image = (ImageView) itemView.findViewById(R.id.article_time_image);
            article_time = (TextView) itemView.findViewById(R.id.article_time);
            article_author = (TextView) itemView.findViewById(R.id.article_author);
            mListener = myItemOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Looks up the entity at this holder's position in the current list and passes it
            // along with the clicked view.
            mListener.onItemOnClick(view, Articlelists.get(getPosition()));
        }
    }

    public interface MyItemOnClickListener {
        void onItemOnClick(View view, ArticleEntity channleEntityA);
    }


}
