/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the loaded ad once. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        }
        return true;
    }
}
