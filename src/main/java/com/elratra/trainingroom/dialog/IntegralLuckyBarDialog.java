/*
 * Shows a full-width, centred dialog that describes one of five reward kinds, with title, content,
 * hint and number texts filled by setData after construction. All views are looked up and the
 * window is laid out in the constructor, so setData works on a new instance before show(). The
 * close image is the only control; tapping it dismisses the dialog.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

public class IntegralLuckyBarDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView imgBg, imgClose, imgLine;
    private TextView txvTitleName, txvContent, txvHint, txvNum;

    public IntegralLuckyBarDialog(Context context) {

        super(context, R.style.loading_dialog_style);
        mContext = context;
        setContentView(R.layout.dialog_integral_lucky_bar);

        imgBg = findViewById(R.id.img_bg);
        imgClose = findViewById(R.id.img_close);
        txvTitleName = findViewById(R.id.txv_title_name);
        txvContent = findViewById(R.id.txv_content);
        txvHint = findViewById(R.id.txv_hint);
        txvNum = findViewById(R.id.txv_num);
        imgLine = findViewById(R.id.img_line);

        // Registers this dialog as the close image's click listener; onClick then routes the tap
        // by view id.
        initValue();
        windowDeploy(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param type     使用该类型来定义要展示的数据
     * @param numValue 根据 type 来显示数值
     */
    public void setData(int type, String numValue) {
        // Type numbers map to the string sets in reverse order: type 1 uses the _5 strings and
        // type 5 uses the _1 strings. A type outside 1 to 5 matches no case and leaves every view
        // as it was. Types 1, 3 and 4 pass the view, value and a unit suffix to
        // StringUtils.getNumSize, which sets the number text; type 2 shows numValue unchanged.
        switch (type) {
            case 1:
                txvTitleName.setText(Utils.getString(R.string.integral_lucky_bar_title_5));
                txvContent.setText(Utils.getString(R.string.integral_lucky_bar_content_5));
                txvHint.setText(Utils.getString(R.string.integral_lucky_bar_hint_5));
                StringUtils.getNumSize(txvNum, numValue, "天");
                setViewVisible(imgLine, true);
                break;
            case 2:
                txvTitleName.setText(Utils.getString(R.string.integral_lucky_bar_title_4));
                txvContent.setText(Utils.getString(R.string.integral_lucky_bar_content_4));
                txvHint.setText(Utils.getString(R.string.integral_lucky_bar_hint_4));
                txvNum.setText(numValue);
                setViewVisible(imgLine, true);
                break;
            case 3:
                txvTitleName.setText(Utils.getString(R.string.integral_lucky_bar_title_3));
                txvContent.setText(Utils.getString(R.string.integral_lucky_bar_content_3));
                txvHint.setText(Utils.getString(R.string.integral_lucky_bar_hint_3));
                StringUtils.getNumSize(txvNum, numValue, "元");
                setViewVisible(imgLine, true);
                break;
            case 4:
                txvTitleName.setText(Utils.getString(R.string.integral_lucky_bar_title_2));
                txvContent.setText(Utils.getString(R.string.integral_lucky_bar_content_2));
                txvHint.setText(Utils.getString(R.string.integral_lucky_bar_hint_2));
                StringUtils.getNumSize(txvNum, numValue, "元");
                setViewVisible(imgLine, true);
                break;
            case 5:
                txvTitleName.setText(Utils.getString(R.string.integral_lucky_bar_title_1));
                txvContent.setText(Utils.getString(R.string.integral_lucky_bar_content_1));
                txvHint.setText(Utils.getString(R.string.integral_lucky_bar_hint_1));
                // For example, numValue "8" shows as 8折; this is the only type that hides the
                // divider image.
                txvNum.setText(numValue + "折");
                setViewVisible(imgLine, false);
                break;
        }
    }

    /**
     * A true flag shows the view. Otherwise a TextView becomes INVISIBLE and keeps its space, and
     * any other view becomes GONE and gives up its space; imgLine is an ImageView, so type 5
     * removes it from the layout. A null view is ignored.
     */
    private void setViewVisible(View view, boolean isText_4) {
        if (view != null) {
            if (isText_4) {
                view.setVisibility(View.VISIBLE);
            } else {
                //判断如果是 TextView 则改为 INVISIBLE
                if (view instanceof TextView) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initValue() {
        imgClose.setOnClickListener(this);
    }

    /**
     * Centres the window, shifts it by x and y pixels from that gravity, and makes it as wide as
     * its parent; the height keeps its existing value.
     */
    public void windowDeploy(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered with this listener, so no other id arrives here.
        switch (v.getId()) {
            case R.id.img_close:
                IntegralLuckyBarDialog.this.dismiss();
                break;
        }

    }
}
