/*
 * Shows the confirmation screen for exchanging one goods item for points, then submits the
 * exchange. On create it posts the "goodsId" intent extra to load the goods, the default address
 * and the allowed receive ways, and fills the address, goods and receive-way views from the reply.
 * The fields info, receiveWay and addressId hold the state that the load handler, the click
 * handler and the address-picker result all read and change. Submit checks that state and posts
 * the confirmation. On success it opens the returned page with request code 2. When that page
 * comes back with RESULT_OK, the activity closes itself.
 */
package com.teltavia.wuxi.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.http.RequestCallBack;
import com.teltavia.wuxi.mall.vo.AddrInfo;
import com.teltavia.wuxi.mall.vo.ExchangeGoodsInfo;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.TopBarView;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即兑换商品
 */
public class ExchangeGoodsActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBarView;

    private TextView notAddr;

    private LinearLayout notAddrLayout;

    private LinearLayout selectAddrLayout;

    // 地址
    private TextView addrName;

    private TextView addrTel;

    private TextView addrLoaction;

    private TextView addrCode;

    // 商品信息
    private ImageView goodsImage;

    private TextView goodsName;

    private TextView goodsIntegral;

    // 邮寄方式和自提方式
    private LinearLayout postLayout;

    private LinearLayout goLayout;

    private ImageView postImg;

    private TextView postContent;

    private ImageView goImg;

    private TextView goContent;

    private TextView submitExchange;

    /**
     * Null until the load request returns data. The address-picker result and the post click both
     * check for null before using it, and the picker result writes the chosen address back into
     * it.
     */
    private ExchangeGoodsInfo.ExchangeInfo info = null;

    /**
     * "0" means no receive way has been chosen yet, and submit refuses with a toast while it stays
     * so. The load reply sets it to "1" (pickup) or "2" (post), and the two receive-way clicks
     * also set it.
     */
    private String receiveWay = "0";

    final int imgUnselected = R.drawable.ic_mall_exchange_check_post_false;         //未选中

    final int imgSelected = R.drawable.ic_mall_exchange_check_post_true;            //选中

    private final String receiveWayGo = "1";               // 上门自提

    private final String receiveWayPost = "2";             // 邮寄

    /**
     * An empty value means no address. It is seeded from the server's default address, replaced by
     * the picker result, and checked before a post exchange is submitted.
     */
    private String addressId = "";                          // 只有自提不传addressId（邮寄时，addressId是跳转后返回的）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActContainer so that finishAllActivity and removeActivity elsewhere can
        // reach this screen.
        ActContainer.getInstance().addActivity(this);
        setContentView(R.layout.mall_exchange_goods);
        // Views must be bound before listeners are set and before the request callbacks write into
        // them.
        initWidget();
        setEventListener();
        getPromptlyConsume();
    }

    private void initWidget() {
        topBarView = (TopBarView) findViewById(R.id.exchange_goods_top_bar_view);
        topBarView.addMainTopBarView(this, ThemeSkin.MallExchangeGoods);

        notAddr = (TextView) findViewById(R.id.exchange_goods_not_addr);
        notAddrLayout = (LinearLayout) viewById(R.id.exchange_goods_not_addr_layout);
        selectAddrLayout = (LinearLayout) viewById(R.id.exchange_goods_select_addr_layout);
        addrName = (TextView) viewById(R.id.exchange_goods_addr_name);
        addrTel = (TextView) viewById(R.id.exchange_goods_addr_tel);
        addrLoaction = (TextView) viewById(R.id.exchange_goods_addr_location);
        addrCode = (TextView) viewById(R.id.exchange_goods_addr_code);

        // Underlines the "no address" prompt so it reads as a link.
        notAddr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        notAddr.getPaint().setAntiAlias(true);

        goodsImage = (ImageView) viewById(R.id.exchange_goods_image);
        goodsName = (TextView) viewById(R.id.exchange_goods_name);
        goodsIntegral = (TextView) viewById(R.id.exchange_goods_integral);

        postLayout = (LinearLayout) viewById(R.id.mall_exchange_goods_receive_ways_post_layout);
        goLayout = (LinearLayout) viewById(R.id.mall_exchange_goods_receive_ways_go_layout);
        postImg = (ImageView) viewById(R.id.mall_exchange_goods_receive_ways_post_img);
        postContent = (TextView) viewById(R.id.mall_exchange_goods_receive_ways_post_content);
        goImg = (ImageView) viewById(R.id.mall_exchange_goods_receive_ways_go_img);
        goContent = (TextView) viewById(R.id.mall_exchange_goods_receive_ways_go_content);

        submitExchange = (TextView) viewById(R.id.exchange_goods_submit);
    }

    private void setEventListener() {
        selectAddrLayout.setOnClickListener(this);
        notAddrLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        goLayout.setOnClickListener(this);
        submitExchange.setOnClickListener(this);
    }

    /**
     * Loads goods, default address and allowed receive ways. With no "goodsId" extra, or an empty
     * one, nothing is requested, info stays null, and submit would then dereference null.
     */
    private void getPromptlyConsume() {
        if (!getIntent().hasExtra("goodsId") || TextUtils.isEmpty(getIntent().getStringExtra("goodsId"))) {
            return;
        }
        UserClass userClass = Configs.getUserInfo();

        // mParams comes from BaseActivity and is replaced with a fresh map for each request, so
        // submitExchange does not reuse these entries.
        mParams = new HashMap<>();
        mParams.put("v", "1");
        mParams.put("appId", Configs.appId);
        mParams.put("sessionId", userClass.getSessionId());
        mParams.put("token", userClass.getToken());
        mParams.put("goodsId", getIntent().getStringExtra("goodsId"));

        HttpHelper.getInstance().post(null, Net.MALL_PROMPTLY_CONSUME,
                mParams, new HttpCallBack<ExchangeGoodsInfo>() {

                    @Override
                    public void onSuccess(ExchangeGoodsInfo exchangeGoodsInfo) {
                        info = exchangeGoodsInfo.getData();
                        // A refused request (goods that no longer exist, say) has no data; its
                        // message is shown instead.
                        if (info == null) {
                            showToast(exchangeGoodsInfo.msg);
                            return;
                        }
                        // Picks the filled-in address card or the "add address" prompt. The
                        // receive-way branches below may hide both again.
                        if (!strIsEmpty(info.getAddressId())) {
                            setVisibility(View.GONE, notAddrLayout);
                            setVisibility(View.VISIBLE, selectAddrLayout);
                        } else {
                            setVisibility(View.VISIBLE, notAddrLayout);
                            setVisibility(View.GONE, selectAddrLayout);
                        }

                        addrName.setText(info.getRecivier());
                        addrTel.setText(info.getCellphone());
                        addrLoaction.setText(info.getFullAddress());
                        addrCode.setText(info.getPostcode());

                        ImageLoader.getInstance().displayImage(info.getGoodsImageUrl(), goodsImage);
                        goodsName.setText(info.getGoodsName());
                        goodsIntegral.setText("消耗积分：" + info.getConsumePoint());

                        // Copied out so that submit can use the server's default address when the
                        // user never opens the picker.
                        addressId = info.getAddressId();

                        // The value "1" allows pickup only: the post option and all address views
                        // are hidden and pickup is preselected. The value "2" allows post only.
                        // Any other value, null included, shows both options with post
                        // preselected, so receiveWay becomes "2".
                        if ("1".equals(info.getReceiveWaysStr())) {
                            receiveWay = "1";
                            setVisibility(View.GONE, selectAddrLayout, postLayout, notAddrLayout);
                            setVisibility(View.VISIBLE, goLayout);
                            goImg.setImageResource(imgSelected);
                            postImg.setImageResource(imgUnselected);
                        } else if ("2".equals(info.getReceiveWaysStr())) {
                            receiveWay = "2";
                            if (strIsEmpty(info.getAddressId())) {
                                setVisibility(View.VISIBLE, notAddrLayout, postLayout);
                                setVisibility(View.GONE, goLayout, selectAddrLayout);
                            } else {
                                setVisibility(View.VISIBLE, selectAddrLayout, postLayout);
                                setVisibility(View.GONE, goLayout, notAddrLayout);
                            }
                            postImg.setImageResource(imgSelected);
                            goImg.setImageResource(imgUnselected);
                        } else {
                            setVisibility(View.GONE, notAddrLayout, selectAddrLayout);
                            setVisibility(View.VISIBLE, goLayout, postLayout);
                            receiveWay = "2";
                            if (strIsEmpty(info.getAddressId())) {
                                setVisibility(View.VISIBLE, notAddrLayout);
                                setVisibility(View.GONE, selectAddrLayout);
                            } else {
                                setVisibility(View.VISIBLE, selectAddrLayout);
                                setVisibility(View.GONE, notAddrLayout);
                            }
                            postImg.setImageResource(imgSelected);
                            goImg.setImageResource(imgUnselected);
                        }
                        // 1、包邮
                        if (info.getExpressWay() == 1) {
                            postContent.setText("领取方式：邮寄（包邮）");
                        } else {
                            postContent.setText("领取方式：邮寄（运费到付）");
                        }
                        // The pickup address text is set even when the pickup option is hidden.
                        goContent.setText("上门自取地址:" + info.getReceiveAddr());
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address views open the same list with request code 0, and onActivityResult
            // handles the chosen address.
            case R.id.exchange_goods_not_addr_layout:  // 去添加地址
                startActivityForResult(new Intent(this, AddrListActivity.class), 0);
                break;
            case R.id.exchange_goods_select_addr_layout:  // 选择地址
                startActivityForResult(new Intent(this, AddrListActivity.class), 0);
                break;
            case R.id.mall_exchange_goods_receive_ways_go_layout://上门领取
                // Hides the address views but keeps addressId, so switching back to post restores
                // the earlier address. Submit sends an empty addressId for pickup anyway.
                setVisibility(View.GONE, notAddrLayout, selectAddrLayout);
                receiveWay = "1";
                goImg.setImageResource(imgSelected);
                postImg.setImageResource(imgUnselected);
                break;
            case R.id.mall_exchange_goods_receive_ways_post_layout://邮寄
                receiveWay = "2";
                // A tap before the load returns finds info null and shows the "add address"
                // prompt.
                if (info == null || strIsEmpty(info.getAddressId())) {
                    setVisibility(View.VISIBLE, notAddrLayout);
                    setVisibility(View.GONE, selectAddrLayout);
                } else {
                    setVisibility(View.GONE, notAddrLayout);
                    setVisibility(View.VISIBLE, selectAddrLayout);
                }
                postImg.setImageResource(imgSelected);
                goImg.setImageResource(imgUnselected);
                break;
            case R.id.exchange_goods_submit://立即兑换
                if ("0".equals(receiveWay)) {
                    showToast("请选择领取方式");
                    return;
                }
                // Post needs an address. For example, with receiveWay "2" and addressId "", only
                // the toast is shown and no request is sent.
                if ("2".equals(receiveWay) && strIsEmpty(addressId)) {
                    showToast("请选择收货地址");
                    return;
                }
                // Disabled to stop repeated taps from sending duplicate exchanges. The callbacks
                // of submitExchange enable it again on failure, on finish and after a success is
                // handled.
                submitExchange.setEnabled(false);
                // Pickup ("1") always sends an empty addressId, whatever address is still stored.
                submitExchange(receiveWay, "1".equals(receiveWay) ? "" : addressId);
                break;
            default:
                break;
        }
    }

    /**
     * 提交兑换
     */
    private void submitExchange(String paybyWay, String payWay) {
        // paybyWay is sent as receiveWay and payWay as addressId. The goods id is read from info,
        // so info has to be set by then.
        UserClass userClass = Configs.getUserInfo();
        mParams = new HashMap<>();
        mParams.put("v", "1");
        mParams.put("appId", Configs.appId);
        mParams.put("sessionId", userClass.getSessionId());
        mParams.put("token", userClass.getToken());
        mParams.put("goodsId", info.getGoodsId());
        mParams.put("receiveWay", paybyWay);
        mParams.put("addressId", payWay);

        HttpHelper.getInstance().post(null, Net.MALL_CONFIRM_CONSUME,
                mParams, new RequestCallBack() {
                    @Override
                    public void onFailure(String error) {
                        submitExchange.setEnabled(true);
                    }

                    @Override
                    public void onFinish() {
                        submitExchange.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success needs a "code" key whose integer value is 0. The "data"
                            // string is then used as the page URL, and request code 2 routes that
                            // page's OK result to the closing branch of onActivityResult.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 0) {
                                WebViewIntentParam param = new WebViewIntentParam();
                                param.setHideBottom(true);
                                param.setHideTop(false);
                                param.setHideTopMore(true);
                                param.setHideTopWanCheng(false);
                                Intent intent = new Intent(ExchangeGoodsActivity.this, X5Activity.class);
                                intent.putExtra("url", jsonObject.optString("data"));
                                intent.putExtra("source", "finish");
                                IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(jsonObject.optString("data")), 2, intent);
                            } else {
                                // On any other code the server's "message" is shown and the screen
                                // stays open.
                                showToast(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged, and the button is still
                            // enabled again below.
                            e.printStackTrace();
                        }
                        submitExchange.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the picker or the web page leaves every
        // field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // 选择地址
                    // Without loaded goods there is nothing to attach an address to, so the result
                    // is ignored.
                    if (info == null) {
                        return;
                    }
                    // An OK result with no "addrInfo" clears the stored address, and addressId
                    // becomes "", so a post submit is blocked until another address is picked.
                    if (data == null || !data.hasExtra("addrInfo")) {
                        setVisibility(View.VISIBLE, notAddrLayout);
                        setVisibility(View.GONE, selectAddrLayout);

                        info.setRecivier("");
                        info.setCellphone("");
                        info.setFullAddress("");
                        info.setPostcode("");
                        info.setAddressId("");
                        addressId = info.getAddressId();
                        return;
                    }
                    AddrInfo addrInfo = (AddrInfo) data.getExtras().getSerializable("addrInfo");
                    // A null extra leaves the current address in place.
                    if (addrInfo == null) {
                        return;
                    }

                    setVisibility(View.GONE, notAddrLayout);
                    setVisibility(View.VISIBLE, selectAddrLayout);

                    info.setRecivier(addrInfo.getRecivier());
                    info.setCellphone(addrInfo.getCellphone());
                    info.setFullAddress(addrInfo.getFullAddress());
                    info.setPostcode(addrInfo.getPostcode());
                    // The picked address's id becomes the addressId that submit sends for post.
                    info.setAddressId(addrInfo.getId());

                    addrName.setText(info.getRecivier());
                    addrTel.setText(info.getCellphone());
                    addrLoaction.setText(info.getFullAddress());
                    addrCode.setText(info.getPostcode());

                    addressId = info.getAddressId();
                    break;
                case 2: // 兑换成功后关闭
                    // Removed from ActContainer before finishing, and RESULT_OK is passed on to
                    // whichever screen opened this one.
                    ActContainer.getInstance().removeActivity(ExchangeGoodsActivity.this);
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
