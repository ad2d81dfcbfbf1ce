// Stand-in for the User Messaging Platform, not served here: only what MainActivity calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** No form is required, so it is dismissed at once with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
