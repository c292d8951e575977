package app.push.token;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Owner of the push token request; TokenCompleteListener hands the token it gets to the push SDK.
 */
public class PushTokenHandler {
    static final String TAG = "PushTokenHandler";

    public void registerForPushToken(Context context) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new TokenCompleteListener(this, new String[1], context));
    }
}
