/*
 * Loads images and video frames into ImageView instances, mostly by building Glide requests from a
 * few shared RequestOptions factories at the bottom of the class. Each public load method picks a
 * source type (path, Uri, drawable id or Bitmap) and combines a caching strategy, an optional crop
 * or corner transform, loading and error drawables, an optional low-resolution thumbnail request
 * and an optional cross-fade. Remote video frames are the exception: loadRemoteVideo pulls a frame
 * with MediaMetadataRetriever through createVideoThumbnail on an RxJava computation thread, sets
 * it on the main thread, and uses the static remoteVideoLoads map to tell whether a load cut off
 * by a view detach is still the newest for that view. Two helpers clear Glide's disk and memory
 * caches, each on the thread that Glide needs for that call.
 */
package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.belrorel.dwarflab.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/*
 图片加载工具类:
       采用Glide框架加载图片
 */
public class ImageLoader {

    /**
     * Drawable shown while a request is in flight; the same id is used by loadRemoteVideo, which
     * sets it directly rather than through Glide.
     */
    public static final int ID_PIC_LOADING = R.drawable.ic_pic_loading;
    public static final int ID_PIC_ERROR = R.drawable.ic_pic_error;
    private static final String TAG = "ImageLoader";
    /**
     * Thumbnail multiplier passed to Glide's thumbnail(float): a second request at 10% of the
     * target size is shown until the full image arrives, e.g. a 1000x800 target first gets a
     * 100x80 version.
     */
    private static final float SIZE_THUMBNAIL_DEFAULT = 0.1f;
    /**
     * Cross-fade length in milliseconds used by getTransitionFade.
     */
    private static final int DURATION_FADE_DEFAULT = 300;
    /**
     * The latest loadRemoteVideo of each view, by a token that holds no reference to the view.
     */
    private static final Map<ImageView, Object> remoteVideoLoads = new WeakHashMap<>();

    public ImageLoader() {
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param mediaPath         图片的网络或本地路径
     * @param imageView view
     */
    public static void loadPic(Context context, String mediaPath, ImageView imageView) {
        // 从网络加载并缓存图片
        Glide.with(context).load(mediaPath)
                .apply(getOptionCenterCrop(ID_PIC_LOADING, ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param mediaUri         图片的本地URI路径
     * @param imageView view
     */
    public static void loadPic(Context context, Uri mediaUri, ImageView imageView) {
        // Same chain as the String overload: center crop with DiskCacheStrategy.ALL, the default
        // loading and error drawables, and the 0.1 thumbnail.
        Glide.with(context).load(mediaUri)
                .apply(getOptionCenterCrop(ID_PIC_LOADING, ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param imageUrl  图片的网络或本地路径
     * @param imageView view
     */
    public static void loadPicFitXY(Context context, String imageUrl, ImageView imageView) {
        // 从网络加载并缓存图片
        Glide.with(context).load(imageUrl)
                .apply(getOptionFitXY().placeholder(ID_PIC_LOADING)
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 保持图片比例加载显示
     * @param context
     * @param mediaPath
     * @param imageView
     */
    public static void loadMediaFitCenter(Context context, String mediaPath, ImageView imageView) {
        // DiskCacheStrategy.NONE means the image is neither read from nor written to Glide's disk
        // cache, so each call fetches the source again; no transformation is set, so Glide derives
        // one from the view's scale type.
        Glide.with(context).load(mediaPath)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(ID_PIC_LOADING)
                        .error(ID_PIC_ERROR))
                .into(imageView);
    }

    /**
     * 自定义图片加载策略方式
     *
     * @param context   上下文对象
     * @param mediaPath         图片的网络或本地路径
     * @param imageView view
     */
    public static void loadVideoPicCenterCrop (Context context, String mediaPath, ImageView imageView) {
        // Options are built per call, so these settings apply only to this video frame request.
        RequestOptions options = new RequestOptions();
        // frame(0L) asks for the frame at time 0 in microseconds, and OPTION_CLOSEST_SYNC lets the
        // decoder take the nearest sync frame instead of decoding an exact one;
        // DiskCacheStrategy.ALL keeps both the source and the decoded frame on disk.
        options.skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(0L)
                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                .error(ID_PIC_ERROR)
                .placeholder(ID_PIC_LOADING)
                .centerCrop();

        // The options apply to this request only. Glide.with(view) ties the request
        // to the view's host lifecycle.
        Glide.with(imageView)
                .load(mediaPath)
                .apply(options)
                .into(imageView);
    }



    /**
     * Create a video thumbnail for a video. May return null if the video is
     * corrupt or the format is not supported.
     *
     * @param filePath the path of video file
     * @param kind     could be MINI_KIND or MICRO_KIND
     */
    @Nullable
    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network schemes go through the overload that takes a header map (empty here);
            // anything else is treated as a local file path.
            if (filePath.startsWith("http://") ||
                    filePath.startsWith("https://") ||
                    filePath.startsWith("widevine://")) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // Time 0 with OPTION_CLOSEST_SYNC returns the sync frame nearest the start of the
            // video, or null if none can be decoded.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed whether extraction succeeded or
            // threw; newer platform versions declare IOException on release, hence the
            // multi-catch.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }

        // A corrupt or unsupported source leaves bitmap null, and null is returned before any
        // scaling.
        if (bitmap == null) return null;

        // MINI_KIND caps the longest side at 512 px while keeping the aspect ratio: a 1920x1080
        // frame gets scale 512/1920 ≈ 0.267, giving 512x288; a 400x300 frame is returned unscaled.
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND crops to a centered 96x96 square; OPTIONS_RECYCLE_INPUT recycles the
            // full-size frame, so only the returned bitmap is valid afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    96,
                    96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // Any kind other than MINI_KIND or MICRO_KIND returns the frame at its decoded size.
        return bitmap;
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param mediaUri         图片的本地URI路径
     * @param imageView view
     */
    public static void loadPicFitXY(Context context, Uri mediaUri, ImageView imageView) {
        // getOptionFitXY adds only disk caching, so the fit comes from the transformation Glide
        // derives from the ImageView's scale type.
        Glide.with(context).load(mediaUri)
                .apply(getOptionFitXY().placeholder(ID_PIC_LOADING)
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param id         图片的资源id
     * @param imageView view
     */
    public static void loadPicFitXY(Context context, @DrawableRes int id, ImageView imageView) {
        // A drawable resource id goes through the same FitXY chain as the path and Uri overloads.
        Glide.with(context).load(id)
                .apply(getOptionFitXY().placeholder(ID_PIC_LOADING)
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param bitmap         图片
     * @param imageView view
     */
    public static void loadPicFitXY(Context context, Bitmap bitmap, ImageView imageView) {
        // A Bitmap already in memory is still passed through Glide, so it gets the same caching
        // options, placeholder and thumbnail handling.
        Glide.with(context).load(bitmap)
                .apply(getOptionFitXY().placeholder(ID_PIC_LOADING)
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 聊天界面的图片信息加载
     * @param context
     * @param mediaPath
     * @param imageView
     */
    public static void loadChatPic(Context context, String mediaPath, ImageView imageView) {
        // 从网络加载并缓存图片
        Glide.with(context).load(mediaPath)
                .apply(getOptionFitXY()
                        .dontAnimate()
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载圆角图片(使用默认的加载中和加载失败时显示的资源图片)
     *
     * @param context      上下文对象
     * @param mediaPath            图片的网络路径
     * @param imageView    ImageView
     */
    public static void loadPicRoundDefault(Context context, String mediaPath, ImageView imageView, int radius) {
        loadPicRound(context, mediaPath, imageView, radius, ID_PIC_LOADING, ID_PIC_ERROR);
    }

    /**
     * 加载圆形图片
     *
     * @param context      上下文对象
     * @param mediaPath            图片的网络路径
     * @param imageView    ImageView
     */
    public static void loadPicCircle(Context context, String mediaPath, ImageView imageView) {
        // CircleCrop crops the image to a circle; this overload sets no placeholder or error
        // drawable.
        Glide.with(context).load(mediaPath)
                .apply(getOptionCircle())
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 加载圆形图片(这里除传入url,context,要显示的ImageView以外，还需要传入加载中和加载失败时显示的资源图片的id)
     *
     * @param context      上下文对象
     * @param mediaPath            图片的网络或本地路径
     * @param imageView    ImageView
     * @param placeholder  加载过程中显示的资源图片
     * @param errorId      加载到错误时显示的资源图片
     */
    public static void loadPicCircle(Context context, String mediaPath, ImageView imageView, int placeholder, int errorId) {
        // Same circle request, with drawables supplied by the caller.
        Glide.with(context).load(mediaPath)
                .apply(getOptionCircle(placeholder, errorId))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);

    }


    /**
     加载圆角图片
     */
    public static void loadPicRound(Context context, String mediaPath, ImageView iv, int radius) {
        // getOptionRound calls centerCrop and then applies GlideRoundTransform with the given
        // radius; this overload sets no placeholder or error drawable.
        Glide.with(context).load(mediaPath)
               .apply(getOptionRound(context, radius))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
               .into(iv);
    }

    /**
     加载圆角图片
     */
    public static void loadPicRound(Context context, Uri mediaUri, ImageView iv, int radius) {
        // Uri variant of the rounded load; options match the String overload.
        Glide.with(context).load(mediaUri)
                .apply(getOptionRound(context, radius))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(iv);
    }

    /**
     加载圆角图片
     */
    public static void loadPicRound(Context context, @DrawableRes int imgRes, ImageView iv, int radius) {
        // Drawable resource variant of the rounded load; options match the String overload.
        Glide.with(context).load(imgRes)
                .apply(getOptionRound(context, radius))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(iv);
    }

    /**
     * 加载圆角图片(这里除传入url,context,要显示的ImageView以外，还需要传入加载中和加载失败时显示的资源图片的id)
     *
     * @param context   上下文对象
     * @param mediaPath         图片的网络路径
     * @param imageView view
     * @param placeholder  加载过程中显示的资源图片
     * @param errorId      加载到错误时显示的资源图片
     * @param radius
     */
    public static void loadPicRound(Context context, String mediaPath, ImageView imageView, int placeholder, int errorId, int radius) {
        // Same rounded request, with loading and error drawables supplied by the caller.
        Glide.with(context).load(mediaPath)
                .apply(getOptionRound(context, radius, placeholder, errorId))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }



    //错误图片填充整个
    public static void loadImageFitXY(Context mContext, String mediaPath, ImageView imageView) {
        // No placeholder is set, so the view keeps its current content until the thumbnail or full
        // image cross-fades in over 300 ms; on failure the error drawable is shown.
        Glide.with(mContext).load(mediaPath)
                .apply(getOptionFitXY()
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .transition(getTransitionFade(DURATION_FADE_DEFAULT))
                .into(imageView);
    }

    public static void loadImageCenterCrop(Context mContext, String mediaPath, ImageView imageView) {
        // Unlike most loaders here, no thumbnail request is made: only the full image is loaded
        // and cross-faded in.
        Glide.with(mContext).load(mediaPath)
                .apply(getOptionCenterCrop().error(ID_PIC_ERROR))
                .transition(getTransitionFade(DURATION_FADE_DEFAULT))
                .into(imageView);
    }

    /**
     * Must be called on the main thread: onSubscribe runs synchronously on the calling thread and
     * touches the view, while only onNext, onError and onComplete are moved to the main thread by
     * observeOn.
     */
    public static void loadRemoteVideo(Context mContext, String mediaPath, ImageView imageView) {
        // The frame is taken with MINI_KIND, so it is at most 512 px on its longest side; a null
        // frame becomes onError instead of an empty completion.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Throwable {
                Bitmap bitmap = createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("Get frame bitmap failed"));
                }

            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Identity object for this load; a later loadRemoteVideo on the same view puts
                    // its own token in remoteVideoLoads, which marks this one as stale.
                    private final Object token = new Object();
                    private Disposable disposable;
                    // A recycled row or a closed screen detaches the view, which disposes the
                    // extraction. Attached again before any newer load, the view loads anew.
                    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(@NonNull View v) {
                            // Only a load that a detach disposed is acted on; a load still running
                            // when the view reattaches keeps its listener and continues.
                            if (disposable.isDisposed()) {
                                v.removeOnAttachStateChangeListener(this);
                                // The reference comparison restarts the load only if no newer call
                                // has claimed this view, so a recycled row showing another video
                                // is not overwritten.
                                if (remoteVideoLoads.get(imageView) == token) {
                                    loadRemoteVideo(mContext, mediaPath, imageView);
                                }
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(@NonNull View v) {
                            // Disposing stops delivery, so neither onNext nor onComplete runs and
                            // the listener stays registered for the reattach check above.
                            disposable.dispose();
                        }
                    };

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable is stored before the listener is added, so the detach and
                        // attach callbacks never see it as null.
                        disposable = d;
                        // Registering the token here makes this call the newest load for the view.
                        remoteVideoLoads.put(imageView, token);
                        imageView.addOnAttachStateChangeListener(detachListener);
                        // FIT_XY stretches the loading drawable over the view until the frame
                        // arrives.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(ID_PIC_LOADING);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // The frame switches the view to CENTER_CROP, replacing the FIT_XY used
                        // for the loading drawable.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap((Bitmap) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error no frame is set, so the loading drawable stays in the view.
                        imageView.removeOnAttachStateChangeListener(detachListener);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // The emitter sends onComplete right after onNext, so the listener is
                        // removed once the frame is shown.
                        imageView.removeOnAttachStateChangeListener(detachListener);
                        Log.e("get bitmap from video：", "onComplete()");
                    }
                });

    }

    /**
     * 加载保持比例并填充的图片
     *
     * @param mContext:   上下文对象
     * @param mediaPath:          图片的网络或本地路径
     * @param imageView： view
     */
    public static void loadMediaCenterCrop(Context mContext, String mediaPath, ImageView imageView) {
        // Same as loadImageCenterCrop except that the disk cache is bypassed and a 0.1 thumbnail
        // is requested first.
        Glide.with(mContext).load(mediaPath)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .transition(getTransitionFade(DURATION_FADE_DEFAULT))
                .into(imageView);
    }

    /**
     * Disk-cached counterpart of loadMediaCenterCrop: DiskCacheStrategy.ALL lets repeat loads of
     * the same path come from disk.
     */
    public static void loadMediaCenterCropDiskCache(Context mContext, String mediaPath, ImageView imageView) {
        Glide.with(mContext).load(mediaPath)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .transition(getTransitionFade(DURATION_FADE_DEFAULT))
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param mediaUri：   local图片的本地路径
     * @param mContext:    上下文对象
     * @param imageView：  view
     */
    public static void loadLocalMedia(Context mContext, Uri mediaUri, ImageView imageView) {

        // Local Uri loaded with center crop, the 0.1 thumbnail and a 300 ms cross-fade, but no
        // placeholder.
        Glide.with(mContext).load(mediaUri)
                .apply(getOptionCenterCrop().error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .transition(getTransitionFade(DURATION_FADE_DEFAULT))
                .into(imageView);
    }



    /**
     * 手动对图片进行显示
     *
     * @param context   上下文对象
     * @param mediaPath         图片的网络或本地路径
     * @param imageView view
     */
    public static void loadManualPic(Context context, String mediaPath, ImageView imageView) {
        // The thumbnail multiplier here is 0.5, so the preview is half the target size, e.g.
        // 500x400 for a 1000x800 view.
        Glide.with(context).load(mediaPath)
                .apply(getOptionCenterCrop(ID_PIC_LOADING, ID_PIC_ERROR))
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * 手动对图片进行显示
     *
     * @param context   上下文对象
     * @param mediaPath         图片的网络或本地路径
     * @param imageView view
     */
    public static void loadSlideWikiImage(Context context, String mediaPath, ImageView imageView) {
        // 从网络加载并缓存图片
        Glide.with(context).load(mediaPath)
                .apply(getOptionFitXY().error(ID_PIC_ERROR))
                .thumbnail(SIZE_THUMBNAIL_DEFAULT)
                .into(imageView);
    }

    /**
     * 清除图片的磁盘缓存
     *
     * @param context 上下文对象
     */
    public static void clearCacheDiskSelf(final Context context) {
        // Glide's clearDiskCache must run off the main thread, so a call from the main looper
        // starts a new thread for it, while a call from any other thread clears the cache inline
        // and blocks until it finishes.
        try {
            //new Thread() 开线程之前Looper.myLooper()是null
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal that the cache was not cleared.
            e.printStackTrace();
        }
    }

    public static void clearCacheMemory(Context context) {
        // Glide's clearMemory must run on the main thread, so a call from any other thread does
        // nothing here.
        try {
            //new Thread() 开线程之前Looper.myLooper()是null
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // force clear it
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //缓存策略
    private static RequestOptions getOptionNormal(DiskCacheStrategy diskCacheStrategy) {
        // Base for most option sets: only a disk cache strategy, with no transformation or
        // drawables.
        return new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy);
    }
    private static RequestOptions getOptionNormal() {
        // DiskCacheStrategy.ALL caches both the original data and the transformed result.
        return getOptionNormal(DiskCacheStrategy.ALL);
    }

    private static RequestOptions getOptionCenterCrop() {
        // Center crop scales the image to fill the target and crops the overflow.
        return getOptionNormal().centerCrop();
    }
    private static RequestOptions getOptionCenterCrop(int placeholder, int errorId) {
        // Each call builds new options, so adding a placeholder and error drawable here does not
        // affect other requests.
        return getOptionCenterCrop()
                .placeholder(placeholder)
                .error(errorId);
    }

    private static RequestOptions getOptionFitXY() {
        // Adds nothing to the base options; the fill behaviour comes from the view's scale type as
        // Glide reads it.
        return getOptionNormal();
    }

    private static RequestOptions getOptionFitXY(int errorId) {
        // Same as getOptionFitXY, with only an error drawable added.
        return getOptionFitXY()
                .error(errorId);
    }

    private static RequestOptions getOptionCircle() {
        // bitmapTransform sets CircleCrop as the only transformation, and the circular result is
        // disk cached.
        return RequestOptions.bitmapTransform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    private static RequestOptions getOptionCircle(int placeholder, int errorId) {
        // Circle options with caller-supplied loading and error drawables.
        return getOptionCircle()
                .placeholder(placeholder)
                .error(errorId);
    }

    /**
     * centerCrop is called before the rounded transform; the radius is passed to
     * GlideRoundTransform together with the context.
     */
    private static RequestOptions getOptionRound(Context context, int radius) {
        return new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    private static RequestOptions getOptionRound(Context context, int radius, int placeholder, int errorId) {
        // Rounded options with caller-supplied loading and error drawables.
        return getOptionRound(context, radius)
                .placeholder(placeholder)
                .error(errorId);
    }

    //过度动画
    private static DrawableTransitionOptions getTransitionFade(int duration) {
        // With cross-fade enabled the old drawable fades out while the new one fades in over the
        // given milliseconds, instead of the new one fading in over it.
        return DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(duration)
                .setCrossFadeEnabled(true)
                .build());
    }

}
