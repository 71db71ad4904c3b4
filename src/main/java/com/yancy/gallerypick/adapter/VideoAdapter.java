package com.yancy.gallerypick.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.yancy.gallerypick.R;
import com.yancy.gallerypick.bean.PhotoInfo;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.utils.ScreenUtils;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of video cells. When isShowCamera() is on, position 0 is a camera cell and every video sits
 * one position after its list index.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEAD = 0;
    private static final int ITEM = 1;
    private static Toast toast;

    private Context mContext;
    private List<PhotoInfo> photoInfoList;
    private List<String> selectPhoto = new ArrayList<>();
    private GalleryConfig galleryConfig;
    private LayoutInflater mLayoutInflater;
    private OnCallBack onCallBack;
    private static final String TAG = "PhotoAdapter";
    private Activity mActivity;

    public VideoAdapter(Activity activity, Context context, List<PhotoInfo> photos) {
        galleryConfig = GalleryPick.getInstance().getGalleryConfig();
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.photoInfoList = photos;
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            return new HeadHolder(mLayoutInflater.inflate(R.layout.gallery_item_camera, parent, false));
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.gallery_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {


        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Each cell is a square one third of the screen width, so three cells fit per row.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) / 3;
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 3;
        holder.itemView.setLayoutParams(layoutParams);


        final int position = listPosition;
        if (getItemViewType(listPosition) == HEAD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera cell does nothing once the selection is full. onCallBack must be
                    // set before any click.
                    if (galleryConfig.getMaxSize() <= selectPhoto.size()) {
                        return;
                    }
                    onCallBack.OnClickCamera(selectPhoto);
                }
            });
        } else {
            final PhotoInfo photoInfo;
            // 根据是否有相机按钮确定位置
            if (galleryConfig.isShowCamera()) {
                // Subtract one because the camera cell takes position 0.
                photoInfo = photoInfoList.get(position - 1);
            } else {
                photoInfo = photoInfoList.get(position);
            }

            final ViewHolder viewHolder = (ViewHolder) holder;
            galleryConfig.getImageLoader().displayImage(mActivity, mContext, photoInfo.path, viewHolder.ivPhotoImage, ScreenUtils.getScreenWidth(mContext) / 3, ScreenUtils.getScreenWidth(mContext) / 3);

            // Holders are recycled, so the checked state, icon and mask must be set on every bind,
            // never only on change.
            if (selectPhoto.contains(photoInfo.path)) {
                viewHolder.chkPhotoSelector.setChecked(true);
                viewHolder.chkPhotoSelector.setButtonDrawable(R.mipmap.gallery_pick_select_checked);
                viewHolder.vPhotoMask.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chkPhotoSelector.setChecked(false);
                viewHolder.chkPhotoSelector.setButtonDrawable(R.mipmap.gallery_pick_select_unchecked);
                viewHolder.vPhotoMask.setVisibility(View.GONE);
            }

            if (!galleryConfig.isMultiSelect()) {
                viewHolder.chkPhotoSelector.setVisibility(View.GONE);
                viewHolder.vPhotoMask.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // In single-select mode a click replaces the whole selection and reports it at
                    // once. The checkbox UI is never touched here.
                    if (!galleryConfig.isMultiSelect()) {
                        selectPhoto.clear();
                        selectPhoto.add(photoInfo.path);
                        onCallBack.OnClickPhoto(selectPhoto);
                        return;
                    }
                    if (selectPhoto.contains(photoInfo.path)) { // 图片已被选择，去除选择
                        selectPhoto.remove(photoInfo.path);
                        viewHolder.chkPhotoSelector.setChecked(false);
                        viewHolder.chkPhotoSelector.setButtonDrawable(R.mipmap.gallery_pick_select_unchecked);
                        viewHolder.vPhotoMask.setVisibility(View.GONE);
                    } else { // 添加图片选择
                        // Adding stops once maxSize entries are selected. Removing an entry is
                        // always allowed.
                        if (galleryConfig.getMaxSize() <= selectPhoto.size()) {
                            showToast(mContext, "你最多只能选择" + galleryConfig.getMaxSize() + "个视频");
                            return;
                        }
                        selectPhoto.add(photoInfo.path);
                        viewHolder.chkPhotoSelector.setChecked(true);
                        viewHolder.chkPhotoSelector.setButtonDrawable(R.mipmap.gallery_pick_select_checked);
                        viewHolder.vPhotoMask.setVisibility(View.VISIBLE);
                    }
                    // The adapter's own list is passed on every call, so later clicks change the
                    // contents a receiver already holds.
                    onCallBack.OnClickPhoto(selectPhoto);
                }
            });
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(photoInfo.path);
            // Duration is in milliseconds and is shown unpadded as h:m:s. For example, 3725000 ms
            // is 3725 s, giving 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "1:2:5".
            String time =  retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Integer integer = time == null ? 0 : Integer.parseInt(time) / 1000;
            int minutes = integer / 60;
            int seconds = integer % 60;
            int hours = minutes / 60;
            // 时:分:秒
            viewHolder.tvTime.setText(hours + ":" + minutes % 60 + ":" + seconds);
        }
    }

    /**
     * One static Toast is reused, so a new message replaces the shown text instead of queuing
     * another toast.
     */
    public static void showToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }


    @Override
    public int getItemViewType(int position) {
        if (galleryConfig.isShowCamera() && position == 0) {
            return HEAD;
        } else {
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (galleryConfig.isShowCamera()) {
            return photoInfoList.size() + 1;
        } else {
            return photoInfoList.size();
        }
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Adds to the current selection without clearing it. Paths already present are added again.
     */
    public void setSelectPhoto(List<String> selectPhotos) {
        this.selectPhoto.addAll(selectPhotos);
    }

    private class HeadHolder extends RecyclerView.ViewHolder {

        private HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private GalleryImageView ivPhotoImage;
        private View vPhotoMask;
        private CheckBox chkPhotoSelector;
        private TextView tvTime;

        private ViewHolder(View itemView) {
            super(itemView);
            ivPhotoImage = (GalleryImageView) itemView.findViewById(R.id.ivGalleryPhotoImage);
            vPhotoMask = itemView.findViewById(R.id.vGalleryPhotoMask);
            chkPhotoSelector = (CheckBox) itemView.findViewById(R.id.chkGalleryPhotoSelector);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

    public interface OnCallBack {
        void OnClickPhoto(List<String> selectPhoto);

        void OnClickCamera(List<String> selectPhoto);
    }
}
