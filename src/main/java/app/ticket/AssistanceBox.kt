/*
 * Builds the cards of the assistance screen. Each subclass inflates its own layout in createView
 * and sends taps to the AssistenzaFragment held in the shared fragment field, which has to be set
 * before any handler runs. LineStatusBox fills labels and icons from a LineAssistanceStatus for
 * one Line. The other boxes each show a fixed layout with a single action. The companion builds
 * boxes on demand from ModemStateStore.
 */
package app.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.helpers.setVisibleIf

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.Line.State
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.LineAssistanceStatus.Type
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment

sealed class AssistanceBox {

    /**
     * Read only inside click lambdas, so createView works without it, but a tap that comes before
     * it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: AssistenzaFragment

    abstract fun createView(parent: ViewGroup): View
    
    class LineStatusBox(val line: Line, val status: LineAssistanceStatus) : AssistanceBox() {

        override fun createView(parent: ViewGroup): View {
            // attachToRoot is false, so parent only supplies the layout params and the caller adds
            // the returned view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_assistance_line_status, parent, false)

            view.findViewById<LinearLayout>(R.id.line_data).setOnClickListener { fragment.openLineDetail() }
            view.findViewById<TextView>(R.id.line_report).setOnClickListener { fragment.openLineReport() }
            view.findViewById<TextView>(R.id.line_tickets).setOnClickListener(app.clicks.ModemClickListener(this, 4))

            view.findViewById<TextView>(R.id.internet_status).text = status.getStatusLabel(Type.ADSL)
            view.findViewById<TextView>(R.id.phone_status).text = status.getStatusLabel(Type.VOIP)
            view.findViewById<TextView>(R.id.tv_status).text = status.getStatusLabel(Type.TIMVISION)
            view.findViewById<TextView>(R.id.mail_status).text = status.getStatusLabel(Type.MAIL)

            view.findViewById<ImageView>(R.id.internet_status_image).setImageResource(status.getStatusIcon(Type.ADSL))
            // The phone icon is picked in order: a line without phone gets the not-available
            // drawable whatever the status says, a voice RTG line uses the RTG entry, and any
            // other line uses the VOIP entry.
            view.findViewById<ImageView>(R.id.phone_status_image)
                .setImageResource(
                    when {
                        !line.hasPhone() -> R.drawable.ic_default_status_not_available
                        line.isVoiceRtg -> status.getStatusIcon(Type.RTG)
                        else -> status.getStatusIcon(Type.VOIP)
                    }
                )
            view.findViewById<ImageView>(R.id.tv_status_image).setImageResource(status.getStatusIcon(Type.TIMVISION))
            view.findViewById<TextView>(R.id.tv_status).text = status.getStatusLabel(Type.TIMVISION)

            view.findViewById<ImageView>(R.id.mail_status_image).setImageResource(status.getStatusIcon(Type.MAIL))

            view.findViewById<TextView>(R.id.mail_status).setVisibleIf(status.typeStatusMap[Type.MAIL]?.detail.isNullOrEmpty())

            val inactiveWarningBox = view.findViewById<ConstraintLayout>(R.id.inactive_warning_layout)
            // The warning shows for every line state other than Attivo, so a line in any other
            // state gets the box and its tap to the general info page.
            inactiveWarningBox.setVisibleIf(line.state != State.Attivo)
            inactiveWarningBox.setOnClickListener { fragment.openInfoGenerali() }

            return view
        }

    }

    class LogoutBox : AssistanceBox() {

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_assistance_type_box_logout, parent, false)

            // The whole inflated card is the tap target, here and in the other fixed boxes.
            view.setOnClickListener { fragment.switchUser() }

            return view
        }

    }

    class NoLineBox : AssistanceBox() {

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_assistance_type_box_no_line, parent, false)

            view.setOnClickListener { fragment.openRefreshLine() }

            return view
        }

    }

    class NoUserLineBox : AssistanceBox() {

        override fun createView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_assistance_type_box_no_userline, parent, false)

            view.setOnClickListener { fragment.openAddLine() }

            return view
        }

    }

    companion object {
        /** A new box on each read, since each box holds the fragment that shows it. */
        val NO_USER_LINE_BOX: NoUserLineBox get() = NoUserLineBox()

        /**
         * The status box of the selected line, or else of the user's first line (the view model
         * reads it once the user has a line on the modem), with the line's assistance status.
         */
        val LINE_STATUS_BOX: LineStatusBox
            get() {
                // Throws ClassCastException unless lineState holds a ModemLine at this moment, and
                // NoSuchElementException if that line has no userLine and the user's line list is
                // empty.
                val line = (ModemStateStore.lineState.get() as ModemLine).userLine
                    ?: ModemStateStore.userState.get().lines.first()
                // The status is read at the same moment as the line, so the box is a snapshot;
                // later changes in the store need a new box.
                return LineStatusBox(line, ModemStateStore.lineStatusState.get())
            }
    }

}
