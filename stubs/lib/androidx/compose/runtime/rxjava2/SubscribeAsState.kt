// Stand-in for androidx.compose.runtime:runtime-rxjava2 (not served by the registry): an Observable read as
// Compose state. Own code written from the app's callers, with only the member they call.
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Observable

/** The latest value the observable emitted, starting from [initial]; subscribed while in the composition. */
@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val subscription = subscribe { state.value = it }
        onDispose { subscription.dispose() }
    }
    return state
}
