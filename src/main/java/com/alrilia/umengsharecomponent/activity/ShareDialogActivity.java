/*
 * Shows a bottom sheet of share and action items over a dimmed window and dispatches each tap. At
 * creation it reads the source id, type and title from the options held by the UMShareUtils
 * singleton. It then builds the list as a grid or a horizontal row, as those options choose, and
 * closes when the backdrop is tapped. A platform tap stores a platform code and starts a UMeng
 * share with this activity as listener; a successful result posts that code and the source to the
 * share-log endpoint. Other items call the news component service or copy the link.
 */
package com.alrilia.umengsharecomponent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.umengsharecomponent.R;
import com.alrilia.umengsharecomponent.adapter.UMShareRcAdapter;
import com.alrilia.umengsharecomponent.entity.ShareItemBean;
import com.alrilia.umengsharecomponent.option.Options;
import com.alrilia.umengsharecomponent.option.UMShareUtils;
import com.alrilia.umengsharecomponent.request.ShareRequest;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService;
import com.teltavia.basecomponet.utils.ClipboardUtils;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 该页面主要进行分享信息的显示
 *
 * */
public class ShareDialogActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, UMShareListener {
    /**
     * Replaced in initRc by the options' own list, so adapter positions index exactly the items
     * the options define.
     */
    private List<ShareItemBean> itemBeans = new ArrayList<>();
    private String sourceType;
    private String sourceId;
    /**
     * Code of the last platform tapped, set in onItemClick before the share starts and read later
     * by sendShareLogServer, so a result logs the latest choice; stays null until a platform item
     * is tapped.
     */
    private String platform;

    private RecyclerView shareRc;
    private UMShareRcAdapter mAdapter;
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARGB string with alpha 0x55 over black, so the screen behind the dialog stays partly
        // visible.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#55000000"));
        setContentView(R.layout.share_activity_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //进行打开动画展示
            Slide slide = new Slide(Gravity.BOTTOM);
            // Slides in from the bottom over 500 ms; back() uses finishAfterTransition on the same
            // API levels so closing animates too.
            slide.setDuration(500);
            getWindow().setEnterTransition(slide);
        }
        // getData must run first so the source fields are filled before the list exists and any
        // tap can read them.
        getData();
        initRc();
        findViewById(R.id.parent).setOnClickListener(this);
    }


    /**
     * Precondition: the UMShareUtils options and their news bean must be set before this activity
     * starts, or these chained calls throw NullPointerException.
     */
    private void getData() {
        sourceType = UMShareUtils.getInstance().getOptions().getNewsBean().getSourceType();
        sourceId = UMShareUtils.getInstance().getOptions().getNewsBean().getSourceId();
        shareTitle = UMShareUtils.getInstance().getOptions().getNewsBean().getShareTitle();
    }


    private void initRc() {
        shareRc = (RecyclerView) findViewById(R.id.shareRc);
        // Starts as five columns; only the HLINEAR case swaps in a horizontal list with its own
        // item layout, and any other layout type throws.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 5);
        int layoutId = R.layout.item_grid_share;
        //添加数据到集合中
        switch (UMShareUtils.getInstance().getOptions().getItemLayoutType()) {
            case GRID:
                //已经初始化为grid了，不用在改动了
                break;
            case HLINEAR:
                manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                layoutId = R.layout.item_hlinear_share;
                break;
            default:
                throw new IllegalStateException("Unexpected value: "
                        + UMShareUtils.getInstance().getOptions().getItemLayoutType());
        }
        shareRc.setLayoutManager(manager);
        // clear runs on the list the field held before the assignment below, so the options' list
        // itself is not emptied.
        itemBeans.clear();
        //增加一些数据
        itemBeans = UMShareUtils.getInstance().getOptions().getShareItems();
        //条目布局
        mAdapter = new UMShareRcAdapter(layoutId, itemBeans);
        mAdapter.setNewData(itemBeans);
        //条目点击
        mAdapter.setOnItemClickListener(this);

        shareRc.setAdapter(mAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the UMeng SDK so share flows that return through another
        // app's activity can complete and reach this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void back() {
        getIntent();
        // On API 21 and above finishAfterTransition plays the slide in reverse before closing;
        // older devices just finish.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.parent) {
            back();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions at or past the end of the list, e.g. a tap at position 5 on a
        // five-item list.
        if (itemBeans == null || itemBeans.size() <= position) {
            return;
        }

        //不同item点击跳转

        if (itemBeans.get(position).getPlatform() == Options.SharePlatform.QQ) {
            //qq
            platform = "3";
            // Each platform branch writes its log code just before sharing (QQ 3, Qzone 2, WeChat
            // 1, WeChat moments 0, Sina 4); the non-platform branches leave the previous code in
            // place.
            UMShareUtils.getInstance().doShare(SHARE_MEDIA.QQ, this);
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Qzone) {
            //qzone
            platform = "2";
            UMShareUtils.getInstance().doShare(SHARE_MEDIA.QZONE, this);
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Wechat) {
            //wechat
            platform = "1";
            UMShareUtils.getInstance().doShare(SHARE_MEDIA.WEIXIN, this);
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.WxCircle) {
            //circle
            platform = "0";
            UMShareUtils.getInstance().doShare(SHARE_MEDIA.WEIXIN_CIRCLE, this);
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Sina) {
            //sina
            platform = "4";
            UMShareUtils.getInstance().doShare(SHARE_MEDIA.SINA, this);
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Zan) {
            //点赞
            doComment();
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Collect) {
            //收藏
            doCollect(position);

        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Download) {
            //下载
            doDownload();
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.CopyLink) {
            //复制
            doCopyLink();
        } else if (itemBeans.get(position).getPlatform() == Options.SharePlatform.Report) {
            //举报
            doReport();
        }

    }

    private void doReport() {
        // Reports the current source by id and type through the news component service, with an
        // empty string as the third argument.
        getNewsService().doReport(sourceId, sourceType, "", new HttpCallBack() {
            @Override
            public void onSuccess(Response response) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * The share URL lands on the clipboard; the dialog closes afterwards.
     */
    private void doCopyLink() {
        ClipboardUtils.copyText(UMShareUtils.getInstance().getOptions().getNewsBean().getUrl());
        // The toast is shown before back() starts closing the dialog.
        ToastUtils.showLong("复制链接成功");
        back();
    }

    private void doCollect(int position) {
        // Sends the title, source id and type read in getData, after an empty first argument, to
        // the news component service.
        getNewsService().doCollect("", shareTitle, sourceId, sourceType, new HttpCallBack() {
            @Override
            public void onSuccess(Response response) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    private void doComment() {
        // Passes 1 and a Handler bound to this thread's looper; a message with what 0 shows a
        // fixed toast and other codes are ignored.
        getNewsService().doComment(1, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    ToastUtils.showLong("123123123");
                }
            }
        });
    }

    private void doDownload() {

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Only a successful share is logged; start, error and cancel do nothing.
        sendShareLogServer();
    }


    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }



    //发送分享统计
    private void sendShareLogServer() {
        // platform is null if no platform item was tapped; type and v are fixed at 0 and 1, place
        // is a fixed city name, and the call is enqueued asynchronously so its reply may arrive
        // after the dialog closes.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("type", "0");
        params.put("v", "1");
        params.put("sourceId", sourceId);
        params.put("sourceType", sourceType);
        params.put("place", "重庆");
        RetrofitUtil.createRequest(ShareRequest.class).shareLog(params)
                .enqueue(new Callback<CustomResponse<Object>>() {
                    @Override
                    public void onResponse(Call<CustomResponse<Object>> call, Response<CustomResponse<Object>> response) {

                    }

                    @Override
                    public void onFailure(Call<CustomResponse<Object>> call, Throwable t) {

                    }
                });
    }

    private NewsComponentService getNewsService() {
        return ServiceManager.get(NewsComponentService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onDestroy on the UMShareUtils instance whenever this dialog is destroyed, tying
        // that cleanup to the activity's lifetime.
        UMShareUtils.getInstance(null).onDestroy();
    }


}
