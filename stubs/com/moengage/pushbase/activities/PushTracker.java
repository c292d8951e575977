// Stand-in for the MoEngage SDK's com.moengage.pushbase.activities.PushTracker (moe-android-sdk 9.x):
// the activity that a MoEngage notification's tap opens. It tells the app's click listeners and
// opens the message's deep link (gcm_webUrl) in the app, else the app's launcher screen; nothing is
// sent.
package com.moengage.pushbase.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.moengage.pushbase.push.MoEPushCallBacks;

public class PushTracker extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle payload = getIntent().getExtras();
        MoEPushCallBacks.getInstance().onNotificationClick(payload);
        String url = payload == null ? null : payload.getString("gcm_webUrl");
        Intent open = TextUtils.isEmpty(url) ? getPackageManager().getLaunchIntentForPackage(getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(getPackageName());
        if (open != null) {
            startActivity(open);
        }
        finish();
    }
}
