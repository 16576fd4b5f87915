/*
 * Shows a contact screen whose phone row, when tapped, hands the number currently displayed in
 * tvphonenum to callNumber from BaseActivity. A back arrow closes the screen with a left-to-right
 * slide, and the shared top bar gets this screen's title.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;

public class CallUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    @ID("llcallphone")
    private LinearLayout llcallphone;
    @ID("tvphonenum")
    private TextView tvphonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_us_activity);
        // The click listener is set before initView runs. It depends only on llcallphone, not on
        // anything initView assigns.
        llcallphone.setOnClickListener(this);
        initView();
    }


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so the slide pair
                // replaces the default exit animation.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llcallphone :
                // The number is read from the TextView at tap time, so whatever text the layout
                // shows is what gets dialed.
                callNumber(mContext,tvphonenum.getText().toString());
                break;
        }
    }
}
