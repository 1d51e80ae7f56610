// Stand-in for Google Mobile Ads' MobileAds (the ads SDK is not served here): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing in this stub, unlike Google Mobile Ads, whose initialize starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
