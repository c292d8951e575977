package app.download

class ResetSyncTask(
        private val manager: DataManager) : () -> Unit {

    override fun invoke() {
        manager.rplManagerImpl.clear()
        manager.rplManagerImpl.refresh()
        // Runs on the caller's thread rather than on diskScheduler, and has no completion
        // callback.
        manager.userState.syncUserState()
    }
}
