@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.compose.lambdas

import androidx.compose.runtime.Composer

/**
 * Function2 implementations; [caseIndex] selects which one runs.
 */
class MultiFunction2A(
    private val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * A caseIndex outside 0 to 5 runs the last branch (kinds 0, 1, 2, 4 and 5, which nothing
     * constructs, are in MultiFunction2AUncalledKinds). Each branch casts its arguments, so
     * arguments of the wrong type throw ClassCastException.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? =
        when (caseIndex) {
            3 -> {
                val composer = arg0 as Composer
                val changed = arg1 as Int
                // Nothing is emitted when the check passes. Only the other path calls
                // composer.skipToGroupEnd().
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // A null scope is accepted. Only field a of the value is returned.
                arg0 as e2.m_2?
                (arg1 as e3.d_2).a
            }
        }
}
