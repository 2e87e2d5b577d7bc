/*
 * Replaces one room's FWA coverage measure for a client. It loads the saved list, swaps in the new
 * measure, publishes the result to the request cache, then rewrites the JSON file.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import asyncstate.LoadedValue

import java.util.concurrent.Callable

internal class CoverageFwaReplacer(
    private val repository: ModemRepository,
    private val clientId: String,
    private val measure: CoverageFwaMeasure
) : Callable<Unit> {

    override fun call(): Unit =
        with(repository.modemFiles) {
            val updatedMeasures = loadCoverageFwaMeasures(clientId)
                .filter {
                    // Keeps one entry per room. With rooms [A, B] and a new B, the result is [A,
                    // new B], and the new entry always ends up last.
                    it.room != measure.room
                }
                .plus(measure)

            (requestCache[clientId] as? io.reactivex.subjects.Subject<Any>)?.onNext(LoadedValue(value = updatedMeasures))

            fileProvider.writeJson(
                obj = ModemFiles.CoverageFwaMeasures(updatedMeasures),
                fileName = ModemFiles.FileNames.coverageFwaMeasuresFileName(clientId)
            )
        }
}
