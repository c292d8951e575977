package app.download

class SyncAllTask(
        private val manager: WynkData,
        private val onDone: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        // cancel all downloads & queue management
        // clear download state maps
        manager.downloaderInterfaceImpl.cancelAll()
        // Downloads are cancelled and the core released before the rpl data is cleared and
        // refreshed.
        manager.wynkCore.deleteEtagTable()
        // clear all rpl data
        manager.rplManagerImpl.refreshLocalPackages()
        manager.rplManagerImpl.register()
        // Fires before the user-state sync, which runs later on diskScheduler. Callers cannot
        // assume the sync has finished.
        onDone?.invoke()
        // run user state sync in disk scheduler
        manager.diskScheduler.execute { manager.userState.syncUserState() }
    }
}
