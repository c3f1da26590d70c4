// Stand-in for youth Banner 1.4's com.youth.banner.listener.OnBannerListener (not served by any
// registry): told which page of the Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
