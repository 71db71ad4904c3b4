/*
 * Full-screen image viewer: collects image URLs from the Intent, pages through them in a
 * ViewPager2, and shows a close button and an "n/total" counter. findView looks up the views, and
 * initView relies on it having run first, since it uses viewPager and picTitle. initView fills
 * images, attaches ViewPagerAdapter, jumps to the requested position and keeps the counter in step
 * with the selected page. The adapter holds the same list object as the activity, so the count it
 * reports always matches images.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PicActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private TextView picTitle;
    /**
     * A single "url" extra is added first and "urlList" after it, so when both are present the
     * list entries sit one position later.
     */
    private List<String> images = new ArrayList<>();
    private int selecePosition = 0;
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_pic);
    }

    @Override
    protected void findView() {
        findViewById(R.id.picColse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = findViewById(R.id.viewPager);

        picTitle = findViewById(R.id.picTitle);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Index of the page to open, 0 by default; the counter shows it plus one.
        selecePosition = intent.getIntExtra("position", 0);
        if (intent != null) {
            String url = intent.getStringExtra("url");

            if (!StringUtils.isEmpty(url)) {
                images.add(url);
            }

            List<String> list = intent.getStringArrayListExtra("urlList");

            if (list != null) {
                images.addAll(list);
            }
        }

        // The adapter receives the images list itself, already filled, before it is attached.
        ViewPagerAdapter adapter = new ViewPagerAdapter(PicActivity.this, images, viewPager);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selecePosition);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the first of three images reads 1/3.
                picTitle.setText((position + 1) + "/" + images.size());
            }
        });
        // Sets the counter for the starting page directly instead of waiting for a page callback.
        picTitle.setText((selecePosition+1) + "/" + images.size());
    }

    public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mData;
        private ViewPager2 viewPager2;
        private Context context;
        public ViewPagerAdapter(@NonNull Context context, @NonNull List<String> data, @NonNull ViewPager2 viewPager2) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.viewPager2 = viewPager2;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_pic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each page shows one URL from the shared list.
            String url = mData.get(position);
            holder.picImage.enable();

            // The image shown while loading and the one shown on failure are the same default
            // image.
            Glide.with(context).load(url)
                    .placeholder(R.mipmap.default_image1080)
                    .error(R.mipmap.default_image1080).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // Returning false lets Glide go on to show the error image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A BitmapDrawable resource has its bitmap set on the
                    // PhotoView; returning false still lets Glide set the target.
                    if (resource instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        holder.picImage.setImageBitmap(bitmap);
                    }
                    return false;
                }
            }).into(holder.picImage);
        }

        @Override
        public int getItemCount() {
            // Page count is the size of the shared list, so it reflects the URLs the activity
            // collected.
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The PhotoView from item_pic that each page loads its image into.
             */
            PhotoView picImage;
            ViewHolder(View itemView) {
                super(itemView);
                picImage = itemView.findViewById(R.id.picImage);
            }
        }
    }
}
