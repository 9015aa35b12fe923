/*
 * Message screen showing two fragment pages, 消息 and 通知, under a tab strip in a fullscreen window,
 * opening on the page given by the intent's position extra (default 0). initView builds the titles
 * and the fragment list, which ContentAdapter reads by index, then binds the adapter to the
 * ViewPager and the tab layout to the pager.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.example.shandai.utils.BaseActivity;
import com.example.shandai.utils.DpUtil;

import java.util.ArrayList;

public class InformActivity extends BaseActivity {
    private String mTitles[];
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mTabFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置窗口全屏，状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_inform);
        Intent intent = getIntent();

        int position = intent.getIntExtra("position", 0);
        initView(position);
    }

    private void initView(int position) {
        //创建
        mTitles = new String[]{"消息", "通知"};
        mTabFragments = new ArrayList<>();
        mTabFragments.add(new News01Fragment());
        mTabFragments.add(new News02Fragment());
        //初始化标题
        TextView txtCenter = (TextView)findViewById(R.id.title_txt_center);
        txtCenter.setText("消息");
        //返回
        findViewById(R.id.backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化ViewPager
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        //初始化TabLayout
        mTabLayout = (XTabLayout) findViewById(R.id.tl_tab);
        //设置分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setDividerPadding(DpUtil.Dp2px(16, this));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        //初始化ViewPager
        ContentAdapter contentAdapter = new ContentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(contentAdapter);
        //TabLayout关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        //进入到对应的Fragment
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void processMessage(Message message) {

    }

    class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances each time; FragmentPagerAdapter keeps the created
            // fragments in the fragment manager by position.
            return mTabFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
