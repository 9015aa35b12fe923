/*
 * Tests a credit record row and the report screen it opens. A row from QueryCreditRecordAdapter is
 * clicked to get the launch intent, then QueryCreditResultActivity is opened with that id. Its
 * result fields are compared for a full report, partial and empty replies, a non-object reply and
 * a failed load. open() counts toasts first so that it can stop waiting either when result6 gets
 * text or when a new toast appears.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.shandai.adapter.QueryCreditRecordAdapter;
import com.example.shandai.pojo.MarketPojo01;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QueryCreditResultActivityTest {
    @BeforeClass
    public static void backend() {
        AppTest.backend();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Either condition ends the wait: a filled result6 marks a rendered report, and a new toast
     * marks an error. Comparing with the count taken before setup ignores toasts left over from
     * earlier steps.
     */
    private static QueryCreditResultActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryCreditResultActivity.class).putExtra("id", id);
        int toasts = ShadowToast.shownToastCount();
        QueryCreditResultActivity a = Robolectric.buildActivity(QueryCreditResultActivity.class, intent).setup().get();
        AppTest.until(() -> text(a, R.id.result6).length() > 0 || ShadowToast.shownToastCount() > toasts);
        return a;
    }

    @Test
    public void recordRowOpensItsReportWithEachPeriodCount() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Gson accepts this form with unquoted keys and single-quoted values and fills the
        // record's four fields.
        MarketPojo01 record = new Gson().fromJson("{title:'张三',num:'2023-11-20',advantage:'3301**********1234',platform_id:'CR0001'}", MarketPojo01.class);
        // The adapter gets a one-item list and a FrameLayout parent, so getView can inflate row 0
        // without a ListView.
        View row = new QueryCreditRecordAdapter(host, new ArrayList<>(Arrays.asList(record))).getView(0, null, new FrameLayout(host));
        assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("2023-11-20", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("3301**********1234", ((TextView) row.findViewById(R.id.name_sfz)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QueryCreditResultActivity.class.getName(), intent.getComponent().getClassName());

        QueryCreditResultActivity a = open(intent.getStringExtra("id"));
        assertEquals("有盾反馈结果：贷款平台总数:6个,还款平台数:4个", text(a, R.id.result));
        assertEquals("最近一个月借款平台计数:1个,最近三个月借款平台计数:3个,最近六个月借款平台计数:5个。\n"
                + "最近一个月还款平台计数:0个,最近三个月还款平台计数:2,最近六个月还款平台计数: 3个。\n"
                + "最近还款时间:2023-11-20", text(a, R.id.result2));
        assertEquals("借贷名称:消费金融,申请平台数:5,借贷平台数: 4 个,还款平台数: 3个，最近申请借款日期：2023-11-01。\n"
                + "借贷名称:小额贷款,申请平台数:2,借贷平台数: 2 个,还款平台数: 1个，最近申请借款日期：2023-10-15。\n", text(a, R.id.result3));
        assertEquals("设备名称:MI 8,借款app安装个数: 7个。\n", text(a, R.id.result4));
        assertEquals("用户特征：多头借贷 命中时间: 2023-11-02\n用户特征：安装极多借贷app 命中时间: 2023-10-01\n", text(a, R.id.result5));
        assertTrue(text(a, R.id.result6).startsWith("反欺诈信息验证分数：72 取值区间为[0,100]"));
    }

    @Test
    public void missingPartsShowNoneAndAnUnknownFeatureIsNotNamedAfterTheOneBefore() throws Exception {
        // Only devices and user_features are present. Missing sections show "无" or stay empty, a
        // device without detail counts 0 apps, and a feature without a date shows "无". Type 99
        // gets the unknown label rather than type 2's.
        AppTest.answering("{\"devices\":[{\"device_name\":\"P30\"}],\"user_features\":[{\"user_feature_type\":2},{\"user_feature_type\":99}]}", () -> {
            QueryCreditResultActivity a = open("CR0001");
            assertEquals("无", text(a, R.id.result));
            assertEquals("", text(a, R.id.result3));
            assertEquals("设备名称:P30,借款app安装个数: 0个。\n", text(a, R.id.result4));
            assertEquals("用户特征：羊毛党 命中时间: 无\n用户特征：未知 命中时间: 无\n", text(a, R.id.result5));
        });
        // An empty object leaves result6 as "无" and leaves the device and feature fields blank.
        AppTest.answering("{}", () -> {
            QueryCreditResultActivity a = open("CR0001");
            assertEquals("无", text(a, R.id.result6));
            assertEquals("", text(a, R.id.result4));
            assertEquals("", text(a, R.id.result5));
        });
    }

    @Test
    public void emptyReportShowsNoneAndBadAnswersToast() throws Exception {
        QueryCreditResultActivity a = open("CR0002");
        assertTrue(text(a, R.id.result2).endsWith("最近还款时间:无"));
        assertEquals("", text(a, R.id.result3));
        assertEquals("", text(a, R.id.result5));

        // A JSON array instead of an object gives the data-error toast, and the failed load gives
        // the URL-error toast. open() returns as soon as either toast is shown.
        AppTest.answering("[]", () -> open("CR0001"));
        assertEquals("数据错误!", ShadowToast.getTextOfLatestToast());
        AppTest.via("1", () -> open("CR0001"));
        assertEquals("URL错误!", ShadowToast.getTextOfLatestToast());
    }
}
