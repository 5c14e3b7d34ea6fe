/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a rewarded video ad. The app
 * only declares one, and nothing here ever plays.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
