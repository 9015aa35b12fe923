/*
 * Loan request screen: two seek bars pick an amount and a term within limits passed in the
 * launching intent, and each change recomputes the interest and repayment shown. initView reads
 * the intent extras and the stored user id once. After that the bars write oMoney and time, setDay
 * rounds time into 15-day, 30-day or whole-month steps, and changeValue derives the displayed
 * figures from those two fields. The submit button checks the fields and sends them in an async
 * GET whose reply reaches mHandler as what 1014; on success it opens the loan record screen and
 * closes this one.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shandai.utils.AlertDialog;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.Formatdou;
import com.example.shandai.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   我要借款
 */
public class IWantMoneyActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView get_money_refere;//利息
    private TextView fuwuMoney;//服务费,
    private SeekBar seekbar;
    private TextView borrowing_money_text;//大金额
    private TextView back_money_txt;//应还金额
    private TextView get_money_txt;//实际到账
    /**
     * Current amount; initView overwrites the 5000 default with maxMoney before changeValue first
     * reads it.
     */
    private int oMoney = 5000;//借款金额

    private SeekBar seekbar_count;
    private TextView borrowing_count_text;//大借款时间
    /**
     * Term in days used for interest and submission; setDay may round it, so it can differ from
     * the day bar's progress.
     */
    private int time = 15;//借钱时间：天

    private String refeneMoney = "150";//利息
    private String fuwu = "1350";//服务费

    private int jk_date = 0;//借款时间

    private CheckBox check;
    private String userId;
    private String phone;
    /**
     * changeValue divides this by 100 and by 360, so it is treated as a percent per 360-day year.
     */
    private double annrate; //利率
    private int getMoney;
    /**
     * Limits come from intent extras and are 0 when an extra is absent; with maxMoney or maxDays
     * at 0 the matching bar has no range.
     */
    private int  minDays; //最小借款时间

    private int  maxDays; //最大借款时间
    private int  maxMoney; //最大借款金额
    private int minMoney; //最小借款金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_money_new);
        initView();
    }

    private void initView() {
        // Empty string when no user id is stored, and it is sent that way in the request.
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        annrate = intent.getDoubleExtra("annrate",0);
        minDays = intent.getIntExtra("minDays", 0);
        maxDays = intent.getIntExtra("maxDays", 0);
        maxMoney = intent.getIntExtra("maxMoney",0);
        minMoney = intent.getIntExtra("minMoney",0);

        TextView txtCenter = (TextView) findViewById(R.id.title_txt_center);
        txtCenter.setText("我要借款");

        RelativeLayout backpress = (RelativeLayout) findViewById(R.id.backpress);
        backpress.setOnClickListener(this);

        LinearLayout fuwu = (LinearLayout) findViewById(R.id.ll_fuwu);
        // Hides the service-fee row, so fuwuMoney is never filled in.
        fuwu.setVisibility(View.GONE);

        //利息
        get_money_refere = (TextView) findViewById(R.id.get_money_refere);
        //借款金额，大金额
        borrowing_money_text = (TextView) findViewById(R.id.borrowing_money_text);
        //应还金额
        back_money_txt = (TextView) findViewById(R.id.back_money_txt);
        //服务费
        fuwuMoney = (TextView) findViewById(R.id.fuwuMoney);

        TextView minMoneyText = (TextView) findViewById(R.id.text_seekbar_min);
        TextView minMoneyInformText = (TextView) findViewById(R.id.minMoneyinform);
        TextView maxMoneyText = (TextView) findViewById(R.id.text_seekbar_max);

        TextView minDaysText = (TextView) findViewById(R.id.text_seekbar_min1);
        TextView minDaysInformText = (TextView) findViewById(R.id.minDayinform);
        TextView maxDaysText = (TextView) findViewById(R.id.text_seekbar_max1);

        //借款时间，较大数字的那个
        borrowing_count_text = (TextView) findViewById(R.id.borrowing_count_text);

        minMoneyText.setText("￥"+minMoney);
        minMoneyInformText.setText("您最低需借"+minMoney+"元");
        maxMoneyText.setText("￥"+maxMoney);
        minDaysText.setText(minDays+"天");
        minDaysInformText.setText("您最低需借"+minDays+"天");
        maxDaysText.setText(maxDays+"天");

        // The initial label uses a 元 suffix, while onProgressChanged later writes a ￥ prefix.
        borrowing_money_text.setText(maxMoney+"元");
        borrowing_count_text.setText(maxDays+"天");

        get_money_txt = (TextView) findViewById(R.id.get_money_txt);

        findViewById(R.id.fuwu).setOnClickListener(this);
        Button out_money_btn = (Button) findViewById(R.id.out_money_btn);
        out_money_btn.setOnClickListener(this);

        check = (CheckBox) findViewById(R.id.check);

        /*初试化seekbar*/
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        // The bars start at 0, so their range is 0..maxMoney; the lower limit is enforced in
        // onProgressChanged, not by the bar.
        seekbar.setMax(maxMoney);
        seekbar.setProgress(maxMoney);
        // The listener is attached after setProgress, so the initial value never reaches
        // onProgressChanged; oMoney and time are set by hand below instead.
        seekbar.setOnSeekBarChangeListener(this);

        //设置时间的seekbar
        seekbar_count = (SeekBar) findViewById(R.id.seekbar_count);
        seekbar_count.setMax(maxDays);
        seekbar_count.setProgress(maxDays);
        seekbar_count.setOnSeekBarChangeListener(this);
        //初使化界面
        oMoney = maxMoney;
        time = maxDays;
        // setDay must run before changeValue, because it may round time and the interest depends
        // on the rounded value.
        setDay(time);
        changeValue();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar:
                oMoney = progress;
                borrowing_money_text.setText("￥" + progress );
                // Snapping back re-enters this method with minMoney, which resets oMoney before
                // this call's changeValue runs; dragging to 300 with minMoney 500 leaves oMoney at
                // 500.
                if (progress < minMoney) {
                    seekbar.setProgress(minMoney);
                }
                break;
            case R.id.seekbar_count:
                time = progress;
                // time has to be set first, because setDay's branch for 30 days or less reads the
                // time field, not its argument.
                setDay(progress);
                if (progress < minDays) {
                    seekbar_count.setProgress(minDays);
                }
                break;
        }
        changeValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void changeValue() {
        //利息、实际到账和应还金额根据借款金额和时间改变
        double money = oMoney * annrate/100/360 * time;
        get_money_refere.setText("利息    ￥" + Formatdou.formatdou(money));
        get_money_txt.setText("实际到账   ￥" + oMoney);
        back_money_txt.setText(Html.fromHtml("应还金额" + "   " + "<font color=\"#FF532B\">￥" + Formatdou.formatdou(oMoney + money) + "</font>"));
    }

    //设置借款时间
    public void setDay(int progress) {
        // Above 30 days the term rounds up to whole 30-day months: 45 gives mode 15 and times
        // 1+1=2, shown as 2个月 with time 60; 60 gives exactly 2.
        int mode = progress % 30;
        if (progress > 30 ) {
            int  times = progress/30;
            if (mode >= 1) {
                times += 1;//借款时间
            }
            borrowing_count_text.setText(times + "个月");
            time = times*30;//时间
            return;
        }
        // Here 1..15 snaps to 15 and 16..30 to 30; at 0 neither branch runs, so the label keeps
        // its old text and time stays 0, which onClick rejects.
        if (time > 0 && time <= 15) {
            borrowing_count_text.setText("15天");
            time=15;
        } else if (time > 15) {
            borrowing_count_text.setText("30天");
            time=30;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backpress:
                this.finish();
                break;
            case R.id.fuwu:
                Intent intent = new Intent(IWantMoneyActivity.this, ProblemActivity.class);
                intent.putExtra("title", "借款协议");
                intent.putExtra("url", "http://web.lender.example/wx/main/sdjkxy.html");
                startActivity(intent);
                break;
            case R.id.out_money_btn:
                // Checks run in this order and stop at the first failure with a dialog. Only when
                // all pass are userId, oMoney, time, annrate and phone sent as query parameters,
                // with the reply routed to mHandler as what 1014.
                if (time == 0) {
                    setDialog("借款时间不能为0天");
                    return;
                }
                // This 500 floor is fixed in code and is separate from minMoney.
                if (oMoney < 500) {
                    setDialog("借款金额不能低于500元");
                    return;
                }

                //如果没有选择协议
                if (!check.isChecked()) {
                    setDialog("请先否选上协议！");
                    return;
                }

                //提交串
                HttpUtils.doGetAsyn("http://api.lender.example/servlet/current/JBDUserAction?function=AddUserJK&userid=" + userId
                                + "&jk_money=" + oMoney
                                + "&jk_date=" + time
                                + "&annualrate=" + annrate
                                + "&phone=" + phone
                        , mHandler, 1014);
                break;
        }
    }

    private void setDialog(String message) {
        // Shows the message with a single 确定 button whose own click handler does nothing.
        new AlertDialog(IWantMoneyActivity.this).builder().setMsg(message).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Created as a field on the UI thread, so replies are handled there and can show toasts and
     * start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Runs before the switch, so every message, error codes included, must carry a
            // non-null obj.
            String reString = msg.obj.toString();
            switch (msg.what) {
                case 1014:
                    try {
                        JSONObject jsonObject = new JSONObject(reString);
                        // If err is missing, getInt throws before the toast, and the catch shows
                        // 数据错误 instead of the server message.
                        int ero = jsonObject.getInt("err");
                        Toast.makeText(IWantMoneyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        // Only err 1 counts as success; any other value just shows the server's
                        // msg and stays on this screen.
                        if (ero == 1) {
                            Intent intent = new Intent(IWantMoneyActivity.this, OutMoneyRecordActivity.class);
                            intent.putExtra("type", "wantmoney");
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(IWantMoneyActivity.this, "数据错误!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    Toast.makeText(IWantMoneyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    Toast.makeText(IWantMoneyActivity.this, "url错误", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Left empty; the loan reply is handled by mHandler instead.
     */
    @Override
    public void processMessage(android.os.Message message) {

    }
}
