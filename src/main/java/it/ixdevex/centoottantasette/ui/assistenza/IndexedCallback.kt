package it.ixdevex.centoottantasette.ui.assistenza

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.model.modem.ModemState

class IndexedCallback<T, E>(private val index: Int, private val callback: (T) -> E) : Consumer<T>, Function<T, Any>{

    /**
     * The index does not change what accept does; every branch calls the callback.
     */
    override fun accept(value: T) {
        when(index){
            0 -> { callback(value) }
            1 -> { callback(value) }
            else -> {callback(value)}
        }
    }

    /**
     * With index 3 any result passes; otherwise it must be a ModemState.Success, or the cast
     * throws.
     */
    override fun apply(value: T & Any): Any = when(index){
        3 -> {callback(value) as Any}
        else -> {callback(value) as ModemState.Success}
    }
}
