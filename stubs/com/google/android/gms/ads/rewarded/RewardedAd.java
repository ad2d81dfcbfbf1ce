// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    /** Answers later on the main thread with a new ad. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    /** The ad is watched to its end, so the reward is always earned. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(activity, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
