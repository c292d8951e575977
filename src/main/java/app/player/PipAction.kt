/*
 * Opens PipActivity through a PendingIntent and passes the YouTube player's current position as
 * the "playbackPosition" extra. A failure to send the intent is only logged and does not skip the
 * check that follows. If picture-in-picture is already playing after the send, the SDK is told to
 * play the previous item.
 */
package app.player

import android.app.PendingIntent
import android.content.Intent
import com.jalvolia.wynkplayer.activity.PipActivity
import com.jalvolia.wynkplayer.player.PlayerManager
import timber.log.Timber

/**
 * Puts Youtube player in PIP mode
 */
internal class PipAction(private val playerSdk: PlayerSdk) : () -> Unit {

    override fun invoke() {
        with(
            Intent(
                playerSdk
                    .getContext().applicationContext, PipActivity::class.java
            )
        ) {
            // The position is read once, at the moment the intent is built.
            this.putExtra("playbackPosition",
                    PlayerManager.getPlayer(
                            playerSdk.getContext(), PlayerType
                            .YOUTUBE_PLAYER
                    ).currentDuration())
            try {
                PendingIntent.getActivity(
                    playerSdk
                        .getContext().applicationContext, 0, this, 0
                )
                        .send()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        if (playerSdk.isPipPlaying())
            playerSdk.playPrev()
    }
}
