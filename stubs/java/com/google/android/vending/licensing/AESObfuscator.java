// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: the obfuscator the app builds; it keeps nothing and stores nothing.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        // nothing is stored: the stand-in keeps no licence response
    }
}
