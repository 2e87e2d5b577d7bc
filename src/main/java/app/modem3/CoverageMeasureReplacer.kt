/*
 * Replaces one room's coverage measure for a client. It loads the saved list, swaps in the new
 * measure, publishes the result to the file cache, then rewrites the JSON file.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import asyncstate.LoadedValue

import java.util.concurrent.Callable

internal class CoverageMeasureReplacer(
    private val repository: ModemRepository,
    private val clientId: String,
    private val measure: CoverageMeasure
) : Callable<Unit> {

    override fun call(): Unit =
        with(repository.modemFiles) {
            val updatedMeasures = loadCoverageMeasures(clientId)
                .filter {
                    // Keeps one entry per room. With rooms [A, B] and a new B, the result is [A,
                    // new B].
                    it.room != measure.room
                }
                .plus(measure)

            (fileCache[clientId] as? io.reactivex.subjects.Subject<Any>)?.onNext(LoadedValue(value = updatedMeasures))

            // Subscribers get the new list before this write, so if the write throws they have
            // already seen data the file lacks.
            fileProvider.writeJson(
                obj = ModemFiles.CoverageMeasures(updatedMeasures),
                fileName = ModemFiles.FileNames.coverageMeasuresFileName(clientId)
            )
        }
}
