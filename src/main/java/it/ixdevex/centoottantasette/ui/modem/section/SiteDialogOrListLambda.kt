/*
 * Builds lambdas that do their work only when invoked. The site lambda looks up the dialog by tag
 * in the fragment's child fragment manager, so repeated taps reuse a dialog that is already shown.
 * Each call points the dialog's selection callback at the view model. The trace lambda collects
 * frames from the writer, then appends source frames found for the last frame's group key.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.c3_2
import composition.GroupTraceSource
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment
import tracing.GroupTrace
import tracing.GroupTraces
import tracing.TraceFrame

// Reuses the site dialog if already shown, otherwise creates and shows it.
fun showSiteDialog(
    fragment: ModemSectionFragment,
    uiState: MutableState<ModemSectionViewModel.UiState>,
    viewModel: ModemSectionViewModel
): () -> Unit = {
    var dialog = fragment.childFragmentManager.findFragmentByTag("site_dialog_fragment")
    if (dialog == null) {
        val type = SiteDialogAdapter.ListType.TYPE_SITE
        // Read at tap time, so the dialog opens with the current selection.
        val selected = uiState.value.selectedSite.toString()
        val deviceSuggestions: Collection<String> = emptyList()
        val siteDialog = SiteDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable("extra_list_ype", type)
        bundle.putStringArray("extra_suggestions", deviceSuggestions.toTypedArray())
        bundle.putString("extra_selected", selected)
        siteDialog.arguments = bundle
        siteDialog.show(fragment.childFragmentManager, "site_dialog_fragment")
        // Keeping the new dialog here lets the callback assignment below serve both fresh and
        // reused dialogs.
        dialog = siteDialog
    }
    (dialog as SiteDialogFragment).onSiteSelected = { viewModel.selectSite(it) }
}

fun groupTrace(
    anchor: androidx.compose.runtime.a_2?,
    writer: c3_2,
    source: GroupTraceSource
): () -> GroupTrace = {
    // Moves the writer to the anchored group before collecting its frames.
    if (anchor != null) {
        writer.a(writer.c(anchor) - writer.t)
    }
    val frames = GroupTraces.collect(writer, null, writer.t, null)
    val groupKey = frames.lastOrNull()?.groupKey
    var parentFrames = source.framesFor(groupKey)
    if (groupKey != null && parentFrames.isNotEmpty()) {
        val first = parentFrames.first()
        val rest = parentFrames.drop(1)
        // Rekeys the first parent frame with the last collected group key and keeps its offset.
        // For example, frames [A,B] with key k and parents [P1,P2] give
        // [A,B,(P1.offset,null,k),P2].
        parentFrames = listOf(TraceFrame(first.offset, null, groupKey)) + rest
    }
    GroupTrace(frames + parentFrames)
}
