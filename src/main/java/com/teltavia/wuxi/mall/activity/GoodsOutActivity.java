package com.teltavia.wuxi.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.view.TopBarView;

/**
 * Shows a screen whose only button, back to the mall, finishes every activity held in
 * ActContainer, this one included, because onCreate registers it there.
 */
public class GoodsOutActivity extends BaseActivity implements View.OnClickListener {
    private TopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets finishAllActivity close this screen together with the rest.
        ActContainer.getInstance().addActivity(this);

        setContentView(R.layout.mall_goods_out);
        topBarView = (TopBarView) findViewById(R.id.mall_goods_out_top_bar);
        topBarView.addMainTopBarView(this, ThemeSkin.mall_goods_out);
        findViewById(R.id.mall_goods_out_back_mall).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_goods_out_back_mall:
                // This closes the whole ActContainer stack rather than only this screen.
                ActContainer.getInstance().finishAllActivity();
                break;
            default:
                break;
        }
    }
}
