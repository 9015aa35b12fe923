/*
 * Opens the private "config" preferences once, at construction, and reads string values from them.
 * This class never writes.
 */
package com.example.shandai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取 "config" 配置文件中的字符串值。
 */
public class SharePreference {
	private SharedPreferences sp;

	public SharePreference(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** 未设置时返回 "" */
	public String getPrefence(String key) {
		// If a value that is not a string is stored under key, SharedPreferences throws
		// ClassCastException.
		return sp.getString(key, "");
	}
}
