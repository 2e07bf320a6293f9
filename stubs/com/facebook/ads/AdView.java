/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: once loaded, a plain block with the word Ad. */
public class AdView extends TextView implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, null, () -> {
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        });
    }
}
