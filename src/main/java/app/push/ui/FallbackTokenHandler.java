package app.push.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.moengage.push.PushManager;

/**
 * When the token task fails, asks Instance ID for the token directly and hands it to the push SDK.
 */
public final class FallbackTokenHandler {
    private FallbackTokenHandler() {
    }

    public static void onTokenFailed(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            PushManager.getInstance().refreshToken(context, token, "MoE");
        }
    }
}
