package com.teltavia.qrcomponent.google.zxing.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QR component's scanner screen (a camera device, not available here): it does
 * no scanning and finishes at once with RESULT_CANCELED, so callers take their "no result" path.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
