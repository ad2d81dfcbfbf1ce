// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    /** Answers later on the main thread: a new ad, or an error when the device has no network. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        boolean online = context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No network."));
            }
        });
    }

    /** The ad is watched to its end, so the reward is always earned. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(activity, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
