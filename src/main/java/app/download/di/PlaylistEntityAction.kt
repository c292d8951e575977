/*
 * Callable action that copies each given playlist state entity into the owner's map by id,
 * replacing earlier entries; a null list does nothing.
 */
package app.download.di

import com.dalvetix.data.download.model.PlaylistDownloadStateEntity

internal class PlaylistEntityAction(
    private val manager: PlaylistStatesObserver,
    private val entities: List<PlaylistDownloadStateEntity>?
) : () -> Unit {
    override fun invoke() {
        entities?.forEach {
            manager.owner.getPlaylistStateEntities()[it.id] = it
        }
    }
}
