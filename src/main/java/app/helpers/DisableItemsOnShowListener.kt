/*
 * When a dialog is shown, clears the click listener of the list rows at the given indices and dims
 * them. The dialog is read from the reference's element only when onShow runs, so that element
 * must be set by then.
 */
package app.helpers

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DisableItemsOnShowListener(
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val disabledIndices: ArrayList<Int>
) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val listView = dialogRef.element.listView

        disabledIndices.forEach { index ->
            val child = listView.getChildAt(index)
            child?.setOnClickListener(null) // disabilita click
            child?.alpha = 0.4f             // visivamente disabilitato
        }
    }
}
