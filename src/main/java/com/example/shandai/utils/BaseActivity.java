/*
 * The base type of every screen, built on the support FragmentActivity. Each concrete subclass
 * must supply processMessage.
 */
package com.example.shandai.utils;

import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * 所有页面的基类；子类各自实现 processMessage。
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract void processMessage(Message msg);
}
