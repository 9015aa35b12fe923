/*
 * Builds a market home screen inside a ScrollView: a ticker of recent loans, an ad ViewPager and a
 * product list, plus shortcut views that open other screens. The inflated view is kept in a field,
 * so initView and its single Volley request run once per fragment instance. One JSON response
 * fills the three widgets in a fixed order: ticker, then ads, then products. When the ad page
 * changes, setCurView posts a message that mHandler turns into a setCurrentItem call.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shandai.adapter.HomeAdPageAdapter;
import com.example.shandai.adapter.MarketAdapter01;
import com.example.shandai.pojo.AdJSONPojo;
import com.example.shandai.pojo.MarketPojo01;
import com.example.shandai.utils.BaseApplication;
import com.example.shandai.utils.SharePreference;
import com.example.shandai.view.LooperTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreMarketFragment extends Fragment {
	private FragmentActivity ac;
	private View view;
	private ViewPager vp_home;
	private ArrayList<AdJSONPojo> jsonArraylist;
	private HomeAdPageAdapter adPageAdapter;
	private int adCurrentItem = 0;
	private MarketAdapter01 productAdapter;
	private ArrayList<MarketPojo01> productArraylist;
	private ListView home_list;
	private String is_putaway;
	private View topView;
	private ScrollView scroll;
	private TextView month, peroid;
	private LinearLayout cancle, home;
	private LooperTextView looperview;
	private LinearLayout home_ad_linear_dot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates and wires everything. Later calls return the same view, so the
		// screen keeps its data instead of fetching it again.
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_market, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			// 复用的视图可能已被移出父容器
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private void initView() {
		// ac is the host activity, used as the context for the intents, toasts and adapters below.
		ac = getActivity();
		is_putaway = new SharePreference(ac).getPrefence("is_putaway");
		home_list = (ListView) view.findViewById(R.id.home_list);
		view.findViewById(R.id.title_irrow).setVisibility(View.GONE);
		topView = view.findViewById(R.id.top);

		view.findViewById(R.id.title_right_rela).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac, InformActivity.class);
						startActivity(intent);
					}
				});

		view.findViewById(R.id.rlSearchFrameDelete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								SearchMarketActivity.class);
						startActivity(intent);
					}
				});

		// The four shortcut views each open FilterMarketActivity with an empty desc and a
		// different money value: 4, 3, 2 and 1, in the order they appear here.
		view.findViewById(R.id.one_up).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("money", "4");
						intent.putExtra("desc", "");
						startActivity(intent);
					}
				});

		view.findViewById(R.id.five_up).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("money", "3");
						intent.putExtra("desc", "");
						startActivity(intent);
					}
				});

		view.findViewById(R.id.two_up).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("money", "2");
						intent.putExtra("desc", "");
						startActivity(intent);
					}
				});

		view.findViewById(R.id.two_down).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("money", "1");
						intent.putExtra("desc", "");
						startActivity(intent);
					}
				});

		// Both look-more views open the filter screen with money and desc left empty.
		view.findViewById(R.id.look_more_txt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("desc", "");
						intent.putExtra("money", "");
						startActivity(intent);
					}
				});

		view.findViewById(R.id.look_more).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ac,
								FilterMarketActivity.class);
						intent.putExtra("desc", "");
						intent.putExtra("money", "");
						startActivity(intent);
					}
				});

		looperview = (LooperTextView) view.findViewById(R.id.looperview);
		home_ad_linear_dot = (LinearLayout) view
				.findViewById(R.id.home_ad_linear_dot);
		vp_home = (ViewPager) view.findViewById(R.id.home_vp);
		scroll = (ScrollView) view.findViewById(R.id.scroll);
		jsonArraylist = new ArrayList<AdJSONPojo>();
		productArraylist = new ArrayList<MarketPojo01>();
		vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Records the selected ad page and routes it through setCurView to mHandler.
			@Override
			public void onPageSelected(int position) {
				adCurrentItem = position;
				setCurView(position);
			}
		});

		// A StringRequest built with only a URL sends a GET. Volley delivers onResponse or
		// onErrorResponse on the main thread, so the views can be updated directly.
		StringRequest stringRequest = new StringRequest(
				"http://loan.example/servlet/loan/AndroidLoanAction?function=GetAndroidLoan",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// Any missing key throws and stops the rest of the parsing. For example,
						// if platformList is absent, the ticker and ads are already set but the
						// product list stays empty.
						try {
							JSONObject reObject = new JSONObject(response);
							JSONArray newArray = reObject
									.getJSONArray("successLoanList");
							JSONArray imgArray = reObject
									.getJSONArray("activityList");
							JSONObject object = null;
							List<String> tips = new ArrayList<String>();
							for (int i = 0; i < newArray.length(); i++) {
								object = newArray.getJSONObject(i);
								// Each ticker line joins the name, a fixed phrase and the money
								// value.
								tips.add(object.getString("name") + "刚在稳下款成功借款"
										+ object.getString("money"));
							}
							looperview.setTipList(tips);
							JSONObject adObject = null;
							for (int j = 0; j < imgArray.length(); j++) {
								adObject = imgArray.getJSONObject(j);
								AdJSONPojo ad = new AdJSONPojo();
								// The image address is image_url followed directly by
								// activity_img, with nothing between them. The ad's id field
								// receives the is_inner value.
								ad.setImg(adObject.getString("image_url")
										+ adObject.getString("activity_img"));
								ad.setUrl(adObject.getString("activity_url"));
								ad.setId(adObject.getString("is_inner"));
								ad.setName(adObject.getString("title"));
								jsonArraylist.add(ad);
							}
							adPageAdapter = new HomeAdPageAdapter(ac,
									jsonArraylist);
							vp_home.setAdapter(adPageAdapter);
							JSONArray message = reObject
									.getJSONArray("platformList");
							for (int k = 0; k < message.length(); k++) {
								MarketPojo01 titlePojo = new MarketPojo01();
								JSONObject titleObject = message
										.getJSONObject(k);
								titlePojo.setTitle(titleObject
										.getString("platform_name"));
								titlePojo.setFastest_loca(titleObject
										.getString("fastest_loca"));
								titlePojo.setSuccess_count(titleObject
										.getString("success_count"));
								titlePojo.setLimit_scope(titleObject
										.getString("limit_scope"));
								titlePojo.setUrl(titleObject
										.getString("platform_url"));
								titlePojo.setPlatform_id(titleObject
										.getString("platform_id"));
								titlePojo.setRate(titleObject
										.getString("rate"));
								// The logo is built the same way: image_url immediately followed
								// by platform_logo.
								titlePojo.setLogo(titleObject.getString("image_url")
										+ titleObject
												.getString("platform_logo"));
								productArraylist.add(titlePojo);
							}
							productAdapter = new MarketAdapter01(ac,
									productArraylist);
							home_list.setAdapter(productAdapter);
							// The list sits inside a ScrollView, so once the adapter exists its
							// height is fixed to fit every row.
							setListViewHeight(home_list, productAdapter,
									productArraylist.size());
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ac, "数据错误!", Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ac, "URL错误!", Toast.LENGTH_LONG)
								.show();
					}
				});
		BaseApplication.mQueue.add(stringRequest);
		// Gives the top view focus when the view is built, so the screen opens with focus at its
		// top.
		topView.setFocusable(true);
		topView.setFocusableInTouchMode(true);
		topView.requestFocus();
	}

	/**
	 * Builds each of the first size rows fresh through getView with no recycled view and measures
	 * it with measure(0, 0), an unspecified spec of size zero. It sums the heights, adds one
	 * divider per row, and sets the result as the list's layout height. For example, three
	 * 120-pixel rows with a 2-pixel divider give 360 + 3 × 2 = 366.
	 */
	static void setListViewHeight(ListView listView,MarketAdapter01 listViewAdapter, int size) {
        int totalHeight = 0;
        for (int i = 0; i < size; i++) {
            View listItem = listViewAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (size));
        listView.setLayoutParams(params);
    }
	
	/**
	 * 将ViewPager切换到指定的Item
	 * 
	 * @param position
	 *            当前ViewPager的索引
	 */
	private void setCurView(int position) {
		// Negative positions and positions above the adapter's count return without posting
		// anything.
		if (position < 0 || position > adPageAdapter.getCount()) {
			return;
		}
		// Sending what 0 with the position boxed as an Integer defers the setCurrentItem call to
		// mHandler.
		Message message = new Message();
		message.what = 0;
		message.obj = position;
		mHandler.sendMessage(message);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 show error toasts. Code 0 moves the pager to the Integer position held
			// in obj.
			switch (msg.what) {
			case 1:
				Toast.makeText(ac, "url错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ac, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				vp_home.setCurrentItem((Integer) msg.obj);
				break;
			}
		}
	};
}
