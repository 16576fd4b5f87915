/*
 * Shows the praises the signed-in user has received, as a paged list that loads more from the
 * server as it scrolls. onCreate builds the list, asks for the first page with an empty cursor,
 * and saves the current time under "zanStatisticsTime". Pull-to-refresh empties the list and asks
 * for the first page again. Load-more sends the id of the last item received. Each successful
 * response is appended to the shared data list, and MyAdapter draws it row by row.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.bean.response.PraisesItem;
import com.teltavia.wuxi.bean.response.PraisesResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收到的赞
 */
public class MyPraisedActivity extends BaseActivity {
	private XListView xlistview;
	private TextView tv_title;
	private MyAdapter adapter;
	/**
	 * Written only by the network callback and read by MyAdapter, so each change must be followed
	 * by notifyDataSetChanged.
	 */
	private ArrayList<PraisesItem> data = new ArrayList<PraisesItem>();
	private FragmentActivity activity;

	/**
	 * Paging cursor, set to the id of the last item in each non-empty page. While it is still "",
	 * the callback treats an empty page as "no data at all" rather than "no more data".
	 */
	private String lastId = "";// 当前最后一条的ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.my_praised_act);
		initView();
		// The first request is sent before the visit time is stored; the request is asynchronous,
		// so the two do not depend on each other.
		getData("");
		//存储时间当前时间
		SPreferencesmyy.setData(this, "zanStatisticsTime",  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));

	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// Called after finish so the closing uses the slide-back animation.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("收到的赞");
		xlistview = (XListView) findViewById(R.id.xlistview);
		adapter = new MyAdapter(activity);
		initRefresh();
		xlistview.setAdapter(adapter);
	}

	private void initRefresh() {
		// Resets any running header or footer animation before the listener and adapter are
		// attached.
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The visible rows are emptied at once, before the new first page arrives.
				data.clear();
				adapter.notifyDataSetChanged();
				getData("");
			}

			@Override
			public void onLoadMore() {
				getData(lastId);
			}
		});
	}

	/**
	 * 获取收到的赞列表
	 */
	private void getData(String lastId) {
		// Posts appId, sessionId, token and the cursor to Net.URL + "praises.html".
		RequestParams params = new RequestParams(Net.URL + "praises.html");
		params.addBodyParameter("appId", Configs.appId);
UserClass userclass=	Configs.getUserInfo();
		params.addBodyParameter("sessionId", userclass.getSessionId());
		params.addBodyParameter("token", userclass.getToken());
		// The parameter hides the field of the same name, so the value sent is the argument, not
		// the field.
		params.addBodyParameter("lastId", lastId);
		RequestParams  params_https = HttpsUtils.setXtuilsHttps(params);
		// Flag 1 selects the only parsing branch in onMySuccess.
		x.http().post(params_https, new callBack(1));
	}

	private class callBack extends MainCallBack {
		int flag = -1;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			BaseTools.getInstance().showToast(MyPraisedActivity.this, Configs.INTENT_ERROR);
		}

		/**
		 * xUtils calls this after success, error or cancel, so the refresh header and footer are
		 * always stopped.
		 */
		@Override
		public void onFinished() {
			xlistview.stopRefresh();
			xlistview.mFooterView.hide();
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onMySuccess(String json) {
			try {
				if (flag == 1) {
					Gson gson = new Gson();
					PraisesResponseBean headData = gson.fromJson(json, PraisesResponseBean.class);
					// The server asked for a new login, so the login screen is opened instead of
					// changing the list.
					if (headData != null && headData.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					} else if (headData != null && headData.code == 0) {
						// An empty page is reported two ways. With the cursor still "", nothing
						// was ever loaded, so a no-data toast is shown. With a cursor set, a
						// no-more-data toast is shown. Both return early; onFinished still stops
						// the list animations.
						if (lastId.equals("") && headData.data.dataList.size() == 0) {
							BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
							return;
						}
						if (!lastId.equals("") && headData.data.dataList.size() == 0) {
							BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
							return;
						}
						// Example: a page with ids 30, 29, 28 appends three rows and sets lastId
						// to "28", so the next load-more sends lastId=28.
						for (int i = 0; i < headData.data.dataList.size(); i++) {
							PraisesItem praisesItem = new PraisesItem();
							 praisesItem = headData.data.dataList.get(i);
							data.add(praisesItem);
							if (i == headData.data.dataList.size() - 1) {
								lastId = String.valueOf(headData.data.dataList.get(i).getId());
							}
						}
						xlistview.stopRefresh();
						xlistview.mFooterView.hide();
						adapter.notifyDataSetChanged();
					} else {
						// Any other code shows the server's own message.
						BaseTools.getInstance().showToast(activity, headData.message);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				BaseTools.getInstance().showToast(activity, "数据解析错误");
			}
		}

	}
/**
 * Reads the outer activity's data list directly; item ids are simply row positions.
 */
private class MyAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private Context context;
	public  MyAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
	// Inflates a row only when no recycled view is given, and keeps its child views in a
	// ViewHolder tag to skip repeated findViewById calls.
	if(convertView == null){
		holder= new ViewHolder();
		convertView = layoutInflater.inflate(R.layout.mypraised_activity_item, null);
		holder.iv_headPic = (CircleImageView) convertView.findViewById(R.id.iv_head);
		holder.tv_person= (TextView) convertView.findViewById(R.id.tv_person);
		holder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
		holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
		convertView.setTag(holder);
	}else{
		holder =(ViewHolder) convertView.getTag();
	}
		PraisesItem item =  data.get(position);

		// A null or empty avatar URL falls back to a bundled drawable. Setting an image in both
		// branches stops a recycled row from showing the previous user's avatar.
		if (!TextUtils.isEmpty(item.getSourceUserImage())){
			ImageLoader.getInstance().displayImage(item.getSourceUserImage(), holder.iv_headPic, Options.getListOptionsHeadPic());

		}else {
			ImageLoader.getInstance().displayImage("drawable://2131231665",holder.iv_headPic);
		}
		holder.tv_person.setText(item.getNickName());
		// The same source-type label goes into both the action line and the quoted content line.
		String type = Configs.getSourceType(item.sourceType);
		holder.tv_type.setText("赞了我的"+type);
		holder.tv_time.setText(item.getPraiseTime());
		holder.tv_content.setText("我的"+type+": "+item.getContent());
		return convertView;
	}

	public class ViewHolder{
		public CircleImageView iv_headPic;
		public TextView tv_person,tv_type,tv_time,tv_content;

	}

}
}
