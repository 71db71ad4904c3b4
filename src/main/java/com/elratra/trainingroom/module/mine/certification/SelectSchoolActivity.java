/*
 * Lists schools from the presenter and returns the one the user taps. The first load (with an
 * empty keyword) and every search both go through getSchoolDatas. Each reply replaces the contents
 * of the one list the adapter shows. Positions in the click callback therefore always index the
 * latest results. A reply with no schools switches to the base activity's default view 3 instead
 * of the list.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.model.SchoolModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校
 * <p>
 * Searches the school list (auth/school-list, by keyword; an empty keyword lists all) and hands
 * the tapped school back to the certification screen as "selectSchoolModels" with result code
 * 3002, which both callers test.
 */
public class SelectSchoolActivity extends BaseActivity implements IHCertificationView {

    private Context mContext;
    private ViewTitleBar viewTitleBar;
    private EditText etSearch;
    private RecyclerView recyclerView;
    private CommonAdapter<SchoolModel> mCommonAdapter;
    /**
     * The adapter holds this list by reference; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the current data.
     */
    private final List<SchoolModel> schoolModels = new ArrayList<>();
    private HLCertificationPresenter hlCertificationPresenter;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_select_school);
    }

    @Override
    protected void initView() {
        mContext = this;
        hlCertificationPresenter = new HLCertificationPresenter(this, this);
        viewTitleBar = findViewById(R.id.select_school_title);
        etSearch = findViewById(R.id.select_school_search);
        recyclerView = findViewById(R.id.select_school_recyclerview);
        viewTitleBar.setTitle("选择学校");
        viewTitleBar.setBackFinish(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommonAdapter = new CommonAdapter<SchoolModel>(mContext, R.layout.item_select_school, schoolModels) {
            @Override
            protected void convert(ViewHolder holder, SchoolModel model, int position) {
                holder.setText(R.id.item_select_school_name, model.getName());
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The tapped model goes back as an Intent extra, so SchoolModel must be
                // Serializable or Parcelable.
                intent.putExtra("selectSchoolModels", schoolModels.get(position));
                setResult(3002, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mCommonAdapter);

        findViewById(R.id.select_school_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions fall through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The empty keyword makes the first screen list all schools before the user types
        // anything.
        hlCertificationPresenter.getSchoolDatas("");
    }

    private void search() {
        // The keyboard is dismissed so it does not cover the results.
        hideSoftKeyboard();
        hlCertificationPresenter.getSchoolDatas(etSearch.getText().toString().trim());
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... params) {
    }

    @Override
    public void getSuccess(String... responstData) {
        // responstData[0] is the data part of the reply and responstData[1] the request path.
        if (responstData.length > 1 && "auth/school-list".equals(responstData[1])) {
            // The list is cleared before parsing, so a null parse shows an empty list rather than
            // old results.
            schoolModels.clear();
            List<SchoolModel> list = GsonUtils.jsonToList(responstData[0], SchoolModel.class);
            if (list != null) {
                schoolModels.addAll(list);
            }
            mCommonAdapter.notifyDataSetChanged();
            if (schoolModels.size() == 0) {
                // Zero results show state 3 of the base activity's default view; any hit hides it
                // again.
                switchDefaultView(3);
            } else {
                hideDefaultView();
            }
        }
    }

    @Override
    public void getFail(String msg) {
        // A failed search only shows the message; the previous results stay on screen.
        StringToast.alert(mContext, msg);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {
    }

    @Override
    public void fileUpLoadFail(String msg) {
    }
}
