/*
 * Shows the mall introduction page. On creation it inflates the layout, finds the top bar, web
 * view and dimming overlay, tints the overlay for day or night mode, then asks the server for the
 * introduction URL. When the request succeeds, the returned URL goes to the top bar, with a fixed
 * title and the more button hidden, and is loaded in the web view. Activity results are passed on
 * to the web view.
 */
package com.teltavia.wuxi.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.vo.MallInfoResult;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.CommonTopBar;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;
import com.teltavia.wuxi.webview.view.CommonWebView;

import java.util.HashMap;

/**
 * 商城介绍页面
 */
public class MallInfoActivity extends BaseActivity{

	private CommonTopBar mTopBar;
	private CommonWebView webView;
	private LinearLayout lldaynighmode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_main_info);
		initWidget();
		getInfo();
	}

	private void initWidget() {
		mTopBar = (CommonTopBar)findViewById(R.id.mTopBar);
		webView = (CommonWebView) findViewById(R.id.mall_main_info_content);
		lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
		setDayNightMode();
	}

	/**
	 * Reads the settings row with id 1. An isNightStyle of 0 leaves the overlay fully transparent;
	 * any other value paints it black at alpha 0x99, which dims the page. Any exception, such as a
	 * failing settings lookup, is only printed, and the overlay keeps its layout colour.
	 */
	private void setDayNightMode() {
		try {
			SettingDao mSettingDao = new SettingDao(mContext.getApplicationContext());
			if (mSettingDao.queryForId(1).isNightStyle == 0) {
				if (lldaynighmode != null) {
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			} else {
				if (lldaynighmode != null) {
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfo(){
		mParams = new HashMap<>();
		mParams.put("appId", Configs.appId);

		HttpHelper.getInstance().post(null, Net.MALL_MAIN_INFO, mParams, new HttpCallBack<MallInfoResult>(){
			@Override
			public void onSuccess(MallInfoResult result) {
				// result.getData() is the page URL: the same string is stored in the info object
				// given to the top bar and passed to loadUrl.
				NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
				info.setContentUrl(result.getData());
				WebViewIntentParam param = new WebViewIntentParam();
				param.setHideTop(false);
				param.setHideTopMore(true);
				param.setTitleTop(getString(R.string.mall_introduction));

				mTopBar.setData(param, webView, info, null);
				webView.loadUrl(result.getData());
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onActivityResult(requestCode, resultCode, data);
	}
}
