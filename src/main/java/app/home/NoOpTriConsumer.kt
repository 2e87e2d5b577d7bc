package app.home

import android.content.Context

/** Callback a tre argomenti che ignora i valori ricevuti. */
internal class NoOpTriConsumer : (Context, String, Any?) -> Unit {
    /**
     * Empty body: all three arguments, including a null third, are ignored.
     */
    override fun invoke(p1: Context, p2: String, p3: Any?) {}
}
