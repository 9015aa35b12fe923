/*
 * Builds a new formatter on every call with Locale.US symbols and HALF_UP rounding. For example,
 * 0.125 gives "0.13" and 3 gives "3.00".
 */
package com.example.shandai.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额保留两位小数，如 12.5 -> "12.50"。
 */
public class Formatdou {

	public static String formatdou(double d) {
		// 固定用 '.' 作小数点，不随系统语言变化；四舍五入
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(d);
	}
}
