// Stand-in for Google Mobile Ads' banner AdView, an ad service that is not rebuilt here: a blank
// view in the ad's place, and no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
