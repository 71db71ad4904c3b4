/*
 * RecyclerView adapter that renders BrowseCourseEntity items as course cards, with a footer layout
 * for any item whose dataType is not 0. Binding a card fills the cover, title, first teacher,
 * price area, visit count and tags. The price area depends on is_member_watch, is_show and the
 * entity's type, which picks between a free label, a getIntergralColor display and a money
 * display. A click reports only the row's layout position through MyItemOnClickListener, so the
 * caller resolves the item from its own list.
 */
package com.elratra.trainingroom.module.collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

public class CollectionCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Set by setArticleList and kept by reference; null before that, when getItemCount would
     * throw.
     */
    private List<BrowseCourseEntity> Articlelists;
    private MyItemOnClickListener mMyItemOnClickListener;
    private boolean isAuthor = true;

    public CollectionCourseAdapter(Context context) {
        this.mContext = context;

    }

    public void setArticleList(List<BrowseCourseEntity> articlelist) {
        this.Articlelists = articlelist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 get a holder.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.online_course_item, parent, false);
                // The listener is captured at holder creation, so set it before rows are built.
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
        if (getItemViewType(position) == 0) {
            ViewHolderCourse holder_technique = (ViewHolderCourse) holder;
            BrowseCourseEntity channelEntity = Articlelists.get(position);
            // The badge is hidden in both branches; for courses_type 1 it still receives the
            // webcast status and the gray overlay view.
            if (channelEntity.getCourses_type() == 1) {
                holder_technique.coureLiveView.setVisibility(View.GONE);
                holder_technique.coureLiveView.setCourseLiveType(channelEntity.getWebcast_status(), holder_technique.onlinecourseTtemGary);
            } else {
                holder_technique.coureLiveView.setVisibility(View.GONE);
            }
            holder_technique.onlinecourse_item_tilte.setText(channelEntity.getName());
            // The cover loads with a placeholder and a rounded-corner transform of radius 5.
            Glide.with(mContext)
                    .load(channelEntity.getCover())
                    .placeholder(R.drawable.no_banner)
                    .transform(new GlideRoundTransform(mContext, 5)).into(holder_technique.onlinecourse_item_leftimg);
            // Name and portrait come from the first teacher only; when the list is null or empty
            // the name is cleared and the default portrait is shown.
            if (channelEntity.getTeacher_arr() != null && channelEntity.getTeacher_arr().size() > 0) {
                holder_technique.onlinecourse_item_author.setText(channelEntity.getTeacher_arr().get(0).getName());
                GlideUtils.setHttpImg(mContext, channelEntity.getTeacher_arr().get(0).getPortrait(), holder_technique.onlinecourse_item_authorimg, R.drawable.icon_author, 1);
            } else {
                holder_technique.onlinecourse_item_author.setText("");
                // null URL: Glide cancels the row's previous load and shows the default
                GlideUtils.setHttpImg(mContext, null, holder_technique.onlinecourse_item_authorimg, R.drawable.icon_author, 1);
            }


            final TextView tvVipLogo = holder_technique.tvVipLogo;
            final TextView textView = holder_technique.onlinecourse_item_price;
            final VipOriginalPriceView vipOriginalPriceView = holder_technique.vipOriginalPrice;
            // Member-watch courses show only the VIP logo; INVISIBLE keeps the price views' space,
            // so the row layout does not shift.
            if (channelEntity.getIs_member_watch() == 1) {
                tvVipLogo.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else {
                // Otherwise the logo is removed with GONE and the money price shows; the member
                // price view stays INVISIBLE unless is_show is 1.
                tvVipLogo.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                /****会员原价展示****/
                if (channelEntity.getIs_show() == 1) {
                    vipOriginalPriceView.setVisibility(View.VISIBLE);
                    vipOriginalPriceView.setVipOriginalPrice(channelEntity.getMember_price());
                } else {
                    vipOriginalPriceView.setVisibility(View.INVISIBLE);
                }
            }

            // getDoublePrice receives true unless type is 1. An empty string counts as 0, and
            // anything under 0.01 shows the free label, so 0.004 is free while 0.01 goes on to the
            // later branches. A non-numeric string throws NumberFormatException.
            String priceDou = channelEntity.getDoublePrice(channelEntity.getType() != 1);
            double doublePrice = Double.parseDouble(TextUtils.isEmpty(priceDou) ? "0" : priceDou);
            if (doublePrice < 0.01) {
                textView.setText("免费");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
            } else if (channelEntity.getType() == 1)
                StringUtils.getIntergralColor(textView, (int) (TextUtils.isEmpty(priceDou) ? 0 : Double.valueOf(priceDou)));
            else {
                // Any type other than 1 reaches here with the full double, so 12.7 stays 12.7; the
                // type 1 branch above truncates it to 12 for getIntergralColor.
                StringUtils.getPriceColor(textView, Double.parseDouble(TextUtils.isEmpty(priceDou) ? "0" : priceDou));
            }

            // The visit count arrives as a string and must be an integer; null or text such as 1.5
            // makes parseInt throw.
            holder_technique.onlinecourse_item_seenum.setText(Utils.getFilterNum(Integer.parseInt(channelEntity.getVisit_num())));

            ArrayList<String> tagList = channelEntity.getTag();
            LinearLayout taglayout = holder_technique.onlinecourse_item_taglayout;
            if (tagList != null && tagList.size() > 0) {
                TextView tagTitle;
                taglayout.setVisibility(View.VISIBLE);
                // Rows are recycled, so tags from the previous binding are cleared before the new
                // ones are added.
                taglayout.removeAllViews();
                for (int i = 0; i < tagList.size(); i++) {
                    // Inflated against taglayout to get its layout params but not attached, then
                    // added explicitly.
                    tagTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.onlinecourse_tag_layout, taglayout, false);
                    tagTitle.setText(tagList.get(i));
                    taglayout.addView(tagTitle);
                }
            } else {
                // GONE when the tag list is null or empty, so the row collapses.
                taglayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return Articlelists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout choice reads dataType, not the type field that selects the price display.
        if (Articlelists.get(position).getDataType() == 0) {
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

    /**
     * Holds every card view, looked up once at creation, so binding does no findViewById per row.
     */
    class ViewHolderCourse extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView onlinecourse_item_tilte, onlinecourse_item_price, onlinecourse_item_author, onlinecourse_item_seenum;
        LinearLayout onlinecourse_item_taglayout;

        ImageView onlinecourse_item_leftimg,
                onlinecourse_item_authorimg;
        View onlinecourseTtemGary, onlinecourse_item_btmline;
        CoureLiveView coureLiveView;
        MyItemOnClickListener mListener;
        TextView tvVipLogo;
        VipOriginalPriceView vipOriginalPrice;

        public ViewHolderCourse(View itemView, MyItemOnClickListener myItemOnClickListener) {
            super(itemView);
            onlinecourse_item_leftimg = (ImageView) itemView.findViewById(R.id.onlinecourse_item_leftimg);
            onlinecourse_item_tilte = (TextView) itemView.findViewById(R.id.onlinecourse_item_tilte);
            onlinecourse_item_price = (TextView) itemView.findViewById(R.id.onlinecourse_item_price);
            onlinecourse_item_author = (TextView) itemView.findViewById(R.id.onlinecourse_item_author);
            onlinecourse_item_authorimg = (ImageView) itemView.findViewById(R.id.onlinecourse_item_authorimg);
            onlinecourse_item_seenum = (TextView) itemView.findViewById(R.id.onlinecourse_item_seenum);
            onlinecourse_item_taglayout = (LinearLayout) itemView.findViewById(R.id.taglinlayout);
            coureLiveView = (CoureLiveView) itemView.findViewById(R.id.onlinecourse_item_type);
            onlinecourseTtemGary = itemView.findViewById(R.id.onlinecourse_item_gary);
            onlinecourse_item_btmline = itemView.findViewById(R.id.onlinecourse_item_btmline);
            tvVipLogo = (TextView) itemView.findViewById(R.id.tvVipLogo);
            vipOriginalPrice = (VipOriginalPriceView) itemView.findViewById(R.id.vipOriginalPrice);
            mListener = myItemOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Passes the layout position, not the entity; it can differ from the adapter position
            // while updates are pending.
            mListener.onItemOnClick(view, getLayoutPosition());
        }
    }

    public interface MyItemOnClickListener {
        void onItemOnClick(View view, int position);
    }


}
