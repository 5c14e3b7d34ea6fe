/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a banner view inflated from the
 * layouts. There is no ad server, so loadAd loads nothing and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
