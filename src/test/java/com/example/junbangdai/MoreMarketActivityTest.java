/*
 * Exercises the paged list in MoreMarketActivity through several cases: the first page, load-more
 * clicks up to the last page, a pull-down gesture that resets to page one, a row click, an
 * empty-result dialog and a failed load. The list's adapter wraps the data adapter together with a
 * footer. rows() unwraps it to count data rows only, while more() reads the footer's first child,
 * the load-more control.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.io.IOException;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMarketActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * The list's adapter is a HeaderViewListAdapter. Fetching the adapter inside it counts and
     * builds data rows only, leaving out the footer.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String title(ListView list, int row) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * The last position of the outer adapter is the footer. Its first child is the load-more view,
     * whose visibility the tests use to see whether more pages remain.
     */
    private static View more(ListView list) {
        ListAdapter all = list.getAdapter();
        return ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void waitFor(ListView list, int count) {
        // Idling for two seconds of main-looper time runs delayed posts before the poll. count is
        // the total row count after the load, not the page size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTest.until(() -> rows(list).getCount() == count);
    }

    @Test
    public void pagesLoadMoreUntilTheLastAndRefreshStartsOver() {
        MoreMarketActivity activity = Robolectric.setupActivity(MoreMarketActivity.class);
        ListView list = activity.findViewById(R.id.market_list);
        // The first page holds 4 rows, and the two clicks raise the total to 8 and then to 10. The
        // last page therefore carries 2 rows, and the footer hides.
        AppTest.until(() -> rows(list).getCount() == 4);
        assertEquals("超市一号", title(list, 0));
        assertEquals(View.VISIBLE, more(list).getVisibility());
        more(list).performClick();
        waitFor(list, 8);
        assertEquals("超市五号", title(list, 4));
        assertEquals(View.VISIBLE, more(list).getVisibility());
        more(list).performClick();
        waitFor(list, 10);
        assertEquals("超市十号", title(list, 9));
        assertEquals(View.GONE, more(list).getVisibility());

        // The gesture is a down at y=10 followed by moves to 110, 210, 310 and 410, then an up,
        // all stamped with the same time t. This drags the list downward by 400 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 110; y <= 410; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
        // After the pull the list holds only the first 4 rows again and the footer is visible, so
        // the later pages were dropped.
        waitFor(list, 4);
        assertEquals("超市一号", title(list, 0));
        assertEquals(View.VISIBLE, more(list).getVisibility());
    }

    @Test
    public void aRowOpensItsUrlAndReportsTheClick() {
        MoreMarketActivity activity = Robolectric.setupActivity(MoreMarketActivity.class);
        ListView list = activity.findViewById(R.id.market_list);
        AppTest.until(() -> rows(list).getCount() == 4);
        // Builds the view for position 1, the second row, from the data adapter and clicks it. Its
        // address is expected in the browser intent, and the click is also expected to end with
        // the "请求成功" toast.
        rows(list).getView(1, null, list).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.s2.example/", browser.getDataString());
        AppTest.until(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyPageShowsTheDialogWhoseButtonClosesTheScreen() throws IOException {
        // A reply with totalPages 0 and no data makes the screen show an alert. The alert's
        // negative button both dismisses it and finishes the activity.
        AppTest.answering("{\"page\":{\"totalPages\":0,\"data\":[]}}", () -> {
            MoreMarketActivity activity = Robolectric.setupActivity(MoreMarketActivity.class);
            AppTest.until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("暂无数据！", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
            dialog.findViewById(R.id.alert_btn_neg).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
        });
    }

    @Test
    public void anUnreachableBackendShowsTheErrorToast() {
        // A failed load is expected to toast without finishing the screen, unlike the empty-page
        // case.
        AppTest.via("1", () -> {
            MoreMarketActivity activity = Robolectric.setupActivity(MoreMarketActivity.class);
            AppTest.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        });
    }
}
