/*
 * Inflates activity_readilyshoot_includefragment and adds no behaviour of its own.
 */
package com.teltavia.wuxi.activity;

import android.os.Bundle;

import com.teltavia.wuxi.R;

public class ReadilyShootActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readilyshoot_includefragment);
    }

}
