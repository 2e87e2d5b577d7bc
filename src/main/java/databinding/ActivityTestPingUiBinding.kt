package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The binding of the ping test screen (activity_test_ping_ui). It holds the screen's view model;
 * the layout binds no view to it, so there is nothing to execute.
 */
class ActivityTestPingUiBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    var viewModel: Any? = null
        private set

    fun setViewModel(value: Any?) {
        viewModel = value
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
