package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context

/**
 * Default for LoginBusinessData.onDialogButtonClickListener until the view model's init block
 * replaces it.
 */
internal class DialogButtonClickHandler : (Context, String, Any?) -> Unit {
    override fun invoke(context: Context, action: String, payload: Any?) {
        // Default listener: the click is ignored.
    }
}
