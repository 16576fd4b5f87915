/*
 * Checks the three-button bottom dialog under Robolectric. It is showing as soon as it is built,
 * and all four buttons are visible by default. Each option button calls the listener set for it,
 * and cancel closes the dialog through its listener. A count of 2 hides the third button.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.teltavia.basecomponet.customview.BottomDiaogThreeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomDiaogThreeButtonTest {

    @Test
    public void showsThreeChoicesAndReportsTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> tapped = new ArrayList<>();
        BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(activity);
        dialog.btn_1_Listener(v -> tapped.add("1"));
        dialog.btn_2_Listener(v -> tapped.add("2"));
        dialog.btn_3_Listener(v -> tapped.add("3"));
        dialog.btn_cancel_Listener(v -> dialog.dismiss());

        // No show() call comes before this, so the constructor itself must put the dialog on
        // screen for it to be the latest dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_cancel}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        assertEquals("选项三", ((Button) dialog.findViewById(R.id.btn_3)).getText().toString());

        dialog.findViewById(R.id.btn_2).performClick();
        dialog.findViewById(R.id.btn_3).performClick();
        // Only the two tapped buttons are recorded, in tap order, and btn_1's listener did not
        // fire.
        assertEquals(Arrays.asList("2", "3"), tapped);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        // Passing 2 asks for two choices, and again the dialog shows itself on construction but
        // with btn_3 gone.
        BottomDiaogThreeButton twoChoices = new BottomDiaogThreeButton(activity, 2);
        assertTrue(twoChoices.isShowing());
        assertEquals(View.GONE, twoChoices.findViewById(R.id.btn_3).getVisibility());
    }
}
