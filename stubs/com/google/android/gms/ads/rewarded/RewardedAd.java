// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        answerLoad(context, new RewardedAd(), callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /** The ad is watched to its end, so the reward is always earned. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(activity, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
