/*
 * Adapts a Kotlin function into a LiveData Observer, passing each changed value straight to that
 * function.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CallbackObserver<T> : Observer<T>, FunctionAdapter
{
    private val callback: Function1<T?, Unit>

    constructor(callback: Function1<T?, Unit>) : super()
    {
        this.callback = callback
    }

    override fun onChanged(value: T)
    {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean
    {
        // Two observers are equal when the other also exposes a function delegate equal to this
        // callback; hashCode follows the same callback.
        if (other is Observer<*> && other is FunctionAdapter)
        {
            return callback == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int
    {
        return callback.hashCode()
    }
}
