package app.download

class FullSyncTask(
        private val manager: WynkData,
        private val onDone: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        // cancel all downloads & queue management
        // clear download state maps
        manager.downloaderInterfaceImpl.cancelAll()
        // Unlike SyncAllTask, this also clears, refreshes and resets the item repository and
        // releases the on-device manager.
        manager.itemRepositoryImpl.clearItems()
        manager.itemRepositoryImpl.loadDefaultPackages()
        manager.wynkCore.deleteEtagTable()
        // reset synced download state map
        manager.itemRepositoryImpl.resetRateLimiter()
        manager.onDeviceManagerImpl.syncPendingMappings()
        // refresh rpl data
        manager.rplManagerImpl.register()
        // Fires before the user-state sync queued on diskScheduler below.
        onDone?.invoke()
        // run user state sync in disk scheduler
        manager.diskScheduler.execute { manager.userState.syncUserState() }
    }
}
