/*
 * Holds analytics settings built through a chained Builder whose setters each return the builder
 * itself. AnalyticsConfig keeps a reference to the builder rather than copies of its values, so
 * each property reads the builder's current field on every access. Only language, device info,
 * network info, user id and debug mode are exposed; the token, device id hash, header and ab hash
 * stay in the builder without getters.
 */
package com.dalvetix.analytics

import java.io.Serializable

/**
 * Because the builder is shared, calling a setter after build() changes what this config returns.
 */
class AnalyticsConfig private constructor(private val builder: Builder): Serializable {

    val appLanguage : String
        get() = builder.getAppLanguage()

    val deviceInfo: String
        get() = builder.getDeviceInfo()

    val networkInfo: String
        get() = builder.getNetworkInfo()

    val userId: String
        get() = builder.getUserId()

    val isDebugMode: Boolean
        get() = builder.isDebugMode()

    /**
     * Every field defaults to false or an empty string, so unset values read as empty rather than
     * null.
     */
    class Builder : Serializable {

        private var debugMode: Boolean = false
        private var userId: String = ""
        private var userToken: String = ""
        private var appLanguage = ""
        private var deviceInfo = ""
        private var deviceIdHash = ""
        private var abHash = ""
        private var deviceIdHeader = ""
        private var networkInfo = ""

        fun setAppLanguage(appLang: String): Builder {
            this.appLanguage = appLang
            return this
        }

        fun getAppLanguage(): String {
            return this.appLanguage
        }

        fun isDebugMode(): Boolean {
            return this.debugMode
        }

        fun getDeviceInfo(): String {
            return this.deviceInfo
        }

        fun getNetworkInfo(): String {
            return this.networkInfo
        }

        fun getUserId(): String {
            return this.userId
        }

        fun setDebugMode(debug: Boolean): Builder {
            this.debugMode = debug
            return this
        }

        fun setDeviceInfo(deviceInfo: String): Builder {
            this.deviceInfo = deviceInfo
            return this
        }

        fun setNetworkInfo(netInfo: String): Builder {
            this.networkInfo = netInfo
            return this
        }

        fun setDeviceIdHash(deviceIdHash: String): Builder {
            this.deviceIdHash = deviceIdHash
            return this
        }

        fun setDeviceIdHeader(deviceIdHeader: String): Builder {
            this.deviceIdHeader = deviceIdHeader
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setUserToken(token: String): Builder {
            this.userToken = token
            return this
        }

        // Each call wraps the same builder, so configs built from one builder stay in step.
        fun build(): AnalyticsConfig {
            return AnalyticsConfig(this)
        }

    }
}
