/*
 * A new SimpleDateFormat is made on every call, so no formatter is shared between threads. Times
 * are formatted in the device's default time zone.
 */
package com.example.shandai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：列表刷新时间和消息时间，均为 "yyyy-MM-dd HH:mm"。
 */
public class TimeUtils {

	/** 当前时间 */
	public static String getDate() {
		return parseDate(System.currentTimeMillis());
	}

	/** 毫秒时间戳转为日期文字 */
	public static String parseDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
