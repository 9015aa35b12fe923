/*
 * Splash screen that loads a banner list over HTTP, shows its images in an auto-playing carousel,
 * and then opens IndexActivity after a countdown. The request callback runs off the main thread,
 * so it posts to the UI thread, which fills the image and link lists and then calls initSet to
 * start the carousel and the timer. A failed request still reaches initSet, with empty lists. The
 * visibility flags let a countdown that ends while the screen is stopped defer its jump to
 * onResume.
 */
package com.example.junbangdai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lemon.view.CountdownView;

import com.example.shandai.adapter.GlideImageLoader;
import com.example.shandai.pojo.BannerBean;
import com.example.shandai.utils.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BannerActivity extends BaseActivity implements OnBannerListener{
    private Banner mBanner;
    /**
     * Filled in step with mBannerUrl, so entry i of each comes from the same list item.
     */
    private List<String> mBannerImg;
    private List<String> mBannerUrl;
    private CountDownTimer mTimer;
    private CountdownView mCv;
    Context mContext;
    /**
     * Written on the OkHttp callback thread and read inside the runnable that callback posts to
     * the UI thread.
     */
    private String mResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        mContext = this;
        mBanner = (Banner) findViewById(R.id.banner);
        mCv =(CountdownView) findViewById(R.id.countdown);
        mBannerImg = new ArrayList<>();
        mBannerUrl = new ArrayList<>();
        mBanner.setOnBannerListener(this);
        // The request is asynchronous; carousel and countdown start only when one of its callbacks
        // calls initSet.
        requestData();
    }

    private void requestData() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url("http://banner.example/servlet/user/AboutAction?function=GetActivityList");
        Request request = requestBuilder.build();
        Call mcall = client.newCall(request);
        // enqueue runs these callbacks on a background thread, hence each hands its view work to
        // runOnUiThread.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Without banners the countdown still runs, so the splash always moves on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSet();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    String cacheResponse = response.cacheResponse().toString();
                } else {
                    // The response body can be read only once; string() loads all of it into
                    // memory.
                    mResult = response.body().string();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        BannerBean bean = null;
                        try {
                            // Gson returns null for null or empty input and throws
                            // JsonSyntaxException on malformed JSON, which is caught, leaving bean
                            // null.
                            bean = gson.fromJson(mResult, BannerBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An answer that is not the banner list shows no banners.
                        List<BannerBean.ActivityListBean> list = bean == null || bean.getActivityList() == null
                                ? new ArrayList<BannerBean.ActivityListBean>() : bean.getActivityList();
                        int size = list.size();
                        // For example, three items give three images and three links, in the same
                        // order.
                        for (int i = 0; i < size; i++) {
                            mBannerImg.add(list.get(i).getActivity_img());
                            mBannerUrl.add(list.get(i).getActivity_url());
                        }
                        initSet();
                    }
                });

            }
        });
    }

    private void initSet() {
        mBanner.setBannerStyle(2);
        mBanner.setImageLoader(new GlideImageLoader(mContext));
        mBanner.setImages(mBannerImg);
        mBanner.isAutoPlay(true);
        // The carousel waits 1800 ms between slides.
        mBanner.setDelayTime(1800);
        mBanner.start();

        initSetCountDownView();
    }

    // Set when the countdown ends while the activity is not visible; the jump is then done on resume
    Boolean is_again = false;
    Boolean is_visible = true;

    @Override
    protected void onResume() {
        super.onResume();
        is_visible = true;
        // Set by onFinish while stopped; the jump then waits 1500 ms after the screen returns.
        if (is_again){
            mHandlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(BannerActivity.this, IndexActivity.class));
                    finish();
                }
            }, 1500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        is_visible = false;
    }

    private void initSetCountDownView() {
        mCv.setVisibility(View.VISIBLE);

        mCv.setText("倒计时");
        mCv.setTime(7000);
        mCv.star();

        // Navigation is driven by this 5000 ms timer ticking every 1000 ms; the view only shows
        // its text.
        mTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows 4, the same as 4000.
                mCv.setText(millisUntilFinished / 1000 + "s" + "进入");

            }

            @Override
            public void onFinish() {
                // is_visible turns false in onStop, so a hidden screen only records the jump for
                // onResume.
                if (is_visible){
                    startActivity(new Intent(BannerActivity.this, IndexActivity.class));
                    mTimer.cancel();
                    finish();
                }else {
                    is_again = true;
                }

            }
        }.start();


        mCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled first so that onFinish cannot open IndexActivity a second time after a
                // tap.
                mTimer.cancel();
                startActivity(new Intent(BannerActivity.this, IndexActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a delayed jump still pending from onResume, so it cannot start IndexActivity after
        // destruction.
        mHandlers.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void processMessage(Message msg) {
    }


    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    private Handler mHandlers = new Handler();

    @Override
    public void OnBannerClick(int position) {
        // position matches the image order, which the parallel lists preserve.
        String s = mBannerUrl.get(position);
        Uri uri = Uri.parse(s);
        // ACTION_VIEW lets the system choose an app for the URI, for example a browser for an http
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
