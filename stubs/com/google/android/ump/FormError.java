// Stand-in for the User Messaging Platform, not served here: only what MainActivity calls.
package com.google.android.ump;

/** Never made here: no form is shown, so none fails. */
public final class FormError {
    private FormError() {
    }
}
