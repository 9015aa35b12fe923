/*
 * A bare titled screen: the shared title bar and back button under 设置.
 */
package com.example.junbangdai;

public class SettingActivity extends TitledActivity {
    @Override
    String title() {
        return "设置";
    }
}
