/*
 * Picks one of two callbacks by caseId. Case 0 passes the callback with the key "offset" to b.c of
 * a c1_2 argument. Any other case needs a Context and returns a new RecyclerView whose
 * DevicesListAdapter calls back through callback.
 */
package androidx.compose.foundation.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import modem.devices.list.DevicesListAdapter

class o1_2(@JvmField val caseId: Int, @JvmField val callback: (Any?) -> Unit) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (caseId) {
            0 -> {
                (p as androidx.compose.ui.platform.c1_2).b.c(callback, "offset")
                Unit
            }
            else -> {
                val rv = RecyclerView(p as Context, null)
                rv.layoutManager = LinearLayoutManager(1)
                rv.adapter = DevicesListAdapter(callback)
                rv
            }
        }
    }
}
