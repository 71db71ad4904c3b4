/*
 * Shows a bottom-anchored share sheet with a four-column grid of share entries and passes the
 * tapped entry to a GroupBuyingShareDialogInterface. The constructor fills the entry list,
 * onCreate inflates the layout and wires the close button, and initValue binds the grid. show then
 * stretches the window to the full screen width and half the screen height.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.model.GroupBuyingShareModel;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingShareDialog extends Dialog {
    private List<GroupBuyingShareModel> modelList = new ArrayList<>();
    private RecyclerView dialog_group_buying_share_rv;
    private CommonAdapter itemAdapter;
    private Context mContext;
    private ShareTypeManager shareTypeManager;

    private GroupBuyingShareDialogInterface shareDialogInterface;

    /**
     * Entries carry ids 1 to 4 in the order they appear in the grid, and the listener receives the
     * same model object that was tapped.
     */
    public GroupBuyingShareDialog(Context context, GroupBuyingShareDialogInterface shareDialogInterface) {
        super(context, R.style.loading_dialog_style);
        mContext = context;
        this.shareDialogInterface = shareDialogInterface;
        modelList = new ArrayList<>();
        modelList.add(new GroupBuyingShareModel("微信", R.mipmap.group_buying_share_wx, 1));
        modelList.add(new GroupBuyingShareModel("QQ好友", R.mipmap.group_buying_share_qq, 2));
        modelList.add(new GroupBuyingShareModel("QQ空间", R.mipmap.group_buying_share_space, 3));
        modelList.add(new GroupBuyingShareModel("复制链接", R.mipmap.group_buying_share_copy, 4));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_buying_share);
        dialog_group_buying_share_rv = findViewById(R.id.dialog_group_buying_share_rv);

        // The id dialog_group_buying_share_colse must exist in dialog_group_buying_share;
        // otherwise findViewById returns null and this call throws.
        findViewById(R.id.dialog_group_buying_share_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initValue();
    }


    /**
     * Four spans match the four entries so they lay out in one row; the decoration gets 20dp
     * converted by Utils.dip2px, twice the value used by the pay-success dialog.
     */
    private void initValue() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        dialog_group_buying_share_rv.setLayoutManager(gridLayoutManager);
        dialog_group_buying_share_rv.addItemDecoration(new GridDecoration(4, Utils.dip2px(mContext, 20), 0));
        dialog_group_buying_share_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Binding goes through the overridden onBindViewHolder into setConvertView, which is why
        // convert is empty.
        itemAdapter = new CommonAdapter(mContext, R.layout.item_dialog_group_buying_share, modelList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, modelList.get(position), position);
            }
        };

        itemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With a null listener, taps are ignored and the sheet stays open; otherwise it is
                // dismissed before the listener runs.
                if (shareDialogInterface != null) {
                    dismiss();
                    shareDialogInterface.onGroupBuyingShareDialogListener(modelList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        dialog_group_buying_share_rv.setAdapter(itemAdapter);
    }


    /**
     * Sets the cell's title and loads the icon drawable id through Glide, center-cropped, with
     * only the transformed result cached.
     */
    private void setConvertView(ViewHolder holder, GroupBuyingShareModel liveCourseEntity, int position) {
        holder.setText(R.id.item_dialog_group_buying_share_txt, liveCourseEntity.getShareTitle());
        ImageView shareImage = holder.getView(R.id.item_dialog_group_buying_share_image);
        Glide.with(mContext)
                .load(liveCourseEntity.getShareIcon())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(shareImage);
    }


    /**
     * After super.show, which runs onCreate on first display, the window is pinned to the bottom
     * at full width and half height; a 1080x1920 display gives 1080x960 pixels.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = size.x;
        lp.height = (int) (size.y * 0.5);
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
