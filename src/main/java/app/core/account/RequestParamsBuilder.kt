package app.core.account

import app.core.WynkCore
import com.google.gson.JsonObject

/**
 * Body of the authorized-url request: the device payload of the account call, without an OTP.
 */
object RequestParamsBuilder {
    fun buildParams(core: WynkCore): JsonObject {
        return core.getDeviceInfo("", core.getMsisdn())
    }
}
