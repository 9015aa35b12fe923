/*
 * Shows the details of one loan platform, chosen by the "id" intent extra. onCreate sets up a
 * full-screen layout and binds the views in initView. It then calls initData, which sends a Volley
 * GET whose response fills those views and stores platform_url. The back button finishes the
 * screen. The borrow button opens platform_url in a browser, but only when it has an http or https
 * scheme. initView has to run before initData because the response callback writes straight into
 * the fields it assigns.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.BaseApplication;
import com.example.shandai.utils.SharePreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView logo;
	private TextView title, applay_peroid,money_number, applay_condition, applay_process, check_explain, 
	product_explain, borrow_money,applay_money,rate_money,process,requirement,guide,audit,lending;
	/**
	 * Read from SharePreference in initView; only the value "1" selects the borrow-now label.
	 */
	private String is_putaway;
	private String id;
	/**
	 * Stays null until a successful response or parsData sets it; onClick treats null as an empty
	 * URL.
	 */
	private String platform_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏顶部的通知栏
		setContentView(R.layout.activity_market_detail);
		initView();
		id = getIntent().getStringExtra("id");
		initData();
	}
	
	private void initData() {	
		// The id is appended as is; if the extra is absent, Java concatenation appends the text
		// "null".
		String url = "http://loan.example/servlet/loan/AndroidLoanAction?function=GetAndroidPlatformById&platformId=" +id;
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("TAG", response);
				try {
					// Everything is read from the nested "platform" object. A missing key throws
					// JSONException partway through, so views set before that key keep their new
					// text and platform_url stays unset.
					JSONObject jsonObject = new JSONObject(response).getJSONObject("platform");
					applay_money.setText(jsonObject.getString("limit_scope"));
					rate_money.setText(jsonObject.getString("rate"));
					title.setText(jsonObject.getString("platform_name"));
					applay_peroid.setText("可借款期限："+jsonObject.getString("deadline"));
					// The logo address is the two fields joined directly, so image_url must end
					// where platform_logo begins.
					ImageLoader.getInstance().displayImage(jsonObject.getString("image_url")+jsonObject.getString("platform_logo"), logo);
					money_number.setText("已有"+jsonObject.getInt("success_count")+"人申请");
					process.setText(jsonObject.getString("process"));
					requirement.setText(jsonObject.getString("requirement"));
					guide.setText(jsonObject.getString("operation_guiding"));
					audit.setText(jsonObject.getString("audit"));
					platform_url = jsonObject.getString("platform_url");
				} catch (JSONException e) {
					Toast.makeText(MarketDetailActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(MarketDetailActivity.this, "URL错误!", Toast.LENGTH_LONG).show();
			}
		});
		// The request goes on the application-wide queue shared through BaseApplication.
		BaseApplication.mQueue.add(stringRequest);
	}

	private void initView() {
		is_putaway = new SharePreference(this).getPrefence("is_putaway");
		findViewById(R.id.backpress).setOnClickListener(this);
		TextView title_txt_center = (TextView) findViewById(R.id.title_txt_center);
		title_txt_center.setText(getIntent().getStringExtra("name"));
		logo = (ImageView) findViewById(R.id.logo);
		title = (TextView) findViewById(R.id.title);
		applay_peroid = (TextView) findViewById(R.id.applay_peroid);
		money_number = (TextView) findViewById(R.id.money_number);
		applay_money =(TextView) findViewById(R.id.applay_money);
		rate_money =(TextView) findViewById(R.id.rate_money);
		
		//申请指南
		process =(TextView) findViewById(R.id.process);
		requirement =(TextView) findViewById(R.id.requirement);
		guide =(TextView) findViewById(R.id.guide);
		audit =(TextView) findViewById(R.id.audit);
		lending =(TextView) findViewById(R.id.lending);
		borrow_money = (TextView) findViewById(R.id.borrow_money);
		// Both labels lead to the same onClick branch; only the text differs.
		if(is_putaway.equals("1")){
			borrow_money.setText("立即借钱");
		}else {
			borrow_money.setText("确定");//设置控件的文字
		}
		borrow_money.setOnClickListener(this);
	}

	/**
	 * 对json数据进行解析 放入相应的空间里面
	 * 
	 * @param result
	 */
	public void parsData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result).getJSONObject("platform");
			applay_money.setText(jsonObject.getString("limit_scope"));
			rate_money.setText(jsonObject.getString("rate"));
			title.setText(jsonObject.getString("platform_name"));
			applay_peroid.setText(jsonObject.getString("advantage"));
			ImageLoader.getInstance().displayImage(jsonObject.getString("image_url")+jsonObject.getString("platform_logo"), logo);
			money_number.setText("已有"+jsonObject.getInt("success_count")+"人申请");
			process.setText(jsonObject.getString("process"));
			requirement.setText(jsonObject.getString("requirement"));
			guide.setText(jsonObject.getString("operation_guiding"));
			audit.setText(jsonObject.getString("audit"));
			platform_url = jsonObject.getString("platform_url");
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据错误!", Toast.LENGTH_LONG).show();
		}
		

	}

	@Override
	public void processMessage(Message msg) {
		// No message code is handled, so every message is ignored.
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.backpress:
			finish();
			break;
		
		case R.id.borrow_money:
			//点击立即借钱跳转到网页端
			// platform_url is null until the details have arrived; it is then parsed as empty.
			Uri uri=Uri.parse(platform_url == null ? "" : platform_url);
			String scheme = uri.getScheme();
			// Only http and https pass. For example, an empty or null platform_url gives a null
			// scheme, and a "market:" link is rejected; both show the error toast.
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				Toast.makeText(MarketDetailActivity.this, "URL错误!", Toast.LENGTH_LONG).show();
				break;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW,uri );
			startActivity(intent);	
			break;
		default:
			break;
		}
	}
}
