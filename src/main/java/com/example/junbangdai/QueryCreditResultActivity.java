/*
 * Fetches a credit report for the order id passed in the launching Intent and renders it into six
 * result TextViews. onCreate sets up a full-screen, title-less window and inflates the layout,
 * then calls initView, which binds the views and finally calls initData. initData queues a Volley
 * request whose listener parses the JSON reply and fills the views, so the views must be bound
 * before the request is added. Each section (user summary, loan industries, devices, user
 * features) is built as an HTML string with the numbers highlighted and passed through
 * Html.fromHtml. A JSON parse failure or a network error is reported with a long Toast.
 */
package com.example.junbangdai;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shandai.utils.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCreditResultActivity extends Activity implements
		View.OnClickListener {
	/**
	 * result holds the overall platform totals, result2 the 1/3/6-month counts and last repayment
	 * date, result3 the per-industry lines, result4 the device lines, result5 the feature hits and
	 * result6 the score; all of them are written only from the network response.
	 */
	private TextView result;
	private TextView result2;
	private TextView result3;
	private TextView result4;
	private TextView result5;
	private TextView result6;
	private ListView result_credit_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the platform throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_credit_result);
		initView();
	}

	private void initView() {
		findViewById(R.id.backpress).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt_center)).setText("网贷征信查询");

		result_credit_list = (ListView) findViewById(R.id.result_credit_list);
		result = (TextView) findViewById(R.id.result);
		result2 = (TextView) findViewById(R.id.result2);
		result3 = (TextView) findViewById(R.id.result3);
		result4 = (TextView) findViewById(R.id.result4);
		result5 = (TextView) findViewById(R.id.result5);
		result6 = (TextView) findViewById(R.id.result6);

		// Called last so that every result view is already bound when the response listener writes
		// to it.
		initData();
	}

	public void initData() {
		// The order number comes from the Intent's "id" extra and is appended directly to the
		// query string; this StringRequest constructor issues a GET.
		StringRequest stringRequest = new StringRequest("http://credit.example/servlet/about/CreditAction?function=GetUserCreditInfo&orderno="
				+ getIntent().getStringExtra("id"),
				new Response.Listener<String>() {
					// Volley delivers responses on the main thread, so the listener can set view
					// text directly.
					public void onResponse(String response) {

						Log.d("TAG", response);

						try {
							JSONObject reObject = new JSONObject(response);

							JSONObject userObject = reObject
									.optJSONObject("user_detail");
							// Without a user_detail object, result, result2 and result6 all read
							// "无".
							if (userObject != null) {
								// optInt yields 0 when a key is missing or not numeric, so absent
								// counts are shown as 0 rather than failing.
								int actual_loan_platform_count = userObject
										.optInt("actual_loan_platform_count");
								int repayment_platform_count = userObject
										.optInt("repayment_platform_count");
								result.setText(Html.fromHtml("有盾反馈结果："
										+ "贷款平台总数:" + "<font color=\"#F9872F\">"
										+ actual_loan_platform_count + "</font>"
										+ "个,还款平台数:"
										+ "<font color=\"#F9872F\">"
										+ repayment_platform_count + "</font>"
										+ "个"));
								int actual_loan_platform_count_1m = userObject
										.optInt("actual_loan_platform_count_1m");
								int repayment_platform_count_1m = userObject
										.optInt("repayment_platform_count_1m");
								int actual_loan_platform_count_3m = userObject
										.optInt("actual_loan_platform_count_3m");
								int repayment_platform_count_3m = userObject
										.optInt("repayment_platform_count_3m");
								int actual_loan_platform_count_6m = userObject
										.optInt("actual_loan_platform_count_6m");
								int repayment_platform_count_6m = userObject
										.optInt("repayment_platform_count_6m");
								String repayment_last_date = userObject
										.optString("repayment_last_date");
								// optString returns "" for a missing key, which is then replaced
								// by "无" before it is HTML-encoded into the text.
								if(TextUtils.isEmpty(repayment_last_date)){
									repayment_last_date="无";
								}
								result2.setText(Html.fromHtml("最近一个月借款平台计数:"
										+ "<font color=\"#F9872F\">"
										+ actual_loan_platform_count_1m
										+ "</font>"
										+ "个,最近三个月借款平台计数:"
										+ "<font color=\"#F9872F\">"
										+ actual_loan_platform_count_3m
										+ "</font>"
										+ "个,最近六个月借款平台计数:"
										+ "<font color=\"#F9872F\">"
										+ actual_loan_platform_count_6m
										+ "</font>" + "个。<br/>"
										+ "最近一个月还款平台计数:"
										+ "<font color=\"#F9872F\">"
										+ repayment_platform_count_1m
										+ "</font>" + "个,最近三个月还款平台计数:"
										+ "<font color=\"#F9872F\">"
										+ repayment_platform_count_3m
										+ "</font>,"
										+ "最近六个月还款平台计数: "
										+ "<font color=\"#F9872F\">"
										+ repayment_platform_count_6m
										+ "</font>" + "个。<br/>" + "最近还款时间:"
										+ TextUtils.htmlEncode(repayment_last_date)));

								int score = userObject.optInt("score");
								result6.setText(Html.fromHtml("反欺诈信息验证分数："+
										"<font color=\"#F9872F\">"+
										score+
										"</font> 取值区间为[0,100],分数越高，表示可信程度越高。0表示无对应数据。"));
								
							} else {
								result.setText("无");
								result6.setText("无");
								result2.setText("无");
							}

							/**
							 * 借贷行业和计数
							 */
							JSONArray loan_industrysArray = reObject
									.optJSONArray("loan_industrys");
							String loan_industryadd = "";
							// The null check sits in the loop condition, so a missing array leaves
							// loan_industryadd empty and result3 is cleared.
							for (int i = 0; loan_industrysArray != null && i < loan_industrysArray.length(); i++) {
								JSONObject loan_industryObject = loan_industrysArray
										.optJSONObject(i);
								String loan_industry_name = loan_industryObject
										.optString("name");
								int actual_loan_platform_count_sigle = loan_industryObject
										.optInt("actual_loan_platform_count");
								int loan_platform_count_sigle = loan_industryObject
										.optInt("loan_platform_count");

								// Only industries with at least one application are listed; an
								// entry with loan_platform_count 0 is skipped even if its other
								// counts are nonzero.
								if (loan_platform_count_sigle > 0) {
									int repayment_platform_count_single = loan_industryObject
											.optInt("repayment_platform_count");
									String loan_last_date = loan_industryObject
											.optString("loan_last_date");

									if (TextUtils.isEmpty(loan_last_date)) {
										loan_last_date = "无";
									}

									loan_industryadd += "借贷名称:"
											+ TextUtils.htmlEncode(loan_industry_name)
											+ ",申请平台数:"
											+ "<font color=\"#F9872F\">"
											+ loan_platform_count_sigle
											+ "</font>"
											+ ",借贷平台数: "
											+ "<font color=\"#F9872F\">"
											+ actual_loan_platform_count_sigle
											+ "</font> " + "个,还款平台数: "
											+ "<font color=\"#F9872F\">"
											+ repayment_platform_count_single
											+ "</font>" + "个，最近申请借款日期："
											+ TextUtils.htmlEncode(loan_last_date) + "。<br/>";
								}
							}
							result3.setText(Html.fromHtml(loan_industryadd));

							/**
							 * 设备信息
							 */
							JSONArray devicesArray = reObject
									.optJSONArray("devices");
							String devicesadd = "";
							for (int d = 0; devicesArray != null && d < devicesArray.length(); d++) {
								JSONObject devicesObject = devicesArray
										.optJSONObject(d);
								String device_name = devicesObject
										.optString("device_name");

								JSONObject device_detailObject = devicesObject
										.optJSONObject("device_detail");
								// A device without device_detail is reported with 0 installed loan
								// apps.
								int app_instalment_count = device_detailObject == null ? 0 : device_detailObject
										.optInt("app_instalment_count");

								devicesadd += "设备名称:" + TextUtils.htmlEncode(device_name)
										+ ",借款app安装个数: "
										+ "<font color=\"#F9872F\">"
										+ app_instalment_count + "</font>"
										+ "个。<br/>";

							}
							result4.setText(Html.fromHtml(devicesadd));

							JSONArray user_featuresArray = reObject
									.optJSONArray("user_features");
							String featureadd = "";
							String desc = "";
							int user_feature_type = 0;
							String last_modified_date = "";
							for (int k = 0; user_featuresArray != null && k < user_featuresArray.length(); k++) {
								// Unlike the opt calls above, getJSONObject throws JSONException
								// for a non-object element; control then jumps to the catch,
								// leaving result5 unchanged while the earlier sections are already
								// updated.
								JSONObject user_featuresObject = user_featuresArray
										.getJSONObject(k);
								user_feature_type = user_featuresObject
										.optInt("user_feature_type");
								last_modified_date = user_featuresObject
										.optString("last_modified_date");
								if (TextUtils.isEmpty(last_modified_date)) {
									last_modified_date = "无";
								}
								// optInt defaults to 0, so a feature without user_feature_type is
								// labelled 多头借贷; codes not listed, such as 3, become 未知.
								switch (user_feature_type) {
								case 0:
									desc = "多头借贷";
									break;
								case 2:
									desc = "羊毛党";
									break;
								case 5:
									desc = "作弊软件";
									break;
								case 6:
									desc = "法院失信";
									break;
								case 7:
									desc = "网贷失信";
									break;
								case 8:
									desc = "关联过多";
									break;
								case 10:
									desc = "曾使用可疑设备";
									break;
								case 11:
									desc = "安装极多借贷app";
									break;
								case 13:
									desc = "身份信息疑似泄漏";
									break;
								case 17:
									desc = "活体攻击设备";
									break;
								case 18:
									desc = "活体攻击行为";
									break;
								default:
									desc = "未知";
									break;
								}

								// desc always comes from the fixed labels above, so only the
								// server-supplied date needs htmlEncode.
								featureadd += "用户特征："
										+ desc
										+ " 命中时间: "
										+ TextUtils.htmlEncode(last_modified_date)
										+ "<br/>";
							}
							result5.setText(Html.fromHtml(featureadd));

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(QueryCreditResultActivity.this,
									"数据错误!", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					// Every Volley failure, whether a timeout or an HTTP error status, produces
					// the same toast.
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(QueryCreditResultActivity.this,
								"URL错误!", Toast.LENGTH_LONG).show();
					}
				});
		// The request runs asynchronously; initData returns at once and the views fill in when the
		// listener fires.
		BaseApplication.mQueue.add(stringRequest);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backpress:
			finish();
			break;
		default:
			break;
		}

	}
}
