/*
 * Shows a paged list of the user's certificates, either the unclaimed or the claimed ones
 * depending on the "type" argument, which is stored in is_receive. MyCertificatePresenter fetches
 * each page and calls back into myCertListSuccess or myCertListFail, which update mList, the
 * adapter and the load-more state. pageIndex is the single shared page cursor: pull-to-refresh,
 * becoming visible and the name-set callback reset it to 1, load-more raises it, and a failed
 * load-more lowers it again. Tapping an item opens one of two certificate dialogs, and both report
 * back through mSetMyCertUserNameIface.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.dialog.SaveMyCertificateDialog;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.module.main.iview.MyCertInterface;
import com.elratra.trainingroom.module.main.presenter.MyCertificatePresenter;
import com.elratra.trainingroom.module.mine.adapter.MyCertificateAdapter;
import com.elratra.trainingroom.module.mine.info.MyCertificateActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.MyCertificateModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCertFragment extends BaseFragment implements MyCertInterface
{
    private View mRootView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<MyCertificateModel> mList = new ArrayList<MyCertificateModel>();
    /**
     * One-based page of the most recent request; it is raised before a load-more call and lowered
     * if that call fails, so a retry asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Replaced in initView by the "type" argument; besides filtering the request, it chooses which
     * dialog opens on tap and which empty-state view is shown.
     */
    private int is_receive = 1;//0未领取  1已领取
    private MyCertificatePresenter mMyCertificatePresenter;
    private MyCertificateAdapter mMyCertificateAdapter;

    /**
     * Passed to both certificate dialogs; only the permission request and the name-set success do
     * any work here.
     */
    private SetMyCertUserNameIface mSetMyCertUserNameIface = new SetMyCertUserNameIface()
    {
        @Override
        public void saveCodeConduction(int id)
        {

        }

        @Override
        public void cancelDialog()
        {

        }

        // Called with the dialog and the view it wants captured; the storage permission is checked
        // before anything is written.
        public void initStoragePermission(Dialog dialog, View showView)
        {
            initPermission(dialog,showView);
        }

        @Override
        public void setUserNameSuccess() {
            // The total count and the list reload only happen when the host is
            // MyCertificateActivity; in any other host the list is not refreshed.
            if( getActivity()!= null && getActivity() instanceof MyCertificateActivity)
            {
                ((MyCertificateActivity)getActivity()).getTatolCertNum();
                getFirstList();
            }
        }
    };
    /**
     * The type is read back into is_receive, where 0 means unclaimed and 1 means claimed.
     */
    public static MyCertFragment newInstance(int type)
    {
        MyCertFragment myCertFragment = new MyCertFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("type",type);
        myCertFragment.setArguments(bundle);
        return myCertFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        if(mRootView == null)
        {
            // The view is built only once; later onCreateView calls return the cached root, so the
            // presenter, adapter and loaded list are kept.
            mRootView = inflater.inflate(R.layout.fragment_my_cert, null);
            mMyCertificatePresenter=new MyCertificatePresenter(this,getActivity());
            mContext = getContext();
            initView();
            initListener();
        }
        return mRootView;
    }

    /**
     * 获取列表第一页
     */
    private void getFirstList()
    {
        // setUserVisibleHint can fire before onCreateView, while the views and the presenter are
        // still null; the null view doubles as a "not created yet" check.
        if (swipeRefreshLayout != null)
        {
            pageIndex = 1;
            // The old items stay on screen until the response arrives, because myCertListSuccess
            // clears mList only when pageIndex is 1.
            mMyCertificatePresenter.getAppCertList(is_receive, 1, pageSize);
        }
    }

    private void initView()
    {
        if(getArguments() != null)
        {
            is_receive = getArguments().getInt("type");
        }
        swipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.rv_view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getFirstList();
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mMyCertificateAdapter = new MyCertificateAdapter(mList);
        mRecyclerView.setAdapter(mMyCertificateAdapter);

        mMyCertificateAdapter.setIs_receive(is_receive);
        // First page load on creation; if the fragment then becomes visible, setUserVisibleHint
        // asks for page 1 again.
        mMyCertificatePresenter.getAppCertList(is_receive, pageIndex, pageSize);
    }

    private void initListener()
    {
        /*如果在初始化adapter时传入了数据，请使用此方法*/
        mMyCertificateAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request so the response handler sees the
                // page it belongs to.
                pageIndex++;
                mMyCertificatePresenter.getAppCertList(is_receive, pageIndex, pageSize);
            }
        });

        // initListener runs after initView, so this listener replaces the one set there.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                // The list is emptied before the request returns; if the request fails,
                // myCertListFail sees page 1 with an empty list and shows the no-data hint.
                mList.clear();
                mMyCertificateAdapter.notifyDataSetChanged();
                pageIndex=1;
                mMyCertificatePresenter.getAppCertList(is_receive, pageIndex, pageSize);
            }
        });

        mMyCertificateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
            {
                // The position comes from the adapter, so it is checked against mList in case the
                // list was cleared in the meantime.
                if(mList != null && mList.size() > position)
                {
                    // An unclaimed certificate opens the name-setting dialog; a claimed one opens
                    // the save dialog, which also receives the stored user name.
                    if(is_receive == 0)
                    {
                        SetUserNameMyCertificateDialog mSetUserNameMyCertificateDialog = new SetUserNameMyCertificateDialog(getContext(), mList.get(position).getId(), mList.get(position).getCert_url(), mSetMyCertUserNameIface);
                        mSetUserNameMyCertificateDialog.show();
                    }
                    else
                    {
                        SaveMyCertificateDialog mSaveMyCertificateDialog = new SaveMyCertificateDialog(getContext(), mList.get(position).getId(), mList.get(position).getCert_url(), mList.get(position).getUser_name(), mSetMyCertUserNameIface);
                        mSaveMyCertificateDialog.show();
                    }
                }
            }
        });
    }
    @Override
    public void myCertListSuccess(String value)
    {
        swipeRefreshLayout.setRefreshing(false);

        try {
            JSONObject object=new JSONObject(value);
            if(object.has("details") && !StringUtils.isEmpty(object.getString("details")))
            {
                List<MyCertificateModel> list = GsonUtils.jsonToList(object.getString("details"),MyCertificateModel.class);
                if(list != null && list.size() > 0)
                {
                    // A first page replaces the list, while any later page is appended after the
                    // items already shown.
                    if(pageIndex == 1)
                    {
                        mList.clear();
                    }

                    mList.addAll(list);
                    mMyCertificateAdapter.notifyDataSetChanged();
                    hideDefaultView(mRootView);

                    // With pageSize 15, a page of 15 items leaves load-more enabled, whereas a
                    // page of 9 items marks the end so no further page is requested.
                    if(list.size() < pageSize)
                    {
                        mMyCertificateAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    else
                    {
                        mMyCertificateAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
                else
                {
                    // An empty first page clears the list and shows the hint; an empty later page
                    // only ends load-more, and pageIndex stays on that empty page.
                    if(pageIndex == 1)
                    {
                        mList.clear();
                        mMyCertificateAdapter.notifyDataSetChanged();
                        setNoDataHint();
                    }

                    mMyCertificateAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            else
            {
                if(pageIndex == 1)
                {
                    mList.clear();
                    mMyCertificateAdapter.notifyDataSetChanged();
                    setNoDataHint();
                }

                mMyCertificateAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } catch (JSONException e) {
            // On malformed JSON the list and load-more state stay as they were; the spinner has
            // already been stopped above.
            e.printStackTrace();
        }
    }

    private void setNoDataHint()
    {
        // Unclaimed and claimed lists pass different empty-state codes to the base class.
        if(is_receive == 0)
        {
            switchDefaultView(7,mRootView);
        }
        else
        {
            switchDefaultView(6,mRootView);
        }
    }
    @Override
    public void myCertListFail(String value)
    {
        swipeRefreshLayout.setRefreshing(false);
        // An error on page 1 shows the hint only if nothing is listed; an error on page 3 sets
        // pageIndex back to 2 and marks load-more failed so it can be retried.
        if(pageIndex == 1 && (mList == null || mList.size() == 0))
        {
            setNoDataHint();
        }
        else if(pageIndex > 1)
        {
            pageIndex--;
            mMyCertificateAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void receiveCertSuccess(String value) {}

    @Override
    public void receiveCertFail(String value) {}

    @Override
    public void getCertNumSuccess(String value) {}

    @Override
    public void getCertNumFail(String value) {}

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The first page is reloaded each time the fragment becomes visible, as long as its views
        // exist.
        if(isVisibleToUser)
        {
            getFirstList();
        }
    }

    private void initPermission(Dialog dialog, View showView)
    {
        // Before API 23, storage permissions are granted at install time, so the layout is saved
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String permission[] = {Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionX.init(this).permissions(permission).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    // The image is saved only if both read and write storage were granted;
                    // otherwise a hint toast is shown and nothing is saved.
                    if(allGranted)
                    {
                        ImageSaveUtil.layoutToBitmap(dialog, showView, getContext());
                    }
                    else
                    {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        }
        else
        {
            ImageSaveUtil.layoutToBitmap(dialog, showView, getContext());
        }
    }
}
