// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: ads here load without a network. */
    public static void initialize(Context context) {
    }
}
