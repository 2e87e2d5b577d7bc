/*
 * Builds the rows of the assistance lists as a sealed family: each row gives a layout resource and
 * a bindTo that casts the holder's binding to its own type and fills the views from constructor
 * data or from ModemStateStore. Taps are wired through holder.setClickAction with an Action. The
 * open-ticket form keeps its selected contact option in a Ref.IntRef shared by its watchers and
 * click listeners. Each selection change builds a fresh OpenTicketData from the current inputs and
 * hands it to onConfirm.
 */
package app.ticket

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.databinding.AbstractLoginCardBinding
import app.databinding.BaseModemBinding
import app.databinding.ButtonRowBaseBinding
import app.databinding.DiagnoseBindingBase
import app.databinding.EmptyListBinding
import app.databinding.OpenTicketBaseBinding
import app.databinding.SingleTextBinding
import app.databinding.TicketBinding
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.helpers.hide
import app.helpers.makeInvisible
import app.helpers.setVisibleIf
import app.helpers.show
import app.ui.components.ActionViewHolder
import app.ui.components.AdapterItem
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.TicketListResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

/**
 * T names the binding type of each subclass, which also declares layoutRes; bindTo casts
 * holder.binding to that same type, so a holder inflated from another layout fails with
 * ClassCastException.
 */
sealed class AssistanceItem<T : androidx.databinding.ViewDataBinding> : AdapterItem<T>() {

    class ModemAccessStatusItem : AssistanceItem<BaseModemBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.modem_access_status

        override fun bindTo(holder: ActionViewHolder) {
            val binding = holder.binding as BaseModemBinding
            val context = binding.root.context

            // Requires lineState to already hold a ModemLine; the cast throws if it holds anything
            // else or nothing.
            binding.modemLineNumber.text = (ModemStateStore.lineState.get() as ModemLine).cli
            // Shows the moment of this bind, taken from the current epoch seconds, not the time
            // the modem data was fetched.
            binding.modemLastRefresh.text = DataUtils.formatEpochSeconds(DataUtils.currentTimeSeconds())

            val size2 =  context.resources.getDimensionPixelSize(R.dimen.margin_standard)
            var layoutParams =  binding.modemLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = size2
            // Assigning layoutParams back makes the view request a new layout with the changed
            // bottom margin.
            binding.modemLayout.layoutParams = layoutParams
        }
    }

    class DiagnoseItem(@DrawableRes val iconRes: Int, @DrawableRes val statusIconRes: Int?, @StringRes val valueRes: Int, val status: String, val desc: String,
                       val typeDesc: String, val warning: Boolean, val extraText: String, val action: Action?,
                       @DrawableRes val serviceImageRes: Int? = null) : AssistanceItem<DiagnoseBindingBase>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_assistance_diagnose_internet_item

        override fun bindTo(holder: ActionViewHolder) {
            val binding: DiagnoseBindingBase
            holder.binding.let {
                binding = it as DiagnoseBindingBase
            }
            // iconRes is set first; a non-null serviceImageRes near the end replaces this image.
            binding.serviceImage.setImageResource(iconRes)
            binding.status.setText(status)
            // valueRes is only the default text; a non-empty typeDesc overwrites it below.
            binding.typeDescList.setText(valueRes)
            binding.typeDesc.text = desc
            binding.descLayout.setVisibleIf(desc.isNotEmpty())
            // A warning swaps the status text for the triangle icon and shows extraText;
            // makeInvisible keeps the status text's space in the layout.
            if (warning) {
                binding.statusImage.setImageResource(R.drawable.ic_default_status_triangle_warning)
                binding.statusImage.show()
                binding.status.makeInvisible()
                binding.textFaults.text = extraText
                binding.textFaults.show()
            } else {
                // Without a warning, statusImage is updated and shown only when statusIconRes is
                // non-null; otherwise its visibility is left untouched.
                statusIconRes?.let {
                    binding.statusImage.setImageResource(it)
                    binding.statusImage.show()
                }
                binding.status.show()
                binding.textFaults.hide()
            }
            if (typeDesc.isNotEmpty()) {
                binding.typeDescList.text = typeDesc
                binding.typeDescList.show()
            }
            holder.setClickAction(binding.rootLayout, action)
            // A service image replaces the description block
            serviceImageRes?.let {
                binding.descLayout.hide()
                binding.serviceImage.show()
                binding.serviceImage.setImageResource(it)
            }
            // With an empty desc, descLayout is already hidden above; a warning additionally hides
            // the typeDesc text.
            if ((desc.isEmpty()) && (warning) == true) {
                binding.typeDesc.hide()
            }
        }
    }

    class MailRegisterCardItem(val openLink: Action.OpenLink?) : AssistanceItem<AbstractLoginCardBinding>() {

        @StringRes
        val titleRes: Int = R.string.assistance_mail_register_card_title

        @StringRes
        val descRes: Int = R.string.assistance_mail_register_card_desc

        @DrawableRes
        val imageRes: Int = R.drawable.banner_timmail

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_card_container

        override fun bindTo(holder: ActionViewHolder) {
            val binding = holder.binding as AbstractLoginCardBinding
            binding.descriptionText.setText(titleRes)
            binding.titleText.setText(descRes)
            binding.imageView.setImageResource(imageRes)
            // openLink may be null and is passed to setClickAction as is.
            holder.setClickAction(binding.cardView, openLink)
        }
    }

    class EmptyTicketListItem(val message: String?) : AssistanceItem<EmptyListBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_ticket_list_empty

        override fun bindTo(holder: ActionViewHolder) {
            val messageRes = message
            // With a null message nothing is bound, so the layout's own text stays.
            if (messageRes != null) {
                val binding = holder.binding as EmptyListBinding
                binding.messageText.text = messageRes
            }
        }
    }

    /**
     * data supplies the initial field values plus the fields copied unchanged into every
     * OpenTicketData sent to onConfirm; type picks which sections are shown.
     */
    class OpenTicketItem(val data: OpenTicketData, val type: CreateTicketFragment.Companion.TicketType, val onConfirm: (OpenTicketData) -> Unit,
                         val action: Action.Generic?) : AssistanceItem<OpenTicketBaseBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_open_ticket

        override fun bindTo(holder: ActionViewHolder) {
            val binding = (holder.binding as OpenTicketBaseBinding)
            val context = binding.root.context
            // Id of the selected SOS PC option, shared with the listeners
            val viewIdRef = Ref.IntRef()
            // Phone is the default on every bind, so submissions report isHomeSos false until the
            // home option is chosen.
            viewIdRef.element = R.id.sospc_phone_button
            // Built with the same viewIdRef and used only by the availability click listener
            // below.
            val textChangeListener = TicketItemBinder(holder, context, this, viewIdRef)
            val configState = ModemStateStore.configState
            // Old watchers are removed before the setText calls below, so filling the inputs
            // triggers none of them and a repeated bind never leaves two watchers on one field.
            detachWatcher(binding.phoneInput)
            detachWatcher(binding.emailInput)
            detachWatcher(binding.noteInput)

            // Requires configState to hold a Config; priceTel and priceDom go through toString
            // into the same format string.
            binding.homePrice.setText(context.getString(R.string.assistance_ticket_open_customer_req_price, (configState.get() as Config).sosPC.priceList.priceTel.toString()))
            binding.faultText.setText(context.getString(R.string.assistance_ticket_open_customer_req_price, (configState.get() as Config).sosPC.priceList.priceDom.toString()))
            binding.phoneLabel.setText(data.name)
            binding.phoneInput.setText(data.phone)
            binding.emailInput.setText(data.email)
            binding.customerText.setText(context.getString(R.string.assistance_ticket_diagnose_open_ticket_availability_1))
            // submitOpenTicket sends this tag, not the shown text, as the availability value.
            binding.customerText.setTag(context.getString(R.string.assistance_ticket_diagnose_open_ticket_availability_value1))
            // Watchers are attached only after the initial texts are set; the watchers and both
            // click listeners receive the same IntRef instance, so they all read and write one
            // selected option.
            attachWatcher(binding.phoneInput, FieldTextWatcher(viewIdRef, this, holder))
            attachWatcher(binding.emailInput, SecondFieldTextWatcher(viewIdRef, this, holder))
            attachWatcher(binding.noteInput, ThirdFieldTextWatcher(viewIdRef, this, holder))
            binding.successLayout.setOnClickListener(ViewIdClickListener(viewIdRef, this, holder))
            binding.closeLayout.setOnClickListener(OtherViewIdClickListener(viewIdRef, this, holder))
            binding.availabilityLayout.setOnClickListener(AvailabilityDialogClickListener(context, holder, textChangeListener))
            if (action != null) {
                holder.setClickAction(binding.openTicketButton, action)
            }

            // Only FAULT and TESTVELOX change visibility here; other types keep the layout as it
            // is.
            when (type.type) {
                CreateTicketFragment.Companion.TicketType.Type.FAULT -> {
                    binding.openTicketButton.isEnabled = true
                    binding.sosPcLayout.hide()
                    binding.openTicketFaultLayout.show()
                    binding.emailLayout.hide()
                    binding.availabilityLayout.hide()
                    binding.openTicketNoteLayout.hide()
                    binding.secondButtonLayout.show()
                    binding.openTicketButton.setText(R.string.yes_help_me)
                    // The reject button sends a Generic action with a fixed id.
                    holder.setClickAction(binding.openTicketRejectButton, Action.Generic("reject_open_ticket"))
                    type.paramString?.let { binding.emailLabel.setText(it) }
                }

                CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> {
                    binding.sosPcLayout.hide()
                    binding.openTicketButton.isEnabled = true
                }

                else -> {}
            }
        }

        /**
         * The tag keyed by R.id.sospc_phone_button holds the watcher this item attached last; the
         * safe cast skips any tag that is not a TextWatcher.
         */
        private fun detachWatcher(view: TextView) {
            (view.getTag(R.id.sospc_phone_button) as? TextWatcher)?.let { view.removeTextChangedListener(it) }
            view.setTag(R.id.sospc_phone_button, null)
        }

        /**
         * Storing the watcher in the tag lets the next detachWatcher find and remove it.
         */
        private fun attachWatcher(view: TextView, watcher: TextWatcher) {
            view.setTag(R.id.sospc_phone_button, watcher)
            view.addTextChangedListener(watcher)
        }

        companion object {
            /**
             * Example: the home id turns siteImage on and homeCheckImage off, stores the home id
             * and submits with isHomeSos true. The phone id does the reverse. Any other id changes
             * no images but is still stored and submitted.
             */
            fun onContactOptionSelected(holder: ActionViewHolder, viewIdRef: Ref.IntRef, item: OpenTicketItem, @IdRes newViewId: Int) {
                val binding = holder.binding as OpenTicketBaseBinding
                if (newViewId == R.id.sospc_home_button) {
                    binding.siteImage.setImageResource(R.drawable.bt_on)
                    binding.homeCheckImage.setImageResource(R.drawable.bt_off)
                    binding.openTicketButton.isEnabled = true
                } else if (newViewId == R.id.sospc_phone_button) {
                    binding.siteImage.setImageResource(R.drawable.bt_off)
                    binding.homeCheckImage.setImageResource(R.drawable.bt_on)
                    binding.openTicketButton.isEnabled = true
                }
                // Stored before submitting so submitOpenTicket reads the new choice.
                viewIdRef.element = newViewId
                submitOpenTicket(viewIdRef, item, holder)
            }

            // Passes the current form values to the item's callback
            fun submitOpenTicket(viewIdRef: Ref.IntRef, item: OpenTicketItem, holder: ActionViewHolder) {
                val onConfirm = item.onConfirm
                val data = item.data
                val binding = holder.binding as OpenTicketBaseBinding
                val phoneText = binding.phoneInput.getText().toString()
                val emailText = binding.emailInput.getText().toString()
                val notifText = binding.noteInput.getText().toString()
                // The availability comes from the tag set during bindTo.
                val availabilityText = binding.customerText.getTag().toString()
                // True only for the home option; phone or any other id gives false.
                val flag = viewIdRef.element == R.id.sospc_home_button
                // line, name, type and notifType come unchanged from item.data, while phone, email
                // and note are read from the inputs at call time, so every call sends a new
                // snapshot.
                onConfirm(OpenTicketData(data.line, data.name, phoneText, emailText, availabilityText, data.type, notifText, data.notifType, flag))
            }
        }
    }

    class TextItem(val text: TextProvider?) : AssistanceItem<SingleTextBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.item_text_no_bg

        override fun bindTo(holder: ActionViewHolder) {
            val binding = holder.binding as SingleTextBinding
            // text may be null and is passed on as is.
            kotlinx.coroutines.TextProviderViews.setText(binding.titleText, text)
        }
    }

    class TicketItem(val ticket: TicketListResponse.Ticket, val action: Action.Generic? = null) : AssistanceItem<TicketBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_ticket_item
        /**
         * Each item has its own formatters, both using the default locale and time zone, so
         * parsing and formatting apply the same zone. parse reads from the start of the text and
         * may ignore trailing characters after the seconds.
         */
        private val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        private val outputDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")

        override fun bindTo(holder: ActionViewHolder) {
            val binding: TicketBinding
            holder.binding.let {
                binding = it as TicketBinding
            }
            val context = binding.root.context
            binding.ticketStateLabel.text = ticket.idEtt
            binding.ticketState.text = this.formatDate(ticket.dataCreazioneEtt)
            // An empty codiceTipoSegnalazione falls back to the not-available string.
            binding.ticketNumber.text = ticket.codiceTipoSegnalazione.takeUnless {
                it.isEmpty()
            } ?: context.getString(R.string.assistance_ticket_desc_not_available)
            binding.ticketLastMod.text = formatDate(ticket.tempoObiettivo)
            binding.ticketIssue.text = formatDate(ticket.dataUltimaModificAtt)
            // The reminder row shows only when flagSollecito is exactly true, so null or false
            // hides it, and the reminder date is non-empty.
            binding.ticketLastReminderLayout.setVisibleIf((ticket.flagSollecito == true) && !(ticket.dataUltimoSollecito.isEmpty()))
            binding.ticketOpen.text = formatDate(ticket.dataUltimoSollecito)
            // Closed tickets show the close label and their last-change date; open ones get a
            // status label mapped from the state code.
            if (ticket.isClosed()) {
                binding.ticketLastReminder.text = formatDate(ticket.dataUltimaModificAtt)
                binding.ticketSolveAt.setText(R.string.assistance_ticket_close_label)
            } else {
                val instance = TimModemApplication.instance
                // Maps the ticket state code (and work code) to a status label
                val stateLabelId: Int =
                    when (ticket.codiceStatoTt) {
                        // State 0 is refined by codiceLavorazione: "SASL" gives modem replacement
                        // in progress, and an unlisted code gives verification in progress.
                        0 -> {
                            val codiceLavorazione = ticket.codiceLavorazione
                            when (codiceLavorazione) {
                                "SOAP" -> R.string.assistance_ticket_meet_agreed_status
                                "SASL" -> R.string.assistance_ticket_modem_replacement_in_progress_status
                                "SOAS" -> R.string.assistance_ticket_modem_replacement_in_progress_status
                                "SODR" -> R.string.assistance_ticket_test_in_progress_status
                                "SOIC" -> R.string.assistance_ticket_close_in_progress_status
                                "SESL" -> R.string.assistance_ticket_modem_replacement_done_status
                                "SOES" -> R.string.assistance_ticket_modem_replacement_done_status
                                "SOPC" -> R.string.assistance_ticket_user_confirm_waiting_status
                                else -> R.string.assistance_ticket_ver_in_progress_status
                            }
                        }

                        1 -> R.string.assistance_ticket_close_in_progress_status
                        2 -> R.string.assistance_ticket_closed_status
                        3 -> R.string.assistance_ticket_user_confirm_waiting_status
                        5 -> R.string.assistance_ticket_tech_in_progress_status
                        6 -> R.string.assistance_ticket_area_precessed_status
                        8 -> R.string.assistance_ticket_closed_status
                        // State 9 with "WRJP" gives technician in progress; other codes fall back
                        // to verification in progress.
                        9 -> {
                            val codiceLavorazione2 = ticket.codiceLavorazione
                            when (codiceLavorazione2) {
                                "PT2L" -> R.string.assistance_ticket_tech_in_progress_status
                                "WRJP" -> R.string.assistance_ticket_tech_in_progress_status
                                "WRCH" -> R.string.assistance_ticket_tech_in_progress_status
                                else -> R.string.assistance_ticket_ver_in_progress_status
                            }
                        }

                        else -> R.string.assistance_ticket_ver_in_progress_status
                    }
                binding.ticketLastReminder.text = instance.getString(stateLabelId)
                binding.ticketSolveAt.setText(R.string.assistance_ticket_state_label)
            }
            // The expanded details are shown only for tickets that are not closed.
            binding.expandedData.setVisibleIf(!ticket.isClosed())
            // The verify row appears and gets a click action only when an action was given.
            binding.ticketVerifyLayout.setVisibleIf(action != null)
            if (action != null) {
                holder.setClickAction(binding.ticketVerifyLayout, action)
            }
        }

        // Returns an empty string when the date cannot be parsed
        private fun formatDate(str: String): String {
            // Any exception from parse or format, such as a ParseException for text that does not
            // match the input pattern, is turned into the default.
            return runCatching {
                outputDateFormat.format(inputDateFormat.parse(str))
            }.getOrDefault("")
        }
    }

    class OpenTicketSuccessItem(val ticketId: String, val action: Action.Generic?) : AssistanceItem<ButtonRowBaseBinding>() {

        @get:LayoutRes
        override val layoutRes: Int = R.layout.view_open_ticket_success

        override fun bindTo(holder: ActionViewHolder) {
            val binding: ButtonRowBaseBinding
            holder.binding.let {
                binding = it as ButtonRowBaseBinding
            }
            val context = binding.root.context
            // The leading space separates the id from the title, and the colour span covers the
            // whole string, space included.
            val idStr = SpannableString(" $ticketId")
            val success = context.getString(R.string.assistance_ticket_command_executed_title, "aperta")
            idStr.setSpan(ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.tim_animation_loader_color)),
                0, idStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // concat keeps the spans of its parts, so only the id portion is coloured.
            binding.titleView.text = TextUtils.concat(SpannableString(success), idStr)
            holder.setClickAction(binding.actionButton, action)
        }
    }
}
