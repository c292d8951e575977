/*
 * Function object that builds a fresh WynkData on every invoke.
 */
package app.download

object SyncManagerFactory : () -> WynkData {
    override fun invoke(): WynkData {
        return WynkData()
    }
}
