/*
 * Adapts one lambda to both RxJava roles. accept hands each value to callback and drops what it
 * returns, while apply returns the callback's result cast to AGSaveResponse. In accept every kind
 * makes the same call; kinds 1 and the default also read a fragment companion first.
 */
package app.screens

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment

/**
 * Callback that passes each value to [callback], either only consuming it or mapping it to an [AGSaveResponse].
 */
class SaveResponseCallback(
    val kind: Int,
    val callback: (Any?) -> Any?
) : Consumer<Any>, Function<Any, AGSaveResponse> {
    override fun accept(result: Any?) {
        when (kind) {
            4 -> callback.invoke(result)
            3 -> callback.invoke(result)
            2 -> callback.invoke(result)
            1 -> {
                val clazz = InfoModemFragment.Companion
                callback.invoke(result)
            }
            0 -> callback.invoke(result)
            else -> {
                val companion = InfoPerTeFragment
                callback.invoke(result)
            }
        }
    }

    /**
     * A callback result that is not an AGSaveResponse makes the cast throw, which RxJava passes
     * downstream as an error.
     */
    override fun apply(result: Any): AGSaveResponse {
        return callback.invoke(result) as AGSaveResponse
    }
}
