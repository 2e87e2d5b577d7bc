package app.data.sqlite

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.home.SendRequestHandler
import app.session.LoginResultMapper
import callback.ValueCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import functions.ResultConsumer
import discovery.ModemLineSubscriber
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import loading.DualSourceContinuation
import loading.DualSourceLoader
import logging.Logger

/**
 * Kinds 4, 6, 7 (with the Adobe SQLite, consumer and task continuation interfaces that only they implement) of WrappedCallback that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from WrappedCallback; nothing calls them. Out of the build.
 */
object WrappedCallbackUncalledKinds {
    fun kinds(kind: Int, target: Any, p0: Any): Any? = when (kind) {
            4 -> (target as LoginResultMapper).invoke(p0)
            // Returns the target itself; p0 must be a Throwable or the cast throws.
            6 -> (target as ModemDiscovery.DiscoveredModem).also {
                p0 as Throwable
                Logger.debug("Timeout discovery fwa")
            }
            7 -> (target as ModemLineSubscriber).invoke(p0)
        else -> null
    }

    // region SQLite row removal
    fun a(database: SQLiteDatabase?): Boolean {
        (target as DataQueueService).let {
            val logTag = it.logTag
            // Without a database nothing is deleted and false is returned.
            if (database == null) return false
            try {
                var rowsNumber = 0
                // Removes at most one row, the one with the smallest id; use closes the statement
                // even if the update throws.
                database.compileStatement("DELETE FROM TB_AEP_DATA_ENTITY WHERE id in (SELECT id from TB_AEP_DATA_ENTITY order by id ASC limit 1)").run {
                    use {
                        rowsNumber = it.executeUpdateDelete()
                        ServiceLog.debug(
                            "Services",
                            logTag,
                            String.format("remove n - Removed %d DataEntities", rowsNumber)
                        )
                    }
                }
                return rowsNumber > -1
            } catch (e: SQLiteException) {
                ServiceLog.error(
                    "Services",
                    logTag,
                    "removeRows - Error in deleting rows from table. Returning 0. Error: (${e.message})",
                )
                return false
            }
        }
    }
    // endregion

    // region ResultConsumer
    fun accept(p0: Any?) {
        (target as SendRequestHandler).invoke(p0)
    }
    // endregion



    // region SuccessContinuation
    fun then(p0: Any?): Task<Any?> {
        (target as DualSourceLoader).run {
            // The input must be null or Void and is otherwise unused.
            p0 as Void?
            val firstTask = firstSource.load()
            val secondTask = secondSource.load()
            return Tasks.whenAllComplete(
                firstTask,
                secondTask
            ).continueWithTask(
                executor,
                DualSourceContinuation(this, firstTask, secondTask)
            )
        }
    }
    // endregion
}
