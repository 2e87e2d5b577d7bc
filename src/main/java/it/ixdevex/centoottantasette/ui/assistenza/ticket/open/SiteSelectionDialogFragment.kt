/*
 * Shows a full-screen dialog listing four fixed availability choices and marks the one whose text
 * equals the extra_selected argument. Tapping a row sends its SiteItem to selectionSink through
 * ModemActionListener action 0 and closes the dialog, and the close icon closes it through
 * ViewActionListener action 0. The argument must be set before the view is created, and
 * selectionSink before a row is tapped. Without the argument the list gets no adapter and stays
 * empty.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.inflateView
import app.helpers.setVisibleIf
import app.ui.components.ValueCallback2
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R

class SiteSelectionDialogFragment :
    DialogFragment() {
    /**
     * Read only at tap time; if it is left null, taps still close the dialog but report nothing.
     */
    var selectionSink: ValueCallback2<in SiteAdapter.SiteItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes container as the root, so the inflated layout attaches to it when it is non-null.
        return inflater.inflate(R.layout.fragment_dialog_site, container)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // A value of -1 for width and height is MATCH_PARENT, so the window fills the
                // screen; ColorDrawable(0) is fully transparent, so the layout supplies any
                // background.
                window.setLayout(-1, -1)
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title =
            view.findViewById<Toolbar>(R.id.dialog_site_toolbar).findViewById<TextView>(R.id.settings_toolbar_title)
        title.setText(R.string.assistance_ticket_open_customer_availability)
        val arguments = getArguments()
        // A missing bundle or key gives null, which skips the list setup below.
        val selected = arguments?.getString("extra_selected")
        if (selected != null) {
            val list =
                view.findViewById(R.id.site_list) as RecyclerView
            list.setLayoutManager(
                LinearLayoutManager(
                    list.context
                )
            )
            list.setAdapter(
                SiteAdapter(
                    selected
                )
            )
        }
        view.findViewById<ImageView>(R.id.close_image)
            .setOnClickListener(
                ViewActionListener(
                    this,
                    0
                )
            )
    }

    /**
     * Binds the fixed item list to rows. selectedValue is compared with each row's resolved label
     * text to decide which row shows the selected icon.
     */
    inner class SiteAdapter(val selectedValue: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The order here is the display order; each entry pairs a value resource id with a label
         * resource id.
         */
        val items: List<SiteItem> = listOf(*
            arrayOf(
                SiteItem(R.string.assistance_ticket_diagnose_open_ticket_availability_value1, R.string.assistance_ticket_diagnose_open_ticket_availability_1),
                SiteItem(R.string.assistance_ticket_diagnose_open_ticket_availability_value2, R.string.assistance_ticket_diagnose_open_ticket_availability_2),
                SiteItem(R.string.assistance_ticket_diagnose_open_ticket_availability_value3, R.string.assistance_ticket_diagnose_open_ticket_availability_3),
                SiteItem(R.string.assistance_ticket_diagnose_open_ticket_availability_value4, R.string.assistance_ticket_diagnose_open_ticket_availability_4)
            )
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = parent.inflateView(R.layout.item_dialog_list, false)
            return SiteViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Assumes every holder comes from onCreateViewHolder, and attaches a new listener on
            // each bind so it refers to the item now at this position.
            val siteViewHolder =
                holder as SiteViewHolder
            val title = items.get(position)
            siteViewHolder.getTitleText()
                .setText(title.label)
            siteViewHolder.getItemLayout()
                .setOnClickListener(ModemActionListener(0, this@SiteSelectionDialogFragment, title))
            val selectedIcon = siteViewHolder.getSelectedIcon()
            // The entry is marked when its label matches the value passed in the arguments
            val label = this@SiteSelectionDialogFragment.view?.context?.getString(title.label)
            // If the fragment's view or context is gone, the label is null and never equals the
            // non-null selectedValue, so setVisibleIf gets false. For example, a selectedValue
            // equal to the second label's text marks only row 2.
            selectedIcon.setVisibleIf(label == selectedValue)
        }

        override fun getItemCount(): Int {
            // Always 4, the size of the fixed list.
            return items.size
        }

        /**
         * Both fields are string resource ids: value travels to selectionSink, while label is
         * shown and compared.
         */
        inner class SiteItem(val value: Int, val label: Int)

        inner class SiteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleText: TextView
            private val selectedIcon: ImageView
            private val itemLayout: RelativeLayout

            /**
             * Looks up the three row views once per holder, so binding does not search the view
             * tree again.
             */
            init {
                titleText = view.findViewById(R.id.list_item)
                selectedIcon = view.findViewById(R.id.list_item_selected_image)
                itemLayout = view.findViewById(R.id.list_item_layout)
            }

            fun getTitleText(): TextView {
                return this.titleText
            }

            fun getSelectedIcon(): ImageView {
                return this.selectedIcon
            }

            fun getItemLayout(): RelativeLayout {
                return this.itemLayout
            }
        }
    }
}
