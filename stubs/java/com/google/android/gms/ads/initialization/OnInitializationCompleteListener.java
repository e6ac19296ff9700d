// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not served here; no ad is ever served:
// told when MobileAds.initialize completes.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(@NonNull InitializationStatus initializationStatus);
}
