/*
 * Holds query parameter key names as constants on a companion object.
 */
package app.network

interface QueryParameters {

    companion object {
        val hostName = "hostName"
        val hlsCapable: String = "hlscapable"
        val songQualityKey: String = "sq"
        val langParam: String = "lang"
    }

}
