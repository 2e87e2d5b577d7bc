/*
 * Shows a full-screen dialog listing four fixed availability choices and marks the one whose value
 * string equals the text passed to newInstance. That text travels as the "extra_selected"
 * argument, is read back in onViewCreated and handed to the adapter, which compares it with each
 * row's resolved value. Tapping a row reports its item to selectionListener and then dismisses the
 * dialog. If the listener is still null, a tap only closes the dialog.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.O_2
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.inflateView
import it.ixdevex.centoottantasette.ui.base.ActionListener

/**
 * Dialog con l'elenco delle disponibilità selezionabili; evidenzia quella passata come selezionata.
 */
class AvailabilityDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(selected: String): AvailabilityDialogFragment {
            val fragment = AvailabilityDialogFragment()
            // The block stores the selected text under the same key that onViewCreated reads;
            // without it no adapter is attached.
            O_2.J(fragment) { putString("extra_selected", selected) }
            return fragment
        }
    }

    inner class AvailabilityAdapter(val selectedValue: String) :
        RecyclerView.Adapter<AvailabilityAdapter.ItemViewHolder>() {
        /**
         * List order is display order, and binding indexes this list by adapter position.
         */
        val items = listOf(
            AvailabilityItem(R.string.fd_morning_name, R.string.fd_morning_value),
            AvailabilityItem(R.string.fd_afternoon_name, R.string.fd_afternoon_value),
            AvailabilityItem(R.string.fd_evening_name, R.string.fd_evening_value),
            AvailabilityItem(R.string.fd_always_name, R.string.fd_always_value)
        )

        /**
         * Binding uses valueRes both for the row text and for the match against selectedValue;
         * nameRes is carried in the item passed to the listener.
         */
        inner class AvailabilityItem(@StringRes val nameRes: Int, @StringRes val valueRes: Int)

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title = view.findViewById<TextView>(R.id.availability_fd_title)
            val selectedImage = view.findViewById<ImageView>(R.id.availability_fd_image)
            val row = view.findViewById<RelativeLayout>(R.id.availability_fd_layout)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(parent.inflateView(R.layout.item_availability_fd, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.title.setText(item.valueRes)
            // The listener runs before dismissal, so it receives the item while the dialog is
            // still attached.
            holder.row.setOnClickListener {
                selectionListener?.onAction(item)
                dismissAllowingStateLoss()
            }
            // If the fragment has no view yet, this is null and never equals the non-null
            // selectedValue, so the check image stays hidden. For example, if selectedValue equals
            // the text of fd_evening_value, only the third row shows the image.
            val resourcesText = this@AvailabilityDialogFragment.view?.context?.getString(item.valueRes)
            holder.selectedImage.visibility = if (resourcesText == selectedValue) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set by the host after creation; it is not kept in the arguments.
     */
    var selectionListener: ActionListener<AvailabilityAdapter.AvailabilityItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View =
        inflater.inflate(R.layout.view_availability_detail, container)

    /**
     * The dialog window exists by onStart, so the size and transparent background are applied here
     * rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window
        params?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.tool_bar).apply {
            findViewById<TextView>(R.id.toolbar_title).setText(R.string.modem_info_credentials)
        }
        // With no "extra_selected" argument, the RecyclerView gets neither a layout manager nor an
        // adapter and shows no rows.
        arguments?.getString("extra_selected")?.let {
            view.findViewById<RecyclerView>(R.id.availability_list).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = AvailabilityAdapter(it)
            }
        }
        // Dismissing with state loss allowed avoids an exception if the tap arrives after the
        // state has been saved.
        view.findViewById<ImageView>(R.id.btnCloseDrawer).setOnClickListener { dismissAllowingStateLoss() }
    }
}
