/*
 * Implements the bottom bar of a detail page: a write-comment entry, a reply-count badge that
 * opens the comment list, and praise, collect and share buttons. The host calls setData to bind
 * the list item, picture callbacks, top bar and web view, then setBusinessDetail once details
 * arrive; both refresh replyCount, isPraised and isCollected, which every action reads and
 * updates. Praise, collect and comment post to the server through xUtils with session and token
 * from createParams, update the icons and badge on success, and report to the page through
 * callBackJs. Picture selection leaves the input dialog, and onActivityResult hands the path back
 * so setPicture reopens it.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.NewCommentActivity;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.CollectedDataClass;
import com.teltavia.wuxi.dataclass.CommentDataClass;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.PushToControllerDataClass;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.CommentInterface;
import com.teltavia.wuxi.interfacer.IsCollectedInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.webview.model.BottomBarConfig;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;
import com.teltavia.wuxi.webview.view.CommonWebView;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情页底部评论栏：“写评论”输入入口、评论数（进入评论列表）、点赞、收藏和分享。
 * 写评论时从底部弹出输入框，可配一张图（由宿主通过 CommentInterface 打开相册或相机，结果经
 * onActivityResult 传回）、选择匿名，发送到服务端；评论、点赞、收藏成功后回调页面 js。
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener, IsCollectedInterface {

    /** 宿主拍照的请求码 */
    private static final int TAKE_PICTURE = 0;
    /** 宿主选择相册图片的请求码 */
    private static final int CHOOSEPICTURE = 1008;

    /** 拍照图片的保存路径，由宿主在打开相机前设置 */
    public String mCamerPath;

    /**
     * Used for toasts, starting activities and checking login, and unwrapped by getActivity
     * whenever an Activity is needed.
     */
    private final Context context;
    private final LinearLayout llRoot;
    private final TextView tvWrite;
    private final View flCommentCount;
    private final TextView tvCommentCount;
    private final ImageView ivZan;
    private final ImageView ivCollect;
    private final ImageView ivShare;

    /**
     * The shared list item object. This view writes praise and reply counts back into it, and it
     * is what the comment list and the share dialog receive.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommentInterface commentInterface;
    private CommonTopBar topBar;
    private CommonWebView commonWebView;
    private InfomationDetailDataClass detail;
    private BottomBarConfig bottomBarConfig;
    /**
     * Replaced wholesale when the page takes over sharing; otherwise getShareValue fills it each
     * time the share button is used.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();
    /**
     * Once set by takeOverShareConfigByJs it is never cleared, so every later share passes true to
     * getShareValue.
     */
    private boolean takeOverShareConfigByJs = false;
    private boolean isPraised;
    private boolean isCollected;
    /**
     * Kept as a string as received from the server. Empty or "0" hides the badge, and it is parsed
     * as an integer whenever it is incremented.
     */
    private String replyCount = "0";

    /** 评论输入框 */
    private Dialog inputDialog;
    private EditText etInput;
    private ImageView ivPicture;
    private CheckBox cbAnonymous;
    private TextView tvSend;
    /** 评论配图的本地路径 */
    private String picturePath;

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and added below, so the layout's own root params apply
        // inside this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_bottom, this, false);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_comment_bottom_root);
        tvWrite = (TextView) view.findViewById(R.id.tv_comment_write);
        flCommentCount = view.findViewById(R.id.fl_comment_count);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        ivZan = (ImageView) view.findViewById(R.id.iv_comment_zan);
        ivCollect = (ImageView) view.findViewById(R.id.iv_comment_collect);
        ivShare = (ImageView) view.findViewById(R.id.iv_comment_share);
        tvWrite.setOnClickListener(this);
        flCommentCount.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        addView(view);
        // With replyCount still "0" this starts with the badge hidden.
        showReplyCount();
    }

    /**
     * 绑定当前内容、拍照/相册回调、顶部栏和网页
     */
    public void setData(NewListItemDataClass.NewListInfo newListInfo, CommentInterface commentInterface,
                        CommonTopBar topBar, CommonWebView commonWebView) {
        this.mNewListInfo = newListInfo;
        this.commentInterface = commentInterface;
        this.topBar = topBar;
        this.commonWebView = commonWebView;
        if (newListInfo != null) {
            if (!TextUtils.isEmpty(newListInfo.replyCount)) {
                replyCount = newListInfo.replyCount;
            }
            // Only the exact string "1" counts as praised; null or any other value gives false.
            // With a null item the previous isPraised is kept.
            isPraised = "1".equals(newListInfo.isPraised);
        }
        showReplyCount();
        ivZan.setSelected(isPraised);
    }

    public void setDataWebView(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    public void hideBottomZan(boolean hide) {
        ivZan.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideBottomCollect(boolean hide) {
        ivCollect.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideBottomComment(boolean hide) {
        // INVISIBLE keeps the write box's space in the row while the count button is fully
        // removed.
        tvWrite.setVisibility(hide ? INVISIBLE : VISIBLE);
        flCommentCount.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * 详情接口返回后同步评论数、点赞和收藏状态
     */
    public void setBusinessDetail(InfomationDetailDataClass dc) {
        // Stored before the null check, so a null or empty result still replaces the detail used
        // later by the share dialog.
        this.detail = dc;
        if (dc == null || dc.data == null) {
            return;
        }
        if (!TextUtils.isEmpty(dc.data.replyCount)) {
            replyCount = dc.data.replyCount;
        }
        isPraised = dc.data.isPraised;
        isCollected = dc.data.isCollected;
        if (mNewListInfo != null) {
            // Keeps the shared list item in step with the server's praise state, so other screens
            // that hold it show the same value.
            mNewListInfo.isPraised = isPraised ? "1" : "0";
            if (!TextUtils.isEmpty(dc.data.praiseCount)) {
                mNewListInfo.setPriseCount(dc.data.praiseCount);
            }
        }
        showReplyCount();
        ivZan.setSelected(isPraised);
        ivCollect.setSelected(isCollected);
    }

    /**
     * 深色/浅色配色
     */
    public void setThemeConfig(boolean isBlackTheme) {
        llRoot.setBackgroundColor(isBlackTheme ? Color.BLACK : Color.WHITE);
        tvWrite.setTextColor(isBlackTheme ? 0xffcccccc : 0xff999999);
        GradientDrawable writeBackground = new GradientDrawable();
        writeBackground.setColor(isBlackTheme ? 0xff333333 : 0xfff2f2f2);
        writeBackground.setCornerRadius(dp(16));
        // Rebuilt on each call so the rounded write box picks up the matching fill colour.
        tvWrite.setBackgroundDrawable(writeBackground);
    }

    /**
     * 页面 js 配置底部栏：是否显示，以及“评论列表”按钮改为回调 js
     */
    public void setBottomBarConfig(BottomBarConfig config) {
        this.bottomBarConfig = config;
        if (config == null || config.getIsShowBottom() == null) {
            return;
        }
        String show = config.getIsShowBottom().trim();
        // Only "0" or "1", after trimming, change anything: " 0 " hides the bar, while an empty or
        // other value leaves visibility as it was.
        if ("0".equals(show) || "1".equals(show)) {
            boolean hide = "0".equals(show);
            setVisibility(hide ? GONE : VISIBLE);
            if (commonWebView != null) {
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideBottom(hide);
                // Lets the web view adjust its bottom spacing to the bar being shown or hidden.
                commonWebView.onRefreshBottomHeight(param);
            }
        }
    }

    /**
     * 页面 js 接管分享内容
     */
    public void takeOverShareConfigByJs(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
        takeOverShareConfigByJs = true;
    }

    /**
     * 页面里发表了回复后同步评论数：数据带评论总数时用它，否则在现有数量上加一
     */
    public void callbackReplyComment(PushToControllerDataClass data) {
        // A count sent with the data wins. Otherwise "12" becomes "13", and a non-numeric count
        // falls back to "1".
        if (data != null && !TextUtils.isEmpty(data.replyCount)) {
            replyCount = data.replyCount.trim();
        } else {
            try {
                replyCount = String.valueOf(Integer.parseInt(replyCount.trim()) + 1);
            } catch (NumberFormatException e) {
                replyCount = "1";
            }
        }
        if (mNewListInfo != null) {
            // Writes the new count into the shared list item as well, so screens holding it see
            // the same number.
            mNewListInfo.replyCount = replyCount;
        }
        showReplyCount();
    }

    /**
     * 宿主的拍照、选图结果：作为评论配图，并重新打开输入框
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera result carries no path, so the host must have set mCamerPath before opening
        // the camera.
        if (requestCode == TAKE_PICTURE && !TextUtils.isEmpty(mCamerPath)) {
            setPicture(mCamerPath);
        } else if (requestCode == CHOOSEPICTURE && data != null) {
            // Only the first path of the selector's list is used as the single attached picture.
            ArrayList<String> pictures = data.getStringArrayListExtra("selectorpicture");
            if (pictures != null && !pictures.isEmpty()) {
                setPicture(pictures.get(0));
            }
        }
    }

    /**
     * 返回键：先关输入框，再退网页历史，最后关闭页面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Non-back keys return false so the host handles them; the back key is always reported as
        // consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
            return true;
        }
        // Back first walks the page's history before it closes the screen.
        if (commonWebView != null && commonWebView.canGoBack()) {
            commonWebView.goBack();
            return true;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        // Reports the key as consumed even when no Activity could be found to finish.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == tvWrite) {
            showInputDialog(true);
        } else if (v == flCommentCount) {
            openCommentList();
        } else if (v == ivZan) {
            doPraise();
        } else if (v == ivCollect) {
            doCollect();
        } else if (v == ivShare) {
            openShare();
        }
    }

    private void openCommentList() {
        // When the page registered a reply-list callback, callback type 2 hands the click to the
        // page and no screen is started.
        if (bottomBarConfig != null && !TextUtils.isEmpty(bottomBarConfig.getCallBack_replyList())) {
            // 页面自己展示评论列表
            if (commonWebView != null) {
                commonWebView.callBackJs(2, "", "");
            }
            return;
        }
        if (mNewListInfo == null) {
            return;
        }
        Intent intent = new Intent(context, NewCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newscontent", mNewListInfo);
        intent.putExtras(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            // The column id is copied from the host's "intentParam" extra only when it holds a
            // WebViewIntentParam.
            Serializable param = activity.getIntent().getSerializableExtra("intentParam");
            if (param instanceof WebViewIntentParam) {
                intent.putExtra("columnsId", ((WebViewIntentParam) param).columnsId);
            }
        } else {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns false, shows the given note and opens the login screen when there is no user or the
     * user's token is empty.
     */
    private boolean checkLogin(String note) {
        UserClass user = Configs.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            BaseTools.getInstance().showToast(context, note);
            Activity activity = getActivity();
            if (activity != null) {
                Configs.gotoLogin(activity);
            }
            return false;
        }
        return true;
    }

    private String getSourceId() {
        if (mNewListInfo == null) {
            return "";
        }
        // Prefers informationId and falls back to the plain id when it is empty.
        return !TextUtils.isEmpty(mNewListInfo.informationId) ? mNewListInfo.informationId : mNewListInfo.id;
    }

    private RequestParams createParams(String action) {
        RequestParams params = new RequestParams(Net.URL + action);
        UserClass user = Configs.getUserInfo();
        params.addBodyParameter("appId", Configs.appId);
        // Missing session or token values are sent as empty strings, so both parameters are always
        // present.
        params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
        return params;
    }

    private void doPraise() {
        if (mNewListInfo == null) {
            return;
        }
        // Praise only goes one way: once praised, a tap only shows a toast and nothing is sent.
        if (isPraised) {
            BaseTools.getInstance().showToast(context, "您已经赞过了");
            return;
        }
        // Disabled for the length of the request, and re-enabled in onFinished, so repeated taps
        // cannot send duplicate requests.
        ivZan.setEnabled(false);
        final String sourceId = getSourceId();
        RequestParams params = createParams("doPraise.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("userId", "");
        params.addBodyParameter("title", mNewListInfo.title);
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                if ("0".equals(dc.code)) {
                    isPraised = true;
                    ivZan.setSelected(true);
                    mNewListInfo.isPraised = "1";
                    showPoint("点赞成功", dc.data == null ? null : dc.data.point);
                    if (commonWebView != null) {
                        // Callback type 3 reports the praise; the source id is wrapped in single
                        // quotes.
                        commonWebView.callBackJs(3, "1", "'" + sourceId + "'");
                    }
                } else {
                    BaseTools.getInstance().showToast(context, TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                ivZan.setEnabled(true);
            }
        });
    }

    private void doCollect() {
        if (mNewListInfo == null || !checkLogin("请登录后收藏")) {
            return;
        }
        ivCollect.setEnabled(false);
        final String sourceId = getSourceId();
        RequestParams params = createParams("collect.html");
        // type 为 1 收藏，为 0 取消收藏
        params.addBodyParameter("type", isCollected ? "0" : "1");
        Activity activity = getActivity();
        String columnsId = "";
        if (activity != null) {
            Serializable param = activity.getIntent().getSerializableExtra("intentParam");
            if (param instanceof WebViewIntentParam && ((WebViewIntentParam) param).columnsId != null) {
                columnsId = ((WebViewIntentParam) param).columnsId;
            }
        }
        params.addBodyParameter("columnsId", columnsId);
        params.addBodyParameter("title", mNewListInfo.title);
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // Success needs both code "0" and a true data flag; only then is the local state
                // toggled.
                if ("0".equals(dc.code) && dc.data) {
                    isCollected = !isCollected;
                    ivCollect.setSelected(isCollected);
                    BaseTools.getInstance().showToast(context, isCollected ? "收藏成功" : "取消收藏");
                    if (commonWebView != null) {
                        // Callback type 4 reports the new state, "1" for collected and "0" for
                        // removed.
                        commonWebView.callBackJs(4, isCollected ? "1" : "0", "'" + sourceId + "'");
                    }
                } else {
                    BaseTools.getInstance().showToast(context, TextUtils.isEmpty(dc.msg) ? Configs.COMMENT_FAIL : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                ivCollect.setEnabled(true);
            }
        });
    }

    private void openShare() {
        Activity activity = getActivity();
        if (activity == null || mNewListInfo == null) {
            return;
        }
        String[] hideItems = new String[]{};
        if (shareDialogBean == null) {
            shareDialogBean = new ShareDialogBean();
        }
        BaseTools.getInstance().getShareValue(hideItems, takeOverShareConfigByJs, detail, mNewListInfo, shareDialogBean);
        // Copies the current praise and collect state into the bean so the dialog matches the bar.
        shareDialogBean.isPraised = isPraised;
        shareDialogBean.isCollected = isCollected;
        // Passes this view as the IsCollectedInterface, so the dialog can report back through
        // callBackIsCollected and callBackIsPraised.
        BaseTools.getInstance().openShareDialog(activity, commonWebView == null ? null : commonWebView.getWebview(),
                hideItems, shareDialogBean, new ShareDialog.MyDialogListener() {
                    @Override
                    public void onClick(ShareItemDataClass info, Boolean isDoWork, int position) {
                        // Only the item named "赞" with isDoWork true marks the content as praised
                        // here.
                        if (info != null && "赞".equals(info.getShareName()) && Boolean.TRUE.equals(isDoWork)) {
                            callBackIsPraised(true);
                        }
                    }
                }, 0, null, commonWebView, this);
    }

    @Override
    public void callBackIsCollected(Boolean isStore) {
        // A null result counts as not collected.
        isCollected = Boolean.TRUE.equals(isStore);
        ivCollect.setSelected(isCollected);
    }

    @Override
    public void callBackIsPraised(Boolean isPraise) {
        // A null result counts as not praised, and the shared list item is updated to match.
        isPraised = Boolean.TRUE.equals(isPraise);
        ivZan.setSelected(isPraised);
        if (mNewListInfo != null) {
            mNewListInfo.isPraised = isPraised ? "1" : "0";
        }
    }

    @Override
    public void settinglldaynighmode() {
        // Day and night mode changes are passed on to the top bar, when one was bound.
        if (topBar != null) {
            topBar.settinglldaynighmode();
        }
    }

    /**
     * 弹出评论输入框；clearPicture 为 true 时清掉上次未发送的配图
     */
    private void showInputDialog(boolean clearPicture) {
        // Needs a bound item and a logged-in user. The dialog is built once and reused, so typed
        // text stays between openings.
        if (mNewListInfo == null || !checkLogin("请登录后评论")) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (inputDialog == null) {
            createInputDialog(activity);
        }
        // A fresh tap on the write box drops an unsent picture; reopening after picking a picture
        // passes false and keeps it.
        if (clearPicture) {
            picturePath = null;
        }
        // Syncs the preview with picturePath before showing, since the picture may have changed
        // while the dialog was closed.
        showPicturePreview();
        etInput.setHint("写评论...");
        inputDialog.show();
        etInput.requestFocus();
    }

    private void createInputDialog(Activity activity) {
        // Builds the whole input panel in code: a multi-line text box above a row of gallery,
        // camera, picture preview, anonymous and send.
        inputDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dp(12), dp(10), dp(12), dp(10));

        etInput = new EditText(activity);
        etInput.setMinLines(3);
        etInput.setMaxLines(5);
        etInput.setGravity(Gravity.TOP | Gravity.START);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(0xfff5f5f5);
        inputBackground.setCornerRadius(dp(4));
        etInput.setBackgroundDrawable(inputBackground);
        etInput.setPadding(dp(8), dp(8), dp(8), dp(8));
        layout.addView(etInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        actions.setPadding(0, dp(8), 0, 0);

        TextView tvGallery = createAction(activity, "相册");
        tvGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the host opens the gallery or camera; the result
                // comes back through onActivityResult.
                inputDialog.dismiss();
                if (commentInterface != null) {
                    commentInterface.goToCommentGallery();
                }
            }
        });
        actions.addView(tvGallery);

        TextView tvCamera = createAction(activity, "拍照");
        tvCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
                if (commentInterface != null) {
                    commentInterface.takePhoto();
                }
            }
        });
        actions.addView(tvCamera);

        ivPicture = new ImageView(activity);
        ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPicture.setVisibility(GONE);
        // Tapping the preview removes the attached picture.
        ivPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点配图取消配图
                setPicture(null);
            }
        });
        LayoutParams pictureParams = new LayoutParams(dp(40), dp(40));
        pictureParams.leftMargin = dp(8);
        actions.addView(ivPicture, pictureParams);

        View space = new View(activity);
        // A zero-width view with weight 1 pushes the anonymous box and the send button to the
        // right end of the row.
        actions.addView(space, new LayoutParams(0, 1, 1f));

        cbAnonymous = new CheckBox(activity);
        cbAnonymous.setText("匿名");
        cbAnonymous.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        actions.addView(cbAnonymous);

        tvSend = createAction(activity, "发送");
        tvSend.setTextColor(0xff00a0e7);
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        actions.addView(tvSend);
        layout.addView(actions);

        inputDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputDialog.setCanceledOnTouchOutside(true);
        Window window = inputDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // Shows the keyboard and resizes the window, so the dialog anchored at the bottom sits
            // above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private TextView createAction(Context activity, String text) {
        TextView action = new TextView(activity);
        action.setText(text);
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        action.setTextColor(0xff666666);
        action.setPadding(dp(8), dp(6), dp(8), dp(6));
        return action;
    }

    /**
     * 设置（或清除）评论配图；有配图时重新打开输入框
     */
    private void setPicture(String path) {
        picturePath = path;
        showPicturePreview();
        // Reopens the dialog only when a picture was set and the dialog is not already open.
        // Clearing never reopens, and reopening runs the login check again.
        if (!TextUtils.isEmpty(path) && (inputDialog == null || !inputDialog.isShowing())) {
            showInputDialog(false);
        }
    }

    private void showPicturePreview() {
        if (ivPicture == null) {
            return;
        }
        if (TextUtils.isEmpty(picturePath)) {
            ivPicture.setVisibility(GONE);
            ivPicture.setImageDrawable(null);
        } else {
            ivPicture.setVisibility(VISIBLE);
            // The local path needs the file scheme for ImageLoader to load it from disk.
            ImageLoader.getInstance().displayImage("file://" + picturePath, ivPicture);
        }
    }

    private void sendComment() {
        // Trimmed first, so input made only of whitespace is rejected as empty.
        final String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            BaseTools.getInstance().showToast(context, "评论内容不能为空");
            return;
        }
        tvSend.setEnabled(false);
        RequestParams params = createParams("commentSave.html");
        params.addBodyParameter("v", "1");
        // The comment is keyed by the item's id, not by getSourceId.
        params.addBodyParameter("sourceId", mNewListInfo.id);
        params.addBodyParameter("sourceType", mNewListInfo.sourceType);
        params.addBodyParameter("place", Configs.place == null ? "" : Configs.place);
        params.addBodyParameter("lng", Configs.lng);
        params.addBodyParameter("lat", Configs.lat);
        // 底部栏发的是对内容的评论，不是对某条评论的回复
        params.addBodyParameter("replyId", "");
        params.addBodyParameter("passiveReplyName", "");
        params.addBodyParameter("passiveReplyId", "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("isAnonymous", cbAnonymous.isChecked() ? "1" : "0");
        // Attaches the picture as a string made by ImageFactory.bitmapToString from the file, or
        // empty when there is none.
        params.addBodyParameter("img", TextUtils.isEmpty(picturePath) ? "" : ImageFactory.bitmapToString(picturePath));
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CommentDataClass dc = new CommentDataClass();
                dc.getDataClassFromStr(result);
                if ("0".equals(dc.code)) {
                    etInput.setText("");
                    // Clearing the picture here only hides the preview; it does not reopen the
                    // dialog.
                    setPicture(null);
                    cbAnonymous.setChecked(false);
                    if (inputDialog != null && inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                    try {
                        // Adds one to the count: "4" becomes "5". Unlike callbackReplyComment, a
                        // non-numeric count is left unchanged.
                        replyCount = String.valueOf(Integer.parseInt(replyCount.trim()) + 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (mNewListInfo != null) {
                        mNewListInfo.replyCount = replyCount;
                    }
                    showReplyCount();
                    // A message containing "审核" shows the pending-review toast instead of the
                    // points prompt.
                    if (!TextUtils.isEmpty(dc.msg) && dc.msg.contains("审核")) {
                        BaseTools.getInstance().showToast(context, "发表评论成功，等待审核");
                    } else {
                        showPoint("评论成功", dc.data == null ? null : dc.data.point);
                    }
                    if (commonWebView != null) {
                        // Callback type 1 passes the raw server response on to the page.
                        commonWebView.callBackJs(1, result, "");
                    }
                } else {
                    BaseTools.getInstance().showToast(context, TextUtils.isEmpty(dc.msg) ? "评论失败" : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                tvSend.setEnabled(true);
            }
        });
    }

    /**
     * 有积分时弹积分提示，否则只提示文字
     */
    private void showPoint(String note, String point) {
        Activity activity = getActivity();
        // Shows the points dialog only when there is an Activity and a non-empty point value;
        // otherwise the note appears as a toast.
        if (activity != null && !TextUtils.isEmpty(point)) {
            UserIntegralSystem.getInstance().createCustomDialog(activity.getLayoutInflater(), activity, note, point);
        } else {
            BaseTools.getInstance().showToast(context, note);
        }
    }

    private void showReplyCount() {
        // Both an empty count and "0", after trimming, hide the badge.
        if (TextUtils.isEmpty(replyCount) || "0".equals(replyCount.trim())) {
            tvCommentCount.setVisibility(GONE);
        } else {
            tvCommentCount.setVisibility(VISIBLE);
            tvCommentCount.setText(replyCount);
        }
    }

    private Activity getActivity() {
        Context c = context;
        // Unwraps nested ContextWrappers until an Activity is found. It returns null when the
        // chain ends first, for example with an application context.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
