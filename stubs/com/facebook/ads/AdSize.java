/*
 * Stand-in for the Audience Network ad SDK (an ad service whose SDK no registry here serves): only
 * what the app calls, and no network. Once the SDK is initialised a load answers with a plain
 * test ad; before that it answers with an error. See README.md.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
