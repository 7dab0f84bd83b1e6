// Stands in for the Banner library's OnBannerListener (com.youth.banner), which no registry serves:
// a small replacement written from this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
