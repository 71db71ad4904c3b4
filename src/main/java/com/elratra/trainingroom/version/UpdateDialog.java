/*
 * Shows the update prompt for a VersionResponse: the release notes as a list, the package size and
 * the build number, plus confirm and cancel buttons. setContentText must be called before show(),
 * because onCreate reads versionResponse through initData. Either button dismisses the dialog and
 * then reports the choice to the listener passed to the constructor. When type is 4, the cancel
 * button reads as exit and an extra notice appears.
 */
package com.elratra.trainingroom.version;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更新dialog弹窗
 */
public class UpdateDialog extends Dialog {

    private TextView cancleTv, updateTv, strongerReminderTv, top_update_title,
            file_size_tv, latest_version;
    private VersionResponse versionResponse;

    private RecyclerView recyclerView;
    /**
     * Any view other than the update button counts as cancel; with no listener set, clicks do
     * nothing and the dialog stays open.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.update_select) {
                if (onUpdateOnclickListener != null) {
                    dismiss();
                    onUpdateOnclickListener.onYesOnclick();
                }
            } else {
                if (onUpdateOnclickListener != null) {
                    dismiss();
                    onUpdateOnclickListener.onNoClick();
                }
            }
        }
    };
    private OnUpdateOnclickListener onUpdateOnclickListener;

    public UpdateDialog(Context context,
                        OnUpdateOnclickListener onUpdateOnclickListener) {
        super(context, R.style.loading_dialog_style);
        this.onUpdateOnclickListener = onUpdateOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses the views it finds.
        setContentView(R.layout.apk_update);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.update_centerlayout);
        cancleTv = findViewById(R.id.cancel_update_select);
        updateTv = findViewById(R.id.update_select);
        strongerReminderTv = findViewById(R.id.strongerReminderTv);
        top_update_title = findViewById(R.id.top_update_title);
        file_size_tv = findViewById(R.id.file_size_tv);
        latest_version = findViewById(R.id.latest_version);
    }

    /**
     * Only stores the response; it is read once in onCreate, so setting it after the dialog is
     * first shown does not refresh the views.
     */
    public void setContentText(VersionResponse versionResponse) {
        this.versionResponse = versionResponse;
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        List<String> contentDatas = new ArrayList<>();
        // The message is split on "==" into one row per item under a header row; e.g. "Fix A==Fix
        // B" yields three rows: the header, "Fix A" and "Fix B". An empty message leaves the list
        // empty.
        if (!StringUtils.isEmpty(versionResponse.getMessage())) {
            // 添加message到集合
            contentDatas.add("更新内容:");
            contentDatas.addAll(Arrays.asList(
                    versionResponse.getMessage().split("==")));
        }
        // onBindViewHolder is overridden to set each row's text directly from contentDatas, which
        // is why convert is left empty.
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(
                getContext(), R.layout.update_item_layout, contentDatas) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.setText(R.id.context_show, contentDatas.get(position));
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Shows the raw file_size_bytes value with no unit conversion.
        file_size_tv.setText("新版本大小:" + versionResponse.getFile_size_bytes());
        // The null check is on getVersion, but the text shown comes from getBulid.
        if (versionResponse.getVersion() != null) {
            latest_version.setText("最新版本:" + "v" + versionResponse.getBulid());
        }
        cancleTv.setOnClickListener(onClickListener);
        updateTv.setOnClickListener(onClickListener);
        // Type 4 only changes labels and visibility here; whether the dialog can be dismissed is
        // set separately through setCancelTouchOutside.
        if (versionResponse.getType() == 4) {
            strongerReminderTv.setVisibility(View.VISIBLE);
            cancleTv.setText(ResourceUtils.getString(R.string.exit));
            top_update_title.setText("当前版本过低");
        }
    }

    /**
     * 点击外部取消弹窗
     */
    public void setCancelTouchOutside(boolean isCancel) {
        // Controls both outside taps and the back key; VersionUtil passes false when type is 4.
        setCanceledOnTouchOutside(isCancel);
        super.setCancelable(isCancel);
    }


    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface OnUpdateOnclickListener {
        /**
         * 点击取消
         */
        void onNoClick();

        /**
         * 点击确认
         */
        void onYesOnclick();
    }
}
