/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Answers a load on the main thread, as the SDK does: onLoaded then the listener, or an error. */
    static void load(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                if (listener != null) {
                    listener.onError(ad, new AdError("Audience Network SDK is not initialized"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
