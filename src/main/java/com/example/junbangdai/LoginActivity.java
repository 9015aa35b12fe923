/*
 * A bare titled screen: the shared title bar and back button under 登录.
 */
package com.example.junbangdai;

public class LoginActivity extends TitledActivity {
    @Override
    String title() {
        return "登录";
    }
}
