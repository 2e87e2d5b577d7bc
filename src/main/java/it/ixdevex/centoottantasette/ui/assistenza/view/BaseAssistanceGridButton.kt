/*
 * Defines the buttons of the assistance grid and builds the default set of them. Each button
 * inflates its own round grid cell and, when tapped, hands its Action to the owning
 * AssistenzaFragment through handleAction. The builder adds guide, video, an optional chatbot
 * button and the Doctor button, in that order, so the grid holds three or four items.
 */
package it.ixdevex.centoottantasette.ui.assistenza.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import app.dispatch2.ModemStateStore

sealed class BaseAssistanceGridButton {
    abstract fun createView(parent: ViewGroup): View
    abstract fun getAction(): Action?

    companion object {

        // The chatbot button is added only when the Config held by ModemStateStore has the chatbot
        // enabled. The store must hold a Config here, as the cast throws otherwise.
        fun makeDemoAssistanceGridElems(fragment: AssistenzaFragment): ArrayList<BaseAssistanceGridButton> {
            return ArrayList<BaseAssistanceGridButton>().apply {
                add(GridButtonItem(fragment = fragment, action = Action.OpenFragmentInActivity(title = R.string.fragment_title_guide_assistenza_consumer, fragmentPackage = SyreNiaFragment::class.java.name), titleRes = R.string.assistance_home_guide_label, iconRes = R.drawable.ic_guide_round))
                add(GridButtonItem(fragment = fragment, action = Action.OpenFragmentInActivity(title = R.string.fragment_title_video, fragmentPackage = VideoFragment::class.java.name), titleRes = R.string.assistance_home_video_label, iconRes = R.drawable.ic_video_round))
                (ModemStateStore.configState.get() as Config).apply { if(this.chatbot.chatbotEnabled()) add(GridButtonItem(fragment = fragment, action = Action.Generic("action_chatbot"), titleRes = R.string.assistance_home_chat_label, iconRes = R.drawable.angie_round)) }
                // Added last, so the Doctor button always ends the grid.
                add(GridButtonItem(fragment = fragment, action = Action.OpenFragment(AssistenzaSosPcFragment.Companion::newInstance), titleRes = R.string.assistance_home_doctor_tim_label, iconRes = R.drawable.ic_doctortim_round))
            }
        }
    }

    class GridButtonItem(private val action: Action?, val fragment: AssistenzaFragment, val iconRes: Int, val titleRes: Int) : BaseAssistanceGridButton() {

        /**
         * Inflated with attachToRoot false, so the caller must add the returned view to parent
         * itself.
         */
        override fun createView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.view_modem_grid_round_fill, parent, false).apply {
                findViewById<TextView>(R.id.modem_grid_item_title).setText(titleRes)
                findViewById<ImageView>(R.id.modem_grid_item_image).setImageResource(iconRes)
                setOnClickListener {
                    // With a null action the cell still takes clicks but does nothing.
                    action?.let { clickedAction ->
                        fragment.handleAction(clickedAction)
                    }
                }
            }
        }

        /**
         * Returns the same action the click listener forwards, or null.
         */
        override fun getAction(): Action? {
            return action
        }
    }
}
