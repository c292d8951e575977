package com.dalvetix.core.model

/**
 * The account the OTP login returns.
 */
class UserAccount {
    var uid: String? = null
    var token: String? = null
    var msisdn: String? = null
    var isRegistered: Boolean = false
}
