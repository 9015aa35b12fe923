/*
 * Scales dp by screen density and rounds half up. For example, 3 dp at density 1.5 gives (int)(4.5
 * + 0.5) = 5.
 */
package com.example.shandai.utils;

import android.content.Context;

/**
 * dp 转 px，四舍五入。
 */
public class DpUtil {

	public static int Dp2px(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Instance form of Dp2px, with the same result.
	 */
	public int getDp(int dp, Context context) {
		return Dp2px(dp, context);
	}
}
