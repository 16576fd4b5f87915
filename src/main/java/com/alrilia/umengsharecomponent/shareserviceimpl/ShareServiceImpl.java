/*
 * Connects the app's share service to the share helper through two entry points. One entry opens
 * the share screen with fixed sample content. The other turns a string into a ShareDialogBean with
 * toObject, maps its channel name to a platform and sends the share at once. Results of that
 * direct share go to a JsUMengCallBack, while the loading indicator and toasts come from
 * XHLUMShareListenerImpl.
 */
package com.alrilia.umengsharecomponent.shareserviceimpl;

import android.app.Activity;
import android.content.Context;

import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.alrilia.umengsharecomponent.impl.XHLUMShareListenerImpl;
import com.alrilia.umengsharecomponent.option.UMShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.basecomponet.interfacer.JsUMengCallBack;
import com.teltavia.basecomponet.service.umengsharecomponent.ShareService;
import com.teltavia.basecomponet.utils.KtExtKt;

public class ShareServiceImpl implements ShareService {
    @Override
    public void openDefaultShareDialog(Context ctx) {
        // The context must be an Activity, or the cast throws. getInstance(activity) discards any
        // earlier helper, so options from a previous share never carry over.
        UMShareUtils.getInstance((Activity) ctx)
                .newOption()
                .defaultItems()
                .setShareTargetUrl("http://www.baidu.com")  //获取分享网址
                .setShareDes("share des")   //分享描述内容
                .setShareTitle("title")  //分享网页标题
                .build()
                .openShareUi();
    }

    @Override
    public void doShare(Context activity, String shareData, JsUMengCallBack shareCallBack) {
        ShareDialogBean shareDialogBean = KtExtKt.toObject(shareData, ShareDialogBean.class);
        String shareChannel = shareDialogBean.shareChannel;
        // Unknown or missing channel names fall back to QQ.
        SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
        // A null channel becomes the empty string so the switch does not throw. For example,
        // "WEIXIN" picks WEIXIN, while "weixin" matches no case, because matching is
        // case-sensitive, and stays QQ.
        switch (shareChannel == null ? "" : shareChannel) {
            case "QQ":
                share_media = SHARE_MEDIA.QQ;
                break;
            case "QZONE":
                share_media = SHARE_MEDIA.QZONE;
                break;
            case "WEIXIN":
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case "WEIXIN_CIRCLE":
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        // Unlike the default dialog, this path passes the bean's image URL and shares at once
        // without showing the share screen.
        UMShareUtils.getInstance((Activity) activity)
                .newOption()
                .setShareTargetUrl(shareDialogBean.shareUrl)  //获取分享网址
                .setShareDes(shareDialogBean.shareDescription)   //分享描述内容
                .setShareTitle(shareDialogBean.shareTitle)  //分享网页标题
                .setShareImgUrl(shareDialogBean.shareImgUrl)   //分享的图片
                .build()
                .doShare(share_media, new XHLUMShareListenerImpl() {
                    // Calling super dismisses the loading indicator; success is then reported to
                    // the JavaScript callback.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        shareCallBack.shareSuccess();
                    }

                    // Calling super dismisses the loading indicator and shows the failure toast;
                    // onCancel still uses the parent behaviour.
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        super.onError(share_media, throwable);
                        shareCallBack.shareError(throwable);
                    }

                });
    }
}
