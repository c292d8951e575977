package app.player

/**
 * The media types supported by the player.
 */
enum class MediaType(val type: String) {
    /**
     * type holds each value's lowercase string form.
     */
    AUDIO("audio"), VIDEO("video")
}
