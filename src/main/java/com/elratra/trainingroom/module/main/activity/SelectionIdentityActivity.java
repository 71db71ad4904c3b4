/*
 * Lets the user pick one identity from a three-column grid and submits it.
 * HLCertificationPresenter.getIdentity loads the choices, which come back through getSuccess under
 * "auth/position-list". A tap marks one entry, and onIdentitySubmitClick sends its id through
 * SelectionIdentityPresenter. When "edu/zy-app/account/identity-shortcut-update" succeeds, the
 * choice is stored app-wide, the user is flagged, and the screen moves on. The "isReturn" extra
 * picks which top button shows and where both exits lead: PhysicianCertificationActivity when
 * true, TRHomeActivity otherwise.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.presenter.SelectionIdentityPresenter;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择身份
 */
public class SelectionIdentityActivity extends BaseActivity implements CommontInterface, IHCertificationView {
    @BindView(R.id.search_online_recycleview)
    RecyclerView online_recycleview;
    @BindView(R.id.back_iamge_iv)
    ImageView back_iamge_iv;
    @BindView(R.id.colse_image_iv)
    ImageView colse_image_iv;
    private Unbinder unbinder;
    private CommonAdapter commonAdapter;
    /**
     * Adapter backing list; it may hold a filler entry with id 9999 and an empty name, added to
     * shape the last row.
     */
    private List<WorkTypeModel> identitys = new ArrayList<>();
    private SelectionIdentityPresenter identityPresenter;//选择身份

    private HLCertificationPresenter hlCertificationPresenter;//认证 -选择身份
    /**
     * Null means nothing is chosen yet, and submitting is refused. It is seeded from the Intent,
     * overridden by the app-wide model in return mode, and changed by taps.
     */
    private WorkTypeModel selectModel = null;//选中的身份
    private boolean isReturn = false;

    /**
     * The layoutResID argument is ignored; both presenters are created here with this activity as
     * their view.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_selection_identity);
        identityPresenter = new SelectionIdentityPresenter(this, this);
        hlCertificationPresenter = new HLCertificationPresenter(this, this);
    }

    /*选择身份提交*/
    public void onIdentitySubmitClick(View view) {
        if (selectModel == null) {
            ToastUtils.showToast(SelectionIdentityActivity.this, "请选择身份", Gravity.CENTER);
            return;
        }
        identityPresenter.submitSelectIdentity(selectModel.getId());
    }

    @Override
    protected void initView() {
        // Binds only once, even if initView runs again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        isReturn = this.getIntent().getBooleanExtra("isReturn", false);
        selectModel = this.getIntent().getParcelableExtra("selectWorkTypeModel");
        // In return mode the identity stored app-wide wins over the Intent extra, but only if it
        // has a non-empty name.
        if (isReturn) {
            WorkTypeModel model = HLApplicationManage.getInstance().getTypeModel();
            if (model != null && !TextUtils.isEmpty(model.getName())) {
                selectModel = model;
            }
        }
        // Exactly one of the two buttons is visible: back in return mode, close otherwise.
        back_iamge_iv.setVisibility(isReturn ? View.VISIBLE : View.GONE);
        colse_image_iv.setVisibility(!isReturn ? View.VISIBLE : View.GONE);
        back_iamge_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionIdentityActivity.this.onBackPressed();
            }
        });
        colse_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close opens the next screen instead of going back, using the same targets as a
                // successful submit.
                if (isReturn) {
                    startActivity(new Intent(SelectionIdentityActivity.this, PhysicianCertificationActivity.class));
                } else {
                    startActivity(new Intent(SelectionIdentityActivity.this, TRHomeActivity.class));
                }
                finish();
            }
        });
        GridLayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        online_recycleview.setLayoutManager(mLayoutManager);
        online_recycleview.addItemDecoration(new GridDecoration(3, Utils.dip2px(this, 0), Utils.dip2px(this, 30)));
        online_recycleview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        commonAdapter = new CommonAdapter(this, R.layout.item_selection_identity, identitys) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, identitys.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the blank filler cell leave the selection as it was. Any other tap marks
                // only that entry and clears the rest, so at most one is selected.
                if (!StringUtils.isEmpty(identitys.get(position).getName())) {/**防止点空白点*/
                    for (int i = 0; i < identitys.size(); i++) {
                        identitys.get(i).setSelected(i == position ? true : false);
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
        /*获取 身份类型*/
        hlCertificationPresenter.getIdentity();
    }

    /**
     * An empty icon URL clears the image so a recycled cell does not keep the previous icon. The
     * overlay and the tick show only for the selected entry.
     */
    private void setConvertView(ViewHolder holder, final WorkTypeModel courseModel, int poisition) {
        ImageView iconImage = holder.getView(R.id.item_selection_identity_iv);//职位图标
        View item_occlusion_icon = holder.getView(R.id.item_occlusion_icon);//是否选中
        ImageView item_select_icon = holder.getView(R.id.item_select_icon);
        holder.setText(R.id.item_selection_identity_tv, courseModel.getName());
        if (TextUtils.isEmpty(courseModel.getIcon())) {
            iconImage.setImageDrawable(null);
        } else {
            GlideUtils.LoadHttpImage(this, courseModel.getIcon(), iconImage, R.mipmap.default_user_icon);
        }
        item_occlusion_icon.setVisibility(courseModel.isSelected() ? View.VISIBLE : View.GONE);
        item_select_icon.setVisibility(courseModel.isSelected() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Unbinds the views before the base class tears down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * @param data 根据接口返回的结果做对应的操作
     */
    @Override
    public void seriesCursesSuccess(String... data) {
        if (data[0].equals("edu/zy-app/account/identity-shortcut-update")) {
            HLApplicationManage.getInstance().setTypeModel(selectModel);
            UserHelper.getInstance().getUserInfo().setIs_created_identity_shortcut(1);
            if (isReturn) {
                Intent intent = new Intent(this, PhysicianCertificationActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TRHomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void seriesCursesFail(String data) {

    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse data) {
    }

    @Override
    public void fileUpLoadFail(String msg) {
        toastMsg(msg);
    }

    /**
     * data[1] is the request path and data[0] its JSON body.
     */
    @Override
    public void getSuccess(String... data) {
        if (data[1].equals("auth/position-list")) {

            identitys.clear();
            identitys.addAll(GsonUtils.jsonToList(data[0], WorkTypeModel.class));
            // When the count leaves one item alone on the last row, a blank entry is inserted just
            // before the last item. For example, A, B, C, D becomes A, B, C, blank, D, so the
            // second row shows a blank cell then D. Counts leaving two items are not changed.
            if (identitys.size() % 3 == 1) {
                identitys.add(identitys.size() - 1, new WorkTypeModel(9999, "", false));
            }
            // Marks the entry whose id matches the current choice, so a preselected identity shows
            // as selected.
            if (selectModel != null) {
                for (int j = 0; j < identitys.size(); j++) {
                    if (selectModel.getId() == identitys.get(j).getId()) {
                        identitys.get(j).setSelected(true);
                    }
                }
            }
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFail(String data) {
    }
}
