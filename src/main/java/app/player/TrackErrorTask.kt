package app.player

/**
 * An audio track that failed to start is rebuilt by reloading the item.
 */
internal class TrackErrorTask(playerSdk: PlayerSdk) : Runnable by ReloadTask(playerSdk)
