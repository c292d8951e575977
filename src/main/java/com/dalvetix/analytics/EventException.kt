package com.dalvetix.analytics

/**
 * A failed post; statusCode is the HTTP code the server answered, -1 when there is none.
 */
class EventException @JvmOverloads constructor(val statusCode: Int = -1) :
    Exception("Event post failed with status code $statusCode")
