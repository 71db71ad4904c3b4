/*
 * Shows a non-cancellable activity notice built from a CardEntryRemindModel: the card title and
 * activity name fill two text views, and the model's image is loaded into the background. Views
 * are bound in onCreate, so the model passed to the constructor is read only when the dialog is
 * first shown and must not be null then. The dialog closes only through the close icon, or through
 * a tap on the notice, which also opens the game page in a web view.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.module.main.entity.CardEntryRemindModel;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.glide.GlideUtils;

/**
 * 排行榜活动提醒弹框
 */
public class LeaderboardNoticeDialog extends Dialog {


    private CardEntryRemindModel remindModel;

    public LeaderboardNoticeDialog(Context context, CardEntryRemindModel remindModel) {
        super(context, R.style.loading_dialog_style);
        this.remindModel = remindModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leaderboard_notice);

        TextView context = findViewById(R.id.leaderboard_notice_context);
        TextView title = findViewById(R.id.leaderboard_notice_title);
        ImageView bg = findViewById(R.id.leaderboard_notice_bg);
        context.setText(remindModel.getCard_title());
        title.setText(remindModel.getActivity_name());
        // The Back key and outside touches do nothing, so the two click handlers below are the
        // only ways to close it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);


        GlideUtils.setHttpImg(getContext(), remindModel.getImg(), bg, R.mipmap.default_image, 2, 15);

        findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.leaderboard_notice_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent =new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getGameUrl());
                // The card title, not the activity name, is passed as the web page title.
                intent.putExtra("title",remindModel.getCard_title());
                getContext().startActivity(intent);
            }
        });
    }


}
