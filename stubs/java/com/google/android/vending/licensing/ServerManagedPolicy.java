// Stand-in for the Play licensing library (com.google.android.vending.licensing), which is not served here;
// the stand-in always refuses: a policy that never allows access.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        // nothing is stored: there is no licence response
    }

    @Override
    public boolean allowAccess() {
        return false;
    }
}
