/*
 * Binds a list of BrowseExerciseEntity items into a RecyclerView and picks a row layout from each
 * item's itemtype. Type 0 gets a full exercise row, and any other value gets a footer row that
 * binds no data. setArticleList swaps in the backing list and redraws. It must be called before
 * the RecyclerView asks for a count, because getItemCount reads that list directly. A row tap
 * reaches the listener given to setItemOnClickListener, along with the row's position. That
 * listener must be set before rows are created, since each holder copies it when it is built.
 */
package com.elratra.trainingroom.module.collection.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class CollectionExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BrowseExerciseEntity> exerciseEntities;
    private MyItemOnClickListener mMyItemOnClickListener;

    public CollectionExerciseAdapter(Context context) {
        this.mContext = context;
    }

    public void setArticleList(List<BrowseExerciseEntity> lists) {
        // Only the reference is stored, so the caller and the adapter share one list, and later
        // changes to it show on the next notify.
        exerciseEntities = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of the two cases always assigns vh.
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.search_offline_item, parent, false);
                // The holder keeps the listener that is current at this moment, so a listener set
                // later never reaches holders that already exist.
                vh = new ViewHolderCourse(view, mMyItemOnClickListener);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.footview_recyclerview, parent, false);
                vh = new ViewHolderFootView(view);
                break;
        }
        return vh;
    }

    public void setItemOnClickListener(MyItemOnClickListener myItemOnClickListener) {
        this.mMyItemOnClickListener = myItemOnClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows (type 1) have no fields, so only type 0 needs binding.
        switch (getItemViewType(position)) {
            case 0:
                ((ViewHolderCourse) holder).setNewsList(exerciseEntities, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return exerciseEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Any itemtype other than 0, for example 1 or 2, falls through to the footer layout.
        if (exerciseEntities.get(position).getItemtype() == 0) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView search_offlincourse_pricetv;
        TextView search_offlincourse_residualquota;
        TextView search_offlincourse_status, search_offlincourse_timetv;
        ImageView search_offlincourse_img;
        TextView search_offlincourse_titletv;
        MyItemOnClickListener mListener;

        public ViewHolderCourse(View itemView, MyItemOnClickListener myItemOnClickListener) {
            super(itemView);
            search_offlincourse_pricetv = itemView.findViewById(R.id.search_offlincourse_pricetv);
            search_offlincourse_residualquota = itemView.findViewById(R.id.search_offlincourse_residualquota);
            search_offlincourse_status = itemView.findViewById(R.id.search_offlincourse_status);
            search_offlincourse_timetv = itemView.findViewById(R.id.search_offlincourse_timetv);
            search_offlincourse_img = itemView.findViewById(R.id.search_offlincourse_img);
            search_offlincourse_titletv = itemView.findViewById(R.id.search_offlincourse_titletv);
            mListener = myItemOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at the time of the tap, and the listener
            // captured at construction must not be null.
            mListener.onItemOnClick(v, getPosition());
        }

        /**
         * Fills the row from the entity at postion: first the price text chosen by expense_type,
         * then the title, time, remaining places, status and first banner image.
         */
        public void setNewsList(List<BrowseExerciseEntity> lists, final int postion) {
            BrowseExerciseEntity entity = lists.get(postion);

            // A failure while formatting the price, such as a non-numeric expense string, is
            // caught and printed so the rest of the row still binds.
            try {
                // Type "3" shows the coupon value followed by its unit, with the unit drawn at
                // half size. With a 2-character coupon and a 1-character unit, the span covers
                // characters 2 to 3.
                if (entity.getExpense_type().equals("3")) {
                    SpannableString spannableString = new SpannableString(entity.getCoupon() + entity.getCoupon_info().getUnit());
                    spannableString.setSpan(new RelativeSizeSpan(0.5f), entity.getCoupon().length(), entity.getCoupon().length() + entity.getCoupon_info().getUnit().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    search_offlincourse_pricetv.setText(spannableString);
                } else if (entity.getExpense_type().equals("4")) {
                    // Type "4" shows points as an int, and an empty expense counts as 0. A value
                    // of "12.7" becomes 12 because intValue truncates.
                    int intergral = TextUtils.isEmpty(entity.getExpense()) ? 0 : Double.valueOf(entity.getExpense()).intValue();
                    StringUtils.getIntergralColor(search_offlincourse_pricetv, intergral);
                } else {
                    // Every other type parses the expense as a double price, and an empty expense
                    // is treated as "0".
                    double price = Double.valueOf(TextUtils.isEmpty(entity.getExpense()) ? "0" : entity.getExpense());
                    StringUtils.getPriceColor(search_offlincourse_pricetv, price);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            search_offlincourse_titletv.setText(entity.getTitle());
            search_offlincourse_timetv.setText(entity.getActivity_time());
            search_offlincourse_residualquota.setText("剩余" + entity.getRemain_num() + "个名额");

            // A status of "0" shows the ended text with the view unselected, and any other status
            // value shows the in-progress text with it selected.
            if (entity.getStatus().equals("0")) {
                search_offlincourse_status.setSelected(false);
                search_offlincourse_status.setText("已结束");
            } else {
                search_offlincourse_status.setSelected(true);
                search_offlincourse_status.setText("进行中");
            }
            // Only the first banner entry is loaded, so the banner list must hold at least one
            // item.
            Glide.with(mContext).load(entity.getBanner().get(0)).into(search_offlincourse_img);
        }
    }

    class ViewHolderFootView extends RecyclerView.ViewHolder {

        public ViewHolderFootView(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row's view and its adapter position.
     */
    public interface MyItemOnClickListener {
        void onItemOnClick(View view, int postion);
    }
}
