/*
 * Static helpers that hand an image from a URL, file path or drawable resource id to Glide for
 * display in an ImageView, with options such as center or fit scaling, rounded corners or a
 * circle, placeholder and error drawables and disk or memory cache settings. Most helpers build
 * one request and let Glide load it asynchronously into the view. getBitmapSyncCircle instead
 * blocks for a Bitmap, and getVideoThumb reads a video frame directly with MediaMetadataRetriever.
 * The showType helpers choose a circle (1) or a rounded rectangle (2) and fall back to the
 * no_banner drawable when the given drawable id is 0. The nested GlideCircleTransform crops a
 * centered square and paints it as a circle with an optional border ring; the helpers keep no
 * state of their own.
 */
package com.elratra.trainingroom.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.RoundedCornersTransform;

import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

public class GlideUtils {

    /**
     * Waits on the calling thread until Glide has fetched and decoded url, so it must be called
     * off the main thread. A null or empty url skips loading and decodes the bundled no_banner
     * mipmap instead. When the wait is interrupted or the load fails, the exception is printed and
     * null is returned.
     */
    public static Bitmap getBitmapSyncCircle(Context mContext,String url){
        try {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(url))
                bitmap = Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
            else
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.no_banner);//如果没有图片拿传空进来    我自己拿默认的代替了
            return bitmap;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    //正常的加载图片
    public static void LoadImage(Context mContext, String path, ImageView imageview) {
        Glide.with(mContext).load(path).into(imageview);
    }

    public static void LoadImage(Context mContext, int Res, ImageView imageview) {
        Glide.with(mContext).load(Res).into(imageview);
    }

    /**
     * 加载网络图片
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadHttpImage(Context mContext, String path, ImageView imageview) {
        Glide.with(mContext).load(path).centerCrop().into(imageview);
    }

    /**
     * The same drawable id serves as the placeholder while loading and as the error image on
     * failure. dontAnimate turns off the transition into the loaded image.
     */
    public static void LoadHttpImage(Context mContext, String path, ImageView imageview, int dra) {
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .placeholder(dra)
                .error(dra)
                .dontAnimate()
                .into(imageview);

    }


    /**
     * 加载圆角图片
     * @param mContext
     * @param path
     * @param imageview
     * @param defImg
     * @param leftR
     */
    public static void setHttpImageTopLeftRight(Context mContext, String path, ImageView imageview, int defImg, int leftR) {
        // Both corner transformations get the same radius, converted from leftR with Utils.dip2px,
        // one for the TOP_LEFT corner and one for TOP_RIGHT.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(Utils.dip2px(mContext,leftR), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rightRd = new RoundedCornersTransformation(Utils.dip2px(mContext,leftR), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        // MultiTransformation runs its parts in the listed order, so the image is cropped to the
        // view's size before either corner is cut.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),roundedCornersTransformation,rightRd
        );
        Glide.with(mContext)
                .load(path)
                .placeholder(defImg)
                .apply(RequestOptions.bitmapTransform(multi))
                .skipMemoryCache(false)
                .into(imageview);
    }

    public static void setHttpImg(Context mContext, String path, ImageView imageview, int imgRid,int showType){
        // Delegates with a roundDp of 6, which only the rounded-rectangle type (showType 2) reads.
        setHttpImg(mContext,path,imageview,imgRid,showType,6);
    }

    /**
     * 加载圆角图片
     * @param context 上下文
     * @param url     图片路径
     * @param imgView 图片控件
     */
    public static void setVideoImg(Context context, String url, ImageView imgView, int imgRid,int roundDp) {
        // frame(0) asks Glide's video decoder for the frame at time 0, so a video URL shows its
        // first frame. CenterCrop runs before the rounding, so the corners are cut on the
        // view-sized image. imgRid is both the placeholder and the error drawable.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new GlideRoundTransform(context, roundDp))).frame(0).placeholder(imgRid).error(imgRid);
        Glide.with(context).load(url).apply(options).into(imgView);
    }


    /**
     * 获取视频缩略图
     *
     * @param path
     * @return
     */
    public static Bitmap getVideoThumb(String path) {
        // Runs synchronously on the calling thread. setDataSource throws IllegalArgumentException
        // for a path it cannot open. getFrameAtTime without a time lets the platform pick a
        // representative frame and may return null if none can be decoded.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }


    /**
     *
     *
     * 根据要求加载不同的图片 / circle  圆形  round 圆角矩形
     * @param context
     * @param url
     * @param imgView
     * @param imgRid
     * @param showType
     * @param roundDp
     */
    public static void setHttpImg(Context context, String url, ImageView imgView,int imgRid,int showType,int roundDp) {
        RequestOptions options = null;
        // Resource id 0 is never a valid resource, so 0 falls back to no_banner for both the
        // placeholder and the error drawable, while any other id is used as given. In the rounded
        // branch, RESOURCE stores only the transformed result on disk. skipMemoryCache(true) means
        // each display decodes that rounded bitmap from disk again instead of reusing one from
        // memory.
        if(showType==1){
            options = RequestOptions.circleCropTransform().placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                    .error(imgRid == 0 ? R.drawable.no_banner : imgRid);
        }else if(showType==2){
            //加载圆角图片
            options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, roundDp))
                            .placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                            .error(imgRid == 0 ? R.drawable.no_banner : imgRid)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate().skipMemoryCache(true);
        }
        Glide.with(context).load(url).apply(options).into(imgView);
    }


    /**
     *
     * 根据要求加载不同的图片 / circle  圆形  round 圆角矩形
     * @param context
     * @param url
     * @param imgView
     * @param imgRid
     * @param showType
     * @param roundDp
     */
    public static void setHttpImgAuto(Context context, String url, ImageView imgView,int imgRid,int showType,int roundDp) {
        // Same as setHttpImg, except that the rounded branch uses DiskCacheStrategy.AUTOMATIC.
        // That lets Glide decide what to cache by data source; for a remote url it keeps the
        // original data, so other sizes or transforms of the same url can reuse it.
        RequestOptions options = null;
        if(showType==1){
            options = RequestOptions.circleCropTransform().placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                    .error(imgRid == 0 ? R.drawable.no_banner : imgRid);
        }else if(showType==2){
            //加载圆角图片
            options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, roundDp))
                            .placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                            .error(imgRid == 0 ? R.drawable.no_banner : imgRid)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .dontAnimate().skipMemoryCache(true);
        }
        Glide.with(context).load(url).apply(options).into(imgView);
    }

    /**
     *
     * 根据要求加载不同的图片 / circle  圆形  round 圆角矩形
     * @param context
     * @param url
     * @param imgView
     * @param imgRid
     * @param showType
     * @param roundDp
     * @param fitType  加载方式   1 铺满（centerCrop）  其他 保持原有比例（fitCenter）
     */
    public static void setHttpImg(Context context, String url, ImageView imgView,int imgRid,int showType,int roundDp,int fitType) {
        // Adds fitType to the showType choice. fitType 1 scales with CenterCrop so the shape is
        // filled; any other value uses FitCenter, so the whole image keeps its aspect ratio before
        // the circle or rounding is applied.
        RequestOptions options = null;
        if(showType==1){
            options = RequestOptions.circleCropTransform().placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                    .error(imgRid == 0 ? R.drawable.no_banner : imgRid);
            // This transform call replaces the circle crop set by circleCropTransform, which is
            // why CircleCrop is repeated as the last step of the multi transformation. The
            // placeholder and error drawables set before it stay in force.
            if(fitType==1){
                options = options.transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()));
            }else{
                options = options.transform(new MultiTransformation<>(new FitCenter(), new CircleCrop()));
            }

        }else if(showType==2){
            //加载圆角图片
            options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, roundDp))
                    .placeholder(imgRid == 0 ? R.drawable.no_banner : imgRid)
                    .error(imgRid == 0 ? R.drawable.no_banner : imgRid)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate().skipMemoryCache(true);
            // Likewise, this replaces the GlideRoundTransform given to bitmapTransform, so the
            // rounding is repeated after the scaling step. The placeholder, error, cache and
            // animation options set above are kept.
            if(fitType==1){
                options = options.transform(new MultiTransformation<>(new CenterCrop(), new GlideRoundTransform(context, roundDp)));
            }else{
                options = options.transform(new MultiTransformation<>(new FitCenter(), new GlideRoundTransform(context, roundDp)));
            }

        }
        Glide.with(context).load(url).apply(options).into(imgView);
    }








    // 默认圆形 裁剪 中心
    public static void LoadCircleImage(Context mContext, String path, ImageView imageview) {
        // Shows default_user_icon while loading and on failure. Draws a border of width 2 in
        // circle_color, which GlideCircleTransform multiplies by the system display density.
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.default_user_icon)
                .error(R.mipmap.default_user_icon).transform(new GlideCircleTransform(2, mContext.getResources().getColor(R.color.circle_color))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageview);
    }


    public static void LoadCircleImage(Context mContext, String path, ImageView imageview,boolean borderWidth) {
        // Passes a border width of 0, so GlideCircleTransform creates no border paint and draws
        // the circle with no ring.
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.default_user_icon)
                .error(R.mipmap.default_user_icon).transform(new GlideCircleTransform(0, mContext.getResources().getColor(R.color.circle_color))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageview);

    }

    public static void LoadCircleImage(Context mContext, String path, ImageView imageview,int placeResId) {
        // Like the three-argument variant, but placeResId is the placeholder and error image.
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .transform(new GlideCircleTransform(2, mContext.getResources().getColor(R.color.circle_color)))
                .error(placeResId)
                .placeholder(placeResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageview);
    }

    /**
     * 加载网络图片，按指定宽高<br>
     *
     * @param mContext
     * @param path
     * @param Width
     * @param Height
     * @param imageview
     */
    public static void LoadImageWithSize(Context mContext, String path, int Width, int Height, ImageView imageview) {

        // override makes Glide decode to Width by Height pixels whatever the ImageView's size.
        // RESOURCE then caches that sized result on disk.
        Glide.with(mContext)
                .load(path)
                .override(Width, Height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageview);
    }

    public static void LoadImageWithSize(Context mContext, String path, int Width, int Height, ImageView imageview,int filletSize) {
        // The GlideRoundTransform built with filletSize is applied to the bitmap decoded at the
        // overridden size. default_image covers both loading and failure.
        Glide.with(mContext)
                .load(path)
                .override(Width, Height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, filletSize)).placeholder(R.mipmap.default_image).error(R.mipmap.default_image))
                .into(imageview);
    }


    public static void LoadImageWithLocation(Context mContext, Integer path, ImageView imageview) {
        // path is a drawable resource id, so Glide's Integer overload of load is used.
        Glide.with(mContext)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageview);
    }


    /**
     * Rounds the corners picked by setNeedCorner, with the radius dp converted by
     * DensityUtil.dp2px, and shows placeRid while loading and on failure. A path made only of
     * digits is loaded as a resource id; any other path is loaded as a URL or file path. Both
     * branches build the same options.
     */
    public static void loadTopleftAndRight(Context context, String path, ImageView iv,float dp,int placeRid){
        // 纯数字的 path 当作资源 id 加载
        if (!TextUtils.isEmpty(path) && TextUtils.isDigitsOnly(path)) {

            // A digit string outside int range, such as "3000000000", makes parseInt throw
            // NumberFormatException.
            int placeHodRid = Integer.parseInt(path);

            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dp2px(dp));
            roundedCornersTransform.setNeedCorner(true,true,false,false);

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeRid)
                    .error(placeRid)
                    .transform(roundedCornersTransform);


            Glide.with(context)
                    .asBitmap()
                    .load(placeHodRid)
                    .apply(requestOptions)
                    .into(iv);
        } else {

            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtil.dp2px(dp));
            //设置圆角的情况
            roundedCornersTransform.setNeedCorner(true,true,false,false);

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeRid)
                    .error(placeRid)
                    .transform(roundedCornersTransform);

            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(requestOptions)
                    .into(iv);
        }
    }


    public static void LoadCircleImage(Context mContext, int path, ImageView imageview) {
        // Resource id variant with the same circle_color border of width 2, but with no
        // placeholder or error drawable.
        Glide.with(mContext).load(path).centerCrop().transform(new GlideCircleTransform(2, mContext.getResources().getColor(R.color.circle_color))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageview);
    }

    /**
     * Glide bitmap transformation that crops a centered square from the source and paints it as an
     * antialiased circle. When a border width above 0 was given, it strokes a ring on top.
     */
    static class GlideCircleTransform extends BitmapTransformation {
        private Paint mBorderPaint;
        private float mBorderWidth;

        /**
         * borderWidth is multiplied by the system display density; for example, 2 at density 3
         * gives a 6-pixel stroke. A width of 0 or less leaves mBorderPaint null and mBorderWidth
         * 0, so no ring is drawn.
         */
        public GlideCircleTransform(int borderWidth, int borderColor) {
            if (borderWidth > 0) {
                mBorderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
                mBorderPaint = new Paint();
                mBorderPaint.setDither(true);
                mBorderPaint.setAntiAlias(true);
                mBorderPaint.setColor(borderColor);
                mBorderPaint.setStyle(Paint.Style.STROKE);
                mBorderPaint.setStrokeWidth(mBorderWidth);
            }
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // The square side is the shorter edge less half the border width, truncated, and x and
            // y center it. For example, a 200x300 source with a 4-pixel border gives size 198, x 1
            // and y 51.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // Copies the centered square out of source, and the shader then uses this copy as the
            // circle's fill.
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // The pool supplies a bitmap of the final size; a new one is allocated only when the
            // pool returns none.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP only affects pixels outside the square's edges, and the circle lies within the
            // square, so the fill is the squared bitmap itself.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                // A stroke is centered on its path, so shrinking the radius by half the stroke
                // width keeps the ring inside the bitmap. With r 99 and width 4, the ring spans
                // radii 95 to 99.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The result's size comes from the source's shorter side, not from outWidth and
            // outHeight.
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }


        public String getId() {
            return getClass().getName();
        }
    }
}
