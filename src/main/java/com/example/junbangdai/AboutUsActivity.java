/*
 * A screen showing only the shared title bar and back button, titled 关于我们.
 */
package com.example.junbangdai;

public class AboutUsActivity extends TitledActivity {
    @Override
    String title() {
        return "关于我们";
    }
}
