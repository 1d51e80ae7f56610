// Stand-in for Google UMP's ConsentForm listener type (the consent SDK is not served here).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
