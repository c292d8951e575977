// Stand-in for the MoEngage SDK's com.moengage.inapp.InAppManager (moe-android-sdk 9.x). No
// campaigns arrive here: nothing is shown, so there is nothing to dismiss.
package com.moengage.inapp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class InAppManager {
    private static final InAppManager instance = new InAppManager();

    private InAppNavigationListener navigationListener;

    public static InAppManager getInstance() {
        return instance;
    }

    public InAppNavigationListener navigationListener() {
        return navigationListener;
    }

    public void dismiss(Context context, InAppMessage message) {
    }

    public void onBackPressed() {
    }

    public interface InAppNavigationListener {
        boolean onNavigationAction(String screenName, Bundle extras, Uri uri);
    }
}
