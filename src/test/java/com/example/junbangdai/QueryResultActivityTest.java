/*
 * Checks QueryResultActivity, which renders a report passed whole in its response extra. open()
 * builds that JSON with chosen lent and applied counts and an optional user_features part. text()
 * joins several fields with | so that one assert covers them.
 */
package com.example.junbangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryResultActivityTest {
    /**
     * features is spliced inside user_detail, so it must start with a comma or be empty. The
     * second device has an empty detail so that its app count falls back to 0.
     */
    private static QueryResultActivity open(int lent, int applied, String features) {
        String response = "{user_detail:{name_credible:'张三',id_number_mask:'3301**********1234',actual_loan_platform_count_6m:'5',"
                + "repayment_platform_count_6m:'3',score:'80'" + features + "},"
                + "loan_industrys:[{actual_loan_platform_count:'" + lent + "',loan_platform_count:'" + applied + "'}],"
                + "devices:[{device_name:'MI 8',device_detail:{app_instalment_count:'7'}},{device_name:'X',device_detail:{}}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class).putExtra("response", response);
        return Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void reportShowsRateBandPersonFeaturesDevicesAndScore() {
        // When zx_phone is set in the config preferences, it is shown in place of mobilephone.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("zx_phone", "13900000000").putString("mobilephone", "13800000001").commit();
        QueryResultActivity a = open(9, 10, ",user_features:[{user_feature_type:'0',last_modified_date:'2023-11-02'},{user_feature_type:'11'}]");
        // With 9 lent out of 10 applied, the percent is 90, banded 高, and the refused count is 10
        // - 9 = 1.
        assertEquals("90|高|张三的信用报告|真实姓名:   张三|身份证号:   3301**********1234|手机号码:   13900000000|10|5|3|拒绝平台数:  1",
                text(a, R.id.tv_percent, R.id.tv_yb, R.id.tv_name, R.id.tv_real_name, R.id.tv_real_idcard, R.id.tv_real_phone,
                        R.id.tv_sqjk_jl, R.id.tv_cgjd, R.id.tv_yqjl, R.id.tv_wdjjjl));
        assertEquals("用户特征：多头借贷 命中时间: 2023-11-02\n用户特征：安装极多借贷app 命中时间: 无\n", text(a, R.id.tv_wmz));
        assertEquals("设备名称:MI 8,借款app安装个数: 7个。\n设备名称:X,借款app安装个数: 0个。\n", text(a, R.id.tv_sbsyqk));
        assertTrue(text(a, R.id.tv_fqzxxyz).startsWith("反欺诈信息验证分数：80\n取值区间为[0,100]"));
    }

    @Test
    public void bandsByPercentAndFallbacksForPhoneAndFeatures() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("mobilephone", "13800000001").commit();
        // Each pair is lent and applied. The expected text puts the band edges at 90, 70 and 40
        // percent: 89 is 良好, 69 is 一般 and 39 is 低. 0 of 0 shows 0 in the lowest band.
        int[][] cases = {{89, 100}, {70, 100}, {69, 100}, {40, 100}, {39, 100}, {0, 0}};
        String[] shown = {"89|良好", "70|良好", "69|一般", "40|一般", "39|低", "0|低"};
        for (int i = 0; i < cases.length; i++) {
            // Even cases omit user_features and odd cases send an empty list, and both must show
            // 未命中. With no zx_phone set, the phone comes from mobilephone.
            QueryResultActivity a = open(cases[i][0], cases[i][1], i % 2 == 0 ? "" : ",user_features:[]");
            assertEquals(shown[i] + "|未命中|手机号码:   13800000001",
                    text(a, R.id.tv_percent, R.id.tv_yb, R.id.tv_wmz, R.id.tv_real_phone));
        }
    }
}
