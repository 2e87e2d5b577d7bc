/*
 * Wraps a CompositeDisposable as a no-argument function; invoking it clears the composite's
 * disposables.
 */
package it.ixdevex.centoottantasette.data.assistance

import io.reactivex.disposables.CompositeDisposable

class ClearCompositeDisposable(
    private val compositeDisposable: CompositeDisposable
) : () -> Unit {
    override operator fun invoke() = compositeDisposable.clear()
}
