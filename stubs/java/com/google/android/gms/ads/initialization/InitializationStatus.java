// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not served here; no ad is ever served:
// the status passed when initialisation completes (it holds nothing).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
