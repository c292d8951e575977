package app.content.repository

/**
 * This represents diff sources to retrieve a resource. Mostly useful in
 * Live resousrces. [DEFAULT] signifies that automattic network strategy to
 * decide on a call to the network.
 */
enum class DataSource {
    /**
     * LOCAL never uses the network. REMOTE always does. DEFAULT decides by stored completeness and
     * rate limiting.
     */
    LOCAL, REMOTE, DEFAULT
}
