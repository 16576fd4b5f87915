/*
 * Choosing the readyBtn environment, typing a URL and pressing the button must store both choices.
 * Configs.getURL then returns the typed URL, and the shared-preference int "net_environment_test"
 * reads 2, the value this test expects for readyBtn.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.utils.XHLSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeUrlActivityTest {

    @Test
    public void savesTheChosenServer() {
        ChangeUrlActivity activity = Robolectric.setupActivity(ChangeUrlActivity.class);
        activity.<RadioGroup>findViewById(R.id.environmentGroup).check(R.id.readyBtn);
        // A loopback address; the test checks only that it is saved, and nothing connects to it.
        activity.<EditText>findViewById(R.id.urlEt).setText("http://127.0.0.1:9/");
        activity.findViewById(R.id.button).performClick();

        assertEquals("http://127.0.0.1:9/", Configs.getURL());
        assertEquals(2, XHLSPUtils.INSTANCE.getInstance().getInt("net_environment_test"));
    }
}
