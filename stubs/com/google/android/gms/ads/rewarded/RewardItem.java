// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads.rewarded;

/** The reward of one watched ad; MainActivity reads nothing from it. */
public final class RewardItem {
}
