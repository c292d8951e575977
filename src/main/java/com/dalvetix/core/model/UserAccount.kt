/*
 * Holds the account fields the OTP login returns, with Java-style accessors, and derives a new
 * account for a given number and device through prepareUserAccount.
 */
package com.dalvetix.core.model

/**
 * The account the OTP login returns.
 */
class UserAccount {
    var uid: String? = null
    var token: String? = null
    var msisdn: String? = null
    var isRegistered: Boolean = false
    var linkedMsisdn: String? = null
    var existingUser: Boolean = false
    var deviceId: String? = null
    var otpResponse: OtpResponse? = null

    fun msisdn(): String? = msisdn
    fun linkedMsisdn(): String? = linkedMsisdn
    /**
     * False for both null and empty.
     */
    fun hasLinkedMsisdn(): Boolean = !linkedMsisdn.isNullOrEmpty()
    fun isExistingUser(): Boolean = existingUser
    fun otpResponse(): OtpResponse? = otpResponse

    /** A copy of this account for the given number and device, carrying the OTP extra info. */
    fun prepareUserAccount(msisdn: String?, deviceId: String?, extraInfo: ExtraInfo?): UserAccount {
        val account = UserAccount()
        account.uid = uid
        account.token = token
        account.isRegistered = isRegistered
        account.existingUser = existingUser
        account.linkedMsisdn = linkedMsisdn
        account.msisdn = msisdn
        account.deviceId = deviceId
        // The copy gets a new OtpResponse holding only extraInfo, and the source's own otpResponse
        // is not carried over. msisdn and deviceId come from the arguments even when they are
        // null.
        account.otpResponse = OtpResponse().also { it.extraInfo = extraInfo }
        return account
    }

    class OtpResponse {
        var extraInfo: ExtraInfo? = null
        fun extraInfo(): ExtraInfo? = extraInfo
    }

    class ExtraInfo {
        var accessToken: String? = null
        fun accessToken(): String? = accessToken
    }
}
