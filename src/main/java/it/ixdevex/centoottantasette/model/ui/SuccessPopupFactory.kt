/*
 * Builds popups whose result is Popup.Result.SUCCESS and that have exactly one button. Both
 * overloads default that button to dismissing, one from plain resource ids and the other from
 * TextProviders.
 */
package it.ixdevex.centoottantasette.model.ui

import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R
import app.ui.components.TextProvider

/**
 * Quick access to an 'OK'-driven success popup.
 */
object SuccessPopupFactory {

    /**
     * Makes a success popup with a single button from string resources.
     */
    fun makeSuccessPopup(
        @StringRes title: Int,
        @StringRes description: Int,
        @StringRes buttonLabel: Int = R.string.popup_ok,
        action: String = "dismiss"
    ): Popup =
        Popup.single(
            title,
            description,
            buttonLabel,
            action,
            Popup.Result.SUCCESS
        )

    /**
     * Takes TextProviders and a ready-made Button, and spreads a one-element array into the vararg
     * of Popup.multiple.
     */
    fun makeSuccessPopup(
        title: TextProvider,
        description: TextProvider,
        button: Popup.Button = Popup.Button(R.string.ok, "dismiss")
    ): Popup =
        Popup.multiple(
            title,
            description,
            *arrayOf(button),
            result = Popup.Result.SUCCESS
        )

}
