package androidx.compose.animation.core

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class ConstantResultLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The QR code data's default for a value that no activity supplied.
            7 -> ""
            // The push unregister answer at logout: nothing reads it.
            21 -> Unit
            else -> throw IllegalArgumentException("ConstantResultLambdas kind $kind")
        }
    }
}
