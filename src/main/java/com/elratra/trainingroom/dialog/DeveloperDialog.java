/*
 * Shows a dialog of four selectable items and a close icon. Each tap writes a type code into a
 * static field shared by every instance and passes that code, with the dialog itself, to the
 * listener. The dialog never dismisses itself on a tap; that is left to the listener.
 * setSelectListener must be called before any tap, because the click handlers call the listener
 * without a null check.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.network.HLServerRootPath;

public class DeveloperDialog extends Dialog {
    private Activity context;
    private OnSelectListener mOnSelectListener;
    /**
     * Static, so it starts from HLServerRootPath.httpType when the class loads and keeps the last
     * code picked across dialog instances; the handlers below write -1, 3, 1 or 2.
     */
    private static Integer developType = HLServerRootPath.httpType;


    public DeveloperDialog(Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * Returns this so calls can be chained, for example new
     * DeveloperDialog(activity).setSelectListener(l).show().
     */
    public DeveloperDialog setSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developerdialog_layout);
        // Touches outside do not cancel, so the close icon (code -1) or an item is the only way a
        // choice reaches the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {
        TextView item0 = findViewById(R.id.item0);
        TextView item1 = findViewById(R.id.item1);
        TextView item2 = findViewById(R.id.item2);
        TextView item3 = findViewById(R.id.item3);
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks closing without a choice; the listener still receives the dialog so it
                // can dismiss it.
                developType = -1;
                mOnSelectListener.onSelect(developType, DeveloperDialog.this);
            }
        });

        item0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item0 maps to 3, item1 and item3 both map to 1, and item2 maps to 2, so the
                // listener sees only three distinct item codes.
                developType = 3;
                mOnSelectListener.onSelect(developType, DeveloperDialog.this);
            }
        });
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                developType = 1;
                mOnSelectListener.onSelect(developType, DeveloperDialog.this);
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                developType = 2;
                mOnSelectListener.onSelect(developType, DeveloperDialog.this);
            }
        });

        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                developType = 1;
                mOnSelectListener.onSelect(developType, DeveloperDialog.this);
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Window attributes are changed after super.show() so that they override what the theme
        // applied when the window was created: content-wrapped in both directions and centered.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        Point outSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * The dialog is passed along so the receiver decides whether to dismiss it after handling the
     * code.
     */
    public interface OnSelectListener {

        void onSelect(int type, Dialog dialog);
    }

}
