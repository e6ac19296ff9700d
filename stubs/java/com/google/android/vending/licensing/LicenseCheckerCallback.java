// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: the callback an access check reports to.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    int ERROR_INVALID_PACKAGE_NAME = 1;
    int ERROR_NON_MATCHING_UID = 2;
    int ERROR_NOT_MARKET_MANAGED = 3;
    int ERROR_CHECK_IN_PROGRESS = 4;
    int ERROR_INVALID_PUBLIC_KEY = 5;
    int ERROR_MISSING_PERMISSION = 6;

    /** @param reason a Policy constant */
    void allow(int reason);

    /** @param reason a Policy constant (Policy.NOT_LICENSED from the stand-in) */
    void dontAllow(int reason);

    void applicationError(int errorCode);
}
