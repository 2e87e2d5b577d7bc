package app.modem

import androidx.annotation.StringRes

/** The app's strings by resource id, for code that holds no Context (AndroidStringProvider gives them). */
interface AppStrings {
    fun getString(@StringRes resId: Int): String

    fun formatString(@StringRes resId: Int, vararg args: Any): String
}
