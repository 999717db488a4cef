// Stand-in for Banner 1.x's OnBannerListener (com.youth.banner, 1.x not served by any registry): told which page
// of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
