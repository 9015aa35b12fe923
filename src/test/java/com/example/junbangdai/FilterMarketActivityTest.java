/*
 * Checks the filtered platform list: the amount and type popups, the four order tabs and their
 * highlight, and the error toast when the backend is down. open passes the amount code as the
 * "money" extra with an empty "desc". Rows arrive from a background request, so every check waits
 * with until for the exact joined row titles. choose and tab replay user input, and the assertions
 * compare the list, the header count text and the selected labels.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterMarketActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    private static FilterMarketActivity open(String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterMarketActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("desc", "");
        return Robolectric.buildActivity(FilterMarketActivity.class, intent).setup().get();
    }

    /**
     * Joins each row's title with single spaces; with no adapter yet or no rows it returns an
     * empty string, which is also what an empty result looks like.
     */
    private static String rows(Activity activity) {
        ListView list = activity.findViewById(R.id.filter_list);
        ListAdapter adapter = list.getAdapter();
        String s = "";
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            s += " " + ((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText();
        }
        return s.trim();
    }

    /**
     * Retries until the titles match exactly, so both the rows and their order are checked.
     */
    private static void until(Activity activity, String rows) {
        AppTest.until(() -> rows.equals(rows(activity)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the popup behind opener and picks the grid item at position; the popup must be closed
     * after the pick.
     */
    private static void choose(Activity activity, int opener, int position) {
        activity.findViewById(opener).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) pop.getContentView().findViewById(R.id.filter_grid)).performItemClick(null, position, position);
        assertFalse(pop.isShowing());
    }

    /**
     * Builds one digit per tab in the order all, fast, low, big: "1" if its background is the blue
     * color, else "0", so "0010" means only the low tab is lit.
     */
    private static String highlighted(Activity activity) {
        String s = "";
        for (int id : new int[] {R.id.filter_all, R.id.filter_fast, R.id.filter_low, R.id.filter_big}) {
            int color = ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
            s += color == activity.getResources().getColor(R.color.blue) ? "1" : "0";
        }
        return s;
    }

    /** Taps an order tab, waits for the rows it asks for, and checks which tabs are lit. */
    private static void tab(Activity activity, int id, String rows, String lit) {
        activity.findViewById(id).performClick();
        until(activity, rows);
        assertEquals(lit, highlighted(activity));
    }

    @Test
    public void showsThePlatformsOfTheAmountItWasOpenedWith() {
        // Amount code "4" shows as the label checked below and yields two rows; type item 4 then
        // narrows them to none, and the header count follows to 0.
        FilterMarketActivity activity = open("4");
        until(activity, "大额通 卡还宝");
        assertEquals("已为您精准推荐2个", text(activity, R.id.filter_title));
        assertEquals("10000以上", text(activity, R.id.money_select));
        choose(activity, R.id.type_linear, 4);
        until(activity, "");
        assertEquals("已为您精准推荐0个", text(activity, R.id.filter_title));
    }

    @Test
    public void amountAndTypeChoicesAskAgainWithTheTypeEncoded() {
        FilterMarketActivity activity = open("");
        until(activity, "闪电小贷 工薪宝 大额通 学易借 卡还宝");
        // Amount item 1 leaves two of the five rows and type item 6 narrows those to one, so the
        // second request keeps the amount already chosen.
        choose(activity, R.id.money_linear, 1);
        until(activity, "闪电小贷 学易借");
        assertEquals("2000以下", text(activity, R.id.money_select));
        choose(activity, R.id.type_linear, 6);
        until(activity, "闪电小贷");
        assertEquals("有身份证能贷", text(activity, R.id.type_select));
        assertEquals("已为您精准推荐1个", text(activity, R.id.filter_title));
    }

    @Test
    public void orderTabsAskAgainAndOnlyTheChosenOneIsHighlighted() {
        FilterMarketActivity activity = open("");
        until(activity, "闪电小贷 工薪宝 大额通 学易借 卡还宝");
        // At start only the first tab is lit.
        assertEquals("1000", highlighted(activity));
        tab(activity, R.id.filter_low, "大额通 工薪宝 卡还宝 学易借 闪电小贷", "0010");
        tab(activity, R.id.filter_big, "大额通 卡还宝 工薪宝 学易借 闪电小贷", "0001");
        // Each tab reorders the same five titles, and going back to the first tab restores the
        // starting order.
        tab(activity, R.id.filter_fast, "闪电小贷 学易借 工薪宝 卡还宝 大额通", "0100");
        tab(activity, R.id.filter_all, "闪电小贷 工薪宝 大额通 学易借 卡还宝", "1000");
    }

    @Test
    public void anUnreachableBackendShowsTheErrorToast() {
        // With the backend unreachable the screen shows the toast and stays open.
        AppTest.via("1", () -> {
            FilterMarketActivity activity = open("4");
            AppTest.until(() -> "URL错误!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        });
    }
}
