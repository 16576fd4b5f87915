/*
 * Shows the mall home screen: a pull-to-refresh list whose header is an image banner and whose
 * rows are goods sections, filled from a POST to the mall index endpoint. onCreateView reuses one
 * inflated root, and onActivityCreated finds the widgets, wires the listeners and requests the
 * first page. getIndexInfo sends the session data plus optional paging fields. Its callback stops
 * the list indicators, hands the response to the adapter, updates the points label, builds the
 * banner header once, then replaces or extends shopLists. onLoadMore builds the paging fields from
 * the last held section, and onResume reloads the index, first refreshing points on every resume
 * after the first.
 */
package com.teltavia.wuxi.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.activity.AddrListActivity;
import com.teltavia.wuxi.mall.activity.ExchangeRecordsActivity;
import com.teltavia.wuxi.mall.activity.MallInfoActivity;
import com.teltavia.wuxi.mall.activity.MoreGoodsActivity;
import com.teltavia.wuxi.mall.activity.SearchGoodsActivity;
import com.teltavia.wuxi.mall.adapter.MallMainListAdapter;
import com.teltavia.wuxi.mall.inf.MallMainMoreClick;
import com.teltavia.wuxi.mall.logic.GetUserPoint;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;
import com.teltavia.wuxi.mall.vo.index.MallIndexInfo;
import com.teltavia.wuxi.mall.vo.index.RecommendGoods;
import com.teltavia.wuxi.mall.vo.index.ResponseIndex;
import com.teltavia.wuxi.mall.vo.index.ShopList;
import com.teltavia.wuxi.mall.widget.BannerView;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.TopBarView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.teltavia.wuxi.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mall 首页,商城首页展示页面(商品列表)
 */
public class MallMainFragment extends Fragment implements AdapterView.OnItemClickListener, BannerView.BannerViewListener,
        MallMainMoreClick, View.OnClickListener, XListView.IXListViewListener {

    private TopBarView topBarView; //头部控件
    private XListView xListView; //广告栏横幅和商品列表
    private LinearLayout lldaynighmode;//日夜模式切换处理

    /**
     * List header holding the banner; it stays null until the first successful response, which
     * inflates it and adds it to the list, so it is never added twice.
     */
    private View bannerView = null;

    /**
     * Banner widget inside bannerView; assigned at the same moment as bannerView, so the two are
     * null or non-null together.
     */
    private BannerView banner = null;

    /**
     * Root view cached across view recreation, so widgets, the adapter and loaded data survive
     * when the fragment's view is rebuilt.
     */
    private View layoutInflater; //Mall商城首页Fragment整体显示布局

    //推荐商品数据
    private List<RecommendGoods> recommendGoodses = new ArrayList<RecommendGoods>();

    /**
     * Goods sections shown by the list; this same instance goes to the adapter constructor and to
     * refrestAdapter, and the network callback changes it in place: it clears it on refresh and
     * appends on load more.
     */
    private List<ShopList> shopLists = new ArrayList<ShopList>();
    //商城首页数据信息类，装有横幅数据和商品列表数据。
    private MallIndexInfo mallIndexInfo = null;

    //适配器
    private MallMainListAdapter mainListAdapter;
    //计算屏幕宽度，横幅图片的相关处理
    private int screenWidth;
    //剩余积分
    private TextView integralSurplus;
    /**
     * 是否为第一次进入界面标识
     * 若是第一次进入则不在 onResume() 中刷新用户积分
     */
    private boolean isFirstIn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same tree with its current
        // state.
        if (layoutInflater == null) {
            layoutInflater = inflater.inflate(R.layout.mall_fragment_main, container, false);
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned; otherwise adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) layoutInflater.getParent();
        if (parent != null) {
            parent.removeView(layoutInflater);
        }
        return layoutInflater;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before any request starts, because the success callback sizes the banner from
        // screenWidth; initWidget must also run before setEventListener, which uses xListView.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());//获取屏幕的宽度
        initWidget();
        setEventListener();
        getIndexInfo(false);//获取商城首页信息
    }

    /**
     * 初始化布局
     */
    private void initWidget() {
        // Widgets are looked up in the activity's whole view hierarchy, not only in the fragment's
        // root, so these ids must be unique there.
        topBarView = (TopBarView) getActivity().findViewById(R.id.mall_main_top_bar_view);
        topBarView.addMainTopBarView(getActivity(), ThemeSkin.mallIndex);

        xListView = (XListView) getActivity().findViewById(R.id.mall_main_list_view);
        xListView.setPullRefreshEnable(true);//可下拉刷新
        xListView.setPullLoadEnable(true);//可上拉加载更多
        // The footer starts hidden and is hidden again after every response by stopLoadAndRefresh.
        xListView.mFooterView.hide();

        // 剩余积分
        integralSurplus = (TextView) getActivity().findViewById(R.id.mall_main_integral_surplus);

        //添加适配器
        mainListAdapter = new MallMainListAdapter(getActivity(), shopLists, this);
        // The adapter gets this fragment as its callback, so row actions such as the more link can
        // reach back into it.
        xListView.setAdapter(mainListAdapter);

        //日夜模式的切换
        lldaynighmode = (LinearLayout) getActivity().findViewById(R.id.lldaynighmode);
        try {
            SettingDao dao = new SettingDao(getActivity().getApplicationContext());
            // Display settings are stored as a single row with id 1; if the row is missing, sc is
            // null, the field access throws, and the catch leaves the background unchanged.
            SettingClass sc = dao.queryForId(1);

            // isNightStyle 0 means day mode; any other value gives night mode.
            if (sc.isNightStyle == 0) {
                if (lldaynighmode != null) {
                    //白天模式，透明效果
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    //夜晚模式，半透明黑色
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加各种监听器
     */
    private void setEventListener() {
        // Routes pull-down to onRefresh and pull-up to onLoadMore.
        xListView.setXListViewListener(this);//设置xListView的加载监听事件

        // Each of these five ids is handled by a case in onClick; an id added here also needs a
        // case there.
        getActivity().findViewById(R.id.mall_column_top_back).setOnClickListener(this);//返回按钮事件监听
        getActivity().findViewById(R.id.mall_column_top_info).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_column_top_search).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_main_addr).setOnClickListener(this);//地址栏设置
        getActivity().findViewById(R.id.mall_main_integral).setOnClickListener(this);//积分兑换按钮
    }

    /**
     * 列表单项点击事件处理
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects every clicked item to be a GoodsDetail, and the only action is a toast
        // with its name.
        GoodsDetail goodsDetail = (GoodsDetail) parent.getItemAtPosition(position);
        BaseTools.getInstance().showToast(getActivity(), goodsDetail.getGoodsName());
    }

    /**
     * 获取商城首页展示信息
     *
     * @param loadMore  true 表示加载更多，false 表示下拉刷新；
     * @param paramters 加载更多时的分页参数，依次为
     *                  shopSortNo，shopId，categoryType，categorySortNo，categoryId
     */
    private void getIndexInfo(boolean loadMore, String... paramters) {
        // The user object is used directly, so getUserInfo must return non-null here; session id
        // and token are sent whether or not the user is logged in.
        UserClass userInfo = Configs.getUserInfo();
        //访问网络 获取商城首页数据
        String uri = Net.MALL_SHOP_INDEX;
        Map<String, String> map = new HashMap<>();
        map.put("v", "1");
        map.put("appId", Configs.appId);
        map.put("sessionId", userInfo.getSessionId());
        map.put("token", userInfo.getToken());

        // The paging fields are sent only when exactly five values are passed, in the order
        // shopSortNo, shopId, categoryType, categorySortNo, categoryId; a refresh passes none, so
        // the request carries only the four base fields.
        if (5 == paramters.length) {
            map.put("shopSortNo", paramters[0]);
            map.put("shopId", paramters[1]);
            map.put("categoryType", paramters[2]);
            map.put("categorySortNo", paramters[3]);
            map.put("categoryId", paramters[4]);
        }

        // The reply is parsed as ResponseIndex; exactly one of onSuccess or onFailure ends the
        // request.
        HttpHelper.getInstance().post(null, uri, map, new HttpCallBack<ResponseIndex>() {
            @Override
            public void onSuccess(ResponseIndex info) {
                // Indicators are stopped first, so the pull header and footer settle even if a
                // later step throws.
                stopLoadAndRefresh(xListView);
                // The adapter gets the new index info before the list changes, because it reads
                // the sort setting from it when drawing rows.
                mallIndexInfo = info.getData();
                //先给适配器一个配置信息,判断是按什么排序的
                if (mainListAdapter != null) {
                    mainListAdapter.setMallIndexInfo(mallIndexInfo);
                }
                // Reads currentPoint from the fresh response, so each reload also refreshes the
                // balance.
                integralSurplus.setText("积分余额  " + info.getData().getCurrentPoint());
                if (mallIndexInfo.getRecommendImgList() != null && mallIndexInfo.getRecommendImgList().size() > 0) {
                    // Header built only once; its height is half the screen width, so a 1080 px
                    // wide screen gives a 540 px tall banner.
                    if (bannerView == null) {
                        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                        banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取横幅控件当前的布局参数
                        linearParams.height = screenWidth / 2;// 控件的高强制设成当前宽度的一半
                        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到横幅控件
                        xListView.addHeaderView(bannerView);
                    }
                    //加载横幅轮播图信息
                    banner.setImageResources(info.getData().getRecommendImgList(), MallMainFragment.this);
                } else {
                    // Same one-time header setup as above, so the banner slot exists even when the
                    // server sends no images.
                    if (bannerView == null) {
                        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                        banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取横幅控件当前的布局参数
                        linearParams.height = screenWidth / 2;// 控件的高强制设成当前宽度的一半（矩形[横一竖二]）
                        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到横幅控件
                        xListView.addHeaderView(bannerView);
                    }
                    //加载横幅轮播图信息--------空
                    banner.setImageResources(new ArrayList<RecommendGoods>(), MallMainFragment.this);//加载轮播图空信息
                }

                if (mallIndexInfo.getShopList() != null && mallIndexInfo.getShopList().size() > 0) {
                    // Refresh discards held sections before adding; load more keeps them.
                    if (!loadMore) {
                        shopLists.clear();
                    }

                    // Merge rule: when exactly one section is held and the reply has exactly one
                    // with the same configCommonTypeId, its goods join the held section, so [A
                    // with 10] plus [A with 10] gives [A with 20]; otherwise whole sections are
                    // appended, so [A] plus [B] gives [A, B]. After a refresh the list is empty,
                    // so this always takes the append branch.
                    if (shopLists.size() == 1 && info.getData().getShopList().size() == 1 && shopLists.get(0).getConfigCommonTypeId().equals(info.getData().getShopList().get(0).getConfigCommonTypeId())) {
                        shopLists.get(0).getGoodsList().addAll(info.getData().getShopList().get(0).getGoodsList());
                    } else {
                        shopLists.addAll(info.getData().getShopList());//加载商品列表
                    }
                    //加载商品列表信息
                    mainListAdapter.refrestAdapter(shopLists);
                } else {
                    // An empty reply clears the list only on refresh; on load more the held rows
                    // stay. The toast shows in both cases.
                    if (!loadMore) {
                        shopLists.clear();
                        mainListAdapter.refrestAdapter(shopLists);//加载商品列表空信息
                    }
                    //没有更多数据
                    BaseTools.getInstance().showToast(getActivity(), "没有更多数据");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the indicators stop; data, banner and points stay as they were.
                stopLoadAndRefresh(xListView);
            }
        });
    }

    /**
     * 加载图片到imageView，可以加载本地图片和网络图片
     *
     * @param imageUrl  图片路径，[可以是本地路径和网络路径]
     * @param imageView 加载完成后的显示组件[可能是在ListView里面的，也可能是在广告栏里面的]
     */
    @Override
    public void displayImage(String imageUrl, final ImageView imageView) {
        try {
            // Settings are read on every call, so toggling the no-picture option affects images
            // loaded after the change.
            SettingDao dao = new SettingDao(getActivity());
            SettingClass sc = dao.queryForId(1);
            // Images load only when the settings row exists and isNoPic is 0; otherwise the
            // ImageView is not touched at all.
            if (sc != null && sc.isNoPic == 0) {

                ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        //加载中之前的显示
                        imageView.setBackgroundResource(R.drawable.icon_default2x1);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        //加载如果失败的处理
                        imageView.setBackgroundResource(R.drawable.icon_default2x1);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //加载完成的处理
                        if (null != loadedImage) {
                            // Clears any current drawable before setting the new bitmap.
                            imageView.setImageResource(0);
                            imageView.setImageBitmap(null);
                            imageView.setImageBitmap(loadedImage);
                        } else {
                            imageView.setBackgroundResource(R.drawable.icon_default2x1);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载的图片点击事件监听器
     */
    @Override
    public void onImageClick(RecommendGoods recommendGoods, int position, View imageView) {
        // The intent carries the page url, source "mall" and a serializable GoodsDetail built from
        // the share fields; IntentManager receives it and opens the page.
        Intent intent = new Intent(getActivity(), X5Activity.class);
        intent.putExtra("url", recommendGoods.getUrl());
        intent.putExtra("source", "mall");
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", new GoodsDetail(recommendGoods.getGoodsId(), recommendGoods.getShareUrl(), recommendGoods.getShareTitle(), recommendGoods.getShareImg(), recommendGoods.getShareContent()));
        intent.putExtras(bundle);

        // Page info starts from the goods url, then takes the goods id and the share url, image,
        // title and text, so they match the GoodsDetail extra.
        NewListItemDataClass.NewListInfo info = IntentManager.setInfoUrl(recommendGoods.getUrl());
        info.sourceType = "24";
        info.id = recommendGoods.getGoodsId();
        info.shareUrl = recommendGoods.getShareUrl();
        info.shareImgUrl = recommendGoods.getShareImg();
        info.shareTitle = recommendGoods.getShareTitle();
        info.synopsis = recommendGoods.getShareContent();
        // getContext is cast to Activity, so this runs only while the fragment is attached to an
        // activity.
        IntentManager.intentToX5WebView((Activity) getContext(), IntentManager.hideBottom(""), info, 0, intent, "MallGridViewAdapter");
    }

    /**
     * 显示更多，点击事件监听器的处理
     *
     * @param configCommonTypeName 标题
     * @param configCommonTypeId   编号
     */
    @Override
    public void onMoreClick(String configCommonTypeName, String configCommonTypeId) {

        // The more page gets the section id and its title as string extras.
        Intent intent = new Intent(getActivity(), MoreGoodsActivity.class);
        intent.putExtra("configCommonTypeId", configCommonTypeId);
        intent.putExtra("configCommonTypeName", configCommonTypeName);
        startActivity(intent);
    }

    /**
     * 头部控件与按钮点击事件监听处理函数的实现
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_column_top_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.mall_column_top_info:
                 /*
                 个人中心
                 */
                startActivity(new Intent(getActivity(), MallInfoActivity.class));
                break;

            case R.id.mall_column_top_search:
                 /*
                 商品搜索
                 */
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                break;

            case R.id.mall_main_addr:
                //地址编辑
                startActivity(new Intent(getActivity(), AddrListActivity.class));
                break;

            case R.id.mall_main_integral:
                //积分兑换记录,如果未登录则直接跳转登录页面登录
                UserClass userClass = Configs.getUserInfo();
                // Treated as logged out when there is no user object or is_login is 0.
                if (null == userClass || 0 == userClass.getIs_login()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);
                    // Request code 1 and the phone-only flag go to the login screen.
                    startActivityForResult(intent, 1);//登录请求
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    //已登录情况下
                    startActivity(new Intent(getActivity(), ExchangeRecordsActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
        }
    }

    /**
     * 停止上拉加载更多和下拉刷新
     */
    private void stopLoadAndRefresh(XListView mListView) {
        // Each call may throw if the list is in an unexpected state; the catch keeps such errors
        // out of the HTTP callback.
        try {
            mListView.stopLoadMore();
            mListView.stopRefresh();
            // The footer is hidden after every load, so it shows only while a load is running.
            mListView.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // When offline, a toast shows and the indicators stop, so the pulled header does not keep
        // spinning with no request sent.
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
            return;
        }
        // A refresh always asks for the first page, with no paging fields.
        getIndexInfo(false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Same offline handling as onRefresh.
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
            return;
        }

        //尚无首页数据时不加载更多
        if (mallIndexInfo == null || shopLists.size() == 0)
            return;

        // The paging cursor comes from the last held section and its last goods item, so that
        // section's goods list must not be empty.
        ShopList info = shopLists.get(shopLists.size() - 1);
        GoodsDetail goodsDetail = info.getGoodsList().get(info.getGoodsList().size() - 1);
        String categoryType = mallIndexInfo.getCategoryType();
        String shopSortNo = "";
        String shopId = "";
        String categorySortNo = "";
        String categoryId = info.getConfigCommonTypeId();
        // categoryType "0" sends the last goods item's sortNo and goodsId and leaves
        // categorySortNo empty; any other value sends only the section's categorySortNo and leaves
        // both shop fields empty. categoryId is always the last section's id.
        if ("0".equals(categoryType)) {
            //商品分类排序
            shopSortNo = goodsDetail.getSortNo();
            shopId = goodsDetail.getGoodsId();
        } else {
            //门店排序
            categorySortNo = info.getCategorySortNo();
        }
        // The argument order must match the order getIndexInfo reads the five values in.
        getIndexInfo(true, shopSortNo, shopId, categoryType, categorySortNo, categoryId);
    }

    /**
     * 界面显示时刷新商城首页数据；非第一次进入时先刷新用户积分
     */
    @Override
    public void onResume() {
        super.onResume();
        //第一次进入则直接false
        if (isFirstIn) {
            // The first resume only clears the flag, since onActivityCreated has just sent a
            // request; each resume, first included, then reloads the index after this block.
            isFirstIn = false;
        } else {
            //非第一次进入,判断积分栏控件是否为空
            if (integralSurplus == null) return;
            //1、获取用户积分信息
            GetUserPoint getUserPoint = new GetUserPoint();
            // Gets the current point balance and passes the points label to GetUserPoint before
            // the index reload.
            getUserPoint.getUserPointInfo(getActivity(), integralSurplus);
        }
        //2、获取商城商品信息
        getIndexInfo(false);
    }
}
