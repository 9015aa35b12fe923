/*
 * Second registration step: the user enters a password and a referrer number, and the screen sends
 * them to the server as a registration GET request. onClick handles every tap: the back area
 * closes the screen, the eye icon shows or hides the password, and the agreement link opens
 * ProblemActivity. The register button checks the agreement box and that the password is not empty
 * before calling register(). HttpUtils.doGetAsyn returns its result to mHandler, which shows
 * errors or, on success, clears the saved phone and opens LoginActivity.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shandai.utils.AlertDialog;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置登录密码的界面
 * 
 */
public class Register2Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * The text in adv_phone is sent as the refferee parameter and is never checked.
	 */
	private EditText pwd,adv_phone;
	private CheckBox check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		initView();
	}

	@Override
	public void processMessage(Message message) {

	}

	private void initView() {
		pwd = (EditText) findViewById(R.id.pwd);
		adv_phone = (EditText) findViewById(R.id.adv_phone);
		
		TextView title = (TextView)findViewById(R.id.title_txt_center);
		title.setText("注册");
		
		Button register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		TextView problem = (TextView) findViewById(R.id.problem);
		problem.setOnClickListener(this);
		RelativeLayout backpress = (RelativeLayout) findViewById(R.id.backpress);
		backpress.setOnClickListener(this);
		check = (CheckBox) findViewById(R.id.check);
		findViewById(R.id.img_eyes).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backpress:
			finish();
			break;
		case R.id.img_eyes:
			// Only the exact hidden-password type switches to visible; any other type switches
			// back to hidden.
			int inputType = pwd.getInputType();
			// The length is saved before the type changes, so the cursor can be put back at the
			// end of the text afterwards.
			int cursorPosition = pwd.length();
			if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				pwd.setSelection(cursorPosition);
			} else {
				pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				pwd.setSelection(cursorPosition);
			}
			break;
		case R.id.register_btn:
			// The checkbox is checked first, so an unchecked box shows only the dialog, even if
			// the password is empty.
			if(!check.isChecked()){
				new AlertDialog(this).builder().setMsg("请先勾选上协议")
						.setNegativeButton("确定", new View.OnClickListener() {
							// The button needs a listener, but this one does nothing more.
							@Override
							public void onClick(View v) {}
						}).show();
			}else if(TextUtils.isEmpty(pwd.getText().toString())){
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				register();
			}
			break;
		case R.id.problem:
			Intent intents = new Intent(Register2Activity.this, ProblemActivity.class);
			intents.putExtra("title", "注册协议");
			intents.putExtra("url", "http://wx.app-host.example/wx/main/sdzcxy.html");
			startActivity(intents);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 注册网络请求
	 */
	private void register(){
		// Uri.encode escapes characters such as & or = so they can't break the query string; the
		// Intent extras added below are not encoded.
		String pwdStr = Uri.encode(pwd.getText().toString());
		String refferee = Uri.encode(adv_phone.getText().toString());
		// 设置渠道
		String sourse = "sd-meizu";
		// A missing Intent extra is null, and string concatenation adds it as the text "null".
		String url = "http://lz.app-host.example/servlet/current/JBDUserAction?" + "function=RegisterNew&mobile="+getIntent().getStringExtra("phone")
				+"&u_ip="+getIntent().getStringExtra("code")+"&pwd="+pwdStr+"&refferee="+refferee
				+"&rephone="+getIntent().getStringExtra("rephone")+"&reCode="+getIntent().getStringExtra("reCode")
				+"&source="+sourse;
		// 1003 comes back as msg.what and selects the matching case in mHandler.
		HttpUtils.doGetAsyn(url, mHandler, 1003);
	}
	/**
	 * A Handler built without arguments uses the looper of the thread that creates it, here the
	 * activity's main thread, so toasts and startActivity run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// what values 1 and 2 show a URL error and a network error toast.
			case 1:
				Toast.makeText(Register2Activity.this, "url错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(Register2Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				String result = msg.obj.toString();
				try {
					JSONObject json = new JSONObject(result);
					int error = json.getInt("error");
					// An error value above 0 shows the server's msg; 0 or a negative value counts
					// as success.
					if(error>0){
						Toast.makeText(Register2Activity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(Register2Activity.this, "注册成功", Toast.LENGTH_SHORT).show();
						
						SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
						// commit writes synchronously, before the login screen starts.
						sp.edit().putString("phone", "").commit();// 注册成功后清空保存的手机号

						startActivity(new Intent(Register2Activity.this, LoginActivity.class));
						finish();
					}
				} catch (JSONException e) {
					// A body that isn't valid JSON, or has no error or msg key, lands here.
					Toast.makeText(Register2Activity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			}
		};

	};
	}
