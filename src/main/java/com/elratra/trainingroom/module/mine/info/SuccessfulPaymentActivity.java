/*
 * Shown after a successful purchase. It reads the order ID, course ID, course type and return flag
 * from the launching Intent and offers buttons to open the order or the course. It also shows a
 * two-column grid of recommended courses. initView sets up the adapter and then asks
 * SeriesCursesPresenter for recommendations. The reply arrives in seriesCursesSuccess, keyed by
 * endpoint path, and its "details" JSON array is parsed into modeList for the adapter to show.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.OrderDetailsActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.model.SuccessfulPaymentModel;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功页面
 */
public class SuccessfulPaymentActivity extends BaseActivity implements SeriesCursesInterface {

    private ImageView user_icon;
    private RecyclerView recyclerview;

    /**
     * This and the next three fields are overwritten in findView from Intent extras.
     */
    private String son_order_id;
    private String course_id;
    /**
     * True when the purchase started from the order details screen; onLookOverOrderClick then just
     * closes this screen.
     */
    private boolean isOrderDetails = false;

    private String courseType = "-1";

    private SeriesCursesPresenter cursesPresenter;

    private CommonAdapter mCommonAdapter;
    private List<SuccessfulPaymentModel> modeList = new ArrayList<>();

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_successful_payment);

        // Created before the views are looked up so that initView can use it.
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        user_icon = (ImageView) findViewById(R.id.title_left);
        recyclerview = (RecyclerView) findViewById(R.id.successful_payment_list);

        son_order_id = getIntent().getStringExtra("son_order_id");
        course_id = getIntent().getStringExtra("course_id");
        isOrderDetails = getIntent().getBooleanExtra("isOrderDetails", false);
        courseType = getIntent().getStringExtra("courseType");
    }

    @Override
    protected void initView() {
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Two columns with 10dp spacing set by GridDecoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new GridDecoration(2, Utils.dip2px(SuccessfulPaymentActivity.this, 10), Utils.dip2px(SuccessfulPaymentActivity.this, 10)));
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // convert is left empty because onBindViewHolder is overridden to bind each row from
        // modeList.
        mCommonAdapter = new CommonAdapter(this, R.layout.item_successful_payment, modeList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent2Course = new Intent(SuccessfulPaymentActivity.this, VideoCourseActivity.class);
                // The ID is turned into a String by concatenation, because VideoCourseActivity
                // takes "id_course" as a String.
                intent2Course.putExtra("id_course", modeList.get(position).getId()+"");
                startActivity(intent2Course);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerview.setAdapter(mCommonAdapter);

        // Sent after the adapter is attached, so the results can update the grid.
        cursesPresenter.getBuyRecommend();
    }

    /**
     * 查看订单
     */
    public void onLookOverOrderClick(View view) {
        if (isOrderDetails) {//从订单详情页面支付进来的，就不在跳转了
            finish();
        } else {
            startActivity(new Intent(SuccessfulPaymentActivity.this, OrderDetailsActivity.class).putExtra("OrderId", son_order_id));
        }
    }

    /**
     * 查看课程
     */
    public void onLookOverCourseClick(View view) {
        // Type "4" opens VideoCourseActivity with "id_course", "5" opens
        // SeriesCursesDetailsActivity with "courseId", "1" only shows a toast, and any other value
        // closes this screen.
        if (courseType.equals("4")) {
            Intent intent = new Intent(SuccessfulPaymentActivity.this, VideoCourseActivity.class);
            intent.putExtra("id_course", course_id+"");
            startActivity(intent);
        } else if (courseType.equals("5")) {
            Intent intent = new Intent(SuccessfulPaymentActivity.this, SeriesCursesDetailsActivity.class);
            intent.putExtra("courseId", String.valueOf(course_id));
            startActivity(intent);
        } else if (courseType.equals("1")) {
            ToastUtils.showToast(SuccessfulPaymentActivity.this, getString(R.string.live_video_no_data_hint));
        } else {
            finish();
        }

    }

    private void setConvert(ViewHolder holder, SuccessfulPaymentModel model, int position) {
        holder.setText(R.id.item_successful_payment_title, model.getName());
        holder.setText(R.id.item_successful_payment_viewers, model.getVisit_num() + "人看过");

        TextView tv_price = (TextView) holder.getView(R.id.item_successful_payment_price);
        // Positive prices are shown as price / 100 formatted to two decimals in one color; zero or
        // negative prices show "免费" in another.
        if (model.getPrice() > 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            String money = df.format(model.getPrice() / 100);
            tv_price.setTextColor(getResources().getColor(R.color.font_fc9402));
            tv_price.setText("价格 " + money);
        } else {
            tv_price.setText("免费");
            tv_price.setTextColor(getResources().getColor(R.color.font_72B18B));
        }

        ImageView trainingvenues_img = (ImageView) holder.getView(R.id.item_successful_payment_image);
        GlideUtils.setHttpImg(SuccessfulPaymentActivity.this, model.getCover_url(), trainingvenues_img, R.drawable.no_banner, 2, 8);
    }

    @Override
    public void seriesCursesSuccess(String... strArr) {
        // strArr[0] is the endpoint path and strArr[1] is the response body; only the
        // recommendation endpoint is handled here.
        if (strArr[0].equals("edu/zy-app/course/recommend-online-course")) {
            try {
                JSONObject object = new JSONObject(strArr[1]);
                // If "details" is missing or empty, the list is left unchanged; a non-empty parse
                // result is added to whatever is already there.
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    List<SuccessfulPaymentModel> list = GsonUtils.jsonToList(object.getString("details"), SuccessfulPaymentModel.class);
                    if (list != null && list.size() > 0) {
                        modeList.addAll(list);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the grid stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String strings) {

    }
}
