package app.download

class SongSyncTask(
        private val manager: DataManager) : () -> Unit {

    override fun invoke() {
        // just make sync state
        manager.userState.syncUserState()
    }

}
