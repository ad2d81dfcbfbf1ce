// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {
    /** Answers later on the main thread with a new ad. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        show(activity, () -> { });
    }
}
