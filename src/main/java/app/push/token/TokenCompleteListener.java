/*
 * Receives the result of an asynchronous instance-ID token request. On success it stores the token
 * in slot 0 of a caller-supplied array and passes a non-empty token to the push manager's
 * refreshToken. On failure it logs and calls FallbackTokenHandler.onTokenFailed. Any exception
 * thrown while handling the result is logged, not propagated.
 */
package app.push.token;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.moengage.core.Logger;
import com.moengage.push.PushManager;

import app.push.ui.FallbackTokenHandler;

class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
    final PushTokenHandler owner;
    /**
     * The token is written to index 0, so whoever holds the same array can see it after onComplete
     * runs.
     */
    final String[] tokenHolder;
    final Context context;

    TokenCompleteListener(PushTokenHandler owner, String[] tokenHolder, Context context) {
        this.owner = owner;
        this.tokenHolder = tokenHolder;
        this.context = context;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        try {
            if (task.isSuccessful()) {

                tokenHolder[0] = task.getResult().getToken();
                // A null or empty token is only logged: refreshToken is not called, and the
                // fallback handler is not invoked either.
                if (!TextUtils.isEmpty(tokenHolder[0]))
                    PushManager.getInstance().refreshToken(context, tokenHolder[0], "MoE");
                else
                    Logger.error(PushTokenHandler.TAG + " onComplete() : getToken() API returned an empty token");
            } else {
                Logger.error(PushTokenHandler.TAG + " onComplete() : Task<InstanceIdResult> failed. ");
                FallbackTokenHandler.onTokenFailed(context);
            }
        } catch (Exception e) {
            Logger.error(PushTokenHandler.TAG + " onComplete() : ", e);
        }
    }
}
