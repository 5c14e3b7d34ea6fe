/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the reward handed to
 * RewardedVideoAdListener.onRewarded. Nothing grants one here.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
