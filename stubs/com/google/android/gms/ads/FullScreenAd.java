// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

/** What interstitial and rewarded ads share: the ad shows and is closed at once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Answers a load later on the main thread: the ad, or an error when the device has no network. */
    protected static <T> void answerLoad(Context context, T ad, Consumer<T> loaded,
            Consumer<LoadAdError> failed) {
        boolean online = context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loaded.accept(ad);
            } else {
                failed.accept(new LoadAdError("No network."));
            }
        });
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
