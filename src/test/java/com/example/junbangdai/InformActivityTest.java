package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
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

import com.shandai.xlistview.XListView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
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

    private static InformActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformActivity.class);
        if (position > 0) {
            intent.putExtra("position", position);
        }
        return Robolectric.buildActivity(InformActivity.class, intent).setup().get();
    }

    private static XListView list(InformActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (XListView) f.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static ListAdapter rows(XListView l) {
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    private static String text(XListView l, int row, int id) {
        return ((TextView) rows(l).getView(row, null, l).findViewById(id)).getText().toString();
    }

    private static TextView footer(XListView l) {
        return (TextView) ((ViewGroup) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getChildAt(0);
    }

    private static void pullDown(XListView l) {
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    private static void await(XListView l, int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTest.until(() -> rows(l).getCount() == count);
    }

    @Test
    public void positionOpensItsTabAndTheTabsSwitchPages() {
        InformActivity activity = open(1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_tab)).getChildAt(0);
        assertEquals("消息", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("通知", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        strip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(strip.getChildAt(0).isSelected());
        activity.findViewById(R.id.backpress).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesOfTheUserShowWithTheirDates() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("userid", "1001").commit();
        XListView l = list(open(0), News01Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals("审核通过", text(l, 0, R.id.news_title));
        assertEquals("您的借款申请已通过审核", text(l, 0, R.id.news_content));
        assertEquals(String.format("%tF %<tR", 1700000000000L), text(l, 0, R.id.news_time));
        assertEquals("还款提醒", text(l, 2, R.id.news_title));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesLoadMoreUpToTheLastPageAndRefreshReplacesThem() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("userid", "1001").commit();
        XListView l = list(open(0), News01Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals(View.VISIBLE, footer(l).getVisibility());
        footer(l).performClick();
        await(l, 4);
        assertEquals("还款成功", text(l, 3, R.id.news_title));
        assertEquals(View.GONE, footer(l).getVisibility());
        pullDown(l);
        await(l, 3);
        assertEquals("审核通过", text(l, 0, R.id.news_title));
        assertEquals(View.VISIBLE, footer(l).getVisibility());
    }

    @Test
    public void notificationsShowWithDatesAndImagesAndATapOpensTheirPage() {
        InformActivity activity = open(1);
        XListView l = list(activity, News02Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        assertEquals("系统升级公告", text(l, 0, R.id.tv_title));
        assertEquals(String.format("  %tY年%<tm月%<td日%<tR  ", 1700000000000L), text(l, 0, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = l.getChildAt(1).findViewById(R.id.iv);
        AppTest.until(() -> image.getDrawable() instanceof TransitionDrawable);
        rows(l).getView(2, null, l).findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity02.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.loan.example/n/3.html", next.getStringExtra("url"));
    }

    @Test
    public void notificationsLoadMoreUpToTheLastPageAndRefreshReplacesThem() {
        XListView l = list(open(1), News02Fragment.class);
        AppTest.until(() -> rows(l).getCount() == 3);
        footer(l).performClick();
        await(l, 5);
        assertEquals("邀请好友活动", text(l, 4, R.id.tv_title));
        assertEquals(View.GONE, footer(l).getVisibility());
        pullDown(l);
        await(l, 3);
        assertEquals("系统升级公告", text(l, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, footer(l).getVisibility());
    }

    @Test
    public void withNoNotificationsComingToTheirTabSaysSo() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            byte[] body = "{\"page\":{\"totalPages\":0,\"data\":[]},\"list\":{\"totalRows\":0,\"totalPages\":0,\"data\":[]}}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            InformActivity activity = open(0);
            AppTest.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertNull(ShadowToast.getTextOfLatestToast());
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }

    @Test
    public void anUnreachableBackendSaysNetworkErrorOnBothTabs() {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            open(0);
            AppTest.until(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
