// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not served here; no ad is ever served:
// the base of full-screen ad load callbacks; only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(@NonNull AdT ad) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
