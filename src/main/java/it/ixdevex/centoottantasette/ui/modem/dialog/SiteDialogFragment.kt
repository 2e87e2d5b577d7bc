/*
 * Shows a full-screen list dialog for picking one value of a ListType, built entirely from its
 * arguments Bundle. onViewCreated reads the type, the current selection and any suggestions, sets
 * the title from the type, and hands all of them to a SiteDialogAdapter. That adapter reports taps
 * back through accept, which passes the type and the tapped text to onItemSelected and closes the
 * dialog. The callback lives only in a field, so callers set it after creating the dialog.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter.ListType

class SiteDialogFragment : DialogFragment(), ValueCallback2<SiteDialogAdapter.Item> {

    /**
     * While this is null, a pick only closes the dialog.
     */
    var onItemSelected: ((ListType, String) -> Unit)? = null

    /**
     * Assigned in onViewCreated only when arguments exist; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: ListType
    private lateinit var siteAdapter: SiteDialogAdapter
    /**
     * Filled from EXTRA_SUGGESTIONS when that entry exists; the adapter gets an empty list when
     * this is null.
     */
    var suggestions: List<String>? = null

    /** The screens set the selection callback under this name; it is the same callback. */
    var onSiteSelected: ((ListType, String) -> Unit)?
        get() = onItemSelected
        set(value) {
            onItemSelected = value
        }

    /**
     * Renamed on the JVM because the onSiteSelected property setter already has the name and
     * signature setOnSiteSelected.
     */
    @JvmName("setOnSiteSelectedListener")
    fun setOnSiteSelected(listener: (ListType, String) -> Unit) {
        onItemSelected = listener
    }

    override fun accept(item: SiteDialogAdapter.Item) {
        onItemSelected?.invoke(type, item.text)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_site, container)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Makes the window fill the screen and clears its background, so only the layout's own
            // drawing shows.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // A missing or wrongly typed entry makes this cast throw.
            type = getSerializable(EXTRA_LIST_TYPE) as ListType
            getStringArray(EXTRA_SUGGESTIONS)?.let { suggestions = it.toList() }

            view.findViewById<TextView>(R.id.settings_toolbar_title).setText(
                when (type) {
                    ListType.TYPE_SITE -> R.string.site_dialog_title_site
                    ListType.TYPE_DEVICE -> R.string.site_dialog_title_device_type
                    ListType.TYPE_LINK -> R.string.site_dialog_title_link_type
                    ListType.TYPE_REMINDER -> R.string.modem_wifi_turn_off_reminder_label
                }
            )

            // A missing selection and missing suggestions default to empty values instead of null.
            siteAdapter = SiteDialogAdapter(type, getString(EXTRA_SELECTED) ?: "", suggestions ?: emptyList(), this@SiteDialogFragment)
            view.findViewById<RecyclerView>(R.id.site_list).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = siteAdapter
            }
        }

        // Kind 0 of DialogClickListener2 dismisses this dialog.
        view.findViewById<ImageView>(R.id.close_image).setOnClickListener(DialogClickListener2(this, 0))
    }

    companion object {
        /**
         * Public so other screens can read this key; the other two keys stay private and are set
         * only through newInstance.
         */
        val EXTRA_LIST_TYPE = "extra_list_ype"
        private val EXTRA_SELECTED = "extra_selected"
        private val EXTRA_SUGGESTIONS = "extra_suggestions"

        /** A dialog listing the choices of this type, with the current one marked. */
        fun newInstance(type: ListType, suggestions: List<String>, selected: String) =
            SiteDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_LIST_TYPE, type)
                    putString(EXTRA_SELECTED, selected)
                    putStringArray(EXTRA_SUGGESTIONS, suggestions.toTypedArray())
                }
            }

        /**
         * Shorthand for a dialog with no suggestions.
         */
        fun newInstance(type: ListType, selected: String) = newInstance(type, emptyList(), selected)
    }

}
