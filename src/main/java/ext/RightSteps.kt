package ext

import app.helpers.radioFlagsFor
import app.tracking.WifiParams
import functional.Either
import io.reactivex.Single
import io.reactivex.SingleSource
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.extensions.flatMapRight as flatMapRightOf

/*
 * The modem steps as ModemRepository chains them on a Single of Either: a Failure passes on as it
 * is; the value of a Success goes through the step.
 */

/** [step] turns the value of a Success into the next value (a step that answers an Either is taken as it is). */
@Suppress("UNCHECKED_CAST")
fun thenRight(single: Single<*>, step: (Any?) -> Any?): Single<Either<Any?, Any?>> =
    single.map { either ->
        when (either) {
            is Either.Success<*> -> when (val next = step(either.value)) {
                is Either<*, *> -> next as Either<Any?, Any?>
                else -> Either.Success(next)
            }
            else -> either as Either<Any?, Any?>
        }
    }

/** [step] turns the value of a Success into the Single of the next Either. */
@Suppress("UNCHECKED_CAST")
fun flatMapRight(single: Single<*>, step: (Any?) -> Any?): Single<Either<Any?, Any?>> =
    (single as Single<Either<Any?, Any?>>).flatMapRightOf { value ->
        Single.wrap(step(value) as SingleSource<Either<Any?, Any?>>)
    }

/** The Wi-Fi radios that a switch of [wifiType] touches, as the Wi-Fi tracking reports them. */
fun sectionOf(wifiType: WiFiChannel.WifiType): WifiParams = wifiType.radioFlagsFor()
