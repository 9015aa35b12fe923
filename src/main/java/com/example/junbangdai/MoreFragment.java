/*
 * Shows the "more" menu screen, which links to invite, disclosure, about, feedback, FAQ and
 * settings screens, plus a contact dialog. initView registers the click handlers and sends an
 * async GET through HttpUtils. The result comes back to mHandler as message 1033, which stores the
 * QQ, WeChat and phone contact values and sets a fixed title. The contact dialog reads those
 * stored values when it opens, so they show as "null" until the response has arrived.
 */
package com.example.junbangdai;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shandai.pojo.CustomBean;
import com.example.shandai.utils.HttpUtils;
import com.google.gson.Gson;

/**
 * 更多Fragment界面
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

	private Context ac;
	private View view;
	private TextView mCusstom_qq,mCusstom_wx,mTel_phone;
	private AlertDialog phoneDialog;
	private TextView mTvTitle;
	private String mContact_qq;
	private String mContact_wx;
	private String mContact_number;
	/**
	 * The Handler is built with the constructing thread's looper, so handleMessage runs there and
	 * can touch views directly. Messages other than 1033 are still converted to a string but
	 * change nothing.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = msg.obj.toString();
			switch (msg.what) {
			case 1033:// 更多
				Gson gson = new Gson();
				CustomBean from_json = gson.fromJson(json, CustomBean.class);
		        String title = from_json.getTitle();
		        // The server title is read and then discarded; the label is always this fixed
		        // text.
		        title = "信息披露";
		        mContact_number = from_json.getContact_number() ;
		        mContact_qq = from_json.getContact_qq();
		        mContact_wx = from_json.getContact_wx();
		      
		        mTvTitle.setText(title);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached in the field, so initView and its network request run only
		// on the first onCreateView.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more, container, false);
			initView();
		} else {
			// 当view已经绑定父控件，必须要先移除本身，才能再被加到某一个父控件当中
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	private void initView() {
		ac = getActivity();
		// 读取的配置值不被使用，常见问题入口始终显示
		ac.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("isshow", 0);
		int isshow = 1;
		
		view.findViewById(R.id.contact_linear).setOnClickListener(this);
		LinearLayout problem_linear = (LinearLayout) view.findViewById(R.id.problem_linear);
		if (isshow == 0) {
			problem_linear.setVisibility(View.GONE);
		} else if (isshow == 1) {
			problem_linear.setVisibility(View.VISIBLE);
		}
		problem_linear.setOnClickListener(this);
		view.findViewById(R.id.about_us_linear).setOnClickListener(this);
		view.findViewById(R.id.feedback_linear).setOnClickListener(this);
		view.findViewById(R.id.setting_linear).setOnClickListener(this);
		view.findViewById(R.id.market_re).setOnClickListener(this);
		view.findViewById(R.id.invite_re).setOnClickListener(this);
		mTvTitle = (TextView) view.findViewById(R.id.out_money_time);
		// The response is posted to mHandler with what 1033, the only code handleMessage acts on.
		HttpUtils.doGetAsyn("http://service.example/servlet/user/AboutAction?function=GetAboutList", mHandler, 1033);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 邀请
		case R.id.invite_re:
			startActivity(new Intent(ac, InviteActivity.class));
			break;
		// 信息披露
		case R.id.market_re:
			Intent in = new Intent(ac, WebviewActivity03.class);
			String url = "http://www.service.example/infoDisclosure/gyCompanyIntro.html";
			in.putExtra("url", url);
			in.putExtra("type", "more");
			startActivity(in);
			break;
		// 关于我们
		case R.id.about_us_linear:
			Intent intent2 = new Intent(ac, AboutUsActivity.class);
			startActivity(intent2);
			break;
		case R.id.feedback_linear:
			startActivity(new Intent(ac, CommitAdviseActivity.class));
			break;
		case R.id.contact_linear:
			// A new dialog and layout are built on each tap, replacing the previous phoneDialog
			// reference.
			phoneDialog = new AlertDialog.Builder(ac).create();
			View inflate = LayoutInflater.from(ac).inflate(R.layout.layout_dialog, null);
			mCusstom_qq = (TextView) inflate.findViewById(R.id.custom_qq);
			mCusstom_wx = (TextView) inflate.findViewById(R.id.custom_wx);
			mTel_phone = (TextView) inflate.findViewById(R.id.tel_phone);
			// String concatenation shows "null" for any contact value not yet filled by the
			// response.
			mCusstom_qq.setText("QQ咨询 "+mContact_qq);
			mCusstom_wx.setText("微信咨询 "+"示例借贷"+"("+mContact_wx+")");
			mTel_phone.setText("Tel联系 "+mContact_number);
			TextView textView = (TextView) inflate.findViewById(R.id.dialog_ok);
			inflate.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					phoneDialog.dismiss();
				}
			});
			//微信问题
			inflate.findViewById(R.id.wx_problem).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phoneDialog.dismiss();
					try {
						// Targets the named package's launcher activity explicitly; if that app is
						// not installed, startActivity throws ActivityNotFoundException, which is
						// caught below.
						Intent intent = new Intent("android.intent.action.MAIN");
						ComponentName cmp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.LauncherUI");
						intent.addCategory("android.intent.category.LAUNCHER");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(ac, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
					}
				}
			});
			//QQ问题
			inflate.findViewById(R.id.qq_problem).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phoneDialog.dismiss();
					try {
						// Uses the app-specific mqqwpa scheme with the stored QQ number; with no
						// handler installed, the same exception leads to the toast.
						String url = "mqqwpa://im/chat?chat_type=wpa&uin="+mContact_qq;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						Toast.makeText(ac, "检查到您手机没有安装QQ，请安装后使用该功能", Toast.LENGTH_LONG).show();
					}
				} 
			});
			//电话问题
			inflate.findViewById(R.id.tel_problem).setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					phoneDialog.dismiss();		
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is needed.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact_number)));
				}
			});
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// setContentView comes after show() because AlertDialog installs its own layout when
			// it is first shown, which would replace content set earlier.
			phoneDialog.show();
			// Outside taps are ignored, so the dialog closes through its buttons or the back key.
			phoneDialog.setCanceledOnTouchOutside(false);
			phoneDialog.setContentView(inflate);

			break;

		case R.id.problem_linear:
			Intent intent1 = new Intent(ac, ProblemActivity.class);
			intent1.putExtra("title", "常见问题");
			intent1.putExtra("url", "http://service.example/androidHtml/sdcjwt_app.html");
			startActivity(intent1);
			break;
		case R.id.setting_linear:
			startActivity(new Intent(ac, SettingActivity.class));
			break;
		}

	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued result so that handleMessage does not run against this fragment after
		// it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}



}
