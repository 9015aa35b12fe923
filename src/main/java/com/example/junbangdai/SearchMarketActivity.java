/*
 * Provides a search screen for loan platforms. On start it fetches a recommendation list and lays
 * each entry out as a tappable tag in a FlowLayout. Tapping a tag or the title-right button sends
 * that text as a name query. A non-empty result hides the tags and heading and refills the list
 * adapter. Both requests go through the shared Volley queue from BaseApplication, and JSON or
 * network failures are reported with toasts.
 */
package com.example.junbangdai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shandai.adapter.MarketAdapter01;
import com.example.shandai.pojo.MarketPojo01;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.BaseApplication;
import com.example.shandai.utils.FlowLayout;
import com.example.shandai.utils.SharePreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMarketActivity extends BaseActivity {


	private String is_putaway;
	private MarketAdapter01 productAdapter;
	private ArrayList<MarketPojo01> productArraylist;
	private EditText etSearch;
	private TextView hotSearch;
	private FlowLayout flowTxt;
	private ListView home_list;
	private TextView search;
	private String[] mVals;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar so the search screen fills the whole display.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_market);
		initView();
		
		
		
	}

	private void initView() {
		is_putaway = new SharePreference(SearchMarketActivity.this)
		.getPrefence("is_putaway");
		home_list = (ListView) findViewById(R.id.home_list);
		etSearch = (EditText) findViewById(R.id.etSearch);
		hotSearch = (TextView) findViewById(R.id.hot_search);
		// Searches with the box's current text as typed, including an empty string.
		findViewById(R.id.title_right_rela).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				initData(etSearch.getText().toString());
			}
		});
		findViewById(R.id.title_irrow).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		flowTxt = (FlowLayout) findViewById(R.id.flowTxt);
		
		
		
		// The adapter starts bound to an empty list; initData later hands it a fresh list through
		// setArrayList.
		productArraylist = new ArrayList<MarketPojo01>();
		productAdapter = new MarketAdapter01(SearchMarketActivity.this, productArraylist);
		home_list.setAdapter(productAdapter);
		hotTxt();
	}

	private void hotTxt() {
		
		StringRequest stringRequest = new StringRequest(
				"http://loan-api.example/servlet/index/indexAction?function=GetQueryRecommend", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							JSONObject jObjResult = new JSONObject(response);
							JSONArray message = jObjResult.getJSONArray("queryRecommendList");
							// An empty recommendation list leaves mVals unset and the tag area
							// empty, with no toast.
							if (message.length() > 0) {
								mVals = new String [message.length()];
								for (int k = 0; k < message.length(); k++) {
									JSONObject titleObject = message.getJSONObject(k);
									mVals[k] = titleObject.optString("recommend");
								}
					
					       
					        LayoutInflater mInflater = LayoutInflater.from(SearchMarketActivity.this);
					        for (int i = 0; i < mVals.length; i++) {
					            // Inflating with flowTxt as parent but attachToRoot false gives
					            // the tag FlowLayout's layout params; addView then attaches it
					            // explicitly.
					            TextView tv = (TextView) mInflater.inflate(R.layout.flowtxt, flowTxt, false);
					            tv.setText(mVals[i]);
					            flowTxt.addView(tv);        
					            // A tag click copies its text into the search box and runs the
					            // same search as the title-right button.
					            tv.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										String str = ((TextView) v).getText().toString();
										etSearch.setText(str);
										initData(str);
									}
								});
					           
					        }
								
									
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SearchMarketActivity.this,
									"数据错误!", Toast.LENGTH_LONG).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchMarketActivity.this,
								"URL错误!",
								Toast.LENGTH_LONG).show();

					}
				});
		// Volley delivers both callbacks on the main thread, so they may touch views directly.
		BaseApplication.mQueue.add(stringRequest);
		
		
	}

	private void initData(String search) {
		StringRequest stringRequest = new StringRequest(
				"http://loan-api.example/servlet/loan/AndroidLoanAction?function=GetAndroidPlatformByName&name="
						+ Uri.encode(search), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							JSONObject jObjResult = new JSONObject(response);
							JSONArray message = jObjResult.getJSONArray("platformList");
							// With no results, only a toast appears; the tags and any earlier
							// results stay as they were.
							if (message.length() <= 0) {
								Toast.makeText(SearchMarketActivity.this,
										"没搜到数据!",
										Toast.LENGTH_LONG).show();
							}else {
								// Once results arrive, the tags and heading are hidden and the
								// list is shown; nothing in this class shows them again.
								flowTxt.setVisibility(View.GONE);
								home_list.setVisibility(View.VISIBLE);
								hotSearch.setVisibility(View.GONE);
								// A new list per search means earlier results are replaced rather
								// than appended to.
								productArraylist = new ArrayList<MarketPojo01>();
										for (int k = 0; k < message.length(); k++) {
											MarketPojo01 titlePojo = new MarketPojo01();
											JSONObject titleObject = message.getJSONObject(k);
											// getString throws on a missing field, which abandons
											// the whole batch before setArrayList, so the list
											// keeps its previous contents and the error toast
											// appears.
											titlePojo.setTitle(titleObject.getString("platform_name"));
											titlePojo.setFastest_loca(titleObject.getString("fastest_loca"));
											titlePojo.setSuccess_count(titleObject.getString("success_count"));
											titlePojo.setLimit_scope(titleObject.getString("limit_scope"));
											titlePojo.setUrl(titleObject.getString("platform_url"));
											titlePojo.setPlatform_id(titleObject.getString("platform_id"));
											titlePojo.setLogo(titleObject.getString("image_url")+titleObject.getString("platform_logo"));
											productArraylist.add(titlePojo);
										}
										productAdapter.setArrayList(productArraylist);
										productAdapter.notifyDataSetChanged();
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SearchMarketActivity.this,
									"数据错误!", Toast.LENGTH_LONG).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchMarketActivity.this,
								"URL错误!",
								Toast.LENGTH_LONG).show();

					}
				});
		BaseApplication.mQueue.add(stringRequest);
		
	}
	
	/**
	 * Overrides BaseActivity's message hook with no handling.
	 */
	@Override
	public void processMessage(Message msg) {
		
		
	}
	/**
	 * Sets the list's height to the sum of the first index item heights plus one divider per item.
	 * For example, 3 items of 100px with 2px dividers give 300 + 6 = 306. Each item is measured
	 * with measure(0, 0), an unspecified spec, and index must not exceed the adapter's item count.
	 */
	static void setListViewHeight(ListView listView,MarketAdapter01 listAdapter,int index) {
		int totalheight = 0;
		for (int i = 0; i < index; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalheight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalheight+(listView.getDividerHeight()*index);
		listView.setLayoutParams(params);
	}

}
