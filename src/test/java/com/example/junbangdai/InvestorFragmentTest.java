/*
 * Checks that the investor tab shows its in-development dialog each time it is selected and never
 * at start-up. shown counts every dialog shown so far whose message view has that text, so the
 * count grows by one per tap.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvestorFragmentTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    private static long shown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.alert_msg) != null
                && ((TextView) d.findViewById(R.id.alert_msg)).getText().toString().equals("功能正在开发")).count();
    }

    @Test
    public void developmentDialogShowsEachTimeTheTabShowsAndNotAtStartUp() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown());
        // The second round checks that a new dialog comes up after the first was dismissed.
        for (int time = 1; time <= 2; time++) {
            activity.findViewById(R.id.tab_invest).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(time, shown());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A back press leaves the dialog open; only the positive button closes it.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.alert_btn_pos).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }
}
