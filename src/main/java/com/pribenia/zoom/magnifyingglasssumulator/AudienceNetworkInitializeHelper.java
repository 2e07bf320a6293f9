package com.pribenia.zoom.magnifyingglasssumulator;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the ad SDK once; later calls find it started and do nothing.
 */
public class AudienceNetworkInitializeHelper {

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
