/*
 * Runs SearchMarketActivity under Robolectric with the backend from AppTest.backend. The
 * hot-search words appear as tags in flowTxt, and a tapped tag is copied into etSearch and
 * searched. The matching platforms then fill home_list, while the tags and the hot_search header
 * are hidden. A search that matches nothing shows a toast and keeps the tags, and inside
 * AppTest.via("1", ...) the activity shows "URL错误!" without finishing.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchMarketActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    /**
     * Joins the text of each tag with one space and trims the leading space, so children "宝", "小贷"
     * and "学易借" give "宝 小贷 学易借". Every child must be a TextView, or the cast fails.
     */
    private static String texts(ViewGroup tags) {
        String s = "";
        for (int i = 0; i < tags.getChildCount(); i++) {
            s += " " + ((TextView) tags.getChildAt(i)).getText();
        }
        return s.trim();
    }

    @Test
    public void aTappedTagIsSearchedAndItsPlatformsReplaceTheTags() {
        SearchMarketActivity activity = Robolectric.setupActivity(SearchMarketActivity.class);
        ViewGroup tags = activity.findViewById(R.id.flowTxt);
        AppTest.until(() -> tags.getChildCount() == 3);
        assertEquals("宝 小贷 学易借", texts(tags));
        tags.getChildAt(0).performClick();
        assertEquals("宝", ((EditText) activity.findViewById(R.id.etSearch)).getText().toString());
        ListView list = activity.findViewById(R.id.home_list);
        AppTest.until(() -> list.getVisibility() == View.VISIBLE);
        // The stub backend's GetAndroidPlatformByName keeps each platform whose name contains the
        // trimmed word, so "宝" matches both 工薪宝 and 卡还宝.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, and the title is read from that row.
        assertEquals("工薪宝", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText());
        assertEquals("卡还宝", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText());
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hot_search).getVisibility());
    }

    @Test
    public void aSearchThatFindsNothingSaysSoAndKeepsTheTags() {
        SearchMarketActivity activity = Robolectric.setupActivity(SearchMarketActivity.class);
        ViewGroup tags = activity.findViewById(R.id.flowTxt);
        AppTest.until(() -> tags.getChildCount() == 3);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("不存在");
        activity.findViewById(R.id.title_right_rela).performClick();
        // The stub backend returns an empty platformList when no name contains the word, and this
        // toast is the app's answer to that empty list.
        AppTest.until(() -> "没搜到数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_list).getVisibility());
    }

    @Test
    public void anUnreachableBackendShowsTheErrorToast() {
        AppTest.via("1", () -> {
            SearchMarketActivity activity = Robolectric.setupActivity(SearchMarketActivity.class);
            AppTest.until(() -> "URL错误!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        });
    }
}
