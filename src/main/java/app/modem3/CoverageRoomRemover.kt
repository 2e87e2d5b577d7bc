/*
 * A Callable that applies one of two room changes for a line, chosen by kind. With kind 0, room
 * must be an AGHostInfo, which is wrapped in a LambdaDispatcher and given to updateModemState. Any
 * other kind treats room as a room name and drops that room's FWA coverage measures, then
 * publishes the filtered list and rewrites the FWA measures file.
 */
package app.modem3

import app.dispatch3.LambdaDispatcher
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import java.util.concurrent.Callable

class CoverageRoomRemover(
    private val repository: ModemRepository,
    private val cli: String,
    private val room: Any,
    private val kind: Int,
) : Callable<Any> {

    override fun call(): Any = when (kind) {
        0 -> run {
            val f = LambdaDispatcher(room as AGHostInfo, 25)
            repository.updateModemState(cli, f)
            Unit
        }
        else -> run {
            val roomName = room as String
            val modemFiles = repository.modemFiles
            val existing = modemFiles.loadCoverageFwaMeasures(cli)
                .filterNot { it.room == roomName }

            (modemFiles.requestCache[cli] as? io.reactivex.subjects.Subject<Any>)?.onNext(asyncstate.LoadedValue(existing))
            modemFiles.fileProvider.writeJson(
                ModemFiles.CoverageFwaMeasures(existing),
                ModemFiles.FileNames.coverageFwaMeasuresFileName(cli),
            )
            Unit
        }
    }
}
