package app.data.resource.etag

/**
 * Keyed by URL; a null result means no ETag has been stored for that URL.
 */
interface ETagStore {

    /**
     * <pre>
     * Returns the previously saved ETag for the given URL.
    </pre> *
     *
     * @param url The url to get the ETag for.
     * @return The ETag for the given url or null if not saved previously.
     */

    fun getETag(url: String): String?

    /**
     * Saves an ETag for the given url.
     *
     * @param url  to be used as the cache key
     * @param eTag to be associated with the url
     */
    fun putETag(url: String, eTag: String?)
}
