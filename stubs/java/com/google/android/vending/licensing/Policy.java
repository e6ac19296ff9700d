// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: the policy type and the reasons passed to LicenseCheckerCallback.
package com.google.android.vending.licensing;

public interface Policy {

    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;

    /** Whether access is allowed; false for the stand-in's policy. */
    boolean allowAccess();
}
