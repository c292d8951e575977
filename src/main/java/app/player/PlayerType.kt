package app.player

/**
 * This enum defines the player type to be used for playing media
 */
enum class PlayerType {
    MEDIA_PLAYER, EXO_PLAYER, YOUTUBE_PLAYER
}
