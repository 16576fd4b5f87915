package com.teltavia.videocomponet.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the video component's recording screen (a camera device, not available here): it
 * records nothing and finishes at once with RESULT_CANCELED, so callers take their "no video" path.
 */
public class RecordVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
