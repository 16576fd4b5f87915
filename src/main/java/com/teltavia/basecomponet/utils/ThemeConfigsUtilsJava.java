/*
 * Applies a remotely loaded theme of colours and image URLs to views picked out by fixed resource
 * ids. One shared instance holds the current ThemeConfigEntity. getThemeConfigs first restores the
 * last cached JSON from shared preferences. It then requests a fresh config, caches it, sets the
 * done and success flags and runs the theme callback on every live activity. The changeTheme
 * overloads look up each view's configured value with getFieldByViewId and pick a handler by id:
 * background colour, image, plain text colour, or checked/unchecked text colour. Most entry points
 * return at once when theming is cancelled.
 */
package com.teltavia.basecomponet.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.noober.background.drawable.DrawableCreator;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.http.CommonRequest;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;

import java.io.IOException;
import java.net.URL;

import retrofit2.Response;

/**
 * All state lives in instance fields, so callers reach it through getInstance to share one set of
 * flags and one loaded entity across screens.
 */
public class ThemeConfigsUtilsJava {
    /**
     * Created on first getInstance call under the class lock and kept for the life of the process.
     */
    private static ThemeConfigsUtilsJava instance;
    /**
     * Stays null until set or first read; getThemeConfigEntity replaces null with an empty entity,
     * so handlers can always call its getters.
     */
    private ThemeConfigEntity themeConfigEntity;
    /**
     * When true, the apply methods exit early and isDone/isSuccess both report true, so no caller
     * waits on a theme that will not be used.
     */
    private boolean cancelTheme = false;
    /**
     * Set true by both request callbacks, so it means the request has finished, not that it
     * worked.
     */
    private boolean isDone = false;
    /**
     * True only when the server response carried a non-null data payload.
     */
    private boolean isSuccess = false;
    /**
     * Stops a second getThemeConfigs call from starting another request while one is in flight;
     * both callbacks clear it.
     */
    private boolean isRequestNow = false;
    /**
     * When false and a user is logged in, the home avatar shows the user's own image instead of
     * the theme image.
     */
    private boolean userHeadIconWithTheme = true;//true 使用主题的头像

    /**
     * Also reports done when theming is cancelled or Configs has no property id, so checks in
     * changeTheme do not block in those cases.
     */
    public boolean isDone() {
        return isDone || cancelTheme || ObjectUtils.isEmpty(Configs.getPropId());
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    /**
     * Uses the same overrides as isDone; changeTheme(int, View) needs both methods to return true
     * before it changes anything.
     */
    public boolean isSuccess() {
        return isSuccess|| cancelTheme||ObjectUtils.isEmpty(Configs.getPropId());
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * Lazy creation means callers never get null, even before any cache or network load.
     */
    public ThemeConfigEntity getThemeConfigEntity() {
        if (themeConfigEntity == null) {
            themeConfigEntity = new ThemeConfigEntity();
        }
        return themeConfigEntity;
    }

    public ThemeConfigsUtilsJava setUserHeadIconWithTheme(boolean userHeadIconWithTheme) {
        this.userHeadIconWithTheme = userHeadIconWithTheme;
        return this;
    }

    /**
     * A non-null argument replaces the stored entity; a null argument leaves the stored entity as
     * it was, so a failed parse or empty response keeps the previous theme.
     */
    public void setThemeConfigEntity(ThemeConfigEntity themeConfigEntity) {
        if (themeConfigEntity == null) {
            themeConfigEntity = new ThemeConfigEntity();
        } else {
            this.themeConfigEntity = themeConfigEntity;
        }
    }

    /**
     * Check and creation run together under the class lock, so concurrent first calls still
     * produce a single instance.
     */
    public static ThemeConfigsUtilsJava getInstance() {
        synchronized (ThemeConfigsUtilsJava.class) {
            if (instance == null) {
                instance = new ThemeConfigsUtilsJava();
            }
            return instance;
        }
    }

    /**
     * Affects only later calls; downloads already started by setImgUrl or setTextBgImg still
     * finish.
     */
    public void setCancelTheme(boolean cancelTheme) {
        this.cancelTheme = cancelTheme;
    }

    /**
     * Steps: skip if cancelled or a request is running, load the cached theme at once so early
     * changeTheme calls use the last known theme, then ask the server for the current one.
     */
    public void getThemeConfigs() {
        if (cancelTheme) {
            return;
        }
        if (isRequestNow == true) {
            return;
        }
        isRequestNow = true;

        // Same key as the write in onSuccess; it holds the JSON of the last server data.
        String THEME_CONFIG_ENTITY_VALUE_STR = XHLSPUtils.INSTANCE.getInstance().getString("THEME_CONFIG_ENTITY_VALUE_STR");

        if (ObjectUtils.isNotEmpty(THEME_CONFIG_ENTITY_VALUE_STR)) {
            // The cached entity is set before the request is sent, so views themed from the cache
            // may be re-themed when the response arrives.
            setThemeConfigEntity(GsonUtils.fromJson(THEME_CONFIG_ENTITY_VALUE_STR, ThemeConfigEntity.class));
        }

        // Builds a service from the theme-config base URL in Configs and sends the configured
        // property id as the request argument.
        RetrofitUtil.post(RetrofitUtil.getInstanceWithPure(Configs.getAppThemeConfigUrl()).create(CommonRequest.class).getThemeConfigs(Configs.getPropId()),
                new HttpCallBack<CustomResponse<ThemeConfigEntity>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<ThemeConfigEntity>> response) {
                        // Done is set first, then the raw data is cached as JSON so the next
                        // launch starts from this theme.
                        setDone(true);
                        XHLSPUtils.INSTANCE.getInstance().put("THEME_CONFIG_ENTITY_VALUE_STR", GsonUtils.toJson(response.body().data));

                        // Cleared here and in onFailed, so a later getThemeConfigs call can send a
                        // new request.
                        isRequestNow = false;
                        // Success depends only on the payload being present; the setter below then
                        // keeps the old entity when it is null.
                        setSuccess(response.body().data != null);
                        setThemeConfigEntity(response.body().data);
                        //所有未销毁的activity修改主题
                        for (int i = 0; i < ActivityUtils.getActivityList().size(); i++) {
                            if(ActivityUtils.getActivityList().get(i)!=null&&!ActivityUtils.getActivityList().get(i).isDestroyed()){
                                KtExtKt.themeCallBack(ActivityUtils.getActivityList().get(i));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorStr) {
                        setSuccess(false);
                        isRequestNow = false;
                        setDone(true);
                    }
                }, false);
    }


    /**
     * Sends one id to a single handler chosen by which id group it belongs to; ids in no group are
     * ignored. For example, themeHomeSearchTv goes to setTextColor and themeHomeScanIconImg goes
     * to setImgUrl.
     */
    public void changeTheme(int viewId, View parentView) {
        if (cancelTheme) {
            return;
        }
        // Unlike the View... overload, this path waits for a finished, successful load.
        if (!isDone() || !isSuccess()) {
            return;
        }
        // Container and background ids: the value may be a colour string or an http image URL, and
        // setBgColor handles both.
        if (viewId == R.id.themeHomeTopBarParent
                || viewId == R.id.themeHomeSearchBgParent
                || viewId == R.id.themeHomeBottomParent
                || viewId == R.id.themeMeDividerView
                || viewId == R.id.themeMeBgColorView
                || viewId == R.id.themeHomeTopLoginView) {
            // The lookup is done inside setBgColor, so a missing view or empty value is a no-op.
            setBgColor(viewId, parentView);
        } else if (viewId == R.id.themeHomeScanIconImg || viewId == R.id.themeHomeSearchIconImg
                || viewId == R.id.themeMeShareImg || viewId == R.id.themeMeBgImg
                || viewId == R.id.themeAllTopSearchIconImg
                || viewId == R.id.themeMeCollectionImg
                || viewId == R.id.themeMeSheQuHomeImg
                || viewId == R.id.themeMeVolunteersHomeImg
                || viewId == R.id.themeMeMobileWorkImg
                || viewId == R.id.themeMeLoveFuLinImg
                || viewId == R.id.themeMeBaoLiaoImg
                || viewId == R.id.themeMeCommentsImg
                || viewId == R.id.themeMeReceivedPraiseImg
                || viewId == R.id.themeMeIndividualFileImg
                || viewId == R.id.themeMeActionImg
                || viewId == R.id.themeMeMsgImg
                || viewId == R.id.themeMeMyGovernanceImg
                || viewId == R.id.themeMeMyZoneImg
                || viewId == R.id.themeMeTaskCenterImg
                || viewId == R.id.themeMeFocusImg
                || viewId == R.id.themeMeMeetingImg
                || viewId == R.id.themeMeIntegralCenterImg
                || viewId == R.id.themeMeSettingImg
                || viewId == R.id.themeMeSituationImg
                || viewId == R.id.themeMeConnectUsImg
                || viewId == R.id.themeMeFeedbackImg
                || viewId == R.id.themeMeMyMallImg
                || viewId == R.id.themeMeInviteImg
                || viewId == R.id.themeMeBackImg
                || viewId == R.id.themeColAddImg
                || viewId == R.id.themeMeOnlineServiceImg
                || viewId == R.id.themeFriendCircleImg
                || viewId == R.id.themeHomeLogoIconImg
                || viewId == R.id.themeHomeTopActivityImg
                || viewId == R.id.themeMeScanImg
                || viewId == R.id.themeMeHonestGroupRecordImg
                || viewId == R.id.themeMeHonestIntergralImg
                || viewId == R.id.themeMeFootStepImg
                || viewId == R.id.themeGovernanceImg
                || viewId == R.id.themeLifeImg
                || viewId == R.id.themeHomeBottomIntegralMallImg
                || viewId == R.id.themeHomeTopRevelationsPublisImg
                || viewId == R.id.themeHomeTopMyRevelationsImg
                || viewId == R.id.themeHomeRadioIconImg
                || viewId == R.id.themeHomeTopMyMsgImg
                || viewId==R.id.themeHomeBottomXIconImg
                || viewId==R.id.themeHomeBottomMeetingImg
                || viewId==R.id.themeHomeBottomPlusIconImg
                || viewId==R.id.themeHomeBottomCenterImg
                || viewId==R.id.themeHomeBottomCenterPopImg1
                || viewId==R.id.themeHomeBottomCenterPopImg2
                || viewId==R.id.themeHomeBottomCenterPopImg3
                || viewId==R.id.themeHomeBottomCenterPopImg4
                || viewId==R.id.themeHomeRevelationsImg
                || viewId==R.id.themeAroundImg
                || viewId==R.id.themeHomeSnapperImg
                || viewId==R.id.themeHomeActivityImg
                || viewId==R.id.themeHomeTopBarImg
                ||viewId==R.id.themeHomeTopBgImgIconImg
                ||viewId==R.id.themeHomeTopAddImg
                ||viewId==R.id.themeHomeTopMallDesImg
                ||viewId==R.id.themeHomeTopSuiShouMyZoneImg
                ||viewId==R.id.themeHomeTopSuiShouPaiImg
                ||viewId==R.id.themeHomeBottomSuiShouPaiImg
                ||viewId==R.id.themeHomeBottomLifeImg
                ||viewId==R.id.themeHomeBottomMineImg){

            // setImgUrl picks the loading method from the view's type: ImageView, TextView with
            // compound drawables, or a plain background.
            setImgUrl(viewId, parentView);

        } else  if (viewId == R.id.themeHomeSearchTv
                || viewId == R.id.themeMeCenterTitleTv
                || viewId == R.id.themeHomeTopScanTv
                || viewId == R.id.themeHomeTopRadioTv
                || viewId == R.id.themeHomeTopMyZoneTv
                || viewId == R.id.themeHomeTopPostFriendCircleTv
                || viewId == R.id.themeHomeTopWeatherTv
                || viewId == R.id.themeTopTitleTv

        ) {
            // Each of these ids has its own colour value, read with getFieldByViewId.
            setTextColor(viewId, parentView);

        }
        else if (viewId == R.id.themeHomeBottomTv1
                || viewId == R.id.themeHomeBottomTv2
                || viewId == R.id.themeHomeBottomTv3
                || viewId == R.id.themeHomeBottomTv4
                || viewId == R.id.themeHomeBottomCenterTv
                ) {
            // Bottom tab labels ignore the per-id value and use the shared bottom checked and
            // unchecked colours.
            setTextColorFocusAndBlur(viewId, parentView);
        }
        else if (viewId == R.id.themeHomeUserIconImg) {

            setUserIconImg(viewId, parentView);//需要判断是否使用主题

        }
    }
    /**
     * The theme avatar is always loaded first. When themed avatars are turned off and a user is
     * logged in, a second load with the user's image URL and a default placeholder replaces it.
     * The view must be an ImageView.
     */
    private void setUserIconImg(int viewId, View parentView) {
        ImageView txtView = parentView.findViewById(viewId);
        if (txtView != null) {
            KtExtKt.loadUrlWithOriginalSize(txtView, getThemeConfigEntity().getFieldByViewId(viewId), null);
            if (userHeadIconWithTheme == false && UserUtils.isLogin()) {
                KtExtKt.loadUrlWithOriginalSize(txtView, UserUtils.getUserInfo().getImg_url(), R.drawable.personal_head_default);

            }
        }
    }
    /**
     * Only XHLTabLayout3 instances are changed; other views passed in are skipped. This overload
     * does not check isDone or isSuccess, so it uses whatever entity is loaded.
     */
    public void changeTheme(View... views) {
        if (cancelTheme) {
            return;
        }
        for (View view : views) {
            if (view instanceof XHLTabLayout3) {
                String themeColCheckedImgTriplex = getThemeConfigEntity().getThemeColCheckedImgTriplex();
                // The checked-tab value is used only when it starts with "http" or "#"; any other
                // non-empty value is ignored.
                if ( ObjectUtils.isNotEmpty(themeColCheckedImgTriplex)&&(themeColCheckedImgTriplex.startsWith("http")||themeColCheckedImgTriplex.startsWith("#"))
                ) {
                    ((XHLTabLayout3) view).urlToBitmap(themeColCheckedImgTriplex);
                }
                // Background goes through the View overload, so an http value there is loaded as
                // an image rather than parsed as a colour.
                setBgColor(view,getThemeConfigEntity().getThemeColBgcolor());
                String themeColCheckedBgcolor = getThemeConfigEntity().getThemeColCheckedBgcolor();
                XHLTabLayout3 tabviewPartJoin = (XHLTabLayout3) view;
                // Checked and unchecked text colours are passed as raw strings; the tab layout is
                // reset after both are set.
                tabviewPartJoin.setTextFocusColor(themeColCheckedBgcolor);
                tabviewPartJoin.setTextBlurColor(getThemeConfigEntity().getThemeColUncheckedBgcolor());
                tabviewPartJoin.resetTabView();
            }
        }
    }
    /**
     * Applies the ids in array order against the same parent; each single-id call repeats the
     * cancel, done and success checks.
     */
    public void changeTheme(int[] viewIds, View parentView) {
        if (cancelTheme) {
            return;
        }
        for (int i = 0; i < viewIds.length; i++) {
            changeTheme(viewIds[i], parentView);
        }
    }


    /**
     * An empty value or a null parent makes this a no-op; a view not found under the parent is
     * handled by the overload's null check.
     */
    private void setBgColor(int viewId, View parentView) {
        String value = getThemeConfigEntity().getFieldByViewId(viewId);

        if (!ObjectUtils.isNotEmpty(value)) {
            return;
        }
        if (parentView == null) {
            return;
        }
        View view = parentView.findViewById(viewId);
        setBgColor(view,value);
    }

    /**
     * A value starting with "http" is treated as an image and handled by setImgUrl, using the
     * view's parent as the search root, so that parent must be a ViewGroup. Any other value goes
     * to Color.parseColor, for example "#FF0000".
     */
    private void setBgColor(View view, String color) {
        if (view == null) {
            return;
        }
        if (!ObjectUtils.isNotEmpty(color)) {
            return;
        }
        if (color.startsWith("http")) {
            setImgUrl(view.getId(), (ViewGroup) view.getParent());
        } else {
            // An existing background is recoloured in place so its shape, such as rounded corners,
            // is kept; mutate stops the change from reaching other views that share the same
            // drawable state.
            Drawable background = view.getBackground();
            if (background != null) {

                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background.mutate()).setColor(Color.parseColor(color));
                    GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background.mutate()).setColor(Color.parseColor(color));
                } else {
                    // Other drawable types keep their look and only a log line is written.
                    LogUtils.iTag(TAG, "主题设置失败, 目标view有bg并且类型是 " + background.getClass().getSimpleName());
                }
                view.setBackground(background);
            } else {
                // With no background at all, a plain colour background is set.
                view.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    /**
     * Replaces the background with a shape of 50dp corner radius filled with the configured
     * colour, ignoring any existing background.
     */
    private void setCornerBgAndColor(int viewId, View parentView) {
        String value = getThemeConfigEntity().getFieldByViewId(viewId);

        if (!ObjectUtils.isNotEmpty(value)) {
            return;
        }
        if (parentView == null) {
            return;
        }
        View view = parentView.findViewById(viewId);
        if (view != null) {
            Drawable background = new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(50))
                    .setSolidColor(Color.parseColor(value))
                    .build();
            view.setBackground(background);
            LogUtils.iTag(TAG, "viewid: " + viewId + " value: " + value);
        }
    }

    /**
     * Needs a non-empty URL, a non-null parent and a view with this id under that parent;
     * otherwise nothing happens.
     */
    private void setImgUrl(int viewId, View parentView) {
        String imgUrl = getThemeConfigEntity().getFieldByViewId(viewId);

        if (!ObjectUtils.isNotEmpty(imgUrl)) {
            return;
        }
        if (parentView == null) {
            return;
        }
        if (parentView.findViewById(viewId) == null) {
            return;
        }
        View view = parentView.findViewById(viewId);
        if (view != null) {
            if (view instanceof ImageView) {
                // ImageViews load the URL directly at the image's original size.
                KtExtKt.loadUrlWithOriginalSize((ImageView) view, imgUrl, null);
            } else if (view instanceof View) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // Both arrays use the same index order (start/left, top, end/right, bottom),
                    // so a relative drawable can fill a slot whose absolute drawable is missing.
                    Drawable[] compoundDrawables = textView.getCompoundDrawables();
                    Drawable[] compoundDrawablesRelative = textView.getCompoundDrawablesRelative();
                    if (compoundDrawables != null) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The image is fetched and decoded on a new thread because
                                    // Android does not allow network reads on the main thread; an
                                    // undecodable stream gives null and the view is left
                                    // unchanged.
                                    Drawable drawable = Drawable.createFromStream(new URL(imgUrl).openStream(), "src");
                                    if (drawable == null) {
                                        return;
                                    }
                                    boolean isAllDrawableNull = true;
                                    // Only the first slot that has a drawable is replaced, and the
                                    // new image takes that drawable's intrinsic size. Example: a
                                    // TextView with only a 48x48 top icon gets the downloaded
                                    // image in slot 1 with bounds 0,0,48,48.
                                    for (int i = 0; i < compoundDrawables.length; i++) {
                                        if (compoundDrawablesRelative[i] != null) {
                                            if (compoundDrawables[i] == null) {
                                                compoundDrawables[i] = compoundDrawablesRelative[i];
                                            }
                                        }
                                        if (compoundDrawables[i] != null) {
                                            drawable.setBounds(0, 0, compoundDrawables[i].getIntrinsicWidth(), compoundDrawables[i].getIntrinsicHeight());
                                            compoundDrawables[i] = drawable;
                                            isAllDrawableNull = false;
                                            break;
                                        }
                                    }

                                    // Copied into an effectively final local so the inner Runnable
                                    // can read it.
                                    boolean finalIsAllDrawableNull = isAllDrawableNull;
                                    // View changes are posted to the UI thread of the activity
                                    // that owns the view's context.
                                    KtExtKt.getImplActivity(view.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With no compound drawable, the image becomes the
                                            // background and the view is resized to the old
                                            // background's intrinsic size; if there is no
                                            // background, nothing changes.
                                            if (finalIsAllDrawableNull) {

                                                Drawable background = view.getBackground();
                                                if (background != null) {
                                                    int intrinsicWidth = background.getIntrinsicWidth();
                                                    int intrinsicHeight = background.getIntrinsicHeight();
                                                    view
                                                            .setBackground(drawable);
                                                    view.getLayoutParams().width = intrinsicWidth;
                                                    view.getLayoutParams().height = intrinsicHeight;
                                                }
                                            } else {
                                                ((TextView) view).setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    // Network or stream errors are only logged; the view keeps its
                                    // old look.
                                    e.printStackTrace();
                                }
                            }
                        };
                        new Thread(runnable).start();
                    } else {
                        // Views with no usable compound drawables get the image as their
                        // background instead.
                        setTextBgImg(imgUrl, view);
                    }
                } else {
                    // Views that are not TextViews also get the image as their background.
                    setTextBgImg(imgUrl, view);
                }
            }
            // This log runs before any background download has finished.
            LogUtils.iTag(TAG, "viewid: " + viewId + " value: " + imgUrl);
        }
    }

    /**
     * Downloads on a new thread and sets the background on the UI thread; if decoding returns
     * null, the view's background is cleared.
     */
    private void setTextBgImg(String imgUrl, View view) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Drawable drawable = Drawable.createFromStream(new URL(imgUrl).openStream(), "src");
                    KtExtKt.getImplActivity(view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackground(drawable);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * The value must be a colour string accepted by Color.parseColor; a malformed value throws an
     * IllegalArgumentException.
     */
    private void setTextColor(int viewId, View parentView) {
        String value = getThemeConfigEntity().getFieldByViewId(viewId);

        if (!ObjectUtils.isNotEmpty(value)) {
            return;
        }
        if (parentView == null) {
            return;
        }
        if (parentView.findViewById(viewId) == null) {
            return;
        }
        TextView txtView = parentView.findViewById(viewId);
        if (txtView != null) {
            txtView.setTextColor(Color.parseColor(value));
            LogUtils.iTag(TAG, "viewid: " + viewId + " value: " + value);
        }
    }

    /**
     * Builds state-based text colours: the checked colour is used for checked and focused, the
     * unchecked colour for unchecked and unfocused. An empty config value leaves that state unset.
     */
    private void setTextColorFocusAndBlur(int viewId, View parentView) {
        String solidCheckedColor = getThemeConfigEntity().getThemeBottomCheckedColor();
        String solidUncheckedColor = getThemeConfigEntity().getThemeBottomUncheckedColor();

        // Unlike the other helpers, this one does not check parentView for null before the lookup.
        View tvBottom1 = parentView.findViewById(viewId);
        if (tvBottom1 != null) {
            DrawableCreator.Builder builder = new DrawableCreator.Builder();
            if(ObjectUtils.isNotEmpty(solidCheckedColor)){
                builder.setCheckedTextColor(Color.parseColor(solidCheckedColor))
                        .setFocusedTextColor(Color.parseColor(solidCheckedColor));
            }
            if(ObjectUtils.isNotEmpty(solidUncheckedColor)) {
                builder.setUnCheckedTextColor(Color.parseColor(solidUncheckedColor))
                        .setUnFocusedTextColor(Color.parseColor(solidUncheckedColor));
            }
            // Skipped when both colours are empty, so the view keeps the text colours from its
            // layout.
            if (tvBottom1 instanceof TextView
                    && (ObjectUtils.isNotEmpty(solidCheckedColor) || ObjectUtils.isNotEmpty(solidUncheckedColor))) {
                ((TextView) tvBottom1).setTextColor(builder.buildTextColor());
            }
        }
    }


    //if the theme url is empty -> use defaultUrl
    public void initBottomTheme(ImageView view, String defaultUrl, int errorPicId, boolean isFocus) {

        // Index 0 of getBottomImgs is used for the focused state and index 1 for the unfocused
        // state. This method does not check cancelTheme.
        String[] bottomImgs = getThemeConfigEntity().getBottomImgs(view.getId());
        String url = ((isFocus) ? bottomImgs[0] : bottomImgs[1]);
        // An empty theme URL falls back to the caller's default; errorPicId is passed in both
        // cases.
        if (ObjectUtils.isEmpty(url)) {
            KtExtKt.loadUrl(view, defaultUrl, errorPicId,-1,null,null);
        } else {
            KtExtKt.loadUrl(view, url, errorPicId,-1,null,null);
        }
    }

    /**
     * The first two entries come from the two-argument overload, and the third is the nav
     * background. Example: a theme nav colour of "#FFFFFF" sets ints[2] to 0xFFFFFFFF; an empty
     * value keeps navBgColor.
     */
    public int[] initBottomTvColor(int currColor, int blurColor, int navBgColor) {
        int[] ints = new int[]{initBottomTvColor(currColor, blurColor)[0], initBottomTvColor(currColor, blurColor)[1], navBgColor};
        // When cancelled, the result is just the caller's three colours, because the inner
        // overload also returns its inputs unchanged.
        if (cancelTheme) {
            return ints;
        }
        String solidBgColor = getThemeConfigEntity().getThemeBottomNavBgcolor();
        if (ObjectUtils.isNotEmpty(solidBgColor)) {
            ints[2] = Color.parseColor(solidBgColor);
        }
        return ints;
    }

    /**
     * Each theme colour replaces the matching input only when it is non-empty. Example: checked
     * "#FF0000" and an empty unchecked colour give {0xFFFF0000, blurColor}.
     */
    public int[] initBottomTvColor(int currColor, int blurColor) {
        int[] ints = new int[]{currColor, blurColor};
        if (cancelTheme) {
            return ints;
        }
        String solidCheckedColor = getThemeConfigEntity().getThemeBottomCheckedColor();
        String solidUncheckedColor = getThemeConfigEntity().getThemeBottomUncheckedColor();
        if (ObjectUtils.isNotEmpty(solidCheckedColor)) {
            ints[0] = Color.parseColor(solidCheckedColor);
        }
        if (ObjectUtils.isNotEmpty(solidUncheckedColor)) {
            ints[1] = Color.parseColor(solidUncheckedColor);
        }
        return ints;
    }

    /**
     * Log tag used by the handlers above; instance fields are initialised before any method runs,
     * so the declaration order does not matter.
     */
    private String TAG = "ThemeConfigsUtilsJava";


    /**
     * Tries every home, "me" and friend-circle id against one root view in three batches. Ids
     * missing from the layout are skipped inside the handlers, so the same call works for any
     * screen.
     */
    public void changeAllView(View view) {
        if (cancelTheme) {
            return;
        }
        if (view != null) {
            ThemeConfigsUtilsJava
                    //通用配置
                    .getInstance().changeTheme(new int[]{
                            R.id.themeHomeTopBarParent,
                            R.id.themeHomeTopBarImg,
                            R.id.themeTopTitleTv,
                            R.id.themeHomeBottomParent,
                            R.id.themeHomeTopBgImgIconImg,
                            R.id.themeHomeTopMallDesImg,
                            R.id.themeHomeTopSuiShouMyZoneImg,
                            R.id.themeHomeTopSuiShouPaiImg,
                            R.id.themeHomeBottomSuiShouPaiImg,
                            R.id.themeHomeBottomLifeImg,
                            R.id.themeHomeBottomMineImg,
                            R.id.themeHomeSearchTv,
                            R.id.themeHomeSearchBgParent,
                            R.id.themeHomeSearchIconImg,
                            R.id.themeHomeScanIconImg,
                            R.id.themeHomeTopMyMsgImg,
                            R.id.themeHomeTopLoginView,
                            R.id.themeAllTopSearchIconImg,
                            R.id.themeHomeLogoIconImg,
                            R.id.themeHomeRadioIconImg,
                            R.id.themeHomeBottomXIconImg,
                            R.id.themeHomeBottomCenterImg,
                            R.id.themeHomeBottomCenterPopImg1,
                            R.id.themeHomeBottomCenterPopImg2,
                            R.id.themeHomeBottomCenterPopImg3,
                            R.id.themeHomeBottomCenterPopImg4,
                            R.id.themeHomeBottomMeetingImg,
                            R.id.themeHomeBottom4CityUnionCreateImg,
                            R.id.themeHomeBottomIntegralMallImg,
                            R.id.themeHomeBottomPlusIconImg,
                            R.id.themeHomeRevelationsImg,
                            R.id.themeHomeSnapperImg,
                            R.id.themeHomeActivityImg,
                            R.id.themeHomeTopScanTv,
                            R.id.themeHomeTopMyZoneTv,
                            R.id.themeHomeTopPostFriendCircleTv,
                            R.id.themeHomeTopRadioTv,
                            R.id.themeHomeTopActivityImg,
                            R.id.themeHomeTopWeatherTv,
                            R.id.themeHomeTopAddImg,
                            R.id.themeHomeTopMyRevelationsImg,
                            R.id.themeHomeTopRevelationsPublisImg,
                            R.id.themeHomeUserIconImg,
                            R.id.themeColAddImg,
                            R.id.themeGovernanceImg,
                            R.id.themeAroundImg,
                            R.id.themeLifeImg


                    }, view);
            //我的板块
            ThemeConfigsUtilsJava.getInstance().changeTheme(new int[]{
                    R.id.themeMeBgImg,
                    R.id.themeMeCollectionImg,
                    R.id.themeMeCommentsImg,
                    R.id.themeMeReceivedPraiseImg,
                    R.id.themeMeMyGovernanceImg,
                    R.id.themeMeMyMallImg,
                    R.id.themeMeMyZoneImg,
                    R.id.themeMeIndividualFileImg,
                    R.id.themeMeActionImg,
                    R.id.themeMeMsgImg,
                    R.id.themeMeBgColorView,
                    R.id.themeMeFootStepImg,
                    R.id.themeMeSheQuHomeImg,
                    R.id.themeMeVolunteersHomeImg,
                    R.id.themeMeMobileWorkImg,
                    R.id.themeMeShareImg,
                    R.id.themeMeSituationImg,
                    R.id.themeMeHonestIntergralImg,
                    R.id.themeMeHonestGroupRecordImg,
                    R.id.themeMeScanImg,
                    R.id.themeMeOnlineServiceImg,
                    R.id.themeMeTaskCenterImg,
                    R.id.themeMeFocusImg,
                    R.id.themeMeLoveFuLinImg,
                    R.id.themeMeBaoLiaoImg,
                    R.id.themeMeMeetingImg,
                    R.id.themeMeIntegralCenterImg,
                    R.id.themeMeSettingImg,
                    R.id.themeMeConnectUsImg,
                    R.id.themeMeFeedbackImg,
                    R.id.themeMeDividerView,
                    R.id.themeMeBackImg,
                    R.id.themeMeCenterTitleTv,
                    R.id.themeMeInviteImg

            }, view);

            //朋友圈
            ThemeConfigsUtilsJava.getInstance().changeTheme(new int[]{
                    R.id.themeFriendCircleImg,
            }, view);
        }
    }
}
