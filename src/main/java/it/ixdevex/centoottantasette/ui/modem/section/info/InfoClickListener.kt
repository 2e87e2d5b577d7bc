/*
 * Dispatches a click on the modem screens by an integer type, casting target to what that type
 * expects: a no-line assistance box, the info fragment, the line status fragment, the
 * slow-internet rating dialog, or a callback taking a string. The type given at construction must
 * match the target's class, or the cast in onClick throws.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dispatch2.ModemStateStore
import app.helpers.getDrawableFromRes
import app.helpers.show
import app.ticket.AssistanceBox
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemTooltip
import it.ixdevex.centoottantasette.ui.modem.section.line.TooltipClickListener
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.SlowInternetRatingDialog
import it.ixdevex.centoottantasette.view.LockableNestedScrollView

class InfoClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Type 3 gives the box's fragment an OpenLink action with the offers address from the
            // stored Config; a null fragment makes the click do nothing, and the cast expects the
            // config state to hold a Config already.
            3 -> {
                (target as AssistanceBox.NoUserLineBox).fragment?.onAction(
                    Action.OpenLink(
                        R.string.assistance_home_no_line_webview_title,
                        (ModemStateStore.configState.get() as Config).configUrls.homeOfferte()
                    )
                )
            }

            0 -> {
                val infoModemFragment = target as InfoModemFragment

                with(infoModemFragment) {
                    viewModel.showPopup(Popup.single(R.string.modem_info_power_on_warning_popup_text), false)
                }
            }

            1 -> {
                val lineStatusModemFragment = target as LineStatusModemFragment

                with(lineStatusModemFragment) {
                    // Stops the lockable scroll view from intercepting touches while the tooltip
                    // is open.
                    requireView().findViewById<LockableNestedScrollView>(R.id.modem_line_status_lockable_nestedscrollview)
                        .shouldInterceptOnTouchEvent = false
                    requireView().findViewById<View>(R.id.modem_line_status_tooltip_container)
                        .show()
                    requireView().findViewById<LineStatusModemTooltip>(R.id.modem_line_status_tooltip)
                        .apply {
                            findViewById<TextView>(R.id.line_status_modem_tooltip_description).text =
                                context.getString(R.string.line_status_modem_tooltip_ont_ftth_description)
                            findViewById<ImageView>(R.id.line_status_modem_tooltip_image).setImageDrawable(
                                getDrawableFromRes(R.drawable.line_status_modem_tooltip_ont_ftth_image)
                            )
                            // Closing goes through a TooltipClickListener built on the same line
                            // status fragment with type 0.
                            setCloseClick(TooltipClickListener(this@with, 0))
                        }
                }
            }

            2 -> {
                val slowInternetRatingDialog = target as SlowInternetRatingDialog

                // The dialog is dismissed first, and then its host activity is finished, so the
                // rating flow closes the whole screen.
                slowInternetRatingDialog.dismiss()
                slowInternetRatingDialog.requireActivity().finish()
            }

            else -> {
                // Every other type, including unknown values, treats target as a string callback
                // and sends it the event name "open_wizard_identification".
                val action = target as (String) -> Unit

                action("open_wizard_identification")
            }
        }
    }
}
