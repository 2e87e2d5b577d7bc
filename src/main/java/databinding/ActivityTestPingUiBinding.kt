package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingViewModel

/**
 * The binding of the ping test screen (activity_test_ping_ui): the list shows the view model's adapter,
 * and the start button pings the listed services from the first (the screen then moves on through them).
 */
class ActivityTestPingUiBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    var viewModel: Any? = null
        private set

    private var dirty = false

    init {
        setRootTag(root)
    }

    fun setViewModel(value: Any?) {
        viewModel = value
        dirty = true
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        dirty = false
        val vm = viewModel as? TestPingViewModel ?: return
        val adapter = vm.adapterLiveData.value ?: return
        root.findViewById<RecyclerView>(R.id.test_ping_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        root.findViewById<View>(R.id.test_ping_start).setOnClickListener {
            if (!vm.isRunning() && adapter.items.isNotEmpty()) vm.startTest(adapter.items.first().serviceUri, adapter.items)
        }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
