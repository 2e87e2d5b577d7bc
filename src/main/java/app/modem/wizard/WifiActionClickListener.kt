/*
 * Turns a click into an action on a Wi-Fi screen, and [type] chooses the route. Type 0 passes the
 * card's action to an ActionHandler. Any other type treats target as the Wi-Fi network detail
 * fragment and itemCard as an Action. Depending on that action, it opens a radio popup, a site
 * dialog, a popup, a fragment or an activity. The clicked view itself is never read.
 */
package app.modem.wizard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.InfoPopupAndQrCodeLambdas
import androidx.compose.foundation.lazy.layout.EncryptionChoiceResultCallback
import androidx.compose.foundation.lazy.layout.ShortcutModalAndSiteDialogLambdas
import app.helpers.AppLauncher
import app.helpers.showMessage
import app.helpers.showPopup
import app.helpers.showRadioPopup
import ui.card.ActionCard
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.EncryptionChoice
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment

class WifiActionClickListener(val type: Int, val target: Any, val itemCard: Any) : View.OnClickListener {

  override fun onClick(v: View) {
    when (type) {
      0 -> {
        // Both casts throw ClassCastException if the constructor arguments don't fit this route.
        target as ActionHandler
        val card = itemCard as ActionCard
        target.onAction(card.action)
      }
      else -> {
        target as WifiNetworkDetailFragment
        // Action subclasses not listed below, and Generic types that match no string, fall through
        // and do nothing.
        when (val action = itemCard as Action) {
          is Action.Generic ->
              when (action.type) {
                "action_change_wifi_encryption" -> {
                  // This cast is unchecked: at run time only the List part is tested, so elements
                  // of another type fail later, where they are read as EncryptionChoice.
                  val cards: List<EncryptionChoice> =
                      action.data as List<EncryptionChoice>

                  // The radio labels keep the order of cards, and cards itself goes to the result
                  // callback, so a chosen index can be matched against the same list.
                  when {
                    // With no alternatives, a short message replaces the popup. In both branches,
                    // a fragment with no context, because it is not attached, shows nothing.
                    cards.isEmpty() ->
                        target.context?.let { AppLauncher.showMessage(it, "Non sono presenti ulteriori cifrature") }

                    else ->
                        target.context?.let { context ->
                          AppLauncher.showRadioPopup(
                              context,
                              PopupWithRadioButtons(
                                  TextProvider(R.string.modem_wifi_change_encryption_popup_title),
                                  cards.map { TextProvider(it.label) },
                                  emptyList(),
                                  listOf(
                                      PopupWithRadioButtons.Button(
                                          R.string.ok,
                                          "selected_choice"),
                                      PopupWithRadioButtons.Button(
                                          R.string.annulla,
                                          "dismiss"))),
                              EncryptionChoiceResultCallback(1, target, cards) as (String, Int) -> Any?)
                        }
                  }
                }
                "action_open_reminder" -> {
                  val listType = SiteDialogAdapter.ListType.TYPE_REMINDER
                  // The reminder text now on screen becomes the dialog's preselected entry.
                  // requireView throws if the fragment has no view.
                  val selected =
                      target.requireView()
                          .findViewById<TextView>(R.id.wifi_reminder_selected)
                          .text
                          .toString()
                  // No suggestions are offered, so the dialog receives an empty array.
                  val deviceSuggestions: Collection<String> = emptyList()
                  val dialog = SiteDialogFragment()
                  dialog.arguments =
                      Bundle().apply {
                        putSerializable("extra_list_ype", listType)
                        putStringArray("extra_suggestions", deviceSuggestions.toTypedArray())
                        putString("extra_selected", selected)
                      }
                  dialog.show(target.childFragmentManager, "dialog_selection")
                  // The selection callback is set right after show(). show() only commits a
                  // fragment transaction, so this assignment runs before the dialog is created.
                  dialog.onItemSelected = ShortcutModalAndSiteDialogLambdas(target, 2) as (SiteDialogAdapter.ListType, String) -> Unit
                }

                "action_do_nothing" -> {
                  target.context?.let { AppLauncher.showPopup(it, Popup.WIP, InfoPopupAndQrCodeLambdas(2)) }
                }
              }

          is Action.OpenFragment -> {
            target.fragmentOpener.onFragmentSelected(action.makeFragment())
          }

          is Action.OpenFragmentInActivity -> {
            target.context?.let { context -> action.perform(context) }
          }

          is Action.ShowPopup -> {
            target.getViewModel().showPopup(action.popup, false)
          }

          else -> {}
        }
      }
    }
  }
}
