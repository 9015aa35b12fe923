/*
 * A bare titled screen: the shared title bar and back button under 邀请好友.
 */
package com.example.junbangdai;

public class InviteActivity extends TitledActivity {
    @Override
    String title() {
        return "邀请好友";
    }
}
