// Stand-in for the MoEngage SDK class the tree names com.moengage.core.mipush.InAppManager
// (moe-android-sdk 9.x, MI push part): with no MI push service here it only notes that the
// application registered.
package com.moengage.core.mipush;

import android.app.Application;

public final class InAppManager {
    private static final InAppManager instance = new InAppManager();

    public static InAppManager getInstance() {
        return instance;
    }

    public void registerLifecycleCallbacks(Application application) {
        com.moengage.core.Logger.verbose("MI push InAppManager registerLifecycleCallbacks()");
    }
}
