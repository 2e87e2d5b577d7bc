/*
 * Wraps one delegate and exposes it as an RxJava consumer, function and Single source, a Gson
 * object constructor, and a helper that fills a discovery list. Each method casts delegate to the
 * type it needs, and apply picks that type from caseId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import com.google.gson.JsonIOException
import os.ProbeEnvelope
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.model.modem.WsDiscoveryEntry
import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
import it.ixdevex.centoottantasette.ui.more.main.MoreMenuItemsMapper
import logging.Logger
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Adapts one delegate to several callback interfaces; [caseId] selects how [delegate] is used.
 */
class TypeSwitchAdapter(@JvmField val delegate: Any, @JvmField val caseId: Int) : Consumer<Any?>, com.google.gson.internal.ObjectConstructor<Any?>, Function<Any?, Any?>, SingleOnSubscribe<Any?> {

    /**
     * The delegate must be a mutable list; each envelope is converted, logged, then appended.
     */
    @Suppress("UNCHECKED_CAST")
    fun addEntry(envelope: ProbeEnvelope) {
        val entries = delegate as ArrayList<WsDiscoveryEntry>
        val entry = WsDiscoveryEntry.toWsDiscoveryEntry(envelope)
        Logger.logger.e(entry.toString())
        entries.add(entry)
    }

    override fun accept(t: Any?) {
        when (caseId) {
            else ->  { (delegate as androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas).invoke(t) }
        }
    }

    /**
     * caseIds 7, 16 and 18 expect a LambdaDispatcher, and 20 expects a MoreMenuItemsMapper whose
     * argument must be a User.
     */
    override fun apply(p: Any): Any? {  return when (caseId) {
        7, 16, 18 ->  { (delegate as LambdaDispatcher).invoke(p) }
        20 ->  { (delegate as MoreMenuItemsMapper).invoke(p as it.ixdevex.centoottantasette.model.User) }
        else ->  { (delegate as (Any?) -> Any?).invoke(p) } } }

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (caseId) {
            else -> {
                val task = delegate as RepeaterTask
                val result = runCatching { task.execute() }
                if (result.isSuccess) {
                    // The Single succeeds with task.repeater, not with the value that execute
                    // returns; a thrown exception goes to onError instead.
                    emitter.onSuccess(task.repeater)
                }
                result.exceptionOrNull()?.let { emitter.onError(it) }
            }
        }
    }

    override fun construct(): Any? {
        // Always throws, using the delegate string as the message, so it never constructs an
        // object.
        throw JsonIOException(delegate as String)  }

}
