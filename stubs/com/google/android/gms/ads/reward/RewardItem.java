// Stand-in for the Google Mobile Ads reward that a watched rewarded video hands to its listener.
package com.google.android.gms.ads.reward;

/**
 * It carries no type or amount, unlike the real reward.
 */
public class RewardItem {
}
