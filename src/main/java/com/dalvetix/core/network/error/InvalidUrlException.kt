package com.dalvetix.core.network.error

/**
 * Thrown when a client is built without a usable base url.
 */
class InvalidUrlException(message: String) : IllegalArgumentException(message)
