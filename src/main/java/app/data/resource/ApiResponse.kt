/*
 * Wraps the outcome of one Retrofit call, either a response or a thrown error, as a status code,
 * an optional body, an error message and a map of Link-header relations. The Throwable constructor
 * stands for a failure before any response and fixes the code at 500. The Response constructor
 * copies status and body, then rewrites a cache-validated hit to 304, reads the error body on
 * failure, and parses the link header. isSuccessful treats 2xx and 304 alike.
 */
package app.data.resource

import java.io.IOException
import java.util.regex.Pattern
import retrofit2.Response

class ApiResponse<T> {
    companion object {
        /**
         * Captures the target and the rel name from one Link entry, e.g. <a?page=2>; rel="next"
         * gives group 1 "a?page=2" and group 2 "next".
         */
        private val LINK_PATTERN = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
        private val PAGE_PATTERN = Pattern.compile("page=(\\d)+")
    }


    /**
     * Mutable only so the Response constructor can replace the outer status with the network 304.
     */
    var code: Int
    val body: T?
    private val links: MutableMap<String, String>
    val errorMessage: String?


    val isSuccessful: Boolean
        get() = code in 200..299 || code == 304



    /**
     * No HTTP exchange happened, so 500 is used and isSuccessful is false.
     */
    constructor(error: Throwable) {
        code = 500
        body = null
        errorMessage = error.message
        links = mutableMapOf()
    }

    constructor(response: Response<T>) {
        code = response.code()
        body = response.body()
        // OkHttp reports a conditional cache hit as a successful response whose network response
        // is 304; that case is recorded as 304 with a non-null message, yet still counts as
        // successful.
        if (response.isSuccessful && response.raw()?.networkResponse() != null &&
            response.raw()?.networkResponse()?.code() == 304
        ) {

            errorMessage = "Response NOT_MODIFIED"
            code = response.raw()?.networkResponse()?.code()!!

        } else if (isSuccessful) {
            errorMessage = null
        } else {
            // An IOException while reading the error body is swallowed, leaving the message null
            // so the status text below is used.
            var message: String? = null
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody()!!.string()
                } catch (ignored: IOException) {
                }

            }
            // a missing or blank error body falls back to the HTTP status message
            if (message == null || message.trim().isEmpty()) {
                message = response.message()
            }
            errorMessage = message
        }
        // Without a link header the map stays empty; with one, each match adds rel to target, and
        // a repeated rel keeps the last target.
        val rawLinkData: String? = response.headers().get("link")
        when (rawLinkData) {
            null -> links = mutableMapOf()
            else -> {
                links = mutableMapOf()
                val matcher = LINK_PATTERN.matcher(rawLinkData)

                while (matcher.find()) {
                    if (matcher.groupCount() == 2) {
                        links[matcher.group(2)] = matcher.group(1)
                    }
                }
            }
        }


    }

}
