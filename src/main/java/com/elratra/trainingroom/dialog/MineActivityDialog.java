/*
 * Shows an offer dialog that lists three fixed lines of terms, each with an orange dot before it,
 * and lets the user claim points through SeriesCursesPresenter. The dialog passes itself to the
 * presenter as its view, so the receive button calls getIntegralIssue and the result comes back
 * through seriesCursesSuccess or seriesCursesFail. Success dismisses the dialog and opens
 * IntegralCenterActivity; failure shows a toast for any non-empty message and then dismisses. The
 * top icon only dismisses.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class MineActivityDialog extends Dialog implements SeriesCursesInterface {
    private Context mContext;
    /**
     * onCreate reads entries 0 to 2 by index, so the list must keep at least three entries.
     */
    private List<String> values = Arrays.asList("领取时间：2021年11月25日-2021年11月30日",
            "使用期限：2021年12月31日积分清零前尽快抵扣使用",
            "新老用户皆可全额抵扣本平台任意付费视频课和系列课");
    private SeriesCursesPresenter cursesPresenter;

    public MineActivityDialog(Context context) {

        super(context, R.style.loading_dialog_style);
        mContext = context;
        // Gives the presenter the owner activity the dialog reports at construction time; the
        // two-argument constructor lets the caller supply the activity directly.
        cursesPresenter = new SeriesCursesPresenter(this, getOwnerActivity());
    }

    public MineActivityDialog(Context context, Activity activity) {

        super(context, R.style.loading_dialog_style);
        mContext = context;
        cursesPresenter = new SeriesCursesPresenter(this, activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_activity);

        TextView activity_1 = findViewById(R.id.dialog_mine_activity_1);
        TextView activity_2 = findViewById(R.id.dialog_mine_activity_2);
        TextView activity_3 = findViewById(R.id.dialog_mine_activity_3);

        activity_1.setText(StringUtils.setTextLeftIcon(mContext, values.get(0), R.drawable.circle_orange, 6, 6));
        activity_2.setText(StringUtils.setTextLeftIcon(mContext, values.get(1), R.drawable.circle_orange, 6, 6));
        activity_3.setText(StringUtils.setTextLeftIcon(mContext, values.get(2), R.drawable.circle_orange, 6, 6));

        findViewById(R.id.dialog_mine_activity_top_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_mine_activity_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the request; the dialog stays open until one of the presenter
                // callbacks dismisses it.
                cursesPresenter.getIntegralIssue();
            }
        });
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        // Returns the context given to the constructor, not the dialog's themed getContext().
        return mContext;
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // The value arguments are ignored; any success leads to the points centre.
        dismiss();
        mContext.startActivity(new Intent(mContext, IntegralCenterActivity.class));
    }

    @Override
    public void seriesCursesFail(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(mContext, msg);
        }
        dismiss();
    }
}
