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
     * Only kind 3 is constructed (kinds 0, 1, 2, 4, 5 and the last branch, which nothing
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

            // The other kinds, which nothing constructs, are in MultiFunction2AUncalledKinds.
            else -> null
        }
}
