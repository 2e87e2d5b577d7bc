package mapping

import io.reactivex.Single
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * For each modem response: the coverage measures saved for its line in [room], read when the
 * Single is subscribed; with [enableUpdates] false the room gets none.
 */
class RoomModemLoader(
    private val repository: ModemRepository,
    private val room: String,
    private val enableUpdates: Boolean,
) : (Any?) -> Single<*> {
    override fun invoke(value: Any?): Single<*> = Single.fromCallable {
        val cli = (value as AGSaveResponse).getCLI()
        if (enableUpdates) repository.modemFiles.loadCoverageMeasures(cli).filter { it.room == room } else emptyList()
    }
}
