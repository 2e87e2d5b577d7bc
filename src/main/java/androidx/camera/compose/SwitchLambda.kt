/*
 * Wraps several small single-argument bodies in one function object that picks its body by an
 * integer code and runs it against a captured value. The bodies show a loader message on a view
 * model, fill a lazy list from a data object's items, or sync hosts through a repository using a
 * triple argument. The file-level suppressions are what allow this code to reach Compose internals
 * such as ComposableLambdaImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package androidx.camera.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.SignalLambda
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.NetworkDetailViewModel
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaViewModel
import kotlin.Triple
import lazyitems.ItemContent
import lazyitems.ItemKeyFunction

// Shared implementation of many single-argument lambdas; [c] selects the body, [e] is the captured value.
class a_2(@JvmField val e: Any?, @JvmField val c: Int) : (Any?) -> Any? {
    
    /**
     * Stores handler as the captured value with code 9, so the else branch runs; state is not
     * kept.
     */
    constructor(handler: androidx.compose.ui.text.input.EditCommand, state: androidx.compose.ui.text.input.EditProcessor) : this(handler, 9)

    override fun invoke(p1: Any?): Any? {
        when (c) {
            // Code 16 shows the encryption-mode loader string on the captured view model and
            // returns Unit.
            16 -> {
                val viewModel: BaseViewModel = e as NetworkDetailViewModel
                viewModel.showMessageRes(R.string.loader_change_encryption_mode, false)
                return Unit
            }
            // Code 22 treats the argument as a LazyListScope and adds one item for each entry in
            // listOfItems, with the key, content type and content callbacks all built over that
            // same list.
            22 -> {
                val viewModel = e as SyreNiaViewModel.Data
                val builder = p1 as androidx.compose.foundation.lazy.LazyListScope
                val items = viewModel.listOfItems
                val keyFactory = androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas(21)
                val n = items.size
                val keyFunction = ItemKeyFunction(keyFactory, items)
                val fn2 = SignalLambda(items, 1)
                val fn1 = ItemContent(items)
                builder.items(n, keyFunction, fn2, unchecked<@androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, fn1)))
                return Unit
            }
            else -> {
                // Any other code expects a ModemRepository and a Triple of String, DeviceInfo and
                // List, and returns the sync result unchanged.
                val presenter = e as ModemRepository
                val triple = p1 as Triple<*, *, *>
                val sub = triple.first as String
                val combinations = triple.second as DeviceInfo
                // Only the List type is checked at runtime; the element type is not.
                val localIds = triple.third as List<Nothing>
                return presenter.syncNewHosts(sub, combinations, localIds)
            }
        }
    }
}

/** [value] as [T] with a plain class cast: an `as` to a function type checks the arity, which ComposableLambdaImpl (every arity) fails. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
