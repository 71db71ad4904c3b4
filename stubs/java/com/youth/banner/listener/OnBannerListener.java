/* Stand-in for Banner 1.4 (not served by the registry): small working replacement, written from the app's calls. */
package com.youth.banner.listener;

/** Click on a banner page; position is the index in the image list given to setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
