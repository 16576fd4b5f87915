/*
 * Hosts one X5Fragment in the linear_content container, hands it the launch extras, and forwards
 * activity and permission results to it. Creation registers the activity with ActContainer,
 * attaches or re-shows the fragment, then reads a serialized news item and may award reading
 * points for its id. A back press whose source extra is "finish" unregisters it and returns
 * RESULT_OK. A one-second timer can also award points once, after five ticks.
 */
package com.teltavia.wuxi.webview.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;

import java.util.Timer;
import java.util.TimerTask;

public class X5Activity extends BaseActivity {

	@ID("linear_content")
	private LinearLayout linear_content;

	private X5Fragment x5Fragment;
	/**
	 * Stays empty unless the news item supplies an id, and every points award below is skipped
	 * while it is empty.
	 */
	private String newsid = "";
	private NewListItemDataClass.NewListInfo mNewListInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x5_activity);
		ActContainer.getInstance().addActivity(this);
		initFragment();
		initData();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment restored after recreation is reused; otherwise it is added once and later calls only show it.
		if (x5Fragment == null)
			x5Fragment = (X5Fragment) fragmentManager.findFragmentById(R.id.linear_content);
		if (x5Fragment == null) {
			x5Fragment = new X5Fragment();
			Bundle b = getIntent().getExtras();
			x5Fragment.setArguments(b);
			transaction.add(R.id.linear_content, x5Fragment);
		} else {
			transaction.show(x5Fragment);
		}
		transaction.commit();
	}

	private void initData() {
		try {
			mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getExtras()
					.getSerializable("newscontent");
			if (mNewListInfo != null)
				newsid = mNewListInfo.getId();
			// 阅读资讯加积分
			if (!TextUtils.isEmpty(newsid)) {
				// Because && binds tighter than ||, this reads as (sourceType is non-null,
				// non-empty and equal to "1") or (sourceType equals "2").
				if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType)&& mNewListInfo.sourceType.equals("1")
						|| mNewListInfo.sourceType.equals("2")) {

					UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(X5Activity.this,newsid);
				}
			}
		}catch(Exception e) {
			// Any failure here, such as an intent without extras, is only printed, and no points
			// are awarded.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if(getIntent().hasExtra("source")&&"finish".equals(getIntent().getStringExtra("source"))){
			ActContainer.getInstance().removeActivity(this);
		    setResult(Activity.RESULT_OK);
		    finish();
		}
		// Runs in both cases, so default back handling still follows the optional finish.
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on initFragment having set x5Fragment during onCreate.
		x5Fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Changed only on the UI thread; it reaches 6 after the award, so later ticks do nothing and
	 * the counter is never reset here.
	 */
	private int num = 0;
	private Timer timer;
	private TimerTask task;
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule new tasks, so clearing the fields lets startTimer
			// build fresh ones.
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	// 每秒计数一次，满5秒后加阅读积分并停止计时
	private void startTimer() {
		if (timer == null)
			timer = new Timer();
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread and only posts changes to the UI thread. With a 0
					// ms delay and a 1000 ms period, ticks at 0–4 s raise num to 5, and the tick
					// at 5 s posts the award.
					if (num == 5) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 加上阅读积分
								if (!TextUtils.isEmpty(newsid))
									UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(X5Activity.this,newsid);
								num = 6;
								stopTimer();
							}
						});
					} else if (num < 5)
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								num++;
							}
						});
				}
			};
			timer.schedule(task, 0, 1000);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false reports the fling as not handled.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The fragment receives the result before the superclass handling runs.
		x5Fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
