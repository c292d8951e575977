// Stand-in for the MoEngage SDK's com.moengage.core.network.NetworkRequest (moe-android-sdk 9.x):
// holds the request's uri, listener and headers; nothing is ever sent.
package com.moengage.core.network;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
    private final Uri uri;
    private final Listener listener;
    private final Map<String, String> headers = new HashMap<>();

    public NetworkRequest(Uri uri, Listener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public interface Listener {
    }
}
