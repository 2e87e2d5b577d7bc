package androidx.compose.foundation.layout

// One-argument lambdas of the app, selected by [c]; only the kinds that callers build are here.
class d_2(@JvmField val c: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (c) {
        // A popup's button that only informs: the dialog closes itself, nothing else happens.
        2 -> Unit
        else -> throw IllegalArgumentException("d_2 kind $c")
    }
}
