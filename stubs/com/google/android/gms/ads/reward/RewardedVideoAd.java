// Stand-in for the Google Mobile Ads rewarded video. No ad network is here: loadAd loads nothing and
// isLoaded() answers false. Only a test's own call to loadedForTest() makes an ad ready; show() then
// plays it to the listener in the real order, reward included, and uses it up.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    /** For tests only: stands for an ad that the network has delivered. */
    public void loadedForTest() {
        // setRewardedVideoAdListener must be called first, or this call and show() throw
        // NullPointerException.
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
