/*
 * Saves the item's id, rplTime and title through the provider's wynkData. A null title is stored
 * as an empty string.
 */
package com.dalvetix.music.video.domain

internal class SaveItemProgressAction(private val provider: RplUseCase,
                                      private val itemInfo: RplUseCaseParameters) : () -> Unit {
    override fun invoke() {
        provider.wynkData.addRplSong(itemInfo.item.id,
            itemInfo.rplTime, itemInfo.item.title ?: "")
    }
}
