/*
 * Feeds a RecyclerView with browsed activities, each row showing its first banner image, title,
 * address and activity time. setArticleList replaces the list and refreshes the view.
 * getItemViewType reads each entity's item type and yields 0 for an activity row or 1 for the
 * footer layout, and that value drives both onCreateViewHolder and onBindViewHolder. A click
 * reports only the row position to the listener.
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
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class BrowseExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private MyItemOnClickListener mMyItemOnClickListener;
    /**
     * List of browsed activities held by reference; setArticleList must supply it before the
     * RecyclerView asks for the item count.
     */
    private List<BrowseExerciseEntity> exerciseEntities;


    public BrowseExerciseAdapter(Context context) {
        mContext = context;
    }

    public void setArticleList(List<BrowseExerciseEntity> lists) {
        this.exerciseEntities = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:// 活动
                view = LayoutInflater.from(mContext).inflate(R.layout.browse_recyclerview_item_exercise, viewGroup, false);
                // The current listener is captured at holder creation, so it should be registered
                // before the list is first shown.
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
                // Only the first banner is loaded. Visibility is set in both branches because
                // holders are recycled: a row hidden for an empty banner list would otherwise stay
                // hidden when reused for an entry that has a banner.
                if (exerciseEntities.get(postion).getBanner().size() > 0) {
                    itemholder.exercise_img.setVisibility(View.VISIBLE);
                    GlideUtils.LoadHttpImage(mContext , exerciseEntities.get(postion).getBanner().get(0), itemholder.exercise_img);
                } else {
                    itemholder.exercise_img.setVisibility(View.GONE);

                }
                itemholder.exercise_title.setText(exerciseEntities.get(postion).getTitle());
                itemholder.exercise_locale.setText(exerciseEntities.get(postion).getAddress());
                itemholder.exercise_time.setText(exerciseEntities.get(postion).getActivity_time());


                break;
            case 1:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return exerciseEntities.size();
    }

    /**
     * Uses the item type field, not the type field read by the other browse adapters; 0 gives an
     * activity row and any other value, such as 1 or 5, gives the footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (exerciseEntities.get(position).getItemtype() == 0) {
            return exerciseEntities.get(position).getItemtype();
        } else {
            return 1;
        }
    }

    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView exercise_img;
        TextView exercise_time;
        TextView exercise_title;
        TextView exercise_locale;

        MyItemOnClickListener mListener;

        public ViewHolderCourse(View itemView, MyItemOnClickListener listener) {
            super(itemView);
            exercise_title = (TextView) itemView.findViewById(R.id.exercise_title);
            exercise_img = (ImageView) itemView.findViewById(R.id.exercise_img);
            exercise_time = (TextView) itemView.findViewById(R.id.exercise_time);
            exercise_locale = (TextView) itemView.findViewById(R.id.exercise_locale);
            mListener = listener;
            itemView.setOnClickListener(this);
        }


        /**
         * Reports the holder's position at the moment of the click, not the position it was bound
         * at.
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
