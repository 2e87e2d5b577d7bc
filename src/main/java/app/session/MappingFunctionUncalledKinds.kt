package app.session

import reactive.UploadTestAdsl
import reactive.MainScreenRecomposer
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.foundation.lazy.staggeredgrid.w_2
import app.dispatch2.CallbackDispatcher
import callbacks.ResultConsumer
import functional.Either
import app.modem3.WifiInfoLoader

/** Kinds of MappingFunction that nothing in the tree constructs, moved out of the class unchanged. */
object MappingFunctionUncalledKinds {
    fun applyKinds(kind: Int, delegate: (Any?) -> Any?, t: Any): Any? = when (kind) {
        0 -> (delegate as w_2)(t) as UploadTestAdsl
        3 -> (delegate as CallbackDispatcher).invoke(t) as MainScreenRecomposer
        4 -> (delegate as ModemDiscoveryLambdas).invoke(t) as Either<*, *>
        5 -> (delegate as CallbackDispatcher).invoke(t) as String
        1 -> (delegate as WifiInfoLoader).invoke(t as functional.Either<*, *>) as io.reactivex.SingleSource<*>
        else -> null
    }
}

/** Interface methods of MappingFunction that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class MappingFunctionUncalledMethods(val kind: Int, val delegate: (Any?) -> Any?) : ResultConsumer {
    /**
     * accept ignores kind and always casts the delegate to ModemDiscoveryLambdas.
     */
    override fun accept(t: Any?) { (delegate as ModemDiscoveryLambdas).invoke(t) }
}
