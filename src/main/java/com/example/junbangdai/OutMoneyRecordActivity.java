/*
 * A bare titled screen: the shared title bar and back button under 借款记录.
 */
package com.example.junbangdai;

public class OutMoneyRecordActivity extends TitledActivity {
    @Override
    String title() {
        return "借款记录";
    }
}
