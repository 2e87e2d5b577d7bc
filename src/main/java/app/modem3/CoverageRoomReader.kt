/*
 * Removes one room's coverage measures for a line. It loads the saved list for cli, drops entries
 * whose room equals room, pushes the rest to a Subject cached under cli, then rewrites the
 * measures file and returns Unit.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import java.util.concurrent.Callable

class CoverageRoomReader(
    private val repository: ModemRepository,
    private val cli: String,
    private val room: String,
) : Callable<Any> {

    override fun call(): Any {
        val modemFiles = repository.modemFiles
        val cli = this.cli
        val existing =
            modemFiles.loadCoverageMeasures(cli).filterNot { it.room == room }
        (modemFiles.fileCache[cli] as? io.reactivex.subjects.Subject<Any>)?.onNext(asyncstate.LoadedValue(existing))
        modemFiles.fileProvider.writeJson(
            ModemFiles.CoverageMeasures(existing),
            ModemFiles.FileNames.coverageMeasuresFileName(cli),
        )
        return kotlin.Unit
    }
}
