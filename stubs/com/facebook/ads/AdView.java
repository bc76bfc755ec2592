/* Stand-in for the ad network SDK, which no registry here serves: it lets the app run and shows no ads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place in the layout; it loads nothing and stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
