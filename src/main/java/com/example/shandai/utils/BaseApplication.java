/*
 * When the process starts, creates the single Volley request queue that other code reaches through
 * the static mQueue field. It then sets up the universal-image-loader singleton with its default
 * configuration.
 */
package com.example.shandai.utils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局 Application：创建共用的 Volley 请求队列并初始化图片加载器。
 */
public class BaseApplication extends Application {

	/** Null until onCreate has run. */
	public static RequestQueue mQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mQueue = Volley.newRequestQueue(this);
		// Must run before any ImageLoader.getInstance() call displays an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
