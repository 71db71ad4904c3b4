/*
 * Shows the service licence agreement: the title bar gets its text and back handling, then a
 * bundled text file is read whole and placed in the TextView.
 */
package com.elratra.trainingroom.module.login.activity;

import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends BaseActivity {

    private ViewTitleBar mViewTitleBar;
    private TextView rules;

    @Override
    protected void initialize(int resLayout) {
        // The resLayout argument is ignored; this screen always inflates activity_agreement.
        super.initialize(R.layout.activity_agreement);
    }

    @Override
    protected void findView() {

        mViewTitleBar = findViewById(R.id.agreement_title);
        mViewTitleBar.setTitle("服务许可协议");
        mViewTitleBar.setBackFinish(this);

        rules = findViewById(R.id.agreement_txt);
        try {
            InputStream fis = getClass().getResourceAsStream("/assets/agreement.txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // The bytes are decoded with the charset named "Unicode", so the stored file must use
            // that encoding or the text shows garbled.
            String rulesString = new String(out.toByteArray(), "Unicode");
            rules.setText(rulesString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
