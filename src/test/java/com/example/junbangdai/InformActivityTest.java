/*
 * Tests the two-tab messages screen, whose pages each hold an XListView filled from the backend.
 * Helpers find a tab's list through the fragment manager and read data rows through the adapter
 * wrapped by the list's header and footer. Paging is driven by tapping the footer or by a
 * synthetic pull-down. Tests cover the starting tab, row contents and dates, paging and refresh,
 * an empty answer and an unreachable backend; userId stores the id the messages are requested for.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shandai.xlistview.XListView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Only a positive position is sent, so open(0) checks the default when the extra is absent.
     */
    private static InformActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformActivity.class);
        if (position > 0) {
            intent.putExtra("position", position);
        }
        return Robolectric.buildActivity(InformActivity.class, intent).setup().get();
    }

    /**
     * The fragment's root view is the list; fails if no fragment of that type is attached.
     */
    private static XListView list(InformActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (XListView) f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /**
     * The list adds header and footer rows, so the wrapped adapter gives just the data rows.
     */
    private static ListAdapter rows(XListView l) {
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    private static String text(XListView l, int row, int id) {
        return ((TextView) rows(l).getView(row, null, l).findViewById(id)).getText().toString();
    }

    /**
     * The footer is the last item of the full adapter; its first child is the load-more text,
     * whose visibility tells whether more pages remain.
     */
    private static TextView footer(XListView l) {
        return (TextView) ((ViewGroup) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getChildAt(0);
    }

    /**
     * A 400-pixel downward drag, delivered as down, move and up, triggers a refresh.
     */
    private static void pullDown(XListView l) {
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    private static void await(XListView l, int count) {
        // Advances the looper two seconds first so delayed work posted by the list can run, then
        // polls until the row count is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTest.until(() -> rows(l).getCount() == count);
    }

    /**
     * Pages hold 3 rows: the footer loads up to all rows and hides once the last page is in; a
     * refresh drops back to the first 3 and shows it again.
     */
    private static void pages(XListView l, int all, int id, String last) {
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals(View.VISIBLE, footer(l).getVisibility());
        footer(l).performClick();
        await(l, all);
        assertEquals(last, text(l, all - 1, id));
        assertEquals(View.GONE, footer(l).getVisibility());
        pullDown(l);
        await(l, 3);
        assertEquals(View.VISIBLE, footer(l).getVisibility());
    }

    private static void userId() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("userid", "1001").commit();
    }

    @Test
    public void positionOpensItsTabAndTheTabsSwitchPages() {
        InformActivity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_tab)).getChildAt(0);
        assertEquals("消息", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("通知", ((TextView) strip.getChildAt(1)).getText().toString());
        // Position 1 selects the second tab.
        assertEquals(1, pager.getCurrentItem());
        strip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.backpress).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesOfTheUserShowWithTheirDates() {
        userId();
        XListView l = list(open(0), News01Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals("审核通过", text(l, 0, R.id.news_title));
        assertEquals("您的借款申请已通过审核", text(l, 0, R.id.news_content));
        // The expected date formats the same millisecond value in the JVM's default time zone, so
        // the check holds in any zone.
        assertEquals(String.format("%tF %<tR", 1700000000000L), text(l, 0, R.id.news_time));
        assertEquals("还款提醒", text(l, 2, R.id.news_title));
        // The first dialog the screen showed is closed once the rows are in.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void notificationsShowWithDatesAndImagesAndATapOpensTheirPage() throws Exception {
        // a fresh Glide: loads that earlier tests left running never finish once the looper is reset
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        InformActivity activity = open(1);
        XListView l = list(activity, News02Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals("系统升级公告", text(l, 0, R.id.tv_title));
        assertEquals(String.format("  %tY年%<tm月%<td日%<tR  ", 1700000000000L), text(l, 0, R.id.tv_time));
        // Waits until the image view in list child 1 holds something other than a BitmapDrawable.
        AppTest.until(() -> !(((ImageView) l.getChildAt(1).findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable));
        // Row 2's content area opens the web page with that notification's URL as the "url" extra.
        rows(l).getView(2, null, l).findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity02.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.loan.example/n/3.html", next.getStringExtra("url"));
    }

    @Test
    public void bothListsLoadMoreUpToTheLastPageAndRefreshReplacesThem() {
        userId();
        InformActivity activity = open(0);
        // The messages list has 4 rows in all and the notifications 5, so each needs a second
        // page.
        pages(list(activity, News01Fragment.class), 4, R.id.news_title, "还款成功");
        pages(list(activity, News02Fragment.class), 5, R.id.tv_title, "邀请好友活动");
    }

    @Test
    public void withNoNotificationsComingToTheirTabSaysSo() throws Exception {
        // Both lists answer empty: the first tab shows no toast, and the notice appears only once
        // the second tab is selected.
        AppTest.answering("{\"page\":{\"totalPages\":0,\"data\":[]},\"list\":{\"totalRows\":0,\"totalPages\":0,\"data\":[]}}", () -> {
            InformActivity activity = open(0);
            AppTest.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertNull(ShadowToast.getTextOfLatestToast());
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void anUnreachableBackendSaysNetworkErrorOnBothTabs() {
        AppTest.via("1", () -> {
            open(0);
            // One network-error toast per tab, and every dialog is closed afterwards.
            AppTest.until(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        });
    }
}
