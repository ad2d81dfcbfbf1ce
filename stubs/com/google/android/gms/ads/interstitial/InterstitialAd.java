// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        answerLoad(context, new InterstitialAd(), callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /**
     * Dismisses right after showing; real ads wait for the user.
     */
    public void show(Activity activity) {
        show(activity, () -> { });
    }
}
