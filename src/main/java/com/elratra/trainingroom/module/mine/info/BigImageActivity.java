/*
 * Full-screen viewer that loads the image URL passed in the imgUrl extra into a PhotoView with
 * touch zoom turned on, and closes on a single tap.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import com.bm.library.PhotoView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.glide.GlideUtils;

/*
 * 大图
 * **/
public class BigImageActivity extends BaseActivity {

    @Override
    protected void initialize(int resId) {
        super.initialize(R.layout.activity_bigimg);
    }

    @Override
    protected void findView() {
        // getStringExtra returns null when the extra is missing, so this empty default only
        // applies when there is no Intent at all.
        String mImgUrl = "";
        if (getIntent() != null) {
            mImgUrl = getIntent().getStringExtra("imgUrl");
        }
        PhotoView mImgPhoto = findViewById(R.id.photoimg);
        mImgPhoto.enable();
        // default_user_icon is the fallback image given to GlideUtils for this load.
        GlideUtils.setHttpImg(this, mImgUrl, mImgPhoto, R.mipmap.default_user_icon,1);
        mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
