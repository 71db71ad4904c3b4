/*
 * Shows a centered dialog after a group-buying payment with the paid amount, how many members the
 * group still needs, a countdown to the group's end time, and a four-column grid of share entries.
 * The constructor builds the entries, onCreate wires the texts and the countdown, and initValue
 * attaches the adapter, the tap callback and the dismiss listener that stops the countdown.
 * Tapping an entry closes the dialog before handing that entry to the
 * GroupBuyingShareDialogInterface. When the countdown ends, the dialog closes, clears the owning
 * activity's isPay flag and asks it to refresh.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.model.GroupBuyingShareModel;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingDetailsActivity;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingDetailModel;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyingPaySuccessShareDialog extends Dialog {
    /**
     * Holds four share entries with ids 1 to 4 in grid order; the adapter and the tap handler both
     * index into it by adapter position, so the order here is the order on screen and in
     * callbacks.
     */
    private List<GroupBuyingShareModel> modelList = new ArrayList<>();
    private RecyclerView dialog_group_buying_share_rv;
    private CommonAdapter itemAdapter;
    /**
     * Typed as the concrete activity because the countdown's end handler writes its isPay field
     * and calls refreshData.
     */
    private GroupBuyingDetailsActivity mContext;
    private ShareTypeManager shareTypeManager;

    /**
     * May be null; in that case item taps neither close the dialog nor report anything.
     */
    private GroupBuyingShareDialogInterface shareDialogInterface;
    private TextView dialog_group_buying_share_title;
    private TextView dialog_group_buying_share_tips;
    private GroupBuyingDetailModel detailModel;
    private GroupBuyingCountdownView countdownView;

    /**
     * detailModel must be non-null, since onCreate reads its pay money, missing-member count and
     * end time without checks.
     */
    public GroupBuyingPaySuccessShareDialog(GroupBuyingDetailsActivity context, GroupBuyingDetailModel detailModel, GroupBuyingShareDialogInterface shareDialogInterface) {
        super(context, R.style.loading_dialog_style);
        mContext = context;
        this.shareDialogInterface = shareDialogInterface;
        this.detailModel = detailModel;
        modelList = new ArrayList<>();
        modelList.add(new GroupBuyingShareModel("微信", R.mipmap.group_buying_share_wx, 1));
        modelList.add(new GroupBuyingShareModel("QQ好友", R.mipmap.group_buying_share_qq, 2));
        modelList.add(new GroupBuyingShareModel("QQ空间", R.mipmap.group_buying_share_space, 3));
        modelList.add(new GroupBuyingShareModel("复制链接", R.mipmap.group_buying_share_copy, 4));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_buying_pay_success_share);
        dialog_group_buying_share_rv = findViewById(R.id.dialog_group_buying_share_rv);
        dialog_group_buying_share_title = findViewById(R.id.dialog_group_buying_share_title);
        LogUtil.e("hsh", detailModel.getPay_money() + "----------价格");
        // Passes pay_money through Utils.changeF2Y, parses the result as a double and formats it
        // with exactly two decimals, so a result of "12.5" is shown as 12.50; a non-numeric result
        // throws NumberFormatException out of onCreate.
        dialog_group_buying_share_title.setText(String.format("已支付%s元", new DecimalFormat("0.00").format(Double.parseDouble(Utils.changeF2Y(detailModel.getPay_money())))));
        dialog_group_buying_share_tips = findViewById(R.id.dialog_group_buying_share_tips);

        // Builds the tip text from plain and colored pieces so that only the member count and the
        // percentage get the highlight color.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("还差");
        String s = detailModel.getGroup_member_mum() + "人";
        SpannableString spannableString = new SpannableString(s);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to the plain text appended right
        // after the count.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_FF643A))
                , 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
        stringBuilder.append("人拼团成功\n分享给好友拼团成功率高达");
        SpannableString spannableString2 = new SpannableString("99%");
        // The indices 0 to 3 cover the whole three-character literal.
        spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_FF643A))
                , 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString2);
        dialog_group_buying_share_tips.setText(stringBuilder);
        countdownView = findViewById(R.id.countdownView);
        findViewById(R.id.dialog_group_buying_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title, style, target time and end listener are all set before start is called below.
        countdownView.getTimeTitle().setText("时间仅剩");
        countdownView.getTimeTitle().setTextSize(12);
        countdownView.setBgNull(ResourceUtils.getColor(R.color.font_999999), "天", 12);
        countdownView.addTime(detailModel.getEnd_time());
        countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
            @Override
            public void onCountDownListener(boolean endTime) {
                // On expiry the dialog closes first, which also stops the countdown through the
                // dismiss listener; then the activity's isPay flag is cleared and its data is
                // reloaded.
                dismiss();
                mContext.isPay = false;
                mContext.refreshData();
            }
        });
        countdownView.start();
        // initValue runs last because it uses the RecyclerView and the countdownView found above.
        initValue();
    }


    /**
     * Uses a four-span grid so the four entries fill one row, and registers the dismiss listener
     * here because countdownView has already been assigned in onCreate.
     */
    private void initValue() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        dialog_group_buying_share_rv.setLayoutManager(gridLayoutManager);
        dialog_group_buying_share_rv.addItemDecoration(new GridDecoration(4, Utils.dip2px(mContext, 10), 0));
        dialog_group_buying_share_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // convert is left empty because onBindViewHolder is overridden to bind straight from
        // modelList through setConvertView.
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
                if (shareDialogInterface != null) {
                    // The dialog closes, and its countdown stops, before the callback runs.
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
        // Every dismissal, whether from the close button, an item tap or the countdown ending,
        // stops the countdown.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countdownView.stop();
            }
        });
    }


    /**
     * Fills one grid cell with the entry's title and its drawable resource id, loaded through
     * Glide with a center crop; DiskCacheStrategy.RESOURCE caches only the decoded, transformed
     * image.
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
     * super.show creates the dialog on its first call, so onCreate has run before the window is
     * sized to 90% of screen width and 60% of height, centered; on a 1080x1920 display that is
     * 972x1152 pixels.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = (int) (size.x * 0.9);
        lp.height = (int) (size.y * 0.6);
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
