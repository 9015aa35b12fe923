/*
 * Drives MarketDetailActivity with an id and a name in its launching intent, waits for the
 * backend-filled fields to show, then checks what the borrow_money button does in three cases: a
 * normal http address, a non-http address and a failed load. Every test builds the screen through
 * open() and polls with AppTest.until, because the fields are filled only after setup, so reading
 * them at once would see empty text.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailActivityTest {
    /**
     * Runs AppTest.backend() once for the class, before any test opens the screen.
     */
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * The id extra "1" selects the platform to load. The name extra is expected to appear in both
     * the title bar and the title field.
     */
    private static MarketDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("name", "闪电小贷");
        return Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlatformAndBorrowOpensItsPageInTheBrowser() {
        MarketDetailActivity activity = open();
        // Waits until the audit field has text, which marks the detail as loaded before any field
        // is read.
        AppTest.until(() -> !text(activity, R.id.audit).isEmpty());
        assertEquals("闪电小贷", text(activity, R.id.title_txt_center));
        assertEquals("闪电小贷", text(activity, R.id.title));
        assertEquals("500-1500元", text(activity, R.id.applay_money));
        assertEquals("日息0.05%", text(activity, R.id.rate_money));
        assertEquals("可借款期限：7-14天", text(activity, R.id.applay_peroid));
        assertEquals("已有3210人申请", text(activity, R.id.money_number));
        assertEquals("注册-认证-提交-放款", text(activity, R.id.process));
        assertEquals("18-40周岁，有身份证", text(activity, R.id.requirement));
        assertEquals("填写资料后等待审核", text(activity, R.id.guide));
        assertEquals("机器审核", text(activity, R.id.audit));
        // Clicking borrow must start an ACTION_VIEW intent carrying the platform's http address,
        // not an in-app screen.
        activity.findViewById(R.id.borrow_money).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.p1.example/apply", browser.getDataString());
    }

    @Test
    public void anAddressThatIsNotHttpIsRefused() throws Exception {
        // Every field is blank except two. audit must be non-empty so the wait below can end, and
        // platform_url carries the ftp scheme under test. Single quotes are swapped for double
        // quotes to make valid JSON.
        String platform = "{'platform':{'limit_scope':'','rate':'','platform_name':'','deadline':'','image_url':'',"
                + "'platform_logo':'','success_count':0,'process':'','requirement':'','operation_guiding':'',"
                + "'audit':'A','platform_url':'ftp://p1.example/apply'}}";
        AppTest.answering(platform.replace('\'', '"'), () -> {
            MarketDetailActivity activity = open();
            AppTest.until(() -> !text(activity, R.id.audit).isEmpty());
            activity.findViewById(R.id.borrow_money).performClick();
            // A refused address gives a toast and starts nothing, so getNextStartedActivity
            // returns null.
            assertEquals("URL错误!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    public void anUnreachableBackendShowsTheErrorToast() {
        // Here the toast, not the audit field, ends the wait, because a failed load leaves the
        // fields empty. The borrow click must then start nothing, and the screen must stay open.
        AppTest.via("1", () -> {
            MarketDetailActivity activity = open();
            AppTest.until(() -> "URL错误!".equals(ShadowToast.getTextOfLatestToast()));
            activity.findViewById(R.id.borrow_money).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        });
    }
}
