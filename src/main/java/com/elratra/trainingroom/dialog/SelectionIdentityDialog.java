/*
 * Dialog that shows WorkTypeModel identities in a 3-column grid, lets the user mark one, and
 * submits its id through SelectionIdentityPresenter. The presenter answers through
 * CommontInterface. When seriesCursesSuccess reports the identity-shortcut-update path, the dialog
 * notifies ISelectionIdentityInterface, dismisses itself and starts
 * PhysicianCertificationActivity. The identity list belongs to the caller and is changed in place:
 * selection flags are written into it and a placeholder item may be inserted. ButterKnife views
 * are bound in onCreate and released by the wrapper that setOnDismissListener installs.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.module.main.iview.ISelectionIdentityInterface;
import com.elratra.trainingroom.module.main.presenter.SelectionIdentityPresenter;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.List;

public class SelectionIdentityDialog extends Dialog implements CommontInterface {
    private Unbinder          unbinder;
    @BindView(R.id.search_online_recycleview)
    RecyclerView         online_recycleview;
    @BindView(R.id.identity_submit)
    TextView identity_submit;
    @BindView(R.id.close_dialog_iv)
    ImageView close_dialog_iv;


    private SelectionIdentityPresenter identityPresenter;

    /**
     * The caller's list, shared rather than copied. Taps and setSelectionIdentityModel write
     * selection flags into it, and initView may insert a placeholder.
     */
    private List<WorkTypeModel>    identitys;
    private Activity               context;
    private CommonAdapter     commonAdapter;
    /**
     * Stays null until an item with a non-empty name is tapped or setSelectionIdentityModel is
     * called. Submit refuses a null choice or one with an empty name.
     */
    private WorkTypeModel    selectModel            = null;

    private ISelectionIdentityInterface identityInterface;

    public SelectionIdentityDialog(Activity context, List<WorkTypeModel> identityModelList, ISelectionIdentityInterface identityInterface) {
        super(context);
        this.context = context;
        this.identitys = identityModelList;
        this.identityInterface = identityInterface;
    }

    /**
     * Flags only the items whose id equals selectModel's id. selectModel and identitys must be
     * non-null. Before onCreate the adapter does not exist yet, so the flags are shown on the
     * first bind.
     */
    public void setSelectionIdentityModel(WorkTypeModel selectModel){
        this.selectModel = selectModel;
        for(int i = 0;i < identitys.size();i++){
            if(identitys.get(i).getId() == selectModel.getId()){
                identitys.get(i).setSelected(true);
            } else {
                identitys.get(i).setSelected(false);
            }
        }
        if(commonAdapter != null)
            commonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection_identity);
        // Binds only when no binding is held. The dismiss wrapper unbinds and resets this field to
        // null.
        if(unbinder == null){
            unbinder = ButterKnife.bind(this);
        }

        // The presenter gets this dialog as its CommontInterface, so submit results come back to
        // seriesCursesSuccess and seriesCursesFail.
        identityPresenter = new SelectionIdentityPresenter(this,context);
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void initView() {
        identity_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder item has an empty name, so it can never be submitted.
                if(selectModel != null && !TextUtils.isEmpty(selectModel.getName())){
                    identityPresenter.submitSelectIdentity(selectModel.getId());
                }else{
                    ToastUtils.showToast(context,"请选择身份");
                }
            }
        });

        close_dialog_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Insert an empty placeholder before the last item so a lone last item is centred in the 3-column grid
        if(identitys != null && identitys.size()%3==1){
            // Example with 4 items a,b,c,d: 4%3 is 1, so the placeholder goes in at index 3. That
            // gives a,b,c,placeholder,d, and d lands in the middle column of row two. With 1 item,
            // the placeholder goes in at index 0.
            identitys.add(identitys.size() - 1,new WorkTypeModel(9999,"",false));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        online_recycleview.setLayoutManager(layoutManager);
        online_recycleview.addItemDecoration(new GridDecoration(3, Utils.dip2px(context, 0), Utils.dip2px(context, 15)));
        online_recycleview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // convert is left empty. onBindViewHolder is overridden to bind straight from identitys
        // through setConvertView.
        commonAdapter = new CommonAdapter(context, R.layout.item_dialog_selection_identity, identitys) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, identitys.get(position), position);
            }

        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the placeholder (empty name) leave the selection unchanged, but the list
                // is still refreshed.
                if(!StringUtils.isEmpty(identitys.get(position).getName())) {
                    for (int i = 0; i < identitys.size(); i++) {
                        // Single-select: only the tapped position ends up flagged.
                        identitys.get(i).setSelected(i == position);
                    }
                    selectModel = identitys.get(position);
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        online_recycleview.setAdapter(commonAdapter);

    }

    private void setConvertView(ViewHolder holder, final WorkTypeModel courseModel, final int position) {
        ImageView identityIv = holder.getView(R.id.item_selection_identity_iv);
        View occlusionIcon = holder.getView(R.id.item_occlusion_icon);
        ImageView selectIcon = holder.getView(R.id.item_select_icon);

        holder.setText(R.id.item_selection_identity_tv,courseModel.getName());
        // Clearing the drawable stops a recycled holder from keeping an icon from an earlier item.
        if(TextUtils.isEmpty(courseModel.getIcon())){
            identityIv.setImageDrawable(null);
        }else {
            GlideUtils.LoadHttpImage(context, courseModel.getIcon(), identityIv, R.mipmap.default_user_icon);
        }

        // The overlay and the check icon both follow isSelected, so they always appear together.
        occlusionIcon.setVisibility(courseModel.isSelected() ? View.VISIBLE:View.GONE);
        selectIcon.setVisibility(courseModel.isSelected() ? View.VISIBLE:View.GONE);
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Wraps the caller's listener so the ButterKnife binding is released after it runs. This
        // happens only if setOnDismissListener has been called. After unbinding, the bound view
        // fields are null.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.onDismiss(dialog);
                }
                if(unbinder != null){
                    unbinder.unbind();
                    unbinder = null;
                }
            }
        });
    }

    @Override
    public void show() {
        // Sizing runs after super.show(). Example on a 1080x1920 display: width is 1080*0.8 = 864
        // and height is 1920*0.55 = 1056.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = (int) (size.x * 0.8);
        lp.height = (int) (size.y * 0.55);
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // value[0] holds the request path; results for other paths are ignored. The call expects
        // at least one value.
        if (value[0].equals("edu/zy-app/account/identity-shortcut-update")) {
            if(identityInterface != null){
                // The listener gets this dialog and the submitted model before the dialog is
                // dismissed.
                identityInterface.onSelectIdentityClick(this,selectModel);
            }
            dismiss();
            //进入当期身份认证
            context.startActivity(new Intent(context, PhysicianCertificationActivity.class));
        }
    }

    @Override
    public void seriesCursesFail(String message) {
    }

    @Override
    public Context getCurrentContext() {
        // Returns the Activity given to the constructor. The same Activity is used for toasts,
        // image loading and starting the certification screen.
        return context;
    }
}
