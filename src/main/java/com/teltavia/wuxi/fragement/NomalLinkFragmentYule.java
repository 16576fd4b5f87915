/*
 * Shows one web column in a WebView whose view is built once and then reused, loading columnsUrl
 * at most once until onDestroy clears isWebLoad. Visibility changes drive the pager on
 * F1_firstf.instance: the two NOMAL_LINK template codes turn its scan scroll off, and every other
 * code turns it on. openVoice resumes the WebView only while that flag is off. stopVoice takes
 * transient audio focus and pauses the WebView when the page is hidden or paused. Results from
 * started activities are routed back into the page by request code.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.firstpage.F1_firstf;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.WebViewUtils;

import java.lang.reflect.InvocationTargetException;

public class NomalLinkFragmentYule extends BaseFragement implements View.OnClickListener{
	/**
	 * Set by the fragment that first inflates its view, and cleared in onDestroy only if it still
	 * points at that fragment, so an older instance cannot wipe a newer one.
	 */
	public static NomalLinkFragmentYule instance;
	// The system re-creates this fragment through this constructor after the activity is restored.
	public NomalLinkFragmentYule() {
	}

	/**
	 * Fills only the fields and sets no arguments, so onCreate has nothing to copy back for
	 * fragments built this way.
	 */
	public NomalLinkFragmentYule(String columnsUrl, String templetCode) {
		this.columnsUrl = columnsUrl;	
		this.templetCode = templetCode;
	}
	
	/**
	 * @param name 栏目名
	 */
	public NomalLinkFragmentYule(String columnsUrl, String templetCode, String name) {
		this.columnsUrl = columnsUrl;	
		this.templetCode = templetCode;
		this.name = name;
		// Arguments outlive the instance fields; onCreate copies these three back.
		Bundle args = new Bundle();
		args.putString("columnsUrl", columnsUrl);
		args.putString("templetCode", templetCode);
		args.putString("name", name);
		setArguments(args);
	}

	private View mViewWebView;
	private String columnsUrl;
	private String templetCode;
	private WebView nomal_link_web;
	private WebSettings settings;
	private AudioManager.OnAudioFocusChangeListener listener;
	/**
	 * True once loadUrl(columnsUrl) has been issued. onCreateView and setUserVisibleHint both
	 * check it so each view loads the URL once, and onDestroy resets it.
	 */
	private boolean isWebLoad = false;
	private ImageView ivWebviewBack;
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a fragment re-created by the system keeps its page from the arguments
		if (getArguments() != null) {
			columnsUrl = getArguments().getString("columnsUrl");
			templetCode = getArguments().getString("templetCode");
			name = getArguments().getString("name");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Only "P_NOMAL_LINK" and "NOMAL_LINK" set scan scroll to false; a null, empty or
			// other code sets it to true.
			if (!TextUtils.isEmpty(templetCode) &&
					(templetCode.equals("P_NOMAL_LINK") || templetCode.equals("NOMAL_LINK"))) {
				if (F1_firstf.instance != null && F1_firstf.instance.mViewPager != null) {
					F1_firstf.instance.mViewPager.setScanScroll(false);
				}
			} else {
				if (F1_firstf.instance != null && F1_firstf.instance.mViewPager != null) {
					F1_firstf.instance.mViewPager.setScanScroll(true);
				}
			}
			// Runs after setScanScroll so openVoice sees the new value. For "NOMAL_LINK" the flag
			// is false and the WebView is resumed; for any other code it is true and openVoice
			// does nothing.
			openVoice();
			// If the hint arrives before onCreateView, the WebView is still null and onCreateView
			// does the first load.
			if (!isWebLoad && nomal_link_web != null) {
				isWebLoad = true;
				nomal_link_web.loadUrl(columnsUrl);
			}
		} else {
			if (F1_firstf.instance != null && F1_firstf.instance.mViewPager != null) {
				F1_firstf.instance.mViewPager.setScanScroll(true);
			}
			stopVoice();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		dismissProgressDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();

		// Nulling the field makes later openVoice and stopVoice calls skip their work.
		if (nomal_link_web != null) {
			nomal_link_web.stopLoading();
			nomal_link_web.destroy();
			nomal_link_web = null;
		}
		mViewWebView = null;
		if (instance == this) {
			instance = null;
		}
		// Lets a view built after this point load columnsUrl again.
		isWebLoad = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		openVoice();
	}
	@Override
	public void onPause() {
		super.onPause();
		dismissProgressDialog();
		stopVoice();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls reuse the same view, so the WebView keeps its page and history.
		if (mViewWebView == null) {
			instance = this;

			mViewWebView = inflater
					.inflate(R.layout.nomal_link_fragment_yule, container, false);
			nomal_link_web = (WebView) mViewWebView.findViewById(R.id.nomal_link_web);

			ivWebviewBack = (ImageView) mViewWebView.findViewById(R.id.ivWebviewBack);
			ivWebviewBack.setOnClickListener(this);

			settings = nomal_link_web.getSettings();
			nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// A no-op listener that only serves as the key: stopVoice requests focus with it and
			// openVoice abandons with it, so both must use this same object.
			listener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {}
			};

			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setDomStorageEnabled(true);
			// 1024*1024*9 = 9,437,184 bytes (9 MB) of app cache.
			settings.setAppCacheMaxSize(1024*1024*9);
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			settings.setJavaScriptEnabled(true);

			WebViewUtils.setUserAgentString(nomal_link_web, mContext);

			// 设置文件编码
			settings.setDefaultTextEncodingName("utf-8");
			// 启动缓存
			nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			nomal_link_web.getSettings().setUseWideViewPort(true);
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);

			/**
			 * 与js交互
			 */
			nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils(null, getActivity(), nomal_link_web, null, null, null), "AppJsObj");
			/**
			 * 下载监听
			 */
			nomal_link_web.setDownloadListener(new WebViewUtils(getActivity()));

			// webview设置viewClient
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

					// Paired with the dismiss in onPageFinished.
					showProgressDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					dismissProgressDialog();
					// The back button shows only when the WebView has history and the column name
					// is exactly "招聘"; every other case hides it.
					if (nomal_link_web != null) {
						if (nomal_link_web.canGoBack()) {
							if (!TextUtils.isEmpty(name) && "招聘".equals(name)) {
								ivWebviewBack.setVisibility(View.VISIBLE);
							} else {
								ivWebviewBack.setVisibility(View.GONE);
							}
						} else {
							ivWebviewBack.setVisibility(View.GONE);
						}
					} else {
						ivWebviewBack.setVisibility(View.GONE);
					}

					// A finished URL with the tel: scheme is handed to the system as an
					// ACTION_VIEW intent.
					if (url.startsWith("tel:")) {
						Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);

					// The super result is ignored; WebViewUtils alone decides whether the WebView
					// keeps the load.
					return WebViewUtils.shouldOverrideUrlLoading(getActivity(), view, url);
				}
			});
		}

		// 缓存的view需要任父布局
		ViewGroup parent = (ViewGroup) mViewWebView.getParent();
		if (parent != null) {
			parent.removeView(mViewWebView);
		}
		if (!isWebLoad) {
			isWebLoad = true;
			nomal_link_web.loadUrl(columnsUrl);
		}

		return mViewWebView;
	}

	public void stopVoice() {
		if (nomal_link_web != null) {
			// At API level 7 and below nothing is done, not even pausing the WebView.
			if (Build.VERSION.SDK_INT <= 7) {
				return;
			}

			AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			// Request audio focus for playback
			int requestCount = 0;
			// Stops on the first grant or after ten refusals. If focus is never granted,
			// requestAudioFocus runs 10 times before the loop ends.
			while (true) {
				int result = mAudioManager.requestAudioFocus(listener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					break;

				} else {
					requestCount++;
					if (requestCount >= 10) {
						break;
					}
				}
			}

			try {
				// Reflection failures are only printed, and stopLoading still runs.
				nomal_link_web.getClass().getMethod("onPause").invoke(nomal_link_web, (Object[]) null);

			} catch (IllegalAccessException e) {
				e.printStackTrace();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (InvocationTargetException e) {
				e.printStackTrace();

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			nomal_link_web.stopLoading();
		}
	}

	public void openVoice(){
		// Acts only while the pager's scan scroll is false, which setUserVisibleHint sets just for
		// the two NOMAL_LINK codes.
		if (nomal_link_web != null &&
				F1_firstf.instance != null &&
				F1_firstf.instance.mViewPager != null &&
				!F1_firstf.instance.mViewPager.getScanScroll()) {
			try {
				nomal_link_web.getClass().getMethod("onResume").invoke(nomal_link_web, (Object[]) null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (InvocationTargetException e) {
				e.printStackTrace();

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Unlike stopVoice, the level check comes after the resume, so at level 7 and below
			// the WebView resumes but focus is left alone.
			if (Build.VERSION.SDK_INT <= 7) {
				return;
			}

			AudioManager mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
			if(mAudioManager!=null){
				mAudioManager.abandonAudioFocus(listener);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The user agent is reapplied for every result, even one that is not RESULT_OK.
		WebViewUtils.setUserAgentString(nomal_link_web, getActivity());
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 1001 reloads columnsUrl only when the data carries freshLoad=true. Null data or
				// a missing extra leaves the page as it is.
				case 1001:
					if (data != null &&
							data.getBooleanExtra("freshLoad", false)) {
						nomal_link_web.loadUrl(columnsUrl);
					}
					break;

				case 10000:
					nomal_link_web.loadUrl("javascript:loginCallBack()");
					break;

				case 10001:
					// A new JavascriptInterfaceUtils makes this call, not the one registered as
					// AppJsObj.
					JavascriptInterfaceUtils jsInter = new JavascriptInterfaceUtils(getActivity(), nomal_link_web);
					jsInter.callBackJsFunction();
					break;

				case 30001:
					//扫一扫 有 callback 回调的
					JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(mContext, data, nomal_link_web);
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivWebviewBack:
				// With history, the button hides and the WebView goes back, and onPageFinished
				// then sets the button again for that page. Without history, the button is shown.
				if (nomal_link_web != null && nomal_link_web.canGoBack()) {
					ivWebviewBack.setVisibility(View.GONE);
					nomal_link_web.goBack();
				} else {
					ivWebviewBack.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
		}
	}
}
