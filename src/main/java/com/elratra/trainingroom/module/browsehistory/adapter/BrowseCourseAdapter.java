/*
 * Feeds a RecyclerView with browsed courses, showing each as a row with cover image, course name
 * and the first teacher's name and portrait. setArticleList swaps in a new list and refreshes the
 * view. getItemViewType turns each entity's type into 0 for a course row or 1 for the footer
 * layout, and holder creation and binding both switch on that value. Unlike the article adapter, a
 * click reports only the row position, leaving the caller to look the course up.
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
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class BrowseCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private MyItemOnClickListener mMyItemOnClickListener;
    /**
     * Course entities in display order, kept by the reference given; this list must be set before
     * the RecyclerView queries the count.
     */
    private List<BrowseCourseEntity> Articlelists;


    public BrowseCourseAdapter(Context context) {
        mContext = context;
    }

    public void setArticleList(List<BrowseCourseEntity> lists) {
        this.Articlelists = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:// 课程
                view = LayoutInflater.from(mContext).inflate(R.layout.browse_recyclerview_item_course, viewGroup, false);
                // The listener is read once here, so it only reaches holders created after
                // setItemOnClickListener was called.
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
        void onItemOnClick(View view, int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        int type = getItemViewType(postion);
        switch (type) {
            case 0:
                ViewHolderCourse itemholder = (ViewHolderCourse) holder;
                GlideUtils.setHttpImg(mContext, Articlelists.get(postion).getCover(), itemholder.course_img, 0, 2);
                itemholder.course_title.setText(Articlelists.get(postion).getName());

                // Only the first teacher is shown. With a null or empty teacher list, the author
                // name is cleared and the default avatar is shown.
                if (Articlelists.get(postion).getTeacher_arr() != null && Articlelists.get(postion).getTeacher_arr().size()>0) {
                    // Index 0 is read only after the size check above, so an empty teacher list
                    // never reaches get(0).
                    itemholder.course_author.setText(Articlelists.get(postion).getTeacher_arr().get(0).getName());
                    GlideUtils.setHttpImg(mContext,Articlelists.get(postion).getTeacher_arr().get(0).getPortrait(), itemholder.authorImg, R.mipmap.author_list, 1);
                } else {
                    itemholder.course_author.setText("");
                    // null URL: Glide cancels the row's previous load and shows the default
                    GlideUtils.setHttpImg(mContext, null, itemholder.authorImg, R.mipmap.author_list, 1);
                }


                break;
            // Footer rows get nothing bound.
            case 1:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return Articlelists.size();
    }

    /**
     * A type of 0 yields a course row; any other value, for example 3, is shown as the footer.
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

        ImageView course_img;
        ImageView authorImg;
        TextView course_title;
        TextView course_author;
        TextView course_time;

        MyItemOnClickListener mListener;

        /**
         * Looks up the row's views once per holder, so onBindViewHolder only sets their content
         * when the row is reused.
         */
        public ViewHolderCourse(View itemView, MyItemOnClickListener listener) {
            super(itemView);
            course_title = (TextView) itemView.findViewById(R.id.course_title);
            course_img = (ImageView) itemView.findViewById(R.id.course_img);
            course_time = (TextView) itemView.findViewById(R.id.course_time);
            course_author = (TextView) itemView.findViewById(R.id.course_author);
            authorImg = (ImageView) itemView.findViewById(R.id.course_author_image);
            mListener = listener;
            itemView.setOnClickListener(this);
        }


        /**
         * Passes the holder's position at click time, which the listener can use to index the list
         * it supplied.
         */
        @Override
        public void onClick(View view) {
            mListener.onItemOnClick(view ,getPosition());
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
