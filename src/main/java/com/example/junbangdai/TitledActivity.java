package com.example.junbangdai;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.shandai.utils.BaseActivity;

/**
 * A screen under the shared title bar, whose back button finishes it. Subclasses give the title
 * and, when they show more than the bar, their own layout (which includes layout_title).
 */
abstract class TitledActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ((TextView) findViewById(R.id.title_txt_center)).setText(title());
        findViewById(R.id.backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The text of the title bar; null leaves it empty. */
    abstract String title();

    int layout() {
        return R.layout.activity_titled;
    }

    @Override
    public void processMessage(Message msg) {
    }
}
