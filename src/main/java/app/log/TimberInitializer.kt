package app.log

class TimberInitializer {

    companion object {

        /**
         * Creates a new CrashlyticsTree on every call and plants it in Timber.
         */
        fun init() {
            timber.log.Timber.plant(CrashlyticsTree())
        }
    }
}
