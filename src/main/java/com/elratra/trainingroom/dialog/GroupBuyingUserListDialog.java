/*
 * Lists a course's open groups in a centered, non-cancelable dialog, with each row showing the
 * leader's name and avatar, a countdown, the missing member count and a join button. initData
 * records whether the user already takes part in a group and asks SeriesCursesPresenter for the
 * course's online groups. seriesCursesSuccess parses the details array into modelList and
 * refreshes the adapter. Tapping join either shows a toast when is_group is 1 or closes this
 * dialog and opens GroupBuyingDialog for that row. The course-details view callbacks have empty
 * bodies.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.GroupBuyingPeopleModel;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyingUserListDialog extends Dialog implements SeriesCursesInterface, IHFragmentCourseDeatilsView {
    private List<GroupBuyingPeopleModel> modelList = new ArrayList<>();
    private RecyclerView dialog_group_buying_rv;
    private CommonAdapter itemAdapter;
    /**
     * Must be a VideoCourseActivity at runtime, because a row's countdown end casts it to call
     * buySuccessReshView.
     */
    private Activity mContext;
    private CourseModel mCourseModel;
    private SeriesCursesPresenter cursesPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    /**
     * A value of 1 means the user already takes part in a group: rows then show the gray button
     * and joining is refused. Any other value allows joining.
     */
    private int is_group = 0;
    /**
     * Stays true until a response is applied; while true, the next response replaces the rows, and
     * after that responses are appended.
     */
    private boolean isRefresh = true;

    public GroupBuyingUserListDialog(Activity context, CourseModel courseModel) {
        super(context, R.style.loading_dialog_style);
        mContext = context;
        mCourseModel = courseModel;
        // Both presenters report back to this dialog through the view interfaces it implements.
        cursesPresenter = new SeriesCursesPresenter(this, context);
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this, context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_buying_user_list);
        dialog_group_buying_rv = findViewById(R.id.dialog_group_buying_rv);
        findViewById(R.id.dialog_group_buying_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initValue();
    }


    /**
     * Both convert and the overridden onBindViewHolder route to setConvert, so rows bind the same
     * way whichever path the base adapter takes.
     */
    private void initValue() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dialog_group_buying_rv.setLayoutManager(layoutManager);
        dialog_group_buying_rv.setHasFixedSize(true);
        dialog_group_buying_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        itemAdapter = new CommonAdapter(getContext(), R.layout.item_dialog_group_buying_user_list, modelList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setConvert(holder, (GroupBuyingPeopleModel) o, position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modelList.get(position), position);
            }
        };
        dialog_group_buying_rv.setAdapter(itemAdapter);
    }

    /**
     * The course's string id is parsed to an int, so a non-numeric id throws
     * NumberFormatException. The response handler uses itemAdapter, which exists only after
     * onCreate, so the dialog should be shown before the response arrives. Setting isRefresh makes
     * that response replace the current rows.
     */
    public void initData(int is_group) {
        this.is_group = is_group;
        isRefresh = true;
        cursesPresenter.getOnlineViewGroup(Integer.parseInt(mCourseModel.getId()));
    }

    /**
     * Each bind restyles the join button by is_group, starts that row's countdown to end_at
     * without a day part, and sets the missing member count text.
     */
    private void setConvert(ViewHolder holder, GroupBuyingPeopleModel model, int position) {
        GroupBuyingCountdownView countdownView = holder.getView(R.id.item_group_buying_people_time);
        TextView itemGroupBuyingBtn = holder.getView(R.id.item_group_buying_btn);
        if (is_group == 1) {
            itemGroupBuyingBtn.setBackgroundResource(R.mipmap.go_group_btn_icon_gray);
        } else {
            itemGroupBuyingBtn.setBackgroundResource(R.mipmap.go_group_btn_icon);
        }
        ImageView headerImage = holder.getView(R.id.item_group_buying_header_image);
        TextView groupText = holder.getView(R.id.item_group_buying_people_number);
        holder.setText(R.id.item_group_buying_name, model.getLeader_name());
        GlideUtils.LoadCircleImage(mContext, model.getLeader_avatar(), headerImage, R.mipmap.default_user_icon);
        countdownView.getTimeTitle().setText("剩下");
        countdownView.getTimeTitle().setTextSize(11);
        countdownView.setBgNull(ResourceUtils.getColor(R.color.font_999999), 11);
        // Math.toIntExact throws ArithmeticException when end_at does not fit in an int.
        countdownView.addTimeNoDay(Math.toIntExact(model.getEnd_at()));
        countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
            @Override
            public void onCountDownListener(boolean endTime) {
                // When a group's time runs out, the list closes and the hosting activity refreshes
                // its purchase view.
                dismiss();
                ((VideoCourseActivity) mContext).buySuccessReshView();
            }
        });
        countdownView.start();

        itemGroupBuyingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_group is read at click time, so a later initData call changes what already
                // bound rows do.
                if (is_group == 1) {
                    ToastUtils.showToast(mContext, "您正在参与拼团活动,不可再次参加");
                } else {
                    dismiss();
                    // Passes the selected row's model to GroupBuyingDialog along with the course.
                    new GroupBuyingDialog(mContext, mCourseModel, model).show();
                }

            }
        });
        groupText.setText("还差" + model.getGroup_member_num() + "人");
    }


    /**
     * Sized to 80% width and 60% height, for example 864x1152 on a 1080x1920 display. Back presses
     * and outside touches are disabled, so within this class the dialog closes only through the
     * close button, a countdown end or the join button.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = (int) (size.x * 0.8);
        lp.height = (int) (size.y * 0.6);
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // value[0] carries the request path and value[1] the raw response body; responses for any
        // other path are ignored.
        if (value[0].equals("edu/zy-app/course/online-view-group")) {
            try {
                JSONObject jsonObject = new JSONObject(value[1]);
                // A missing or empty details field leaves the current rows untouched and keeps
                // isRefresh unchanged.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String json = jsonObject.optString("details");
                    if (isRefresh) {
                        modelList.clear();
                    }
                    // Parsed rows are appended after the optional clear, and isRefresh is then
                    // cleared, so a further response without a new initData call adds to the list.
                    List<GroupBuyingPeopleModel> models = GsonUtils.jsonToList(json, GroupBuyingPeopleModel.class);
                    modelList.addAll(models);
                    itemAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // Failures are only logged, and the list keeps its rows.
        LogUtil.i(message);
    }

    /**
     * This and the following course-details callbacks have empty bodies, so those presenter
     * results are dropped here.
     */
    @Override
    public void updateNetworkData(Object... obj) {
    }

    @Override
    public void postLikeSuccess() {
    }

    @Override
    public void postColletSuccess() {
    }

    @Override
    public void postLikectFail(String messaeg) {
    }

    @Override
    public void postCollectFail(String messaeg) {
    }

    @Override
    public void getCourseClass(String result) {
    }

    @Override
    public void postPayTimeFail(String messaeg) {

    }

    @Override
    public void postPayTimeSuccess(String json) {

    }
}
