package app.download

object SyncManagerFactory : () -> DataManager {
    /**
     * Each call builds a new DataManager. No instance is shared.
     */
    override fun invoke(): DataManager {
        return DataManager()
    }
}
