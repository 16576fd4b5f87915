/*
 * Builds a full-screen update prompt and shows it as soon as it is constructed. Each constructor
 * stores its values and then calls setDialogView, which inflates the layout, wires the views in
 * initView, fills them in initData and finally calls show. Back presses and touches outside do
 * nothing, so only the buttons dismiss the dialog. When isShow is true, the cancel row and the
 * close icon are hidden. Closing through the close icon or the notice button stores false under
 * "isUpdateShow" in SPreferencesmyy.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.util.SPreferencesmyy;

public class UpdataDialog extends Dialog implements View.OnClickListener{
	private Activity mContext;
	private View view;
	private TextView tv_updata,tv_notice,tv_content,tv_code;
	private LinearLayout ll_cancle;
	private ImageView iv_del_updata_dialog;
	private RelativeLayout rlsharecancel,llshareview;
	private String imageurl = "";
	private String loadurl = "";
	private String content = "";
	private String version = "";
	/**
	 * callback for the update button
	 */
	private HandleCallBack mHandler = null;
	private ImageView iv_adv_home_window,iv_delete_home_window;
	/**
	 * True hides the cancel row and the close icon; the second constructor never sets it, so it
	 * stays false there.
	 */
	private boolean isShow =false;
	public UpdataDialog(Activity context,String content,String version,HandleCallBack handler,boolean isShow) {
		super(context, R.style.dialogUpdate);
		mContext = context;
		this.content = content;
		this.version = version;
		mHandler = handler;
		this.isShow = isShow;
		setDialogView();
	}

	/**
	 * Image and link constructor: content and version stay empty and mHandler stays null, so the
	 * version label reads just "V".
	 */
	public UpdataDialog(Activity context,String imageUrl,String loadUrl) {
		super(context, R.style.dialogUpdate);
		mContext = context;
		loadurl = loadUrl;
		imageurl = imageUrl;
		setDialogView();
	}

	/**
	 * Order matters here: initView assigns the views that initData writes into, and the content
	 * view and window attributes are applied before show is called.
	 */
	private void setDialogView() {
		view = getLayoutInflater().inflate(R.layout.updata_dialog, null);
		view.setClickable(true);
		initView();
		initData();
		getSessionIdAndToken();
		super.setContentView(view, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		WindowManager.LayoutParams params = super.getWindow().getAttributes();
		params.x = 0;
		params.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		super.onWindowAttributesChanged(params);
		// Together with the empty onBackPressed, this leaves the dialog's own buttons as the only
		// way to dismiss it.
		super.setCanceledOnTouchOutside(false);
		super.show();
	}



	private void initView(){
		try {
			// The night setting is read from the settings row with id 1: 0 gives a transparent
			// backdrop and any other value a semi-transparent black one. An exception anywhere in
			// this block is caught and printed, and it skips the view wiring that follows.
			if(new SettingDao(getContext()).queryForId(1).isNightStyle==0){
				LinearLayout mShopcartLayout=(LinearLayout)view.findViewById(R.id.lldaynighmode);
				if(mShopcartLayout!=null){
					mShopcartLayout.setBackgroundColor(Color.parseColor("#00000000"));//透明
				}
			}else{
				LinearLayout mShopcartLayout=(LinearLayout)view.findViewById(R.id.lldaynighmode);
				if(mShopcartLayout!=null){
					mShopcartLayout.setBackgroundColor(Color.parseColor("#99000000"));//半透明
				}
			}
			iv_del_updata_dialog = (ImageView) view.findViewById(R.id.iv_del_updata_dialog);
			iv_del_updata_dialog.setOnClickListener(this);
			tv_updata = (TextView) view.findViewById(R.id.tv_updata);
			tv_updata.setOnClickListener(this);
			tv_notice = (TextView) view.findViewById(R.id.tv_notice);
			tv_notice.setOnClickListener(this);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_code = (TextView) view.findViewById(R.id.tv_code);
			// Lets long release notes scroll inside their text view.
			tv_content.setMovementMethod(new ScrollingMovementMethod());
			ll_cancle = (LinearLayout) view.findViewById(R.id.ll_cancle);
			if(isShow){
				ll_cancle.setVisibility(View.GONE);
				iv_del_updata_dialog.setVisibility(View.GONE);
			}else{
				ll_cancle.setVisibility(View.VISIBLE);
				iv_del_updata_dialog.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void initData(){
		tv_content.setText(content);
		// Prefixes the version, so "2.1" is shown as "V2.1".
		tv_code.setText("V"+version);
	}


	@Override
	public void onClick(View v) {
		// The close icon and the notice button both dismiss the dialog and record false under
		// "isUpdateShow". The update button runs the callback first and then dismisses, without
		// touching that flag.
		switch(v.getId()){
			case R.id.iv_del_updata_dialog:
				this.dismiss();
				SPreferencesmyy.setData(mContext.getApplicationContext(),"isUpdateShow",false);
				break;
			case R.id.tv_updata:
				mHandler.handle();
				this.dismiss();
				break;
			case R.id.tv_notice:
				this.dismiss();
				SPreferencesmyy.setData(mContext.getApplicationContext(),"isUpdateShow",false);
				break;
			default:
				break;
		}
	}


	/**
	 * Left empty, so the back key never closes the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	private void getSessionIdAndToken(){

	}

	/**
	 * callback for the update action
	 */
	public interface HandleCallBack {
		/**
		 * the callback while updata
		 */
		void handle();
	}


}
