/*
 * Glide module that, when Glide builds its options, makes view targets store their request under a
 * dedicated resource id tag, leaving each view's plain tag free; it registers no components.
 */
package com.base.imageview;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.library.basicslibrary.R;

public class MyGlideMoudle implements GlideModule {
    // 让Glide使用单独的tag id保存请求
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
