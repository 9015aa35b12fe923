/*
 * Drives the splash screen under Robolectric against StubBackend, which serves two banners. Each
 * test builds the activity and waits in splash until the countdown view is visible. It then
 * advances the main looper by fixed durations to check exactly when the home screen is started and
 * the splash finishes. The failing-backend test reruns one body under three proxies, so the
 * countdown path is checked with no banners for each kind of failure.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Polls with AppTest.until because the countdown need not be visible right after setup();
     * every test starts from this point.
     */
    private static BannerActivity splash() {
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        View countdown = activity.findViewById(R.id.countdown);
        AppTest.until(() -> countdown.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void assertOpensIndex(BannerActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheBackendsBannersAndItsCountdownOpensTheHomeScreen() {
        BannerActivity activity = splash();
        // The pager is the banner view's first child; its adapter count is the number of banners
        // loaded.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // Four seconds are not yet enough but one more is, so the countdown fires between four and
        // five seconds after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpensIndex(activity);
    }

    @Test
    public void aTapOnTheCountdownOpensTheHomeScreenAtOnceAndStopsTheCountdown() {
        BannerActivity activity = splash();
        activity.findViewById(R.id.countdown).performClick();
        assertOpensIndex(activity);
        // Six more seconds exceed the countdown, so an empty start queue proves the tap stopped it
        // instead of starting the home screen a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutBannersTheCountdownStillOpensTheHomeScreen() throws Exception {
        Runnable test = () -> {
            BannerActivity activity = splash();
            assertEquals(0, ((ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertOpensIndex(activity);
        };
        // Port 1 is closed, so the backend cannot be reached; the next two runs get a non-JSON
        // body and then a JSON error body.
        AppTest.via("1", test);
        AppTest.answering("<html>502</html>", test);
        AppTest.answering("{\"error\":1}", test);
    }

    @Test
    public void aTapOnABannerOpensItsUrl() {
        BannerActivity activity = splash();
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // Page 1 is the second banner; its URL is opened with ACTION_VIEW and the splash stays
        // open, unlike on the countdown path.
        pages.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.loan.example/act/2.html", view.getDataString());
        assertFalse(activity.isFinishing());
    }
}
