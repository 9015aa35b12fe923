/*
 * Declares an Activity subclass with no members; everything it does is inherited.
 */
package com.example.junbangdai;

import android.app.Activity;

public class GetMoneyActivity extends Activity {

}
