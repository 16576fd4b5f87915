/*
 * Lists the goods of one mall category, named by the configCommonTypeId and configCommonTypeName
 * intent extras, and shows the user's remaining points. Pages are fetched by cursor: the first
 * request sends empty lastSortNo and lastId, and each load-more sends the sort number and goods id
 * of the last item of the latest page received. The first non-empty page creates the adapter;
 * later pages go through refreshAdapter. Points are queried on creation and on every later resume.
 * Tapping them opens the exchange records when the user is logged in, otherwise a phone-only login
 * screen.
 */
package com.teltavia.wuxi.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.adapter.MallMoreAdapter;
import com.teltavia.wuxi.mall.logic.GetUserPoint;
import com.teltavia.wuxi.mall.vo.MoreGoodsInfo;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.TopBarView;
import com.teltavia.wuxi.view.XListView;

import java.util.HashMap;

/**
 * 更多商品
 */
public class MoreGoodsActivity extends BaseActivity implements View.OnClickListener{

	private TopBarView topBarView;
	private TextView integralSurplus; //我的积分
	private XListView moreListView;

	private String configCommonTypeId;
	private String configCommonTypeName;

	private MoreGoodsInfo.GoodsListInfo goodsListInfo;
	private MallMoreAdapter moreAdapter = null;
	private GetUserPoint userPoint = null;
	/**
	 * Lets onResume skip its first call, because onCreate has already queried the points.
	 */
	private boolean isFirstIn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_more);
		// Both extras are required; without either one the activity closes before any view is set
		// up.
		if(getIntent().hasExtra("configCommonTypeId") && getIntent().hasExtra("configCommonTypeName")){
			configCommonTypeId = getIntent().getStringExtra("configCommonTypeId");
			configCommonTypeName = getIntent().getStringExtra("configCommonTypeName");
			initWidget();
			setEventListener();
			getMoreGoods(false,"","");
			queryUserPoint();
		}else{
			finish();
		}
	}

	private void initWidget() {
		topBarView = (TopBarView) findViewById(R.id.mall_more_top_bar);
		topBarView.setConfigCommonTypeName(configCommonTypeName);
		topBarView.addMainTopBarView(this,ThemeSkin.mall_more);

		integralSurplus = (TextView) findViewById(R.id.mall_main_integral_surplus);

		moreListView = (XListView) findViewById(R.id.mall_more_list_view);
		moreListView.setPullRefreshEnable(false);
		moreListView.setPullLoadEnable(true);
		// Only pull-up loading is enabled, and the footer starts hidden.
		moreListView.mFooterView.hide();
	}

	private void setEventListener() {
		findViewById(R.id.mall_main_integral).setOnClickListener(this);
		moreListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getMoreGoods(false,"","");
			}

			@Override
			public void onLoadMore() {
				// A load-more needs a received, non-empty page, otherwise nothing is requested.
				// Example: a page ending with sortNo 12 and id 305 makes the next request send
				// lastSortNo=12 and lastId=305.
				if(goodsListInfo != null && goodsListInfo.getShopList() != null && goodsListInfo.getShopList().size() != 0){
					GoodsDetail detail = (GoodsDetail) goodsListInfo.getShopList().get(goodsListInfo.getShopList().size() - 1);
					getMoreGoods(true,detail.getSortNo(),detail.getGoodsId());
				}
			}
		});
	}

	private void getMoreGoods(final boolean isLoadMore,String sortNo,String id){
		mParams = new HashMap<>();
		mParams.put("v","1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId",Configs.getUserInfo().getSessionId());
		mParams.put("token","");
		mParams.put("lastSortNo",sortNo);
		mParams.put("lastId",id);
		mParams.put("configCommonTypeId",configCommonTypeId);

		HttpHelper.getInstance().post(null, Net.MALL_GET_MORE_CATEGORY, mParams, new HttpCallBack<MoreGoodsInfo>(){
			@Override
			public void onSuccess(MoreGoodsInfo info) {
				// The list's loading state is stopped before the result is inspected, on success
				// and on failure alike.
				stopLoadAndRefresh(moreListView);
				// An empty page only shows a toast; goodsListInfo keeps the previous page, so the
				// next load-more sends the same cursor again.
				if(info.getData().getShopList().size() == 0){
					showToast("没有更多数据");
				}else{
					// goodsListInfo holds only the latest page, and onLoadMore takes its cursor
					// from it.
					goodsListInfo = info.getData();
					if(moreAdapter == null){
						moreAdapter = new MallMoreAdapter(MoreGoodsActivity.this,goodsListInfo);
						moreListView.setAdapter(moreAdapter);
					}else{
						moreAdapter.refreshAdapter(isLoadMore,info.getData());
					}
				}
			}

			@Override
			public void onFailure(String msg) {
				stopLoadAndRefresh(moreListView);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstIn) {
			isFirstIn = false;
		}else{
			queryUserPoint();
		}
	}

	private void queryUserPoint(){
		if(userPoint == null){
			userPoint = new GetUserPoint();
		}
		userPoint.getUserPointInfo(this,integralSurplus);
	}

	@Override
	public void onClick(View v) {
		UserClass info = Configs.getUserInfo();
		if (v.getId() == R.id.mall_main_integral) {//积分
			// Missing user info or an is_login of 0 counts as logged out.
			if (info!=null&&info.getIs_login()!=0) {// 已登录
				Intent toRecordIntent = new Intent(this,ExchangeRecordsActivity.class);
				startActivity(toRecordIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {//未登录
				Intent toLoginIntent = new Intent(this,LoginActivity.class);
				toLoginIntent.putExtra("isOnlyPhoneLogin",true);
				// Started for a result with request code 1; when the user returns, onResume
				// refreshes the points.
				startActivityForResult(toLoginIntent,1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	}

	/**
	 * Any exception from stopping the list's loading is printed and ignored.
	 */
	private void stopLoadAndRefresh(XListView v) {
		try {
			v.stopLoadMore();
			v.stopRefresh();
			v.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
