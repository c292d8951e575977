package app.network

interface QueryParameters {

    /**
     * Shared key strings; editing a value changes every use of it.
     */
    companion object {
        val hostName = "hostName"
        val hlsCapable: String = "hlscapable"
        val sqParam: String = "sq"
        val langParam: String = "lang"

        val keys: Companion get() = this
        val songQualityKey: String get() = sqParam
        fun qualityKey() = sqParam
        fun flagKey() = hlsCapable
        fun preferenceKey() = langParam
        fun idKey() = hostName
    }

}
