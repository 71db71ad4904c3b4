/*
 * Shows a non-cancellable dialog with an animated loading image that Glide loads from a drawable
 * resource; only a dismiss() call from code closes it.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;

public class LoadingDialog extends Dialog {
    private ImageView imgLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.loading_dialog);

        imgLoading = findViewById(R.id.img_loading);
        // CENTER_INSIDE keeps the whole image visible and never scales it above its own size.
        imgLoading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Neither Back nor an outside touch closes it, so every show() needs a matching dismiss().
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        Glide.with(context).load(R.drawable.loading).into(imgLoading);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.loading_dialog);

        imgLoading = findViewById(R.id.img_loading);
        imgLoading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        Glide.with(context).load(R.drawable.loading).into(imgLoading);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
