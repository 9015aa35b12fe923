package com.example.junbangdai;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.example.shandai.pojo.Event;
import com.example.shandai.utils.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: three fragments behind a bottom bar of tabs, all added once and switched by
 * hiding the current one and showing the chosen one.
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {
    private final Fragment[] fragments = {new MoreMarketFragment(), new InvestorFragment(), new MoreFragment()};
    private TextView[] tabs;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew, so none are restored (after a rotation) over them.
        super.onCreate(null);
        setContentView(R.layout.activity_index);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_market), (TextView) findViewById(R.id.tab_invest),
                (TextView) findViewById(R.id.tab_more)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        select(current);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    /**
     * Shows fragment i in place of the current one and marks its tab blue. A fragment is added when
     * its tab is first chosen, so InvestorFragment's dialog shows only once its tab does.
     */
    private void select(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[current].isAdded()) {
            transaction.hide(fragments[current]);
        }
        if (fragments[i].isAdded()) {
            transaction.show(fragments[i]);
        } else {
            transaction.add(R.id.container, fragments[i]);
        }
        transaction.commitNow();
        current = i;
        for (int j = 0; j < tabs.length; j++) {
            tabs[j].setTextColor(ContextCompat.getColor(this, j == i ? R.color.blue : R.color.textcolor));
        }
    }

    /** Posted when the user agrees to InvestorFragment's dialog: back to the first tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event e) {
        select(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void processMessage(Message msg) {
    }
}
