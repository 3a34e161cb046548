// Stand-in for com.google.android.gms.ads.AdView (AdMob, part of Google Play services; no public
// registry serves it). An empty frame (no height while it shows no ad), as the real one is. Only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Inflated from a layout. No ad is fetched or shown; it reads no attributes of its own.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
