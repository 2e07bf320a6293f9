/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A native banner whose loaded content is a plain test ad. */
public class NativeBannerAd implements Ad {
    private AdListener listener;
    private boolean loaded;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, listener, () -> loaded = true);
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdvertiserName() {
        return loaded ? "Test ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Stand-in ad" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** The clickable views report their clicks to the listener until unregisterView. */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        mediaView.setBackgroundColor(Color.LTGRAY);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(clickable);
        }
    }

    /** Lets go of the listener and the registered views. */
    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
