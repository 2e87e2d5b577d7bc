/*
 * Builds an h_2 whose only init task runs the given migrations through DataMigrationInitializer.
 */
package androidx.datastore.core

import config.StoreOptions

object g_2 {

    @JvmStatic
    fun <T> a(
        storage: j_2<T>,
        options: StoreOptions,
        migrations: List<suspend (T, MutableList<suspend () -> Unit>) -> T>,
        scope: kotlinx.coroutines.CoroutineScope
    ): h_2<T> {
        // With one task, all migrations fold in order inside a single api.a call.
        val initTasks = listOf<suspend (n_2<T>) -> Unit>({ api ->
            DataMigrationInitializer.runMigrations(migrations, api)
        })
        return h_2(storage, options, initTasks, scope)
    }
}
