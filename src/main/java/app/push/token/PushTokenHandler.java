package app.push.token;

/**
 * Owner of the push token request; TokenCompleteListener hands the token it gets to the push SDK.
 */
public class PushTokenHandler {
    static final String TAG = "PushTokenHandler";
}
