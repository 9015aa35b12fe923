/*
 * Renders a credit report that arrives as a JSON string in the launching Intent's "response"
 * extra, parsed with Gson into QueryZXBean. onCreate reads two phone numbers from the "config"
 * SharedPreferences before calling initView, which needs them for the phone row. initView computes
 * a success percentage from the first loan industry, grades it into one of four bands, and fills
 * the remaining rows from user_detail, its user_features and devices. A null extra leaves every
 * view with its layout text.
 */
package com.example.junbangdai;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.shandai.pojo.QueryZXBean;
import com.example.shandai.utils.BaseActivity;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QueryResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * mZx_phone is shown when non-empty; otherwise mUser_phone is used.
	 */
	private String mZx_phone;
	private String mUser_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_result02);

		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		mZx_phone = sp.getString("zx_phone", "");
		mUser_phone = sp.getString("mobilephone", "");

		String response = getIntent().getStringExtra("response");

		System.out.println("response:___result:" + response);

		initView(response);
	}

	private void initView(String response) {
		findViewById(R.id.backpress).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_txt_center);
		title.setTextSize(18);
		title.setText("查询结果");

		TextView tv_percent = (TextView) findViewById(R.id.tv_percent);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		TextView tv_real_idcard = (TextView) findViewById(R.id.tv_real_idcard);
		TextView tv_real_phone = (TextView) findViewById(R.id.tv_real_phone);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		TextView tv_yb = (TextView) findViewById(R.id.tv_yb);
		TextView tv_pt_zcjl = (TextView) findViewById(R.id.tv_pt_zcjl);
		TextView tv_sqjk_jl = (TextView) findViewById(R.id.tv_sqjk_jl);
		TextView tv_cgjd = (TextView) findViewById(R.id.tv_cgjd);
		TextView tv_yqjl = (TextView) findViewById(R.id.tv_yqjl);
		TextView tv_wmz = (TextView) findViewById(R.id.tv_wmz);

		TextView tv_wdjjjl = (TextView) findViewById(R.id.tv_wdjjjl);
		TextView tv_yqhkjl = (TextView) findViewById(R.id.tv_yqhkjl);
		TextView tv_yqhkjl_01 = (TextView) findViewById(R.id.tv_yqhkjl_01);
		TextView tv_sbsyqk = (TextView) findViewById(R.id.tv_sbsyqk);
		TextView tv_fqzxxyz = (TextView) findViewById(R.id.tv_fqzxxyz);

		// The parsed payload must contain loan_industrys with at least one entry, user_detail,
		// devices and a device_detail for each device, since all of them are dereferenced without
		// checks.
		if (response != null) {
			Gson gson = new Gson();
			QueryZXBean queryZXBean = gson.fromJson(response,
					QueryZXBean.class);
			List<QueryZXBean.LoanIndustrysBean> loan_industrys = queryZXBean
					.getLoan_industrys();
			QueryZXBean.UserDetailBean user_detail = queryZXBean.getUser_detail();
			List<QueryZXBean.UserDetailBean.UserFeaturesBean> user_features = queryZXBean.getUser_detail().getUser_features();
			List<QueryZXBean.DevicesBean> devices = queryZXBean.getDevices();

			// Only the first industry entry feeds the percentage and the application counts.
			QueryZXBean.LoanIndustrysBean industrysBean = loan_industrys.get(0);
			String actual_loan_platform_count = industrysBean
					.getActual_loan_platform_count();// 实际贷款平台计数
			String loan_platform_count = industrysBean
					.getLoan_platform_count();// 贷款申请平台计数
			
			String actual_loan_platform_count_6m = user_detail
					.getActual_loan_platform_count_6m(); // 6 个月内实际贷款平台计数
			String repayment_platform_count_6m = user_detail
					.getRepayment_platform_count_6m(); // 6 个月内还款平台计数
			String score = user_detail.getScore();  //分数
			String name_credible = user_detail.getName_credible();
			String id_number_mask = user_detail.getId_number_mask();
			
			// The bean holds the counts as strings; Integer.parseInt throws NumberFormatException
			// on null or non-numeric values.
			int actualCount = Integer.parseInt(actual_loan_platform_count);
			int applyCount = Integer.parseInt(loan_platform_count);
			
			System.out.println("int_actual_loan_platform_count:_i"+actualCount);
			System.out.println("int_loan_platform_count:_j"+applyCount);
			DecimalFormat df;
			float 	percent;
			String 	formatDouble;
			
			if (actualCount != 0 && applyCount !=0) {
				System.out.println("int_11");
				df = new DecimalFormat("0");
				// The cast to float comes before the division to avoid integer division. For
				// example, 3 actual of 4 applied gives 75.0, which becomes "75", and 1 of 3 gives
				// 33.33, which becomes "33", because pattern "0" rounds to a whole number.
				percent = (float) actualCount /(applyCount) *100;
				formatDouble = df.format(percent);
				System.out.println("int_re:"+formatDouble);
				tv_percent.setText(formatDouble);
			}else if(actualCount == 0 || applyCount ==0){
				System.out.println("int_00");
				tv_percent.setText("0");
			}
			
			tv_name.setText(name_credible + "的信用报告");
			tv_real_name.setText("真实姓名:   " + name_credible);

			if (!TextUtils.isEmpty(mZx_phone)) {
				tv_real_phone.setText("手机号码:   " + mZx_phone);
			} else {
				tv_real_phone.setText("手机号码:   " + mUser_phone);
			}
			tv_real_idcard.setText("身份证号:   " + id_number_mask);

			// 获取并格式化系统时间
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			String time = format.format(new Date());
			tv_time.setText("查询时间:   " + time);

			// Reads back the number just written: "75" grades as 良好 and "33" as 低. A value above
			// 100, when actual exceeds applied, matches no band and leaves tv_yb unchanged.
			int parseInt = Integer.parseInt((String) tv_percent.getText());
			//90-100,高
			//70-90,良好
			//40-70,一般
			//0-40,低
			if(parseInt >= 90 && parseInt <= 100){
				tv_yb.setText("高");
			}else if(parseInt >= 70 && parseInt <90){
				tv_yb.setText("良好");
			}else if(parseInt >= 40 && parseInt <70){
				tv_yb.setText("一般");
			}else if(parseInt >= 0 && parseInt <40){
				tv_yb.setText("低");
			}
			
			// Both the registration row and the application row show the application count.
			tv_pt_zcjl.setText(loan_platform_count);
			
			tv_sqjk_jl.setText(loan_platform_count);
			
			tv_cgjd.setText(actual_loan_platform_count_6m);
			/**
			 * 最近 6 个月还款平台计数
			 */
			tv_yqjl.setText(repayment_platform_count_6m);
			
			// A null or empty feature list is shown as 未命中.
			if (user_features == null) {
				tv_wmz.setText("未命中");
			}else if(user_features.size() == 0){
				tv_wmz.setText("未命中");
			}else {
				String desc = "";
				String featureadd = "";
				for (int i = 0; i < user_features.size(); i++) {
					int user_feature_type = Integer.parseInt(user_features.get(i).getUser_feature_type());
					String last_modified_date = user_features.get(i).getLast_modified_date();
					// Only null is replaced; an empty date string stays empty.
					if (last_modified_date == null) {
						last_modified_date = "无";
					}
					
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
					
					// tv_wmz is set as plain text, so lines are separated with "\n" instead of
					// <br/>.
					featureadd += "用户特征：" + desc + " 命中时间: "
							+ last_modified_date+"\n";		
				}
				
				tv_wmz.setText(featureadd);
			}
			
			// The rejection count is applications minus actual loans, e.g. 5 applied and 3 actual
			// gives 2.
			tv_wdjjjl.setText("拒绝平台数:  "+(applyCount-actualCount));
			
			//设备使用情况
			String devicesadd = "";
			for (int i = 0; i < devices.size(); i++) {
				String device_name = devices.get(i).getDevice_name();
				String app_instalment_count = devices.get(i).getDevice_detail().getApp_instalment_count();
				// A missing count is shown as "0"; String.valueOf turns a null device name into
				// the text "null".
				if (app_instalment_count == null) {
					app_instalment_count = "0";
				}
				
				devicesadd += "设备名称:" + TextUtils.htmlEncode(String.valueOf(device_name)) + ",借款app安装个数: "
						+ "<font color=\"#F9872F\">" + TextUtils.htmlEncode(app_instalment_count) + "</font>"
						+ "个。<br/>";
			}
			tv_sbsyqk.setText(Html.fromHtml(devicesadd));

			// The score string is HTML-encoded before being wrapped in the highlight tag.
			tv_fqzxxyz.setText(Html.fromHtml("反欺诈信息验证分数："+
					"<font color=\"#F9872F\">"+
					TextUtils.htmlEncode(String.valueOf(score))+
					"</font><br/>取值区间为[0,100],分数越高，表示可信程度越高。0表示无对应数据。"));
			
		}
	}

	@Override
	public void processMessage(Message message) {

	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, and it simply closes the screen.
		switch (v.getId()) {
		case R.id.backpress:
			finish();
			break;
		default:
			break;
		}

	}

	
}
