/*
 * Nullable profile settings for Gson, where appLang maps to the JSON key lang.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class ProfileRequestModel(
    @SerializedName("songQuality")
    var songQuality: String? = null,
    @SerializedName("downloadQuality")
    var downloadQuality:String? = null,
    @SerializedName("lang")
    var appLang:String? = null


)
