package it.ixdevex.centoottantasette.data.assistance

import rx.disposables.a_2

/**
 * Lets clearing the composite be passed wherever a plain () -> Unit is expected.
 */
class ClearCompositeDisposable(
    private val compositeDisposable: a_2
) : () -> Unit {
    override operator fun invoke() = compositeDisposable.clear()
}
