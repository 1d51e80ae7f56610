/*
 * Runs the ad consent flow as soon as an instance is built from an activity, and starts the Mobile
 * Ads SDK once consent allows ad requests. The consent update runs asynchronously. Both its
 * completion callback and an immediate check right after the request can start the SDK, and a
 * shared atomic flag lets only the first of them do it.
 */
package com.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobAlert {


    private ConsentInformation consentInformation;
    /**
     * Set by the first initialization attempt; getAndSet reads and sets in one step, so any later
     * caller returns early.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public AdmobAlert (Activity actividad) {
       solicitarConsentimientoAnuncios(actividad);

    }

    private void solicitarConsentimientoAnuncios(Activity actividad) {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(actividad);
        // Esta es la llamada a la función requestConsentInfoUpdate para solicitar consentimiento del usuario para anuncios
        consentInformation.requestConsentInfoUpdate(actividad,
                params, /* configuraciones */
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(actividad, formError -> {
                            if (formError != null) {
                                Log.w("TAG", String.format("%s: %s",
                                        formError.getErrorCode(), formError.getMessage()));
                            }
                            // Checked after the form closes, even when it reported an error, so
                            // consent stored earlier still lets ads start.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk(actividad);
                            }
                        }), /* onSuccess */
                formError -> Log.w("TAG", String.format("%s: %s",
                        formError.getErrorCode(), formError.getMessage())) /* onFailure */);
        // check if you can initialize the Google Mobile Ads SDK in parallel
        if (consentInformation.canRequestAds()) {
            // On update failure only the error is logged, so this check on previously stored
            // consent is then the only path that can start the SDK.
            initializeMobileAdsSdk(actividad);
        }
    }
    private void initializeMobileAdsSdk(Activity actividad) {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(actividad);

    }


}
