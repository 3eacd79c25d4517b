// Stand-in for Google Mobile Ads' entry point. No ad network is here; each caller gets its own
// rewarded video ad, which never loads unless a test makes it ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This gives a fresh object on each call, unlike the real SDK, which returns one shared
        // instance.
        return new RewardedVideoAd();
    }
}
