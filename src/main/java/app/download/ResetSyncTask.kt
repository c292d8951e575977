/*
 * Task that refreshes local packages, re-registers, then syncs user state, all synchronously in
 * that order.
 */
package app.download

class ResetSyncTask(
        private val manager: WynkData) : () -> Unit {

    override fun invoke() {
        manager.rplManagerImpl.refreshLocalPackages()
        manager.rplManagerImpl.register()
        manager.userState.syncUserState()
    }
}
