/*
 * Shows an image from a URL, file path, resource id or Bitmap, loading string sources through
 * Glide with an optional crop and an optional circle or rounded-corner mask read from XML
 * attributes. A string load waits until the view's first pre-draw has supplied its size. Until
 * then, handleBitmapUrl only stores the address and shows the default image, and the pre-draw
 * listener replays it later. The isLoad and isAlreadyLoad flags are shared by these paths. Once a
 * load has started, later string loads only show the default image until eliminate() clears
 * isAlreadyLoad. A LoadEvent listener is told when a bitmap or resource has been set.
 */
package com.base.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.base.imageview.transformations.CropCircleTransformation;
import com.base.imageview.transformations.CropTransformation;
import com.base.imageview.transformations.RoundedCornersTransformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.basicslibrary.R;
import com.utils.BitmapHandleUtils;
import com.utils.DisplayUtil;
import com.utils.ExternalStorageUtils;
import com.utils.Logger;
import com.utils.SessionUtils;

import java.io.File;

/**
 * 适用于网络图片或本地图片-可加圆角也可不加
 */
public class GlideImageView extends ImageView {

    /**
     * 图片加载事件
     */
    protected LoadEvent loadEvent;

    /**
     * 设置图片加载事件
     */
    public void setLoadEvent(LoadEvent loadEvent) {
        this.loadEvent = loadEvent;
    }

    /**
     * Callback fired by handleBitmapData, handleBitmapResource and handleDrawable, and by
     * setImageDrawable on its second and later calls.
     */
    public interface LoadEvent{
        /**
         * 图片加载完成
         */
        void inBitmapLoadComplete();
    }

    protected int imageWidth = 0;
    protected int imageHeight = 0;

    protected Context context = null;
    /**
     * True once the view size is known, either from the first pre-draw or from
     * setImageWidthAndHeight; string loads made before that only show the default image.
     */
    protected Boolean isLoad = false;
    /**
     * True after a Glide request, Bitmap or resource has been set; it blocks further string loads
     * until eliminate() resets it.
     */
    protected Boolean isAlreadyLoad = false;
    /**
     * Last address handed to handleBitmapUrl, which the pre-draw listener replays if no load has
     * happened yet.
     */
    protected String urlStr = "";
    protected int defaultId = 0;
    /**
     * A value of 0 adds a CropTransformation sized to the view; 1, or any other value, adds no
     * crop.
     */
    protected int imagemode = 1;

    protected String DATAFILEURL = "";

    public final static String imageURL = SessionUtils.appContext.getFilesDir().getPath();

    protected final int FIXEDVALUE = 300;///当就满足不了宽高时，采用的固定宽高像素值
    /**
     * Counts every setImageDrawable call, null included, and the load event fires from the second
     * call onward.
     */
    protected int index = 0;

    protected int filletDegree = 0;//圆角像素值
    /**
     * A value of 0 gives a circle; a positive value n is passed to getCornerType as n-1, so 3 maps
     * to TOP_RIGHT.
     */
    protected int shapeType = -1;//无为-1，全圆角为0，顺时针0到8，单角为9到12，对角：13到14
    /**
     * When true, requests skip the memory cache and use DiskCacheStrategy.NONE, so the image is
     * fetched again on every load.
     */
    protected Boolean memoryCache = false;///是否关闭内存缓存，当图片常需要用新的替换老的，且复用老的名字时，需要启动

    //imagemode = 0时 裁切  1时 不裁切默认

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        DATAFILEURL = context.getFilesDir().getAbsolutePath();
        // Without attributes, defaultId and filletDegree stay 0 and the fallbacks below are not
        // applied.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.GlideImageView);
            try {
                defaultId = a.getResourceId(R.styleable.GlideImageView_defaultSrc, 0);
                imagemode = a.getInteger(R.styleable.GlideImageView_imagemode, 1);
                filletDegree = (int) a.getDimension(R.styleable.GlideImageView_filletDegree, 0);
                shapeType = a.getInteger(R.styleable.GlideImageView_maskshape, -1);
                memoryCache = a.getBoolean(R.styleable.GlideImageView_memoryCache, false);

                // An unset or zero radius falls back to 5dp.
                if (filletDegree == 0) {
                    filletDegree = DisplayUtil.dip2px(5);
                }

                if (defaultId == 0) {
                    defaultId = R.drawable.plugin_camera_no_pictures;
                }
                a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Temporary size that onMeasure or the pre-draw listener overwrite.
        imageWidth = 80;
        imageHeight = 80;

        // 初始化
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 在OnCreate不能获取到getHeight和getWidth方法的
                        // 因为深度遍历还没开始，把获取view的代码放到这里
                        getViewTreeObserver().removeOnPreDrawListener(this);

                        // The listener has already removed itself, so this runs once; if
                        // setImageWidthAndHeight set isLoad first, the laid-out size is not
                        // copied.
                        if (isLoad) {
                            return true;
                        }

                        imageWidth = getWidth(); // 获取控件的宽度
                        imageHeight = getHeight();

                        isLoad = true;

                        // Replays an address stored by handleBitmapUrl before the size was known;
                        // an empty urlStr just shows the default image.
                        if (!isAlreadyLoad) {
                            handleBitmapUrl(urlStr);
                        }

                        return true;
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 获取图片资源
     */
    public Bitmap getBitmap() {
        // A BitmapDrawable's bitmap is returned directly; any other drawable, or none, is rendered
        // from the view itself by BitmapHandleUtils.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd != null) {
                return bd.getBitmap();
            } else {
                return null;
            }
        }
        return BitmapHandleUtils.convertViewToBitmap(this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    ////控制显示控件的宽度高度
    public void setImageWidthAndHeight(int width, int height) {
        // Clears isAlreadyLoad and marks the size as known, so the next string load goes to Glide
        // at this size instead of waiting for pre-draw.
        eliminate();
        isLoad = true;
        if (imageWidth == width && imageHeight == height) {
            return;
        }

        // getLayoutParams() returns null until the view has a parent, so the view must already be
        // in a layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        imageWidth = width;
        imageHeight = height;
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // imageWidth and imageHeight take the spec sizes, which later size the Glide override and
        // the crop.
        imageWidth = getMeasureWidth(widthMeasureSpec);
        imageHeight = getMeasureHeight(heightMeasureSpec);
    }

    protected int getMeasureWidth(int WidthMeasureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(WidthMeasureSpec);
        result = specSize;

        return result;
    }

    protected int getMeasureHeight(int heightMeasureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        result = specSize;

        return result;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    public void eliminate() {
        isAlreadyLoad = false;
    }

    /**
     * 加载图片，能够加载字符串，Integer,Bitmap，
     * 为空或-
     * 时，加载默认图
     *
     * @param url 网址或文件路径
     */
    public void setBitmapSource(Object url) {
        // A null source becomes "-", which is not empty, so it passes through handleBitmapUrl like
        // any other string; a source of any other type is ignored.
        if (url == null) {
            handleBitmapUrl("-");
        } else if (url instanceof String) {
            handleBitmapUrl((String) url);
        } else if (url instanceof Bitmap) {
            // Bitmap and resource sources are shown at once and mark the view as loaded, so a
            // later string source only shows the default image until eliminate() is called.
            isAlreadyLoad = true;
            handleBitmapData((Bitmap) url);
        } else if (url instanceof Integer) {
            isAlreadyLoad = true;
            handleBitmapResource((Integer) url);
        }
    }

    /**
     * 加载-圆角图片
     *
     * @param pUrlStr //图片缓存地址
     */
    protected void handleBitmapUrl(final String pUrlStr) {
        urlStr = pUrlStr;

        // The address is stored first so that the pre-draw listener can replay it.
        if (!isLoad) {
            showDefaultBimtap();
            return;
        }

        if (isAlreadyLoad) {
            showDefaultBimtap();
            return;
        }

        if (TextUtils.isEmpty(pUrlStr)) {
            showDefaultBimtap();
            return;
        }

        // Set before the request is built, so repeated calls do not start a second load.
        isAlreadyLoad = true;

        String bitmapSource = getBitmapUrl(pUrlStr);

        // A dimension of 0 becomes 300 px, so a 0x120 view loads at 300x120.
        int width = imageWidth == 0 ? FIXEDVALUE : imageWidth;
        int height = imageHeight == 0 ? FIXEDVALUE : imageHeight;

        Transformation transformationOne = null;//形状转换
        // A shapeType of 16 or more reaches getCornerType's default and gets ALL.
        if (shapeType == 0) {
            transformationOne = new CropCircleTransformation(context);
        } else if (shapeType > 0) {
            transformationOne = new RoundedCornersTransformation(context, filletDegree, 0, getCornerType(shapeType - 1));
        }
        //小于0时什么都不做

        CropTransformation transformationTwo = null;//裁剪转换
        switch (imagemode) {
            case 0:
                transformationTwo = new CropTransformation(context, width, height);
                break;
            case 1:
                //什么样都不做
                break;
        }

        RequestBuilder<Drawable> drawableRequestBuilder;

        // With memoryCache set, both caches are bypassed, so a file replaced under the same name
        // is reloaded; placeholder and error both show defaultId.
        if (memoryCache) {
            drawableRequestBuilder = Glide.with(context)
                    .load(bitmapSource)
                    .placeholder(defaultId)
                    .error(defaultId)
                    .skipMemoryCache(memoryCache)//这句和下面一句代码的配合能实现强制刷新
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//这句和上面一句代码的配合能实现强制刷新
                    .dontAnimate()
                    .override(width, height);
        } else {
            drawableRequestBuilder = Glide.with(context)
                    .load(bitmapSource)
                    .placeholder(defaultId)
                    .error(defaultId)
                    .dontAnimate()
                    .override(width, height);
        }

        // Glide applies the transformations in the order given, so the crop runs before the circle
        // or corner mask.
        if (transformationOne != null && transformationTwo != null) {
            drawableRequestBuilder.transform(transformationTwo, transformationOne)
                    .into(GlideImageView.this);
        } else if (transformationOne != null) {
            drawableRequestBuilder.transform(transformationOne)
                    .into(GlideImageView.this);
        } else if (transformationTwo != null) {
            drawableRequestBuilder.transform(transformationTwo)
                    .into(GlideImageView.this);
        } else {
            drawableRequestBuilder.into(GlideImageView.this);
        }
    }

    /**
     * Inputs 0 to 14 select a corner layout; anything else falls back to ALL.
     */
    protected RoundedCornersTransformation.CornerType getCornerType(int type) {
        switch (type) {
            case 0:
                return RoundedCornersTransformation.CornerType.ALL;
            case 1:
                return RoundedCornersTransformation.CornerType.TOP_LEFT;
            case 2:
                return RoundedCornersTransformation.CornerType.TOP_RIGHT;
            case 3:
                return RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
            case 4:
                return RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
            case 5:
                return RoundedCornersTransformation.CornerType.TOP;
            case 6:
                return RoundedCornersTransformation.CornerType.BOTTOM;
            case 7:
                return RoundedCornersTransformation.CornerType.LEFT;
            case 8:
                return RoundedCornersTransformation.CornerType.RIGHT;
            case 9:
                return RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
            case 10:
                return RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
            case 11:
                return RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
            case 12:
                return RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
            case 13:
                return RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
            case 14:
                return RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;
            default:
                return RoundedCornersTransformation.CornerType.ALL;

        }
    }

    /**
     * 生成居中缩放的默认图片
     *
     * @param pWidth  宽度，为0时取原图宽度
     * @param pHeight 高度，为0时取原图高度
     */
    protected Drawable setDefaultBimtap(int pWidth, int pHeight) {
        // Decodes the raw defaultId resource at full size; a requested width or height of 0 keeps
        // the source's own size.
        Bitmap tempBitmap = BitmapFactory.decodeStream(getResources().openRawResource(defaultId));

        int width = pWidth;
        int height = pHeight;

        if (pWidth == 0) {
            width = tempBitmap.getWidth();
        }

        if (pHeight == 0) {
            height = tempBitmap.getHeight();
        }

        //创建一个空的bitmap
        Bitmap output = Bitmap.createBitmap(width, height,
                tempBitmap.getConfig() != null ? tempBitmap.getConfig() : Bitmap.Config.ARGB_8888);
        //拿到画布
        Canvas canvas = new Canvas(output);

        //宽高缩放的比例
        float widthScale = (float) width / tempBitmap.getWidth();
        float heightScale = (float) height / tempBitmap.getHeight();
        // Taking the larger scale fills the target and trims the overflow evenly. For example, a
        // 100x50 image put into 80x80 gives scales 0.8 and 1.6; with 1.6 it is drawn at 160x80
        // from left -40, top 0, cutting 40 px from each side.
        float scale = Math.max(widthScale, heightScale);

        float scaleWidth = tempBitmap.getWidth() * scale;
        float scaleHeight = tempBitmap.getHeight() * scale;

        float left = (width - scaleWidth) / 2;
        float top = (height - scaleHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaleWidth, top + scaleHeight);
        canvas.drawBitmap(tempBitmap, null, targetRect, null);

        BitmapDrawable d = new BitmapDrawable(output);

        return d;

    }

    /**
     * Sets the resource directly, without Glide or any mask.
     */
    protected void showDefaultBimtap() {
        setImageResource(defaultId);
    }

    /**
     * 在加载网络等地址时，判断用哪个地址
     *
     * @param pUrlStr 图片地址：网络地址，sd卡的地址，资源路径
     * @return 返回可用地址
     */
    protected String getBitmapUrl(String pUrlStr) {
        String url = pUrlStr;

        // The steps below run in order: the path as given, then a "jpg" variant, then the app
        // files directory, then the SD-card folder, then a scheme prefix.
        if (new File(url).exists()) {
            return url;
        }

        // Matches any "jpgg" in the string, and the replaced path is returned only if that file
        // exists.
        if (url.indexOf("jpgg") != -1) {
            if (new File(url.replace("jpgg", "jpg")).exists()) {
                // Returns the ".jpg" path that was found.
                return url.replace("jpgg", "jpg");
            }
        }

        // A path inside the app files directory is returned as it is, even if the file is missing,
        // so it never gets an http prefix.
        if (url.indexOf(DATAFILEURL) != -1) {
            return url;
        }

        // Only the part after the last '/' is looked up in the SD-card folder, so a/b/c.png looks
        // for c.png there.
        File filejpg = ExternalStorageUtils.getSDCardFile("/TourGuide/", url.substring(url.lastIndexOf("/") + 1, url.length()));
        if (filejpg.exists()) {
            //判断sd卡有没有
            url = filejpg.getAbsolutePath();
        } else if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1 && url.indexOf("file:///") == -1) {
            url = "http://" + url;
        }

        return url;

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Glide sets the placeholder before the result, so a placeholder followed by the result
        // fires the listener once, on the result.
        index++;
        if (loadEvent != null) {
            if (index >= 2) {
                loadEvent.inBitmapLoadComplete();
            }
        }

        // A null drawable is counted but not passed on, so the current image stays.
        if (drawable == null) {
            return;
        }

        super.setImageDrawable(drawable);
    }

    protected void handleDrawable(Drawable pDrawable) {
        // Notifies loadEvent after the drawable has been set.
        setImageDrawable(pDrawable);

        if (loadEvent != null) {
            loadEvent.inBitmapLoadComplete();
        }
    }

    protected void handleBitmapResource(Integer pResource) {
        // The resource is set without Glide, so no crop or mask is applied.
        setImageResource(pResource);

        if (loadEvent != null) {
            loadEvent.inBitmapLoadComplete();
        }
    }

    protected void handleBitmapData(Bitmap pBitmap) {
        setImageBitmap(pBitmap);

        if (loadEvent != null) {
            loadEvent.inBitmapLoadComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception raised while drawing is logged, and that frame is skipped.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Logger.Info("图片已被移除");
        }

    }

    public int getImagemode() {
        return imagemode;
    }

    /**
     * 设置裁切方式——裁切或不裁切
     *
     * @param imagemode 1为不裁切，
     *                  0为裁切
     */
    public void setImagemode(int imagemode) {
        // Only affects loads started after this call; an image already shown is not cropped again.
        this.imagemode = imagemode;
    }
}
