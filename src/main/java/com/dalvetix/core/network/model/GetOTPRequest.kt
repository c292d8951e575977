/*
 * Request body carrying a mobile number, which Gson serializes under the key msisdn.
 */
package com.dalvetix.core.network.model

import com.google.gson.annotations.SerializedName

data class GetOTPRequest(
    @SerializedName("msisdn")
    var mobileNumber: String
)
