/*
 * Checks the home tab that IndexActivity shows first. It covers the ticker text that changes over
 * time, the ad pager, the platform list with its badged first row, and the buttons that open the
 * filter, search and message screens with their extras. home() finds the MoreMarketFragment among
 * the activity's fragments and returns its root view, which every lookup then searches.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMarketFragmentTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Throws an AssertionError if no fragment of that type is attached, so a missing tab fails the
     * test here instead of producing a null view.
     */
    private static View home(IndexActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreMarketFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tickerAdsAndPlatformsShowAndLeadOn() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        View home = home(activity);
        ListView list = home.findViewById(R.id.home_list);
        // A non-null adapter on home_list is taken as the sign that the data arrived. The ticker
        // and the pager are read only after it.
        AppTest.until(() -> list.getAdapter() != null);
        assertEquals("张**刚在稳下款成功借款3000元", text(home, R.id.looperview));
        // Three seconds of looper time lets the ticker step once, to its next entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("李**刚在稳下款成功借款1500元", text(home, R.id.looperview));

        ViewPager ads = home.findViewById(R.id.home_vp);
        assertEquals(2, ads.getAdapter().getCount());
        // Only the second ad starts a screen. The first click queues nothing, so the next intent
        // belongs to the second ad and the queue is empty after it.
        ads.getChildAt(0).performClick();
        ads.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity01.class.getName(), web.getComponent().getClassName());
        assertEquals("邀请有礼", web.getStringExtra("title"));
        assertEquals("http://www.loan.example/ad/2.html", web.getStringExtra("url"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The list has five rows, and only row 0 shows the advise badge as VISIBLE. The others use
        // INVISIBLE, which keeps their layout space.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.advise).getVisibility());
        }
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("大额通", text(row, R.id.title));
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("大额通", detail.getStringExtra("name"));
    }

    @Test
    public void amountLookMoreSearchAndMessageEntriesOpenTheirScreens() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        View home = home(activity);
        // ids and money are matched by index. The first six ids open FilterMarketActivity with
        // money "4", "3", "2", "1", "" and "" and an empty desc. Index 6 opens the search screen
        // and index 7 the message screen, and neither carries these extras.
        int[] ids = {R.id.one_up, R.id.five_up, R.id.two_up, R.id.two_down, R.id.look_more_txt, R.id.look_more,
                R.id.rlSearchFrameDelete, R.id.title_right_rela};
        String[] money = {"4", "3", "2", "1", "", "", null, null};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = i < 6 ? FilterMarketActivity.class : i == 6 ? SearchMarketActivity.class
                    : InformActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            assertEquals(money[i], next.getStringExtra("money"));
            assertEquals(i < 6 ? "" : null, next.getStringExtra("desc"));
        }
    }

    @Test
    public void anUnreachableBackendShowsTheErrorToast() {
        // A failed load is expected to toast "URL错误!" and leave IndexActivity open.
        AppTest.via("1", () -> {
            IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
            AppTest.until(() -> "URL错误!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        });
    }
}
