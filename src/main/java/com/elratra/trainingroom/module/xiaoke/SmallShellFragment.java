/*
 * Shows a horizontal strip of top-level categories from a SmallShellModel passed in the arguments,
 * with a picture for the selected category below it. Tapping a category centres it, moves the
 * selection flags in the model tree and loads that category's picture through Glide. Each decoded
 * bitmap is cached by category position. After a picture is shown, the image view's height is sent
 * to the SmallSellHomeCallback, if one was set.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallShellFragment extends BaseFragment {

    private View mRootView;
    private Context mContext;
    private SmallShellModel smallShellModel;
    private ImageView xiaoke_image;
    /*存储图片数据*/
    private Map<String,Bitmap> bitmapMap = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * Holds the children of the currently selected top-level category, refilled on every selection
     * change.
     */
    private List<SmallShellModel> popSmallShellModel = new ArrayList<>();
    private String tid;
    /**
     * Stays null unless setRootViewHeight is called, in which case no heights are reported.
     */
    private SmallSellHomeCallback homeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation and initView run once per
        // fragment instance and the later calls return the same view.
        if(mRootView == null ){
            mRootView = inflater.inflate(R.layout.frament_xiaoke, container, false);
            mContext = getContext();
            loadingDialog = new LoadingDialog(mContext);
            initView();
        }
        return mRootView;
    }

    public static SmallShellFragment newInstance(SmallShellModel smallShellModel, String tid){
        SmallShellFragment fragment = new SmallShellFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("smallShellModel",smallShellModel);
        bundle.putString("tid",tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRootViewHeight(SmallSellHomeCallback homeCallback){
        this.homeCallback = homeCallback;
    }

    private void initView() {
        // Arguments exist only when the fragment is built through newInstance, so that factory is
        // required.
        smallShellModel = getArguments().getParcelable("smallShellModel");
        tid = getArguments().getString("tid");
        xiaoke_image = (ImageView) mRootView.findViewById(R.id.xiaoke_image);
        setBtnfilterData();
    }


    private void setBtnfilterData() {
        final RecyclerView filter_classify = (RecyclerView) mRootView.findViewById(R.id.filter_classify);

        ZhiYueLayoutManager manager = new ZhiYueLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filter_classify.setLayoutManager(manager);
        filter_classify.setOverScrollMode(View.OVER_SCROLL_NEVER); //禁止越界滚动效果

        /*数据默认选中第一条*/
        if (smallShellModel != null && smallShellModel.getChildren() != null && smallShellModel.getChildren().size() > 0) {
            smallShellModel.getChildren().get(0).setSelected(true);
            popSmallShellModel.clear();
            List<SmallShellModel> Frontposchildren = smallShellModel.getChildren().get(0).getChildren();

            if (Frontposchildren != null && Frontposchildren.size() > 0) {
                Frontposchildren.get(0).setSelected(true);
                setImageDate(0);
                popSmallShellModel.addAll(Frontposchildren);
            }
        }
        /*适配器*/
        final CommonAdapter filterCommonAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, smallShellModel.getChildren()) {
            @Override
            protected void convert(final ViewHolder holder, Object o, final int i) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                final SmallShellModel model = smallShellModel.getChildren().get(position);
                TextView textView = holder.getView(R.id.item_worktype_select);
                textView.setText(model.getName());
                if (model.isSelected()){
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.font_003287));
                }else {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.font_666666));
                }

            }
        };
        filterCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view, filter_classify);
                /*设置选中状态显示数据*/
                if (!smallShellModel.getChildren().get(position).isSelected()) {
                    popSmallShellModel.clear();

                    int pos = 0;
                    List<SmallShellModel> children = smallShellModel.getChildren().get(position).getChildren();
                    if (children != null && children.size() > 0) {
                        // Keeps at most two children that were already selected, because pos <= 1
                        // admits pos 0 and 1. Selected flags [true, true, true] become [true,
                        // true, false].
                        for (int i = 0; i < children.size(); i++) {
                            if (children.get(i).isSelected() && pos <=1) {
                                children.get(i).setSelected(true);
                                pos+=1;
                            } else {
                                children.get(i).setSelected(false);
                            }
                        }
                        // With no child previously selected, the first child becomes the default.
                        if (pos == 0) {
                            children.get(0).setSelected(true);
                        }
                        // As with the default selection, the picture changes only when the
                        // category has children.
                        setImageDate(position);
                        popSmallShellModel.addAll(children);
                    }
                    smallShellModel.getChildren().get(position).setSelected(true);
                    // Clears every other category's flag so exactly one top-level item stays
                    // selected.
                    for (int i = 0; i < smallShellModel.getChildren().size(); i++) {
                        if (position != i && smallShellModel.getChildren().get(i).isSelected()) {
                            smallShellModel.getChildren().get(i).setSelected(false);
                        }
                    }
                    // Refreshes the whole list so both the old and the new item are recoloured.
                    filterCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        filter_classify.setAdapter(filterCommonAdapter);
    }

    //将指定的item显示在中间
    public void moveToMiddle(View clkView, RecyclerView recyclerView) {
        // Centres against the display width rather than the RecyclerView's own width. Example: a
        // 1080 px screen and a 200 px item give leftMargin 440, and an item whose left edge is at
        // 600 scrolls the list by 160 px.
        int clkWidth = clkView.getWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int rvWidth =  dm.widthPixels;
        int leftMargin = (rvWidth / 2 - clkWidth / 2);
        int dx = clkView.getLeft() - leftMargin;
        recyclerView.scrollBy(dx, 0);
    }


    private void setImageDate(final int position) {

        final SmallShellModel model = smallShellModel.getChildren().get(position);
        // Loads only when nothing is cached for this position and a picture URL exists. Otherwise
        // the cached bitmap is shown; with an empty URL and no cache, the image is set to null and
        // cleared.
        if(bitmapMap.get(String.valueOf(position)) == null && !StringUtils.isEmpty(model.getPicture()) ) {

           // Shown before the request and dismissed in both onResourceReady and onLoadFailed.
           loadingDialog.show();

            try {
                Glide.with(this).load(model.getPicture())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                // Conversion, caching and dismissal run from a runnable posted 500
                                // ms later on the image view. The cache key uses the position
                                // captured when the load started.
                                xiaoke_image.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = drawable2Bitmap(resource);
                                        if(bitmap != null){
                                            bitmapMap.put(String.valueOf(position),bitmap);
                                            xiaoke_image.setImageBitmap(bitmap);
                                        }
                                        loadingDialog.dismiss();
                                        getHeightCallback();
                                    }
                                },500);
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // On failure the dialog closes, but the previous picture stays and
                                // no height is reported.
                                loadingDialog.dismiss();
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                        });
            }catch (Exception e){
                // Catches only errors thrown while starting the request; asynchronous failures
                // arrive in onLoadFailed.
                e.printStackTrace();
            }
        }else {
         xiaoke_image.setImageBitmap(bitmapMap.get(String.valueOf(position)));
         getHeightCallback();
        }
    }

    private void getHeightCallback() {
        // The height is read in a runnable posted 200 ms later instead of right after
        // setImageBitmap.
        xiaoke_image.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(homeCallback != null){
                    homeCallback.changCallback(xiaoke_image.getHeight());
                }
            }
        },200);

    }

    //drawable转换成bitmap
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // Uses ARGB_8888 when the drawable is not opaque to keep alpha, and the smaller RGB_565
        // otherwise. Intrinsic width and height must be positive, because Bitmap.createBitmap
        // rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the bitmap's full size makes draw fill the whole canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        // mRootView is not cleared here, so the next onCreateView returns the same view with its
        // state kept.
        super.onDestroyView();


    }
}
