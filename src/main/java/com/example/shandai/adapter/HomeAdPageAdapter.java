/*
 * Supplies a ViewPager with one full-size ImageView per AdJSONPojo. Each page is built on demand
 * in instantiateItem and removed in destroyItem. Images load through the shared ImageLoader
 * singleton, and the launcher icon is used when an entry has no image address. Because
 * getItemPosition reports every page as gone, calling notifyDataSetChanged after setData rebuilds
 * all pages from the new list.
 */
package com.example.shandai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.junbangdai.R;
import com.example.junbangdai.WebViewActivity01;
import com.example.shandai.pojo.AdJSONPojo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeAdPageAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Backing list read by index; getCount calls size on it directly, so it must be non-null
	 * before the pager asks for pages.
	 */
	private ArrayList<AdJSONPojo> data;

	public HomeAdPageAdapter(Context context, ArrayList<AdJSONPojo> data) {
		this.context = context;
		this.data = data;
	}

	public ArrayList<AdJSONPojo> getData() {
		return data;
	}

	/**
	 * Swapping the list leaves pages already shown unchanged until notifyDataSetChanged is called
	 * on this adapter.
	 */
	public void setData(ArrayList<AdJSONPojo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		final AdJSONPojo onePojo=data.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final String id=onePojo.getId();
		if(TextUtils.isEmpty(onePojo.getImg())){
			imageView .setImageResource(R.mipmap.ic_launcher);
		}else{
		ImageLoader.getInstance().displayImage(onePojo.getImg(),
				imageView);
		// The listener is attached only in this branch, so a page that shows the fallback icon
		// does nothing when tapped.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
				// Only an id of "0" opens WebViewActivity01, passing the entry's name as "title"
				// and its url as "url"; taps on any other id do nothing.
				if(id.equals("0")){
					intent=new Intent(context, WebViewActivity01.class);
					intent.putExtra("title", onePojo.getName());
					intent.putExtra("url", onePojo.getUrl());
					context.startActivity(intent);
			}
		}
	});
		}
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ImageView imageView = (ImageView) object;
		((ViewPager) container).removeView(imageView);
		// Once the page is detached, its drawing cache is recycled if one exists and is still
		// live, and then a collection is requested.
		Bitmap previousbitmap = imageView.getDrawingCache();
		if (previousbitmap != null && !previousbitmap.isRecycled()) {
			previousbitmap.recycle();
			System.gc();

		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the ImageViews themselves, as returned by instantiateItem, so identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;// 不缓存，每次调用notifyDataSetChanged()都更新所有视图。否则将更新指定视图。
	}

}
