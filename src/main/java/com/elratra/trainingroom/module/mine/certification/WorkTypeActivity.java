/*
 * Lets the user pick one identity from a server-supplied list shown as single-choice tags, or type
 * a custom one, and then hands the chosen WorkTypeModel on. initView sets the mode from the
 * "selectWorkTypeModel" extra and asks the presenter for data. The presenter answers through
 * getSuccess, whose second string names the endpoint. A custom name is first sent with
 * positionCreate so the returned id can be attached. Without the extra the model goes on to
 * PhysicianCertificationActivity; with it the model goes back to the caller as result 2001.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTypeActivity extends BaseActivity implements IHCertificationView {
    private ViewTitleBar viewTitleBar;
    private TagFlowLayout mFlowLayout;
    private AppCompatEditText editText;
    private AppCompatButton submitBtn;
    private Context mContext;
    /**
     * True when no model came in the intent; the choice is then forwarded to
     * PhysicianCertificationActivity instead of being returned to the caller.
     */
    private boolean isMineFrom = false;
    /**
     * Current choice. It starts as the intent's model or null, becomes the tapped tag, is cleared
     * when that tag is tapped again, and becomes a fresh template-2 model when the custom tag is
     * picked.
     */
    private WorkTypeModel mSelectModel;
    /**
     * Backing list of the tag adapter; onSelected changes the selected flags of its items
     * directly.
     */
    private ArrayList<WorkTypeModel> titles;
    private TagAdapter<WorkTypeModel> tagAdapter;
    private HLCertificationPresenter hlCertificationPresenter;

    @Override
    protected void initialize(int resourceId) {
        super.initialize(R.layout.activity_worktype);
    }

    @Override
    protected void initView() {
        mContext = this;
        titles = new ArrayList<>();
        hlCertificationPresenter = new HLCertificationPresenter(this, this);
        mFlowLayout = findViewById(R.id.tabflowlayout);
        mSelectModel = getIntent().getParcelableExtra("selectWorkTypeModel");
        if (mSelectModel == null) {
            isMineFrom = true;
        } else {
            isMineFrom = false;
        }
        viewTitleBar = findViewById(R.id.title_bar);
        editText = findViewById(R.id.input_else);
        submitBtn = findViewById(R.id.submitbtn);
        submitBtn.setSelected(true);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameInput = editText.getText().toString().trim();
                // A visible editor means the custom tag was picked, so the typed name must be
                // created on the server first; its result arrives in getSuccess under
                // "auth/position-create".
                if (editText.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(nameInput)) {
                        hlCertificationPresenter.positionCreate(nameInput);
                    } else {
                        ToastUtils.showToast(mContext, "请填写行业名称");
                    }
                } else {
                    // With an intent-supplied model this check passes even when no tag was tapped,
                    // so the original model is returned unchanged.
                    if (mSelectModel == null) {
                        StringToast.alert(mContext, "请先选择您的身份");
                        return;
                    }
                    if (isMineFrom) {
                        Intent intent = new Intent(mContext, PhysicianCertificationActivity.class);
                        intent.putExtra("selectPhyModel", mSelectModel);
                        startActivityForResult(intent, 2111);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("selectPhyModel", mSelectModel);
                        setResult(2001, intent);
                        finish();
                    }
                }
            }
        });
        viewTitleBar.setTitle("选择身份");
        viewTitleBar.setBackFinish(this);
        hlCertificationPresenter.getIdentity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the forwarded screen reports 2111, this screen closes too, so going back does not
        // land on the list again.
        if (resultCode == 2111) {
            finish();
        }
    }

    @Override
    public void getSuccess(String... responstData) {
        // Response rows become the tag list, and a custom entry is appended unless the user's
        // identity is 2. Example: 5 rows with identity 1 give 6 tags, and index 5 is the custom
        // one.
        if ("auth/position-list".equals(responstData[1])) {
            titles = new ArrayList<>();
            List<WorkTypeModel> workTypeModels = GsonUtils.jsonToList(responstData[0], WorkTypeModel.class);
            titles.addAll(workTypeModels);
            if (UserHelper.getInstance().getUserInfo().getIdentity() != 2) {
                WorkTypeModel typeModel = new WorkTypeModel();
                typeModel.setSelected(false);
                typeModel.setName("宠物行业其他（自填）");
                titles.add(typeModel);
            }
            tagAdapter = new TagAdapter<WorkTypeModel>(titles) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeModel s) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_worktype_select,
                            mFlowLayout, false);
                    textView.setText(s.getName());
                    //根据选中状态设置样式
                    if (s.isSelected()) {
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
                    }
                    return textView;
                }

                @Override
                public void onSelected(int position, View view) {
                    // Toggles the tapped item, then clears the flag on every other item so at most
                    // one model stays flagged, matching setMaxSelectCount(1).
                    if (!titles.get(position).isSelected()) {
                        mSelectModel = titles.get(position);
                        titles.get(position).setSelected(true);
                    } else {
                        mSelectModel = null;
                        titles.get(position).setSelected(false);
                    }
                    for (int i = 0; i < titles.size(); i++) {
                        if (position != i) {
                            if (titles.get(i).isSelected()) {
                                titles.get(i).setSelected(false);
                            }
                        }
                    }
                    // The last index counts as the custom entry only when it was appended, hence
                    // the same identity check. Picking it, or tapping it again, installs a new
                    // template-2 model and shows the editor. Any other tag empties and hides the
                    // editor.
                    if (position == titles.size() - 1 && UserHelper.getInstance().getUserInfo().getIdentity() != 2) {
                        mSelectModel = new WorkTypeModel();
                        mSelectModel.setTemplate(2);
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setText("");
                        editText.setVisibility(View.GONE);
                    }
                    // Redraws every tag so getView applies the new selected styles.
                    notifyDataChanged();

                }


            };
            mFlowLayout.setAdapter(tagAdapter);
            mFlowLayout.setMaxSelectCount(1);
        } else if (responstData[1].equals("auth/position-create")) {
            if (mSelectModel == null) {
                mSelectModel = new WorkTypeModel();
            }
            try {
                JSONObject jsonObject = new JSONObject(responstData[0]);
                // optInt yields 0 when the response has no numeric id; the name comes from the
                // editor, not from the response.
                mSelectModel.setId(jsonObject.optInt("id"));
                mSelectModel.setName(editText.getText().toString().trim());
                if (isMineFrom) {
                    Intent intent = new Intent(mContext, PhysicianCertificationActivity.class);
                    intent.putExtra("selectPhyModel", mSelectModel);
                    startActivityForResult(intent, 2111);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectPhyModel", mSelectModel);
                    setResult(2001, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFail(String errorString) {

    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse fileUpLoadResponse) {

    }

    @Override
    public void fileUpLoadFail(String errorString) {
        toastMsg(errorString);
    }
}
