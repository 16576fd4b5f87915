/*
 * Hosts the mall's main fragment in its container. The fragment is either created once from the
 * launching intent's extras or reused after the fragment manager restores it, and activity results
 * are forwarded to it.
 */
package com.teltavia.wuxi.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.mall.fragment.MallMainFragment;

/**
 * 商城activity
 */
public class MallMainActivity extends BaseActivity {

	private MallMainFragment mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_main);
		initFragment();
	}

	private void initFragment() {
		FragmentManager suManager = getSupportFragmentManager();
		FragmentTransaction sutra = suManager.beginTransaction();
		// A fragment restored after recreation is reused; otherwise it is added once.
		if (mainFragment == null)
			mainFragment = (MallMainFragment) suManager.findFragmentById(R.id.mall_main_fragment);
		if (mainFragment == null) {
			mainFragment = new MallMainFragment();
			// The intent extras become the fragment's arguments; with no extras, getExtras returns
			// null.
			Bundle args = getIntent().getExtras();
			mainFragment.setArguments(args);
			sutra.add(R.id.mall_main_fragment, mainFragment);

		} else {
			sutra.show(mainFragment);
		}
		sutra.commit();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on only once the fragment exists.
		if (mainFragment != null) {
			mainFragment.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
