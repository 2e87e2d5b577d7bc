package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingAccess
import androidx.fragment.app.FragmentContainerView
import app.coverage2.CoverageMapViewModel
import it.ixdevex.centoottantasette.R

/**
 * The binding of the coverage map activity (layout activity_coverage_map): its bar shows the
 * handler's title and, while the handler's backEnabled holds, a back arrow that goes back as the
 * system back does; the sections' fragments sit in [fragmentContainer].
 */
class ActivityCoverageMapBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    views: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 2) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 4, null, VIEW_IDS))

    val backButton = views[1] as ImageView
    val titleText = views[2] as TextView
    val fragmentContainer = views[3] as FragmentContainerView

    /** Bit 0: title changed, bit 1: backEnabled changed, bit 2: handler set, bit 3: everything. */
    private var dirtyFlags = -1L

    var handler: CoverageMapViewModel? = null
        set(value) {
            field = value
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            requestRebind()
        }

    init {
        (views[0] as View).tag = null
        setRootTag(root)
        backButton.setOnClickListener { v -> handler?.onBackPressed(v.context) }
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (value !is CoverageMapViewModel?) return false
        handler = value
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }
        val model = handler
        if (flags and 0xdL != 0L) {
            updateLiveDataRegistration(0, model?.title)
            titleText.text = model?.title?.value
        }
        if (flags and 0xeL != 0L) {
            updateLiveDataRegistration(1, model?.backEnabled)
            backButton.visibility = if (model?.backEnabled?.value == true) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    companion object {
        private val VIEW_IDS = SparseIntArray().apply {
            put(R.id.coverage_map_back, 1)
            put(R.id.coverage_map_title, 2)
            put(R.id.coverage_map_fragment_container, 3)
        }
    }
}
