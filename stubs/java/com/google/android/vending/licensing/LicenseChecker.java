// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: checkAccess reports dontAllow(Policy.NOT_LICENSED), posted on the
// main thread. It holds no key and has no way to be made to allow; the key the caller passes is
// ignored.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LicenseChecker {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object token = new Object();

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        // the policy and the key are not used: no licence server is asked
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        mainHandler.postAtTime(() -> callback.dontAllow(Policy.NOT_LICENSED), token,
                SystemClock.uptimeMillis());
    }

    /** Drops checks not yet reported. */
    public synchronized void onDestroy() {
        mainHandler.removeCallbacksAndMessages(token);
    }
}
