/*
 * Invites the user to join another person's group purchase. onCreate fills in the title, starts a
 * countdown to the group's end, wires the close and join buttons, and asks the presenter for group
 * details. The reply arrives in seriesCursesSuccess, which takes up to two member avatars, adds a
 * placeholder when there are fewer than two, and only then builds the avatar grid through
 * initValue. The countdown ending dismisses the dialog and tells the hosting VideoCourseActivity
 * to refresh, and every dismissal stops the countdown. show() sizes the window to 80% by 40% of
 * the screen and makes it non-cancelable.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.GroupBuyingPeopleModel;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingPayActivity;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingDetailModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyingDialog extends Dialog implements SeriesCursesInterface {

    private Context mContext;
    /**
     * Filled only in seriesCursesSuccess; its size later becomes the grid's column count.
     */
    private List<GroupBuyingDetailModel.GroupBuyingHeadData> modelList = new ArrayList<>(2);

    private CommonAdapter itemAdapter;

    private CourseModel mCourseModel;

    private RecyclerView dialog_group_buying_rv;

    private SeriesCursesPresenter cursesPresenter;

    private GroupBuyingPeopleModel peopleModel;

    /**
     * The context must be a VideoCourseActivity, because the countdown listener casts it to that
     * type.
     */
    public GroupBuyingDialog(Activity context, CourseModel courseModel, GroupBuyingPeopleModel peopleModel) {
        super(context, R.style.loading_dialog_style);
        mCourseModel = courseModel;
        mContext = context;
        this.peopleModel = peopleModel;
        // The presenter receives this dialog as its view, so its replies come back through
        // seriesCursesSuccess and seriesCursesFail.
        cursesPresenter = new SeriesCursesPresenter(this, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_buying);
        dialog_group_buying_rv = findViewById(R.id.dialog_group_buying_rv);

        TextView tips = findViewById(R.id.dialog_group_buying_title);
        tips.setText(String.format("参与%s的拼团", peopleModel.getLeader_name()));

        GroupBuyingCountdownView groupBuyingCountdownView = findViewById(R.id.dialog_group_buying_people);
        // Math.toIntExact throws ArithmeticException if the end value is outside the int range.
        groupBuyingCountdownView.addTimeNoDay(Math.toIntExact(peopleModel.getEnd_at()));
        groupBuyingCountdownView.setBgNull(ResourceUtils.getColor(R.color.font_333333), 13);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("仅剩");

        // For a member count of 3 this builds the text with "3个" in the highlight color between
        // the plain prefix and suffix.
        SpannableString group_member_num = new SpannableString(peopleModel.getGroup_member_num() + "个");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_D03C13));
        group_member_num.setSpan(colorSpan, 0, group_member_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(group_member_num);
        spannableString.append("名额");

        groupBuyingCountdownView.getTimeTitle().setText(spannableString);
        groupBuyingCountdownView.getTimeTitle().setTextSize(13);
        TextView endTv = groupBuyingCountdownView.getEndTv();
        endTv.setTextColor(ResourceUtils.getColor(R.color.font_333333));
        endTv.setText("后结束");

        // The stop flag is not read; every countdown end dismisses and refreshes the host
        // activity.
        groupBuyingCountdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
            @Override
            public void onCountDownListener(boolean stop) {
                //倒计时结束，刷新页面
                dismiss();
                ((VideoCourseActivity) mContext).buySuccessReshView();
            }
        });

        groupBuyingCountdownView.start();

        findViewById(R.id.dialog_group_buying_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_group_buying_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also stops the countdown through the dismiss listener set
                // below, before the payment screen opens.
                dismiss();

                Intent intent = new Intent(mContext, GroupBuyingPayActivity.class);
                intent.putExtra("peopleModel", peopleModel);
                // The cast requires the CourseModel instance to implement Parcelable, or a
                // ClassCastException is thrown here.
                intent.putExtra("courseModel", (Parcelable) mCourseModel);
                intent.putExtra("isGroupBuying", true);
                mContext.startActivity(intent);
            }
        });

        // Sent after all views are wired; the grid stays empty until the reply reaches
        // seriesCursesSuccess.
        cursesPresenter.getGroupDetail(peopleModel.getGroup_order_id());

        // Registered once in onCreate, so the close button, the join button and the countdown end
        // all stop the countdown through this listener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //停止倒计时
                groupBuyingCountdownView.stop();
            }
        });

    }

    private void initValue() {
        // One column per entry, so all heads sit in a single row; for example, two entries give
        // two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, modelList.size());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        dialog_group_buying_rv.setLayoutManager(layoutManager);
        // The decoration is added on every call, and its column count matches the layout
        // manager's.
        dialog_group_buying_rv.addItemDecoration(new GridDecoration(modelList.size(), 0, Utils.dip2px(mContext, 20)));
        dialog_group_buying_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Binding is done in onBindViewHolder with the typed list directly, which is why convert
        // is left empty.
        itemAdapter = new CommonAdapter(mContext, R.layout.item_group_buying_details, modelList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, modelList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        dialog_group_buying_rv.setAdapter(itemAdapter);
    }


    private void setConvertView(ViewHolder holder, GroupBuyingDetailModel.GroupBuyingHeadData liveCourseEntity, int position) {
        // Position 0 is the group leader and is the only cell showing the leader label.
        holder.getView(R.id.group_buying_leader_label).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The avatar is either a URL String from the server or an Integer drawable id from the
        // placeholder entry, which selects one of the two loaders.
        if (liveCourseEntity.getAvatar() instanceof String) {
            GlideUtils.setHttpImg(mContext, liveCourseEntity.getAvatar().toString(), (ImageView) holder.getView(R.id.group_buying_header), R.mipmap.people_number_placeholder, 1);
        } else {
            GlideUtils.LoadCircleImage(mContext, (Integer) liveCourseEntity.getAvatar(), (ImageView) holder.getView(R.id.group_buying_header));
        }
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        Point outSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);

        // On a 1080 by 1920 display this gives an 864 by 768 window.
        lp.width = (int) (outSize.x * 0.8);
        lp.height = (int) (outSize.y * 0.4);
        dialogWindow.setAttributes(lp);
        //隐藏输入法
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //不可取消
        setCancelable(false);

        // Together with setCancelable(false), neither back nor an outside tap closes the dialog;
        // only the close, join or countdown paths do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void seriesCursesSuccess(String... value) {

        // value[0] is the request path and value[1] is the JSON body; replies for other paths are
        // ignored.
        if (value[0].equals("edu/zy-app/course/online-view-group-info")) {
            try {
                JSONObject object = new JSONObject(value[1]);
                // A missing or empty "details" string skips parsing, so no grid is built.
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    GroupBuyingDetailModel model = GsonUtils.fromJson(object.optString("details"), GroupBuyingDetailModel.class);
                    if (model.getData() != null && model.getData().size() > 0) {
                        modelList.add(model.getData().get(0));
                        if (model.getData().size() > 1) {
                            modelList.add(model.getData().get(1));
                        }
                    }

                    // Padding only tops up to one extra entry: no members gives a single
                    // placeholder, one member gives member plus placeholder, and two members need
                    // none.
                    if (modelList.size() < 2) {
                        modelList.add(new GroupBuyingDetailModel.GroupBuyingHeadData(0, R.mipmap.people_number_placeholder));
                    }

                    initValue();
                }
            } catch (JSONException e) {
                // On malformed JSON the trace is printed and the grid is not built.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void seriesCursesFail(String value) {

    }

    @Override
    public Context getCurrentContext() {
        // Returns the Activity given to the constructor, which the presenter uses as its context.
        return mContext;
    }
}
