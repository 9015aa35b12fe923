// Stand-in for the library com.youth.banner (not served), written for this app.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of images, one page each, in a ViewPager (child 0) and turns the page every delay
 * while auto play is on. Style 0 shows no indicator; any other style shows "n/N" (child 1).
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pageCount;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean started;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1) {
                // Past the last page this jumps back to page 0 with an ordinary page change,
                // whereas the library's Banner pads the pager with extra edge pages so that
                // looping looks seamless.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x66000000);
        int pad = (int) (6 * density);
        indicator.setPadding(pad, pad / 3, pad, pad / 3);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(pad, pad, pad, pad);
        addView(indicator, params);
        indicator.setVisibility(GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        updateIndicator();
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** The images shown by the next {@link #start()}; each one is handed to the loader as it is. */
    public Banner setImages(List<?> list) {
        images = list == null ? new ArrayList<Object>() : list;
        return this;
    }

    public Banner isAutoPlay(boolean play) {
        autoPlay = play;
        schedule();
        return this;
    }

    public Banner setDelayTime(int millis) {
        delayTime = millis;
        schedule();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        listener = onBannerListener;
        return this;
    }

    /** Builds one page per image through the loader, shows the first and starts auto play. */
    public Banner start() {
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(getContext(), images.get(i), page);
            pages.add(page);
        }
        pageCount = pages.size();
        pager.setAdapter(new PagesAdapter(pages));
        pager.setCurrentItem(0, false);
        started = true;
        updateIndicator();
        schedule();
        return this;
    }

    private void schedule() {
        handler.removeCallbacks(turner);
        if (started && autoPlay && pageCount > 1) {
            handler.postDelayed(turner, delayTime);
        }
    }

    private void updateIndicator() {
        // In this stub every non-zero style shows the "n/N" text, while the library draws dots for
        // its circle-indicator styles and shows numbers only for its number styles.
        boolean show = bannerStyle != 0 && pageCount > 0;
        indicator.setVisibility(show ? VISIBLE : GONE);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + pageCount);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    private static final class PagesAdapter extends PagerAdapter {
        private final List<ImageView> views;

        PagesAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
