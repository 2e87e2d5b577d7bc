package androidx.datastore.core

class DataMigrationInitializer<T> {
    companion object {

        /**
         * Applies the migrations through [api], then runs every clean-up they registered.
         * Clean-up failures are collected and the first one is rethrown with the others suppressed.
         */
        suspend fun <T> runMigrations(
            migrations: List<suspend (T, MutableList<suspend () -> Unit>) -> T>,
            api: n_2<T>
        ) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // Migrations run in list order, each receiving the previous result. An empty list
            // leaves the data unchanged.
            api.a { startingData: T ->
                migrations.fold(startingData) { data, migration -> migration(data, cleanUps) }
            }
            var cleanUpFailure: Throwable? = null
            // Clean-ups run only after a returns, so none run if migrating throws. A failing
            // clean-up does not stop the ones after it.
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = exception
                    } else {
                        cleanUpFailure!!.addSuppressed(exception)
                    }
                }
            }
            cleanUpFailure?.let { throw it }
        }
    }
}
