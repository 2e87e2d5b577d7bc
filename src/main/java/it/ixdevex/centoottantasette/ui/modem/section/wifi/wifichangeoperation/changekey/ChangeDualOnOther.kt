/*
 * Adapts a ready Single, the change on the other band, into a function of Unit that ignores its
 * argument and returns that Single.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import arrow.core.Either
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.ui.Popup

class ChangeDualOnOther(private val operationOnOther: Single<Either<Popup, Unit>>) :
    (Unit) -> Single<Either<Popup, Unit>> {

    override fun invoke(p1: Unit): Single<Either<Popup, Unit>> {
        return operationOnOther
    }
}
