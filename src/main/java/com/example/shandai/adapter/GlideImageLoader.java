/*
 * Loads each banner image through Glide into the given view. It uses the context the banner passes
 * in, or the one stored at construction when that is null.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器，用 Glide 按地址加载。
 */
public class GlideImageLoader extends ImageLoader {
	private Context context;

	public GlideImageLoader(Context context) {
		this.context = context;
	}

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		// String.valueOf turns a null path into the text "null" rather than throwing.
		Glide.with(context != null ? context : this.context).load(String.valueOf(path)).into(imageView);
	}
}
