// Stand-in for the Google Mobile Ads banner: an empty view that a layout can hold. No ad network is
// here, so loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * The attributes go only to View here, unlike the real AdView, which reads ad size and unit id
     * from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
