package app.download

class SongSyncTask(
        private val manager: WynkData) : () -> Unit {

    override fun invoke() {
        // just make sync state
        manager.userState.syncUserState()
    }

}
