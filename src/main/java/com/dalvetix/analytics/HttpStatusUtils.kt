/*
 * Classifies HTTP status codes as client (4xx) or server (5xx) errors.
 */
package com.dalvetix.analytics

fun isClientError(statusCode: Int): Boolean {
    return statusCode in 400..499
}

fun isServerError(statusCode: Int): Boolean {
    return statusCode in 500..599
}
