// Stand-in for the library cn.lemon.view (not served), written for this app.
package cn.lemon.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that counts down a set time, showing the whole seconds left ("7s", "6s", ... "0s"). */
public class CountdownView extends TextView {
    private long time;
    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time the next {@link #star()} counts down, in milliseconds. */
    public void setTime(long millis) {
        time = millis;
    }

    /** Starts (or restarts) the countdown; it ticks each second on the main looper. */
    public void star() {
        stop();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText("0s");
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
