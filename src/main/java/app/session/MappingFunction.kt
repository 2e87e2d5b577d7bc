package app.session

import reactive.UploadTestAdsl
import reactive.MainScreenRecomposer
import androidx.compose.animation.core.o1_2
import androidx.compose.foundation.lazy.staggeredgrid.w_2
import app.dispatch2.CallbackDispatcher
import app.modem3.WifiInfoLoader
import callbacks.ResultConsumer
import callbacks.Transformer
import functional.Either

// Wraps one of several lambdas; kind selects the lambda type and the cast applied to its result.
class MappingFunction(val kind: Int, val delegate: (Any?) -> Any?) :
    Transformer, ResultConsumer {
    /**
     * Kind 1 and any unlisted kind fall to the else branch; a delegate or result of another type
     * throws ClassCastException instead of returning.
     */
    override fun apply(t: Any): Any = when (kind) {
        0 -> (delegate as w_2)(t) as UploadTestAdsl
        2 -> (delegate as CallbackDispatcher).invoke(t) as Unit
        3 -> (delegate as CallbackDispatcher).invoke(t) as MainScreenRecomposer
        4 -> (delegate as o1_2).invoke(t) as Either<*, *>
        5 -> (delegate as CallbackDispatcher).invoke(t) as String
        else -> (delegate as WifiInfoLoader).invoke(t) as UploadTestAdsl
    }

    /**
     * accept ignores kind and always casts the delegate to o1_2.
     */
    override fun accept(t: Any?) { (delegate as o1_2).invoke(t) }
}
