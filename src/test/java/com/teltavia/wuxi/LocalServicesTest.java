/*
 * Logs in as a seeded user, releases a new shop from tab 3's food column, and checks that the
 * shop's row then appears with no distance and opens a page showing its address.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The local services of tab 3 that a user adds to. */
public class LocalServicesTest extends FromTab4 {

    @Test
    public void aShopReleasedByAUserIsListedInItsColumnAndOpensItsPage() throws Exception {
        logIn(MallTest.SEEDED, "fengjie9");
        Activity home = main.get();
        home.findViewById(R.id.rl_bottom_menu3).performClick();
        DeviceJobsTest.column(home, "美食");
        // Waits for both the column's existing shop and the release button, so the click below
        // lands on a shown button.
        settle(() -> shows(root(home), "大宁河烤鱼") && home.findViewById(R.id.ivReleaseBusiness).isShown());
        home.findViewById(R.id.ivReleaseBusiness).performClick();
        Activity release = next();
        // Takes the parent of the first EditText as the form and fills its first four children in
        // order, so each of them must be an EditText.
        LinearLayout form = (LinearLayout) find(root(release), EditText.class).getParent();
        String[] fields = {"巫溪烤全羊", "滨河路8号", "023-51500001", "现烤全羊，可订桌"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.getChildAt(i)).setText(fields[i]);
        }
        // Clears earlier toasts so the wait below sees only the toast from this submission.
        ShadowToast.reset();
        click(root(release), "提交");
        settle(() -> toast() != null);
        assertEquals("提交成功", toast());
        settle(() -> shows(root(home), "巫溪烤全羊"));
        View row = PoliticsTest.row(root(home), "巫溪烤全羊");
        // shows() matches text prefixes, so no shown text in the new row may begin with "km".
        assertFalse(shows(row, "km"));
        row.performClick();
        assertTrue(PoliticsTest.page(next()).contains("滨河路8号"));
    }
}
