/*
 * Shows a list of loan platforms fetched from a server and lets the user narrow it by amount band,
 * by type and by sort order. Three string fields, sDesc, sMoney and sOrder, hold the current
 * filters; onCreate seeds them from the intent, and every filter control changes one of them and
 * then calls initData with all three. initData sends one GET request through the shared Volley
 * queue, turns platformList into MarketPojo01 rows for the list adapter and writes the row count
 * into the header. The two dropdown popups are built at the end of initView, before any click can
 * open them.
 */
package com.example.junbangdai;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shandai.adapter.MarketAdapter01;
import com.example.shandai.adapter.WorkAdapter01;
import com.example.shandai.pojo.MarketPojo01;
import com.example.shandai.pojo.PersonPojo01;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.BaseApplication;
import com.example.shandai.utils.DpUtil;
import com.example.shandai.utils.SharePreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMarketActivity extends BaseActivity {
	private TextView filter_title;
	// 金额/类型
	private LinearLayout money_linear, type_linear;
	// 金额/类型
	private TextView money_select, type_select;
	// 不限/最快/最低/最大
	private TextView filter_all, filter_fast, filter_low, filter_big;
	private ListView filter_list;
	private PopupWindow moneyPopup, typePopup;
	private ArrayList<MarketPojo01> productArraylist;
	private MarketAdapter01 productAdapter;
	private ScrollView scroll;
	/**
	 * Current filters, sent as the descriptors, money and order query values; sMoney and sDesc are
	 * overwritten from the intent in initView before the first request, while sOrder keeps its "0"
	 * start.
	 */
	private String sMoney = "0",sOrder="0",sDesc="";
	private String is_putaway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_filter_market);

		initView();

		// Runs after initView, so the first request already uses the intent's desc and money
		// values instead of the field defaults.
		initData(sDesc, sMoney, sOrder);
	}

	//初始化界面
	private void initView() {
		is_putaway = new SharePreference(FilterMarketActivity.this)
				.getPrefence("is_putaway");
		// The caller's desc and money extras replace the field defaults, so both the first request
		// and the labels set below reflect the filters chosen on the previous screen.
		sDesc = getIntent().getStringExtra("desc");
		sMoney = getIntent().getStringExtra("money");
		filter_list = (ListView) findViewById(R.id.filter_list);
		scroll = (ScrollView) findViewById(R.id.scroll);
		filter_title = (TextView) findViewById(R.id.filter_title);

		((TextView) findViewById(R.id.title_txt_center)).setText("贷款");
		findViewById(R.id.backpress).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});

		// 金额
		money_linear = (LinearLayout) findViewById(R.id.money_linear);

		money_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// moneyPopup is assigned by initMoneyPop at the end of initView; clicks arrive
				// only after onCreate returns, so the popup exists by then.
				moneyPopup.showAsDropDown(money_linear);
			}
		});
		money_select = (TextView) findViewById(R.id.money_select);
		
		//类型
		type_linear = (LinearLayout) findViewById(R.id.type_linear);
		type_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				typePopup.showAsDropDown(type_linear);
				
			}
		});
		type_select = (TextView) findViewById(R.id.type_select);
		//设置显示值
		if (sMoney.equals("1")) {
			money_select.setText("2000以下");
		}else if (sMoney.equals("2")) {
			money_select.setText("2000-5000");
		}else if (sMoney.equals("3")) {
			money_select.setText("5000-10000");
		}else if (sMoney.equals("4")) {
			money_select.setText("10000以上");
		}else {
			money_select.setText("金额不限");
		}
		filter_all = (TextView) findViewById(R.id.filter_all);
		// Only a non-empty desc replaces the type label; otherwise the text from the layout stays.
		if (!TextUtils.isEmpty(sDesc)) {
			type_select.setText(sDesc);
		}
		// 不限
		filter_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the default order "0" that the first request used.
				sOrder = "0";
				initData(sDesc, sMoney, sOrder);
				// filter_low, filter_big and filter_fast are assigned further down in initView,
				// but this listener reads them only when clicked, by which time all four exist.
				// Each order button paints itself blue with white text and resets the other three,
				// so exactly one shows as selected.
				filter_all.setTextColor(getResources().getColor(
						R.color.white));
				filter_all.setBackgroundColor(getResources().getColor(
						R.color.blue));

				filter_low.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_low.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_big.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_big.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_fast.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_fast.setBackgroundColor(getResources().getColor(
						R.color.white));

			}
		});
		// 最快
		filter_fast = (TextView) findViewById(R.id.filter_fast);
		filter_fast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty order value is what this button sends; across the four buttons the
				// values are "0", "", "1" and "2".
				sOrder = "";
				initData(sDesc, sMoney, sOrder);
				filter_all.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_all.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_low.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_low.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_big.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_big.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_fast.setTextColor(getResources().getColor(
						R.color.white));
				filter_fast.setBackgroundColor(getResources().getColor(
						R.color.blue));

			}
		});
		// 最低
		filter_low = (TextView) findViewById(R.id.filter_low);
		filter_low.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends order "1"; the highlight steps mirror the other three listeners with this
				// button as the selected one.
				sOrder = "1";
				initData(sDesc, sMoney, sOrder);
				filter_all.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_all.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_low.setTextColor(getResources().getColor(
						R.color.white));
				filter_low.setBackgroundColor(getResources().getColor(
						R.color.blue));

				filter_big.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_big.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_fast.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_fast.setBackgroundColor(getResources().getColor(
						R.color.white));

			}
		});
		// 最大
		filter_big = (TextView) findViewById(R.id.filter_big);
		filter_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sOrder = "2";
				initData(sDesc, sMoney, sOrder);
				filter_all.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_all.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_low.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_low.setBackgroundColor(getResources().getColor(
						R.color.white));

				filter_big.setTextColor(getResources().getColor(
						R.color.white));
				filter_big.setBackgroundColor(getResources().getColor(
						R.color.blue));

				filter_fast.setTextColor(getResources().getColor(
						R.color.textcolor));
				filter_fast.setBackgroundColor(getResources().getColor(
						R.color.white));

			}
		});
		// The adapter starts empty and is only attached to filter_list once a reply brings at
		// least one row.
		productArraylist = new ArrayList<MarketPojo01>();
		productAdapter = new MarketAdapter01(FilterMarketActivity.this, productArraylist);
		// Both popups must exist before the money_linear and type_linear listeners fire; building
		// them last is enough because those clicks can only come after onCreate returns.
		initTypePop();
		initMoneyPop();

	}

	/**
	 * Each call queues a new request and cancels the one before, so only the reply to the latest
	 * filters is applied.
	 */
	private void initData(String descriptors, String money, String order) {

		// Every query value goes through encodeParam, so type names in Chinese and empty strings
		// reach the server percent-encoded as UTF-8.
		StringRequest stringRequest = new StringRequest("http://loan.example/servlet/loan/AndroidLoanAction?function="
				+ "GetAndroidPlatformByWhere&descriptors=" + encodeParam(descriptors)
				+ "&money=" + encodeParam(money) + "&order=" + encodeParam(order),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							// Volley delivers this callback on the main thread, so views are
							// updated directly. If platformList is missing nothing changes; if a
							// row lacks one of the read keys, the header already shows the new
							// count while the list keeps its earlier rows, and the error toast
							// appears.
							JSONObject result = new JSONObject(response);
							JSONArray message = result
									.getJSONArray("platformList");
							// Only the count sits inside the orange font tag, so Html.fromHtml
							// colours just the number; example: a reply with 12 entries highlights
							// 12 in the header.
							filter_title.setText(Html
									.fromHtml("已为您精准推荐<font color=\"#F9872F\">"
											+ message.length() + "</font>个"));

							// An empty list clears the rows shown for the earlier filters.
							if (message.length() > 0) {
								// Rows are collected in a new list and handed over in one call, so
								// the adapter never shows a half-built result.
								ArrayList<MarketPojo01> productlist = new ArrayList<MarketPojo01>();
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
									// The logo address is image_url with platform_logo appended
									// directly, with nothing inserted between them.
									titlePojo.setLogo(titleObject
											.getString("image_url")
											+ titleObject
													.getString("platform_logo"));

									productlist.add(titlePojo);
								}
								productAdapter.setArrayList(productlist);
								// Setting the adapter on each non-empty reply is what attaches it
								// the first time.
								filter_list.setAdapter(productAdapter);
								productAdapter.notifyDataSetChanged();
							} else {
								productAdapter.setArrayList(new ArrayList<MarketPojo01>());
								productAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(FilterMarketActivity.this, "数据错误!",
									Toast.LENGTH_LONG).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or HTTP failure lands here; the list and header keep showing
						// the previous result.
						Toast.makeText(FilterMarketActivity.this, "URL错误!",
								Toast.LENGTH_LONG).show();
					}

				});

		// Tagging with the activity lets cancelAll drop every still-pending request from this
		// screen before the new one is queued.
		stringRequest.setTag(this);
		BaseApplication.mQueue.cancelAll(this);
		BaseApplication.mQueue.add(stringRequest);
	}

	private static String encodeParam(String value) {
		// String.valueOf turns a null argument into the text null, so an absent value is sent as
		// that word rather than throwing.
		String text = String.valueOf(value);
		try {
			// UTF-8 is a charset every Java platform must support, so the unencoded fallback below
			// is not expected to run.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Builds the amount popup, stored in moneyPopup, full display width and 220dp high.
	 */
	private void initMoneyPop() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		View view = LayoutInflater.from(this).inflate(R.layout.filter_pop, null);
		// Width is the default display's full width in pixels; the height comes from DpUtil for
		// the given 220.
		moneyPopup = new PopupWindow(display.getWidth(), new DpUtil().getDp(
				220, FilterMarketActivity.this));
		// A non-null background lets the focusable popup take the back key and close.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		moneyPopup.setBackgroundDrawable(cd);
		moneyPopup.setOutsideTouchable(false);
		moneyPopup.setContentView(view);
		// Focusable makes the popup receive key input ahead of the activity window while it is
		// shown.
		moneyPopup.setFocusable(true);
		GridView work_list = (GridView) view.findViewById(R.id.filter_grid);
		ArrayList<PersonPojo01> workList = new ArrayList<PersonPojo01>();
		// Each row's cardusername is the text shown and its phone field carries the money code
		// sent to the server: "" for no limit, then "1" to "4" by rising amount.
		for (int i = 0; i < 5; i++) {
			PersonPojo01 pojo = new PersonPojo01();
			switch (i) {
			case 0:
				pojo.setCardusername("金额不限");
				pojo.setPhone("");
				break;
			case 1:
				pojo.setCardusername("2000以下");
				pojo.setPhone("1");
				break;
			case 2:
				pojo.setCardusername("2000-5000");
				pojo.setPhone("2");
				break;
			case 3:
				pojo.setCardusername("5000-10000");
				pojo.setPhone("3");
				break;
			case 4:
				pojo.setCardusername("10000以上");
				pojo.setPhone("4");
				break;

			default:
				break;
			}
			workList.add(pojo);
	         
			final WorkAdapter01 workAdapter = new WorkAdapter01(FilterMarketActivity.this, workList);
			work_list.setAdapter(workAdapter);

			work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// A tap puts the row label into money_select and its code into sMoney, keeping
					// the current desc and order. Example: tapping row 2 shows 2000-5000 and
					// requests with money "2".
					PersonPojo01 model = (PersonPojo01) workAdapter.getItem(position); 
					String name = model.getCardusername(); 
					money_select.setText(name);
					sMoney = model.getPhone();
					initData(sDesc, sMoney, sOrder);
					moneyPopup.dismiss();
				}
			});

		}
	}

	/**
	 * Builds the type popup, stored in typePopup, full display width and 320dp high.
	 */
	private void initTypePop() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		View view = LayoutInflater.from(this).inflate(R.layout.filter_pop, null);
		typePopup = new PopupWindow(display.getWidth(), new DpUtil().getDp(
				320, FilterMarketActivity.this));
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		typePopup.setBackgroundDrawable(cd);
		typePopup.setOutsideTouchable(false);
		typePopup.setContentView(view);
		typePopup.setFocusable(true);
		GridView work_list = (GridView) view.findViewById(R.id.filter_grid);
		ArrayList<PersonPojo01> workList = new ArrayList<PersonPojo01>();
		// Nine type rows; only the label is set, and for rows 1 to 8 that label itself becomes the
		// descriptors value.
		for (int i = 0; i < 9; i++) {
			PersonPojo01 pojo = new PersonPojo01();
			switch (i) {
			case 0:
				pojo.setCardusername("类型不限");
				break;
			case 1:
				pojo.setCardusername("小额极速贷");
				break;
			case 2:
				pojo.setCardusername("大额借贷");
				break;
			case 3:
				pojo.setCardusername("工薪贷");
				break;
			case 4:
				pojo.setCardusername("学生贷");
				break;
			case 5:
				pojo.setCardusername("有淘宝能贷");
				break;
			case 6:
				pojo.setCardusername("有身份证能贷");
				break;
			case 7:
				pojo.setCardusername("信用卡代还");
				break;
			case 8:
				pojo.setCardusername("贷款大全");
				break;

			default:
				break;
			}
			workList.add(pojo);
        
			final WorkAdapter01 workAdapter = new WorkAdapter01(FilterMarketActivity.this, workList);
			work_list.setAdapter(workAdapter);

			work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					PersonPojo01 model = (PersonPojo01) workAdapter.getItem(position); 
					String name = model.getCardusername(); 
					type_select.setText(name);
					// Row 0 is the no-type choice and clears sDesc, so descriptors is sent empty;
					// any other row sends its label. Example: tapping row 4 sets sDesc to 学生贷.
					if (position == 0) {
						sDesc = "";
					} else {
						sDesc = model.getCardusername();
					}
					
					
					initData(sDesc, sMoney, sOrder);
					typePopup.dismiss();
				}
			});

		}

	}

	/**
	 * Required by BaseActivity; this screen handles no messages, so the body is empty.
	 */
	@Override
	public void processMessage(Message msg) {

	}

}
