/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

/** What a load reports to; the ad kinds' listeners add their own calls. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
