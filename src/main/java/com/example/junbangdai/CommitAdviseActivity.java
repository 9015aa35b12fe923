/*
 * A screen with only the shared title bar and back button, titled 意见反馈.
 */
package com.example.junbangdai;

public class CommitAdviseActivity extends TitledActivity {
    @Override
    String title() {
        return "意见反馈";
    }
}
