/*
 * Enumerates component kinds: common, player, download and sleep timer.
 */
package app.data.model

enum class ComponentType{

    COMMON,PLAYER,DOWNLOAD,SLEEP_TIMER
}
