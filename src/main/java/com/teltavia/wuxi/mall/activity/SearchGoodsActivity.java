/*
 * Searches mall goods by the text in the search box and keeps a local history of search terms.
 * Tapping the box shows the history in a drop-down popup, built on first use, together with a
 * background overlay; tapping the overlay closes the keyboard, the popup and the overlay. Each new
 * search clears the result list, stores the trimmed term in the history database and in-memory
 * list when the database has no entry for it, and appends the returned goods. Loading more sends
 * the sort number and goods id of the last accumulated item as a cursor. The popup's clear button
 * deletes the whole history.
 */
package com.teltavia.wuxi.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.application.XinhualongApplication;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SearchGoodsDao;
import com.teltavia.wuxi.dataclass.SearchGoodsDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.adapter.MallSearchAdapter;
import com.teltavia.wuxi.mall.adapter.SearchGoodsHistoryAdapter;
import com.teltavia.wuxi.mall.vo.SearchGoodsInfo;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchGoodsActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{

	private ImageView topBarBg;
	private ImageView topBarBack;
	private ImageView topBarSearch;
	private EditText searchContent;
	private View topLine;
	private View listBg;
	private XListView xListView;

	private List<GoodsDetail> goodsDetails = new ArrayList<>();
	private MallSearchAdapter searchAdapter;
	/**
	 * In-memory search history, loaded from the database in onCreate and updated alongside it on
	 * every add and clear.
	 */
	private List<SearchGoodsDataClass> searchGoodsDataClasses = new ArrayList<>();

	// 弹出搜索记录框相关变量_Start
	private SearchGoodsHistoryAdapter historyAdapter;
	private PopupWindow popupWindow = null;
	private ListView popListView;
	private TextView popClean;
	private SearchGoodsDao goodsDao = null;
	// 弹出搜索记录框相关变量_End

	private XinhualongApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_search_goods);

		application = (XinhualongApplication) getApplication();
		goodsDao = new SearchGoodsDao(this);
		// Loaded before any click can open the popup, whose history adapter is built from this
		// list.
		searchGoodsDataClasses = goodsDao.queryForAll();

		initWidget();
		setEventListener();
	}

	private void showPopupWindow(View v) {
		// The popup, its list and the history adapter are created on the first call only; later
		// calls just show the popup again.
		if (popupWindow == null) {
			LayoutInflater flater = LayoutInflater.from(this);
			View pop = flater.inflate(R.layout.list_news_search_pop, null);
			popListView = (ListView) pop
					.findViewById(R.id.lvlist_news_search_pop);

			popClean = (TextView) pop.findViewById(R.id.clear_news_search);
			popClean.setOnClickListener(this);

			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(pop, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// 设置允许在外点击消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);

			historyAdapter = new SearchGoodsHistoryAdapter(this, searchGoodsDataClasses);
			popListView.setAdapter(historyAdapter);
			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Choosing a history entry puts it in the box with the cursor at the end, then
					// starts a fresh first-page search for it.
					SearchGoodsDataClass datas = (SearchGoodsDataClass) parent.getItemAtPosition(position);
					searchContent.setText(datas.getRecord());
					searchContent.setSelection(searchContent.getText().length());
					popupWindow.dismiss();
					searchGoods(false,"","");
				}
			});
		}
		// 显示出来
		popupWindow.showAsDropDown(v);
		// The overlay is shown together with the popup; tapping the overlay hides both.
		listBg.setVisibility(View.VISIBLE);
	}

	private void initWidget() {
		topBarBg = (ImageView) findViewById(R.id.mall_search_goods_top_bar_bg);
		topBarBack = (ImageView) findViewById(R.id.mall_search_back);
		topBarSearch = (ImageView) findViewById(R.id.mall_search);
		searchContent = (EditText)findViewById(R.id.mall_search_content);
		topLine = findViewById(R.id.mall_search_top_line);
		xListView = (XListView)findViewById(R.id.mall_search_list_view);
		listBg = findViewById(R.id.mall_search_bg);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		// The result adapter wraps goodsDetails, which searchGoods fills and refreshes.
		xListView.mFooterView.hide();
		searchAdapter = new MallSearchAdapter(this,goodsDetails);
		xListView.setAdapter(searchAdapter);
	}

	private void setEventListener(){
		topBarBack.setOnClickListener(this);
		topBarSearch.setOnClickListener(this);
		xListView.setXListViewListener(this);
		searchContent.setOnClickListener(this);
		listBg.setOnClickListener(this);
	}

	private void searchGoods(final boolean isLoadMore,String lastSortNo,String lastId){
		// Every search first closes the keyboard, the popup and the overlay.
		AppUtil.KeyBoard(searchContent, "close");
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		listBg.setVisibility(View.GONE);
		UserClass info = Configs.getUserInfo();
		mParams = new HashMap<>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", info.getSessionId());
		mParams.put("token", info.getToken());
		// The server receives the untrimmed text, while the history stores the trimmed term.
		mParams.put("searchName", searchContent.getText().toString());
		mParams.put("lastSortNo", lastSortNo);
		mParams.put("lastId", lastId);

		HttpHelper.getInstance().post(null, Net.MALL_SEARCH_GOODS, mParams, new HttpCallBack<SearchGoodsInfo>(){
			@Override
			public void onSuccess(SearchGoodsInfo info) {
				stopLoadAndRefresh(xListView);
				// An empty page only shows a toast. The code below still runs, so a new search
				// with no hits clears the previous results.
				if(info.getData().getDataList().size() == 0){
					showToast("没有更多数据");
				}
				if(!isLoadMore){
					goodsDetails.clear();
					SearchGoodsDataClass sgdc = new SearchGoodsDataClass();
					sgdc.setRecord(searchContent.getText().toString().trim());
					List<SearchGoodsDataClass> infos = goodsDao.queryForInfo(sgdc.getRecord());
					goodsDao.queryForAll();

					// A term is stored only when the database has no entry for it, so the history
					// holds no duplicates; for example, searching "tea" twice adds one entry.
					if(infos != null && infos.size()==0){
						goodsDao.create(sgdc);
						searchGoodsDataClasses.add(sgdc);
						// the history adapter exists only once the popup has been shown
						if (historyAdapter != null) {
							historyAdapter.refreshAdapter(searchGoodsDataClasses);
						}
					}
				}
				// New results are appended to the accumulated list, which a new search has already
				// cleared above.
				goodsDetails.addAll(info.getData().getDataList());
				searchAdapter.refreshAdapter(goodsDetails);
			}

			@Override
			public void onFailure(String msg) {
				stopLoadAndRefresh(xListView);
			}
		});
	}

	@Override
	public void onRefresh() {
		searchGoods(false,"","");
	}

	@Override
	public void onLoadMore() {
		// With no results there is no cursor, so load-more does nothing.
		if(goodsDetails.size() == 0){
			return;
		}
		GoodsDetail detail = goodsDetails.get(goodsDetails.size() - 1);
		searchGoods(true,detail.getSortNo(),detail.getGoodsId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.mall_search_back:
				finish();
				break;

			case R.id.mall_search:
				// A blank or whitespace-only query only shows a prompt.
				if(TextUtils.isEmpty(searchContent.getText().toString().trim())){
					showToast("请输入商品名称");
				}else{
					searchGoods(false,"","");
				}
				break;

			case R.id.mall_search_content:
				// With no history there is nothing to drop down, so only the overlay appears.
				if (searchGoodsDataClasses.size() != 0) {
					showPopupWindow(topLine);
				} else {
					listBg.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.mall_search_bg:
				AppUtil.KeyBoard(searchContent, "close");
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				listBg.setVisibility(View.GONE);
				break;

			case R.id.clear_news_search:
				AppUtil.KeyBoard(searchContent, "close");
				// Removes every stored term and empties the in-memory list, then closes the popup
				// and the overlay.
				goodsDao.deleteAll(goodsDao.queryForAll());
				searchGoodsDataClasses.clear();
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				listBg.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Exceptions from stopping the list's loading are printed and ignored.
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
