/*
 * Static helpers that build parts of an outgoing request. They create a NetworkRequest carrying
 * the app-key header and an https base URI whose host depends on the stored data region. They also
 * fill a PayloadBuilder with device, app and SDK fields, which the caller can extend before
 * calling getJson.
 */
package com.moengage.core.request;

import android.content.Context;
import android.net.Uri;

import com.moengage.core.CoreUtils;
import com.moengage.core.SdkInfo;
import com.moengage.core.CoreController;
import com.moengage.core.network.NetworkRequest;

import java.util.TimeZone;

import org.json.JSONException;

public class RequestBuilder {
    public static NetworkRequest createRequest(Uri uri,
                                               NetworkRequest.Listener listener, String appId) {
        NetworkRequest request = new NetworkRequest(uri, listener);
        request.addHeader("MOE-APPKEY", appId);
        return request;
    }

    public static String getBaseUrl(Context context) {
        CoreController controller = CoreController.getInstance(context);
        int cluster = controller.getDataRegion();

        // Region -999 and any code other than 1001 and 1002 map to the same default host. For
        // example, 1001 selects the first regional host, while 7 falls through to the default.
        if (cluster == -999)
            return "apiv2.moengage.com";

        switch (cluster) {
            case 1001:
                return "apiv2mumbai.moengage.com";
            case 1002:
                return "apiv2eu.moengage.com";
            default:
                return "apiv2.moengage.com";
        }
    }

    public static Uri.Builder getBaseUriBuilder(Context context) {
        // The host goes in as the authority without escaping, and the caller adds the path and
        // query to the returned builder.
        return new Uri.Builder().scheme("https").encodedAuthority(getBaseUrl(context));
    }

    public static PayloadBuilder getDefaultParams(Context context) throws JSONException {
        PayloadBuilder builder = new PayloadBuilder();
        CoreController controller = CoreController.getInstance(context);
        long deviceTimestamp = CoreUtils.currentTime();

        builder.addString("os", "ANDROID");
        builder.addString("app_id", CoreUtils.getAppId(context));
        builder.addString("sdk_ver", String.valueOf(9402));
        builder.addString("unique_id", controller.getUniqueId());
        builder.addLong("device_ts", deviceTimestamp);
        // TimeZone.getOffset reads the timestamp as epoch milliseconds and returns milliseconds,
        // daylight saving included, e.g. 19800000 for UTC+05:30.
        builder.addLong("device_tz_offset", TimeZone.getDefault().getOffset(deviceTimestamp));
        builder.addString("app_ver", Integer.toString(controller.getAppVersion()));

        if (controller.isSegmentIntegration())
            builder.addString("integration_type", "segment");

        // The version name is added only while data tracking is not opted out.
        if (!controller.isDataTrackingOptedOut())
            builder.addString("app_version_name", controller.getAppVersionName());

        builder.addString("moe_push_ser", SdkInfo.getInstance().getPushService());
        return builder;
    }
}
