/*
 * Wraps a result with its status, optional data and optional error, built through the error,
 * success and loading factories.
 */
package app.core

import app.data.resource.Status

class Resource<T>(val status: Status, val data: T?, val error: Error?) {


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        other as Resource<*>

        if (status != other.status) {
            return false
        }

        // Errors compare only by message, so two errors with null messages count as equal whatever
        // their other content.
        if ((if (error?.message != null) error?.message != other.error?.message else other.error?.message != null)) {
            return false
        } else if ((if (data != null) data != other.data else other.data != null)) {
            return false
        } else return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // Hashes the error message rather than the error itself, matching equals so equal
        // resources give equal hashes.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.message?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Both arguments are optional, so Resource.error() gives an ERROR status with no data and
         * no error.
         */
        fun <T> error(e: Error? = null, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, e)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }

    override fun toString(): String {
        return "Status = $status | Data = $data | Error = $error"
    }
}
