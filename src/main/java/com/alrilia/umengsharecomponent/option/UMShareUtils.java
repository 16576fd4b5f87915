/*
 * Holds the activity and share options for one share at a time. A caller gets a helper from
 * getInstance(activity), which tears down any earlier one, and then builds options through
 * newOption. After that it either opens the share screen through the router or calls doShare,
 * which turns the options' news entry into a web link with a title, thumbnail and description and
 * sends it to the chosen platform.
 */
package com.alrilia.umengsharecomponent.option;

import android.app.Activity;
import android.app.ActivityOptions;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaojinzi.component.impl.Router;

public class UMShareUtils {

    private Activity context;
    private static UMShareUtils instance;

    /**
     * 针对当前分享设置的选项
     */
    private Options options;

    public Options getOptions() {
        return this.options;
    }

    public UMShareUtils(Activity activity) {
        this.context = activity;
    }

    /**
     * 每次调用都会重置instance，同一时间只保留一个instance对象
     */
    public static UMShareUtils getInstance(Activity activity) {
        synchronized (UMShareUtils.class) {
            if (instance != null) {
                instance.onDestroy();
                instance = null;
            }
            instance = new UMShareUtils(activity);
            return instance;
        }
    }

    public static UMShareUtils getInstance() {
        return instance;
    }

    public Options newOption() {
        // Options receives the static current instance, which is this object whenever the object
        // came from getInstance(activity).
        this.options = new Options(instance);
        return this.options;
    }

    public void onDestroy() {
        // Clearing the static reference means getInstance() returns null after a teardown until
        // getInstance(activity) is called again.
        instance = null;
        context = null;
        options = null;
    }

    public void openShareUi() {
        // After onDestroy the context is null, so no navigation happens.
        if (context != null) {
            Router.with(context)
                    .host("umshare")
                    .path("umshareactivity")
                    .options(ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
                    .forward();
        }
    }

    public void doShare(SHARE_MEDIA shareMedia, final UMShareListener umShareListener) {
        // newOption must have been called first, because all four values are read from the
        // options' news entry.
        UMWeb web = new UMWeb(this.getOptions().getNewsBean().getUrl());
        web.setTitle(this.getOptions().getNewsBean().getShareTitle());//标题
        web.setThumb(new UMImage(context, this.getOptions().getNewsBean().getShareImg()));  //缩略图
        web.setDescription(this.getOptions().getNewsBean().getShareDes());//描述
        new ShareAction(context)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }
}
