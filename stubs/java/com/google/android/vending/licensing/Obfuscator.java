// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: the type of the obfuscator a policy is given (it stores nothing).
package com.google.android.vending.licensing;

public interface Obfuscator {
}
