/*
 * Static screen explaining how credits are made up: a title bar whose back action finishes the
 * activity, and one line of HTML-styled text.
 */
package com.elratra.trainingroom.module.mine.info;

import android.text.Html;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class CreditStructureActivity extends BaseActivity {

    private ViewTitleBar viewtitle;
    private TextView credit_structure_number;

    /**
     * Ignores the passed layout id and always sets this screen's layout.
     */
    @Override
    protected void initialize(int contentLayoutId) {
        super.initialize(R.layout.activity_credit_structure);
    }

    @Override
    protected void findView() {
        viewtitle = findViewById(R.id.viewtitle);
        credit_structure_number = findViewById(R.id.credit_structure_number);

        viewtitle.setBackFinish(this);
        viewtitle.setTitle("学分构成");
    }

    @Override
    protected void initView() {
        // The font tag colors only the count inside the sentence.
        credit_structure_number.setText(Html.fromHtml("学分由以下<font color='#00B078'>5</font>个方面构成"));

    }
}
