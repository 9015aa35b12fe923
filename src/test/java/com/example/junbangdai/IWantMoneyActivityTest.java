/*
 * Exercises the loan application screen: seek bars for amount and days, the derived interest and
 * totals, the agreement check, and submission to the backend. open stores the user id in the
 * "config" preferences and passes limits, an 18.0 annual rate and a phone number as extras. The
 * first test reads StubBackend's static "applications" list by reflection to compare the exact
 * parameters sent. submitRefused covers the dialog shown for invalid input, and the last test
 * covers a user the backend does not know.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.stub.StubBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IWantMoneyActivityTest {
    /**
     * The days label and the interest line, checked in most tests.
     */
    private static final int DAYS = R.id.borrowing_count_text, INTEREST = R.id.get_money_refere;

    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    private static IWantMoneyActivity open(String userId, int minMoney, int minDays, int maxDays) {
        // commit() writes synchronously, so the id is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("userid", userId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IWantMoneyActivity.class)
                .putExtra("minMoney", minMoney).putExtra("maxMoney", 5000).putExtra("minDays", minDays)
                .putExtra("maxDays", maxDays).putExtra("annrate", 18.0).putExtra("phone", "13800000001");
        return Robolectric.buildActivity(IWantMoneyActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * Taps submit, closes the refusal dialog with its negative button and returns the dialog's
     * message.
     */
    private static String submitRefused(IWantMoneyActivity a) {
        a.findViewById(R.id.out_money_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_btn_neg).performClick();
        return ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString();
    }

    @Test
    public void applicationReachesTheBackendAndOpensTheRecords() {
        IWantMoneyActivity a = open("1001", 500, 7, 90);
        assertEquals("￥500|您最低需借500元|￥5000|7天|您最低需借7天|90天|3个月", text(a, R.id.text_seekbar_min,
                R.id.minMoneyinform, R.id.text_seekbar_max, R.id.text_seekbar_min1, R.id.minDayinform, R.id.text_seekbar_max1, DAYS));
        // Both bars start at their maximum, 5000 and 90 days.
        assertEquals(5000, ((SeekBar) a.findViewById(R.id.seekbar)).getProgress());
        assertEquals(90, ((SeekBar) a.findViewById(R.id.seekbar_count)).getProgress());
        // The expected interest fits amount × 18% × days / 360: 5000 × 0.18 × 90 / 360 = 225.00.
        assertEquals("利息    ￥225.00", text(a, INTEREST));

        a.findViewById(R.id.fuwu).performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(ProblemActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("借款协议", agreement.getStringExtra("title"));

        List<Map<String, String>> sent = ReflectionHelpers.getStaticField(StubBackend.class, "applications");
        // The new application is appended to the list, so it is read at index before.
        int before = sent.size();
        // The agreement box starts unchecked; one tap checks it so the submission is accepted.
        a.findViewById(R.id.check).performClick();
        a.findViewById(R.id.out_money_btn).performClick();
        AppTest.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of("function", "AddUserJK", "userid", "1001", "jk_money", "5000", "jk_date", "90",
                "annualrate", "18.0", "phone", "13800000001"), sent.get(before));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OutMoneyRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wantmoney", next.getStringExtra("type"));
    }

    @Test
    public void sumsFollowTheAmountAndTheRoundedDaysAndTheBarsKeepTheirMinimum() {
        IWantMoneyActivity a = open("1001", 100, 7, 45);
        // 45 days is shown as 2 months and charged as 60 days: 5000 × 0.18 × 60 / 360 = 150.00.
        assertEquals("2个月|利息    ￥150.00", text(a, DAYS, INTEREST));

        SeekBar money = a.findViewById(R.id.seekbar), days = a.findViewById(R.id.seekbar_count);
        money.setProgress(2000);
        days.setProgress(10);
        // 10 days rounds up to 15: 2000 × 0.18 × 15 / 360 = 15.00, the full 2000 is received and
        // 2015.00 is due.
        assertEquals("￥2000|15天|利息    ￥15.00|实际到账   ￥2000|应还金额 ￥2015.00",
                text(a, R.id.borrowing_money_text, DAYS, INTEREST, R.id.get_money_txt, R.id.back_money_txt));
        // 16 days shows as 30, and 31 as 2 months charged as 60 days, so the interest doubles from
        // 30.00 to 60.00.
        days.setProgress(16);
        assertEquals("30天|利息    ￥30.00", text(a, DAYS, INTEREST));
        days.setProgress(31);
        assertEquals("2个月|利息    ￥60.00", text(a, DAYS, INTEREST));

        // Values under the bars' minimums snap back to them: 3 becomes 7 days, shown as 15, and 50
        // becomes 100, so 100 × 0.18 × 15 / 360 = 0.75.
        days.setProgress(3);
        money.setProgress(50);
        assertEquals(7, days.getProgress());
        assertEquals(100, money.getProgress());
        assertEquals("￥100|15天|利息    ￥0.75", text(a, R.id.borrowing_money_text, DAYS, INTEREST));
    }

    @Test
    public void badSubmissionsShowTheDialogAndAnUnknownUserStays() {
        IWantMoneyActivity a = open("9999", 100, 0, 30);
        SeekBar money = a.findViewById(R.id.seekbar), days = a.findViewById(R.id.seekbar_count);
        a.findViewById(R.id.check).performClick();
        days.setProgress(0);
        assertEquals("借款时间不能为0天", submitRefused(a));
        days.setProgress(30);
        // The minimum extra here is 100, yet 499 is refused with a 500 floor, so that check does
        // not follow the bar minimum.
        money.setProgress(499);
        assertEquals("借款金额不能低于500元", submitRefused(a));
        money.setProgress(500);
        // This tap clears the box checked at the start, so only the agreement rule fails.
        a.findViewById(R.id.check).performClick();
        assertEquals("请先否选上协议！", submitRefused(a));

        a.findViewById(R.id.check).performClick();
        a.findViewById(R.id.out_money_btn).performClick();
        // User 9999 is unknown to the backend: exactly one toast appears, nothing is started and
        // the screen stays open.
        AppTest.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
