/*
 * Opens IndexActivity, switches to the tab_more tab and checks what its entries do. The tests
 * cover the contact dialog and its service details, dialling, the two chat buttons with and
 * without a matching app installed, and the rows that start other screens. The main looper is
 * idled after each click so that posted work and dialog changes run before the asserts read any
 * state.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Clicking tab_more swaps in that tab's fragment. Idling the main looper lets the transaction
     * finish before callers look up its views.
     */
    private static IndexActivity more() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the contact dialog, again until it shows what GetAboutList returned. */
    private static Dialog contact(IndexActivity activity) {
        // The check reads only custom_qq. The caller asserts the dialog's other fields from the
        // dialog returned here.
        AppTest.until(() -> {
            activity.findViewById(R.id.contact_linear).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return text(ShadowDialog.getLatestDialog(), R.id.custom_qq).equals("QQ咨询 10000");
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Every dialog button used here is expected to dismiss the dialog, which is checked after the
     * looper has run the click.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactDialogShowsTheServiceContactsAndDialsItsNumber() {
        IndexActivity activity = more();
        Dialog dialog = contact(activity);
        // out_money_time is read from the activity, not the dialog, so the tab's own label is
        // checked alongside the dialog.
        assertEquals("信息披露", ((TextView) activity.findViewById(R.id.out_money_time)).getText().toString());
        assertEquals("微信咨询 示例借贷(loan_service)", text(dialog, R.id.custom_wx));
        assertEquals("Tel联系 400-000-0000", text(dialog, R.id.tel_phone));
        tap(dialog, R.id.tel_problem);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    @Test
    public void qqAndWeChatOpenWhenInstalledAndOtherwiseSaySo() throws Exception {
        IndexActivity activity = more();
        // With checkActivities(true), starting an intent that nothing resolves throws. The first
        // two taps can therefore pass only if the screen checks for the app first and toasts
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(contact(activity), R.id.qq_problem);
        assertEquals("检查到您手机没有安装QQ，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        tap(contact(activity), R.id.wx_problem);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        // This Uri must equal the one the qq_problem button builds, or the registered ResolveInfo
        // will not match it and the toast path runs again.
        Uri chat = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000");
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, chat), qq);
        // The second app is registered as a MAIN/LAUNCHER activity, and the intent the wx_problem
        // button starts is compared by component, not by data.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        tap(contact(activity), R.id.qq_problem);
        assertEquals(chat, shadowOf(activity).getNextStartedActivity().getData());
        tap(contact(activity), R.id.wx_problem);
        assertEquals(weChat, shadowOf(activity).getNextStartedActivity().getComponent());
        // Only the two not-installed toasts count. The taps made after the apps are registered add
        // none, so the total stays at 2.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void entriesOpenTheirScreens() {
        IndexActivity activity = more();
        // entries and screens are parallel arrays: index i of one pairs with index i of the other.
        // started keeps each intent so that extras can be checked after the loop, with index 4 the
        // market_re row and index 5 the problem_linear row.
        int[] entries = {R.id.invite_re, R.id.about_us_linear, R.id.feedback_linear, R.id.setting_linear,
                R.id.market_re, R.id.problem_linear};
        Class<?>[] screens = {InviteActivity.class, AboutUsActivity.class, CommitAdviseActivity.class,
                SettingActivity.class, WebviewActivity03.class, ProblemActivity.class};
        Intent[] started = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            started[i] = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        assertEquals("http://www.service.example/infoDisclosure/gyCompanyIntro.html", started[4].getStringExtra("url"));
        assertEquals("常见问题", started[5].getStringExtra("title"));
        assertEquals("http://service.example/androidHtml/sdcjwt_app.html", started[5].getStringExtra("url"));
    }
}
