// Stand-in for Google Mobile Ads, not served here: only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up. */
    public static void initialize(Context context) {
    }
}
