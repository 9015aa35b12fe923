/*
 * Checks the bottom tabs of the home screen: which fragment is visible after each tap, and that
 * the investor tab's dialog sends the user back to the first tab once agreed. Each tap is followed
 * by idling the main looper so posted fragment transactions have run before shown is asked.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Looks only at the first fragment of the given type; false when none has been added yet, so a
     * tab never visited counts as not shown.
     */
    private static boolean shown(IndexActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isAdded() && !f.isHidden();
            }
        }
        return false;
    }

    @Test
    public void tabsSwitchAndTheInvestorDialogLeadsBackToTheFirstTab() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MoreMarketFragment.class));
        assertFalse(shown(activity, InvestorFragment.class));
        // No dialog is shown at start-up; it comes only with the investor tab.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MoreFragment.class));
        assertFalse(shown(activity, MoreMarketFragment.class));

        activity.findViewById(R.id.tab_invest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, InvestorFragment.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button agree = dialog.findViewById(R.id.alert_btn_pos);
        assertEquals("同意", agree.getText().toString());
        // Agreeing closes the dialog and switches back to the first tab, hiding the investor
        // fragment.
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shown(activity, MoreMarketFragment.class));
        assertFalse(shown(activity, InvestorFragment.class));
    }
}
