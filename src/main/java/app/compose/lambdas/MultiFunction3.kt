/*
 * Runs one of two three-argument bodies picked by caseIndex. Index 0 only checks the argument
 * types and returns Unit. Any other index builds a bordered background Modifier inside a replace
 * group and returns it.
 */
package app.compose.lambdas

import android.app.Activity
import androidx.compose.foundation.BackgroundKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.Dimensions
import app.theme.LocalAppColors
import app.theme.LocalDimensions

/**
 * Function3 implementations; [caseIndex] selects which one runs.
 */
class MultiFunction3(
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? =
        when (caseIndex) {
            0 -> {
                arg0 as Activity?
                arg1 as String
                arg2 as String
                Unit
            }

            else -> {
                arg0 as Modifier
                val composer = arg1 as Composer
                arg2 as Int
                // This call must be matched by endReplaceGroup before returning, and the body has
                // no branch between the two calls.
                composer.startReplaceGroup(-1156926163)
                val localDimensions = LocalDimensions
                // The corner radius from LocalDimensions gives one shape, which is used for both
                // the background and the border.
                val shape = i1.f_2.a((composer.consume(localDimensions) as Dimensions).cornerRadius)
                val background = BackgroundKt.b(Modifier, androidx.compose.ui.graphics.g0_2.d, shape)
                val borderWidth = (composer.consume(localDimensions) as Dimensions).borderWidth
                (composer.consume(LocalAppColors) as AppColors).palette.javaClass
                // The border width comes from the same LocalDimensions value.
                val bordered = androidx.compose.foundation.j_2.a(background, borderWidth, AppColors.Palette.border, shape)
                composer.endReplaceGroup()
                bordered
            }
        }
}
