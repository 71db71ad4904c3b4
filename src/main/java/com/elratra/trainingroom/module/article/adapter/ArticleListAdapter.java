/*
 * Shows an article list in a RecyclerView where each entry's type picks its row. Type 0 gives an
 * article row with a cover image, title, author and view count, plus a no-more notice when it is
 * the last position. Any other type gives an empty footer row. The list stays null until
 * setArticleList is called, so that call must come before any count or bind. Taps on article rows
 * go to the listener set through setItemOnClickListener.
 */
package com.elratra.trainingroom.module.article.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.Utils;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ArticleListModel> Articlelists;
    private MyItemOnClickListener mMyItemOnClickListener;
    private Drawable userDrawable;
    private Drawable timeDrawable;

    /**
     * Each holder copies the listener when it is created. A listener set after rows exist
     * therefore reaches only holders created later.
     */
    public void setItemOnClickListener(MyItemOnClickListener myItemOnClickListener) {
        mMyItemOnClickListener = myItemOnClickListener;
    }

    public ArticleListAdapter(Context context) {
        this.mContext = context;
        userDrawable = ContextCompat.getDrawable(context, R.mipmap.author_list);
        // setCompoundDrawables draws with the drawable's existing bounds, so the author icon is
        // sized here, once, to 12dp square.
        userDrawable.setBounds(0, 0, Utils.dip2px(mContext, 12), Utils.dip2px(mContext, 12));
        timeDrawable = ContextCompat.getDrawable(mContext, R.mipmap.time);
        timeDrawable.setBounds(0, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
    }

    public void setArticleList(List<ArticleListModel> list) {
        Articlelists = list;
        // This replaces the list reference and redraws every row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        // getItemViewType returns only 0 or 1, so one of these cases always runs and null is not
        // returned.
        switch (viewType) {
            case 0:
                View course = LayoutInflater.from(mContext).inflate(R.layout.main_recyclerview_item_course, parent, false);
                recyclerViewHolder = new ViewHolderCourse(course, mMyItemOnClickListener);
                break;
            case 1:
                View footView = LayoutInflater.from(mContext).inflate(R.layout.footview_recyclerview, parent, false);
                recyclerViewHolder = new ViewHolderFootView(footView);
                break;
        }

        return recyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                ViewHolderCourse course = (ViewHolderCourse) holder;
                // CenterCrop runs before GlideRoundTransform, so the image is first cropped to the
                // view and then passed to that transform with argument 5. The same drawable is
                // used as both the placeholder and the error image.
                Glide.with(mContext).
                        load(Articlelists.get(position).getPictur())
                        .error(R.drawable.no_banner)
                        .placeholder(R.drawable.no_banner)
                        .dontAnimate()
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 5))
                        .into(course.course_img);
                course.course_title.setText(Articlelists.get(position).getTitle());
                course.course_author.setText(Articlelists.get(position).getAuthor());
                course.course_author.setCompoundDrawables(userDrawable, null, null, null);
                course.course_author.setCompoundDrawablePadding(Utils.dip2px(mContext, 2));
                // The view count is joined to a fixed text suffix, so 120 gives "120" followed by
                // that suffix.
                course.course_time.setText(Articlelists.get(position).getVisit_num() + "人看过");

                // The notice is set in both branches because recycled holders may still have it
                // visible. If the last entry is a footer, no article row shows it.
                if (position == Articlelists.size()-1){
                    course.course_nomore.setVisibility(View.VISIBLE);
                }else {
                    course.course_nomore.setVisibility(View.GONE);
                }
                break;
            case 1:
                break;
        }

    }

    static public interface MyItemOnClickListener {
        public abstract void onItemOnClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return Articlelists.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Any type other than 0, not only 1, maps to the footer row.
        if (Articlelists.get(position).getType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView course_img;
        TextView course_title;
        TextView course_time;
        TextView course_author;
        TextView course_nomore;
        MyItemOnClickListener mListener;

        public ViewHolderCourse(View itemView, MyItemOnClickListener myItemOnClickListener) {
            super(itemView);
            course_title = (TextView) itemView.findViewById(R.id.course_title);
            course_img = (ImageView) itemView.findViewById(R.id.course_img);
            course_time = (TextView) itemView.findViewById(R.id.course_time);
            course_author = (TextView) itemView.findViewById(R.id.course_author);
            course_nomore = (TextView) itemView.findViewById(R.id.course_nomoretv);
            this.mListener = myItemOnClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at the moment of the tap, and that is what
            // the listener receives.
            mListener.onItemOnClick(v, getPosition());
        }


    }

    class ViewHolderFootView extends RecyclerView.ViewHolder {

        public ViewHolderFootView(View itemView) {
            super(itemView);
        }
    }

}
