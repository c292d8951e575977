package app.log

class TimberInitializer {

    companion object {

        /**
         * Creates a new CrashlyticsTree on every call and passes it to g.a.b_2.a.
         */
        fun init() {
            g.a.b_2.a(CrashlyticsTree())
        }
    }
}
