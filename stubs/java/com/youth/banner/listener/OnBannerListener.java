// Stand-in for the library com.youth.banner (not served), written for this app.
package com.youth.banner.listener;

/** Receives taps on the pages of a {@link com.youth.banner.Banner}. */
public interface OnBannerListener {
    /** Called with the 0-based index, in the images list, of the tapped page. */
    void OnBannerClick(int position);
}
