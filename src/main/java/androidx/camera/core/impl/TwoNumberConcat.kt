package androidx.camera.core.impl

/**
 * The shrinker's outlined string concatenation that the app's files call under this name: the
 * first text, the first number, the second text, the second number, the closing text.
 */
object TwoNumberConcat {
    @JvmStatic
    fun concat(first: Int, second: Int, before: String, between: String, after: String): String =
        before + first + between + second + after
}
