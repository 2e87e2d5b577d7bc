package databinding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import it.ixdevex.centoottantasette.R

/** Gives DataBindingUtil the ping test screen's binding for its layout. */
class TestPingBinderMapper : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_test_ping_ui) ActivityTestPingUiBinding(bindingComponent, view) else null

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = if (tag == "layout/activity_test_ping_ui_0") R.layout.activity_test_ping_ui else 0

    override fun convertBrIdToString(localId: Int): String? = null
}
