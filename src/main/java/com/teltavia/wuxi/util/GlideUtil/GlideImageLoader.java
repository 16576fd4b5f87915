/*
 * Loads images into ImageViews through Glide and reports download progress and completion on the
 * main thread. Each loadImage call rebinds the loader to the target view and captures the caller's
 * OnGlideImageViewListener. For http URLs it also registers an internal progress listener with
 * ProgressManager. It then builds the request, whose RequestListener posts a final callback and
 * unregisters that progress listener. Progress state lives in fields shared by every load made
 * through the same instance, so the getInstance singleton and each create() loader keep separate
 * state. setGildeImage must run before requestBuilder, because Glide.with takes its context from
 * the bound view.
 */
package com.teltavia.wuxi.util.GlideUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.interfacer.GlideInterface.OnGlideImageViewListener;
import com.teltavia.wuxi.interfacer.GlideInterface.OnProgressListener;

import java.lang.ref.WeakReference;

/**
 * 图片加载器
 */

public class GlideImageLoader {
    private static final String SEPARATOR = "/";

    private static final String HTTP = "http";

    private static final String ANDROID_RESOURCE = "android.resource://";
    private static final String FILE = "file://";
    /**
     * 下载中进度
     */
    private long mTotalBytes = 0;
    /**
     * Together with mLastStatus this forms the duplicate filter in the progress listener, and both
     * byte fields are reported as the final figures when Glide finishes or fails.
     */
    private long mLastBytesRead = 0;

    /**
     * 上一次刷新完成的状态，避免因为平均值引起的闪烁
     */
    private boolean mLastStatus = false;

    /**
     * Set by requestBuilder and cast to String when handed to onProgressListener.
     */
    private Object mImageUrlObj;
    /**
     * 图片对象
     */
    private WeakReference<ImageView> mImageView;
    /**
     * Created only in setGildeImage, so callbacks can be posted only after a view has been bound.
     */
    private Handler mMainThreadHandler;
    /**
     * 进度监听等级
     */
    private OnProgressListener onProgressListener;
    /**
     * Replaced on each loadImage; the request listener and the progress listener each copy it into
     * a final local, so their callbacks reach the listener given for their own load.
     */
    private OnGlideImageViewListener onGlideImageViewListener;
    /**
     * 内部监听器
     */
    private OnProgressListener internalProgressListener;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static GlideImageLoader instance;

    /**
     * 单例模式
     *
     * @return
     */
    public static GlideImageLoader getInstance() {
        // Checked once without the lock and again inside it, so two threads racing here still
        // create only one instance.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new loader bound to one view, with its own handler and progress state, unlike the
     * shared getInstance object.
     */
    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    private GlideImageLoader() {
    }

    private GlideImageLoader(ImageView mImageView) {
        // Held weakly so a pending load does not keep the view from being garbage collected.
        this.mImageView = new WeakReference<>(mImageView);
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public ImageView getImageView() {
        if (mImageView != null) {
            // May return null once the view has been collected.
            return mImageView.get();
        }
        return null;
    }

    private void setGildeImage(ImageView mImageView) {
        this.mImageView = new WeakReference<>(mImageView);
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        if (getImageView() != null) {
            return getImageView().getContext();
        }
        return null;
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     * @param options
     */
    public void loadImage(String url, ImageView imageView, RequestOptions options) {
        loadImage(url, imageView, options, null, null);
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView) {
        // getRequestOptions reads no instance state, so building the options through the shared
        // instance gives the same result as any other loader.
        loadImage(url, imageView, getInstance().getRequestOptions(R.drawable.icon_default_4x3), null, null);
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView, OnGlideImageViewListener glideImageViewListener) {
        loadImage(url, imageView, getInstance().getRequestOptions(R.drawable.icon_default_4x3), glideImageViewListener, null);
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView, int defaultImg) {
        loadImage(url, imageView, getInstance().getRequestOptions(defaultImg), null, null);
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView, RequestOptions options, OnGlideImageViewListener glideImageViewListener) {
        loadImage(url, imageView, options, glideImageViewListener, null);
    }

    /**
     * 加载核心方法
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView, RequestOptions options, OnGlideImageViewListener glideImageViewListener, View loadProgress) {
        // A null URL or view ends the call with no listener callback; an empty URL still goes to
        // Glide but gets no progress tracking.
        if (url == null || imageView == null) {
            return;
        }
        setGildeImage(imageView);
        this.onGlideImageViewListener = glideImageViewListener;
        // Registered before into() starts the request, so early progress events have a listener.
        addProgressListener(url, loadProgress);
        RequestBuilder<Drawable> requestBuilder = requestBuilder(url, options, loadProgress);

        requestBuilder.into(imageView);
    }

    /**
     * 总建一个Glide
     *
     * @param url
     * @param options
     * @return
     */
    public RequestBuilder<Drawable> requestBuilder(Object url, RequestOptions options, View loadProgress) {
        this.mImageUrlObj = url;
        final OnGlideImageViewListener glideImageViewListener = onGlideImageViewListener;
        return Glide.with(getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the last recorded bytes and total are reported with isDone true and
                // the Glide exception; returning false lets Glide still show the error drawable
                // from the options.
                mainThreadCallback(mLastBytesRead, mTotalBytes, true, e, loadProgress, glideImageViewListener);
                ProgressManager.removeProgressListener(internalProgressListener);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success is reported the same way with no exception; returning false lets Glide
                // set the drawable on the target itself.
                mainThreadCallback(mLastBytesRead, mTotalBytes, true, null, loadProgress, glideImageViewListener);
                // Removes whatever listener the field holds at the moment this callback runs.
                ProgressManager.removeProgressListener(internalProgressListener);
                return false;
            }
        });
    }

    /**
     * 添加监听
     *
     * @param finalUrl
     */
    private void addProgressListener(final String finalUrl, final View loadProgress) {
        // Only URLs starting with "http" get progress tracking; other models return here and
        // receive only the final callback.
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        if (!finalUrl.startsWith(HTTP)) {
            return;
        }
        // 进度监听
        final OnGlideImageViewListener glideImageViewListener = onGlideImageViewListener;
        internalProgressListener = new OnProgressListener() {
            @Override
            public void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
                // 如果总大小为0，忽略
                if (totalBytes == 0) {
                    // With a zero total, the float division in mainThreadCallback would not give a
                    // usable percent.
                    return;
                }
                // 如果不是本次的图片地址，忽略
                if (!finalUrl.equals(url)) {
                    return;
                }
                // 是否重复发送
                if (mLastBytesRead == bytesRead && mLastStatus == isDone) {
                    // An event with the same byte count and done flag is ignored; for example, two
                    // events at 512 of 2048, not done, produce one callback.
                    return;
                }
                // 赋值新进度&进行回调
                mLastBytesRead = bytesRead;
                // State is updated before posting, so the next event is compared against this one.
                mTotalBytes = totalBytes;
                mLastStatus = isDone;
                mainThreadCallback(bytesRead, totalBytes, isDone, exception, loadProgress, glideImageViewListener);
                //完成后清除进度监听
                if (isDone) {
                    // The listener unregisters itself on completion; the RequestListener also
                    // removes the field's listener when Glide finishes.
                    ProgressManager.removeProgressListener(this);
                }
            }
        };
        ProgressManager.addProgressListener(internalProgressListener);
    }


    /**
     * 主线会回调
     *
     * @param isDone
     */
    private void mainThreadCallback(final long bytesRead, final long totalBytes, final boolean isDone, final GlideException exception, final View loadProgress, final OnGlideImageViewListener glideImageViewListener) {
        // Every callback is posted to the main looper so listeners can touch views; the arguments
        // are captured as finals when the call is posted.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // For example, 512 of 2048 bytes gives 0.25 times 100, which is 25; the 1f factor
                // stops integer division from truncating the ratio to 0.
                int percent = (int) (1f * bytesRead / totalBytes * 100);
                if (onProgressListener != null) {
                    onProgressListener.onProgress((String) mImageUrlObj, bytesRead, totalBytes, isDone, exception);
                }
                if (glideImageViewListener != null) {
                    glideImageViewListener.onProgress(percent, isDone, exception, loadProgress);
                }
            }
        });
    }

    /**
     * The same drawable is shown while loading and after a failure.
     */
    public RequestOptions getRequestOptions(int defaultImg) {
        return new RequestOptions()
                .error(defaultImg)         //请求失败显示的图片
                .placeholder(defaultImg);    //加载中显示的图片
    }


}
