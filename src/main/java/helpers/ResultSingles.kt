package helpers

import arrow.core.Either
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup

/**
 * The outcome of a change as one value on the main thread: an error that ends the Single becomes
 * the failure's error popup.
 */
fun <T> Single<Either<Popup, T>>.toResult(): Single<Either<Popup, T>> =
    onErrorReturn { error ->
        Either.left(ErrorPopupFactory.makeErrorPopup(error, Session.configStore.get().errorMessages))
    }.observeOn(AndroidSchedulers.mainThread())
