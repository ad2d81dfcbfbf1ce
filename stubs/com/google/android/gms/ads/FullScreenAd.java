// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads;

import android.app.Activity;

/** What interstitial and rewarded ads share: the ad shows and is closed at once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Runs whileShown between the show and the dismiss, unless the activity can't show it. */
    protected void show(Activity activity, Runnable whileShown) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError("The activity is finishing or destroyed."));
            return;
        }
        fullScreenContentCallback.onAdShowedFullScreenContent();
        whileShown.run();
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
