package app.player

/**
 * The actions which needs to be performed for playing and controlling media
 */
enum class PlayerAction {
    TOGGLE, PREV, NEXT, PLAY, PAUSE, STOP, OPEN_PLAYER
}
