/*
 * Shows the user's credit total on a gradient progress ring and opens the credit details,
 * structure and share screens. The presenter is created in initialize and used in initView, so
 * initialize must run first; findView must also run before initView, which uses the found views.
 * The presenter reports back through seriesCursesSuccess, which receives the request path as the
 * first parameter and the response JSON as the second.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.CreditDetailsModel;
import com.elratra.trainingroom.module.mine.view.CircleProgress;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCreditActivity extends BaseActivity implements SeriesCursesInterface {

    private SeriesCursesPresenter cursesPresenter;
    private CircleProgress circle_progress_bar;
    private ImageView user_icon;

    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is ignored; this screen always uses its own credit layout.
        super.initialize(R.layout.activity_mine_credit);

        // The activity serves both as the presenter's context and as the callback that receives
        // its results.
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        circle_progress_bar = findViewById(R.id.circle_progress_bar2);
        user_icon = findViewById(R.id.title_left);

    }

    @Override
    protected void initView() {
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int[] colols = {Color.parseColor("#00AB74"), Color.parseColor("#26C994"), Color.parseColor("#44E1AE"), Color.parseColor("#5EF6C4"), Color.parseColor("#00AB74")};
        circle_progress_bar.setGradientColors(colols);
        // Sets 1000 as the ring's top value, the scale against which the total set in
        // seriesCursesSuccess is drawn.
        circle_progress_bar.setMaxValue(1000);
        // The request fires only once the ring is set up, so the response always finds a
        // configured view.
        cursesPresenter.getCreditDetails();
    }


    public void onViewCreditDetailsClick(View view) {
        startActivity(new Intent(this, CreditDetailsActivity.class));
    }

    public void onCreditStructureOnClick(View view) {
        startActivity(new Intent(this, CreditStructureActivity.class));
    }

    public void onCreditShareOnClick(View view) {
        startActivity(new Intent(this, CreditShareActivity.class));
    }


    @Override
    public void seriesCursesSuccess(String... params) {
        // Only the credit-data path is handled; responses for any other path are ignored.
        if (params[0].equals("edu/zy-app/promote/user-credit-data")) {
            try {
                JSONObject jsonObject = new JSONObject(params[1]);
                // A missing or empty "details" leaves the ring unchanged.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    CreditDetailsModel creditDetailsModel = GsonUtils.fromJson(jsonObject.getString("details"), CreditDetailsModel.class);
                    circle_progress_bar.setValue(creditDetailsModel.getTotal());
                    // The unit text is derived from the same total by
                    // StringUtils.getCreditRankValue, so value and label always match.
                    circle_progress_bar.setUnit(StringUtils.getCreditRankValue(creditDetailsModel.getTotal()));
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the ring keeps its previous state.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void seriesCursesFail(String message) {

    }
}
